/*
 * Covers the sign-up module: browsing the events into a detail page and its image viewer, then a
 * full sign-up with two gallery photos that is cancelled afterwards. tapLink and fillForm are
 * public static so other tests can reuse them. tapLink waits for the detail WebView's loaded HTML
 * and hands one link to its WebViewClient. fillForm goes through the form's validation messages in
 * order before filling every field.
 */
package com.pridenix.zaizheli.activity.apply;

import static com.pridenix.zaizheli.TestSupport.open;
import static com.pridenix.zaizheli.TestSupport.text;
import static com.pridenix.zaizheli.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.baoliao.ReleasePicShowActivity;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.util.Bimp;
import com.pridenix.zaizheli.util.ValidUtil;

import stubserver.SignUps;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyActivityTest {

	private final StubServer server = TestSupport.server();

	/** Waits for the detail page and taps its link with this href, as the WebView hands it over. */
	public static void tapLink(Activity details, String href) {
		WebView web = (WebView) details.findViewById(R.id.webView1);
		// The page HTML arrives asynchronously, so the check waits for loadDataWithBaseURL to be
		// called.
		TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The href must appear literally, in double quotes, in the loaded HTML.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("href=\"" + href + "\""));
		// Calling the client directly runs the activity's link handling. Whatever it starts is
		// read afterwards from the started-activity queue.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "about:blank" + href);
	}

	/** Fills the form: tries an empty name, a bad phone and a bad email first. */
	public static void fillForm(ApplyFormActivity form) {
		form.findViewById(R.id.btn_apply).performClick();
		// Expected messages come from ValidUtil itself, so the test follows its wording. Each
		// error is checked by submitting right after the bad input.
		assertEquals(ValidUtil.validRealName(""), ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_name, "张三");
		form.findViewById(R.id.ed_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so 4 is May and the field must read 1995-05-25.
		date.updateDate(1995, 4, 25);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> text(form, R.id.ed_birthday).equals("1995-05-25"));
		// The zodiac sign is derived from the chosen date and filled in by the form.
		assertEquals("双子座", text(form, R.id.xingzuo));
		type(form, R.id.ed_phone, "12345");
		form.findViewById(R.id.btn_apply).performClick();
		assertEquals(ValidUtil.validPhone("12345"), ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_phone, "13912345678");
		type(form, R.id.ed_email, "zhangsan#mail");
		form.findViewById(R.id.btn_apply).performClick();
		assertEquals(ValidUtil.validEmail("zhangsan#mail"), ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_email, "zhangsan@mail.example");
		type(form, R.id.ed_information, "爱唱歌");
	}

	@Test
	public void browsesEventsAndOpensOne() {
		ApplyActivity list = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		// Waits until all three seeded events have loaded.
		TestSupport.idleUntil(() -> list.getList().size() == 3);
		assertEquals("《城市好声音》海选报名", list.getList().get(0).getTitle());
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.apply_program_pull);
		// Clicks position 1 with no item view. The detail that opens must contain the image link
		// checked next.
		lv.performItemClick(null, 1, 0);
		ApplyDetailsActivity details = open(shadowOf(list).getNextStartedActivity(), ApplyDetailsActivity.class);
		tapLink(details, "######/img/apply/201b.png");
		ReleasePicShowActivity pics = open(shadowOf(details).getNextStartedActivity(), ReleasePicShowActivity.class);
		ViewPager pager = (ViewPager) pics.findViewById(R.id.showpic_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// The viewer holds two images and opens on index 1, the second one.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void signsUpWithTwoPhotosThenCancels() throws Exception {
		String user = server.accounts.addUser("13800000701", "pass7010", "报名者", "1").userName;
		TestSupport.login(user);
		TestSupport.gallery(new File(Environment.getExternalStorageDirectory(), "DCIM"), Color.RED, Color.BLUE);

		// The same intent is reused later to reopen this event after the sign-up.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDetailsActivity.class)
				.putExtra("id", "201").putExtra("title", "《城市好声音》海选报名").putExtra("applyState", "1");
		ApplyDetailsActivity details = Robolectric.buildActivity(ApplyDetailsActivity.class, intent).setup().get();
		tapLink(details, "#######");
		Intent formIntent = shadowOf(details).getNextStartedActivity();
		assertEquals(ApplyFormActivity.class.getName(), formIntent.getComponent().getClassName());
		ActivityController<ApplyFormActivity> c = Robolectric.buildActivity(ApplyFormActivity.class, formIntent).setup();
		ApplyFormActivity form = c.get();
		AdapterView<?> options = (AdapterView<?>) form.findViewById(R.id.add_listView);
		// The event's two extra option rows load asynchronously.
		TestSupport.idleUntil(() -> options.getChildCount() == 2);
		form.findViewById(R.id.btn_apply).performClick();
		// Submitting with the option inputs still empty gives the incomplete-form toast before any
		// field check.
		assertEquals("请填写完全", ShadowToast.getTextOfLatestToast());
		((TextView) options.getChildAt(0).findViewById(R.id.apply_add_input)).setText("170cm");
		((TextView) options.getChildAt(1).findViewById(R.id.apply_add_input)).setText("美声");
		fillForm(form);

		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.form_gd_pic);
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
		ApplyPicListActivity picker = open(shadowOf(form).getNextStartedActivity(), ApplyPicListActivity.class);
		AdapterView<?> pics = (AdapterView<?>) picker.findViewById(R.id.image_grid);
		pics.performItemClick(null, 0, 0);
		// After the first click the grid holds two entries; the next clicks pick positions 0 and
		// 1.
		assertEquals(2, pics.getAdapter().getCount());
		pics.performItemClick(null, 0, 0);
		pics.performItemClick(null, 1, 1);
		picker.findViewById(R.id.title_ll_right).performClick();
		assertTrue(picker.isFinishing());
		// Takes the form through pause, stop, restart, start and resume, as on returning from the
		// picker. It then waits for two bitmaps in Bimp.bmp and three grid cells.
		c.pause().stop().restart().start().resume();
		TestSupport.idleUntil(() -> Bimp.bmp.size() == 2 && grid.getAdapter().getCount() == 3);

		form.findViewById(R.id.btn_apply).performClick();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog && ShadowDialog.getLatestDialog().isShowing());
		SignUps.Registration g = server.signUps.registration("201", user);
		assertEquals("张三", g.form.get("trueName"));
		// The options travel as JSON; the talent answer sits under "talent", keyed by the option's
		// label.
		assertEquals("美声", JSON.parseObject(g.form.get("options")).getJSONObject("talent").getString("才艺特长"));
		assertEquals(2, g.photos.size());
		// Uploaded files are stored under the host prefix followed by the path the server
		// recorded.
		byte[] photo = server.files.get("api.example" + g.photos.get(1));
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the photo was uploaded as a JPEG.
		assertEquals((byte) 0xFF, photo[0]);
		assertEquals((byte) 0xD8, photo[1]);

		// Reopening the same event after signing up makes the link lead to a cancel confirmation
		// instead of the form.
		ApplyDetailsActivity again = Robolectric.buildActivity(ApplyDetailsActivity.class, intent).setup().get();
		tapLink(again, "#######");
		ShadowDialog.getLatestDialog().findViewById(R.id.vote_dialog_confirm).performClick();
		TestSupport.idleUntil(() -> "取消报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.signUps.registration("201", user));
	}
}
