/*
 * Drives the personal centre of a logged-in user through Robolectric against the stub server, and
 * checks both the screens and the server's own records. Each test adds its own user under a
 * distinct phone number. The test then taps a row, takes the screen that was started with next,
 * and waits on a condition through TestSupport.idleUntil before it asserts. The helpers pick and
 * dialogClick stand in for the gallery and for a tap on the newest dialog, so each must come right
 * after the tap that starts the pick or opens that dialog. Toasts are read as the latest one
 * shown, so each toast assert follows the action that raised it.
 */
package com.pridenix.zaizheli.activity.mycenter;

import static com.pridenix.zaizheli.TestSupport.next;
import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoDetailActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.dialog.CommentDialog;
import com.pridenix.zaizheli.service.VersionService;

import stubserver.Disclose;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	/**
	 * JUnit makes a fresh test instance for every test method, so this field is taken anew for
	 * each test. Tests use its accounts, profile, social and disclose records both to seed data
	 * and to check results.
	 */
	private final StubServer server = TestSupport.server();

	/** Logs the user in and opens the personal centre. */
	private static PersonalCenterActivity personalCentre(User u) {
		TestSupport.login(u.userName);
		PersonalCenterActivity host = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		// The nickname matching the user marks the profile as loaded, so clicks made by callers
		// land on a filled screen.
		TestSupport.idleUntil(() -> text(host, R.id.personal_nickname_tv).equals(u.nickname));
		return host;
	}

	/** Clicks a button of the latest dialog. */
	private static void dialogClick(int id) {
		// Acts on whatever dialog was shown last, so it must follow the tap that opened the wanted
		// dialog; otherwise an older dialog gets the click.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Answers the gallery pick the screen started, as the picker does. */
	private static void pick(Activity a, File picture) {
		// Takes the oldest pending start-for-result, so the pick must be the next one queued; the
		// assert fails at once if the screen started something else.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the same intent with RESULT_OK and a file URI feeds the screen's result
		// handling the way a gallery reply would.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void changesAvatarAlbumPhotosAndBackground() throws Exception {
		User u = server.accounts.addUser("13800001511", "pass1511", "相册主人", "1");
		PersonalCenterActivity host = personalCentre(u);
		host.findViewById(R.id.personal_update_ib).performClick();
		UpdateUserDataActivity a = next(host, UpdateUserDataActivity.class);
		// A real 60x60 JPEG at quality 90 is written so the screen can decode what it is handed;
		// the same file serves every pick below.
		File jpg = File.createTempFile("pick", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		// avatar: gallery, then the crop screen hands back the 200x200 picture
		a.findViewById(R.id.personal_icon_iv).performClick();
		dialogClick(R.id.update_photoalbum_btn);
		pick(a, jpg);
		// After the avatar pick, the screen starts a crop for result, which is the next queued
		// intent.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The picture travels in the data extra; once the upload toast shows, the server has set
		// u.src to a path under /upload/.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		TestSupport.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(u.src.contains("/upload/"));

		// album: the "+" cell adds, a photo cell replaces or deletes
		AdapterView<?> album = (AdapterView<?>) a.findViewById(R.id.personal_album_hl);
		// Position 0 with a null view is enough for the item listener; afterwards the adapter must
		// hold 2 cells, the add cell plus the one uploaded photo.
		album.performItemClick(null, 0, 0);
		dialogClick(R.id.update_photoalbum_btn);
		pick(a, jpg);
		TestSupport.idleUntil(() -> server.profile.albums.get(u.userName).size() == 1 && album.getAdapter().getCount() == 2);
		// The server's own JSON object is held, so the wait below sees its imgurl change in place
		// when the photo is replaced.
		JSONObject photo = server.profile.albums.get(u.userName).get(0);
		String first = photo.getString("imgurl");
		// Position 1 is the photo just added, so this pick goes through the replace path rather
		// than the add path.
		album.performItemClick(null, 1, 1);
		dialogClick(R.id.update_photoalbum_btn);
		pick(a, jpg);
		TestSupport.idleUntil(() -> !photo.getString("imgurl").equals(first));
		// imgurl is a path; the server keeps the uploaded bytes keyed by the api.example host
		// followed by that path.
		assertTrue(server.files.containsKey("api.example" + photo.getString("imgurl")));
		// Tapping the same photo again opens the dialog whose update_delete_btn reads as delete;
		// confirming must empty the server album and leave only the add cell.
		album.performItemClick(null, 1, 1);
		assertEquals("删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_delete_btn)).getText());
		dialogClick(R.id.update_delete_btn);
		TestSupport.idleUntil(() -> server.profile.albums.get(u.userName).isEmpty() && album.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// background: the header offers the wallpapers
		a.findViewById(R.id.personal_rl).performClick();
		// On the dialog opened from the header, update_delete_btn leads to
		// SelectBackgroundActivity.
		dialogClick(R.id.update_delete_btn);
		SelectBackgroundActivity bg = next(a, SelectBackgroundActivity.class);
		AdapterView<?> grid = (AdapterView<?>) bg.findViewById(R.id.select_gv);
		TestSupport.idleUntil(() -> grid.getChildCount() == 3);
		// Choosing position 1 must store wallpaper "2" on the server, show that cell's
		// wallpaper_ll marker and set the user's background to the grass image path.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		TestSupport.idleUntil(() -> "2".equals(server.profile.wallpapers.get(u.userName))
				&& grid.getChildAt(1).findViewById(R.id.wallpaper_ll).getVisibility() == View.VISIBLE);
		assertEquals("/img/wallpaper/grass.png", u.background);
	}

	@Test
	public void browsesOpensAndDeletesFootprints() {
		User u = server.accounts.addUser("13800001512", "pass1512", "足迹主人", "0");
		TestSupport.login(u.userName);
		// earlier actions: a comment on a tip-off and a like of it
		Disclose.Tipoff tip = server.disclose.tipoffs.get(0);
		// The extras give the comment screen the tip-off's id, the object type and the title.
		Intent comments = new Intent(RuntimeEnvironment.getApplication(), FloorCommentActivity.class)
				.putExtra(FloorCommentActivity.OBJ_ID, tip.id).putExtra(FloorCommentActivity.OBJ_TYPE, "3")
				.putExtra("title", tip.title);
		FloorCommentActivity c = Robolectric.buildActivity(FloorCommentActivity.class, comments).setup().get();
		// comment_pull turning visible marks the comments as loaded, so the comment dialog opens
		// on a ready screen.
		TestSupport.idleUntil(() -> c.findViewById(R.id.comment_pull).getVisibility() == View.VISIBLE);
		c.findViewById(R.id.show_dialog_btn).performClick();
		CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.edit);
		edit.requestFocus();
		edit.setText("希望早点修好");
		dialog.findViewById(R.id.comment_ok).performClick();
		ListView commentList = (ListView) c.findViewById(R.id.comment_listview);
		// Waits both for the new comment's row and for the server's first footprint for this user.
		TestSupport.idleUntil(() -> commentList.getChildCount() > 0 && server.social.footprints.containsKey(u.userName));
		// Liking the new comment adds a second footprint. prints is the server's live list, so its
		// size can be polled directly, and later deletions also show up in it.
		commentList.getChildAt(0).findViewById(R.id.floor_zan_count).performClick();
		List<JSONObject> prints = server.social.footprints.get(u.userName);
		TestSupport.idleUntil(() -> prints.size() == 2);

		PersonalCenterActivity host = personalCentre(u);
		host.findViewById(R.id.personal_ll_history).performClick();
		PersonalFootprintActivity a = next(host, PersonalFootprintActivity.class);
		ListView list = (ListView) a.findViewById(R.id.footprint_lv);
		// More than two children are needed because rows 1 and 2 are read: the like sits at 1
		// above the earlier comment at 2.
		TestSupport.idleUntil(() -> list.getChildCount() > 2);
		assertEquals("赞了评论：希望早点修好", ((TextView) list.getChildAt(1).findViewById(R.id.footprint_message_tv)).getText().toString());
		assertEquals("评论了爆料：" + tip.title, ((TextView) list.getChildAt(2).findViewById(R.id.footprint_message_tv)).getText().toString());

		// open one: the tip-off it was made on
		list.performItemClick(list.getChildAt(2), 2, 2);
		BaoLiaoDetailActivity d = next(a, BaoLiaoDetailActivity.class);
		TestSupport.idleUntil(() -> text(d, R.id.releasedetail_news_title).equals(tip.title));

		// delete one (long press), then clear all (title button)
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		assertEquals(a.getString(R.string.sure_to_del_footprint), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vote_dialog_title)).getText().toString());
		dialogClick(R.id.vote_dialog_confirm);
		TestSupport.idleUntil(() -> prints.size() == 1 && list.getAdapter().getCount() == 3);
		assertEquals("评论了爆料：" + tip.title, prints.get(0).getString("content"));
		// The right title button clears every footprint after the same confirmation; once the
		// server list is empty, the no-data layout shows.
		a.findViewById(R.id.title_tv_right).performClick();
		dialogClick(R.id.vote_dialog_confirm);
		TestSupport.idleUntil(() -> prints.isEmpty() && a.findViewById(R.id.personal_nodata_ll).getVisibility() == View.VISIBLE);
	}

	@Test
	public void claimsTheInviteRewardWithAFriendsCode() {
		// Two accounts: the new user's own code is tried first and refused, then the friend's code
		// is redeemed.
		User friend = server.accounts.addUser("13800001513", "pass1513", "老朋友", "0");
		User u = server.accounts.addUser("13800001514", "pass1514", "新朋友", "0");
		PersonalCenterActivity host = personalCentre(u);
		host.findViewById(R.id.personal_ll_invite).performClick();
		InviteActivity a = next(host, InviteActivity.class);
		TestSupport.idleUntil(() -> text(a, R.id.invite_code).endsWith(u.inviteCode));
		EditText code = (EditText) a.findViewById(R.id.reight_phone);
		code.setText(u.inviteCode);
		a.findViewById(R.id.reight_identifyingcode_btn).performClick();
		// The refusal is asserted right after the tap with no waiting, so it is decided on the tap
		// itself.
		assertEquals(a.getString(R.string.invite_not_self), ShadowToast.getTextOfLatestToast());

		code.setText(friend.inviteCode);
		a.findViewById(R.id.reight_identifyingcode_btn).performClick();
		// The redeem button turning disabled marks success. Both the redeemer and the friend then
		// hold 50 coins.
		TestSupport.idleUntil(() -> !a.findViewById(R.id.reight_identifyingcode_btn).isEnabled());
		assertEquals("领取成功，获得50金币", ShadowToast.getTextOfLatestToast());
		assertEquals(a.getString(R.string.invite_got), text(a, R.id.reight_identifyingcode_btn));
		assertEquals(50, u.coins);
		assertEquals(50, friend.coins);
	}

	@Test
	public void downloadsARecommendedAppWithProgress() {
		User u = server.accounts.addUser("13800001515", "pass1515", "爱下载", "0");
		PersonalCenterActivity host = personalCentre(u);
		host.findViewById(R.id.personal_ll_tuijian).performClick();
		RecommendActivity a = next(host, RecommendActivity.class);
		// The list view may still be null while the screen loads, so it is null-checked before
		// waiting for exactly one app row.
		TestSupport.idleUntil(() -> a.findViewById(R.id.native_app_list) != null
				&& ((ListView) a.findViewById(R.id.native_app_list)).getChildCount() == 1);
		View row = ((ListView) a.findViewById(R.id.native_app_list)).getChildAt(0);
		assertEquals("浙里看", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		row.findViewById(R.id.app_down2install).performClick();

		VersionUpgradeActivity up = next(a, VersionUpgradeActivity.class);
		assertEquals(up.getString(R.string.downloading), text(up, R.id.textView1));
		// Robolectric only records started services, so the test builds and creates VersionService
		// itself from the intent the upgrade screen sent.
		Intent service = shadowOf(up).getNextStartedService();
		Robolectric.buildService(VersionService.class, service).create();
		// The upgrade screen finishes after the download, having shown 100% both as text and on
		// the progress bar.
		TestSupport.idleUntil(up::isFinishing);
		assertEquals("100%", text(up, R.id.textView2));
		assertEquals(100, ((ProgressBar) up.findViewById(R.id.progressBar1)).getProgress());
		// The install request is started on the application and points at the downloaded APK,
		// which must be 204800 bytes, or 200 KiB.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(204800, new File(install.getData().getPath()).length());
	}

	@Test
	public void sendsFeedbackAndReadsAboutAndTheCoinRules() {
		User u = server.accounts.addUser("13800001516", "pass1516", "提意见", "0");
		PersonalCenterActivity host = personalCentre(u);
		// The centre's title-right button opens settings.
		host.findViewById(R.id.title_ll_right).performClick();
		SettingActivity settings = next(host, SettingActivity.class);
		settings.findViewById(R.id.setting_feedback_ll).performClick();
		FeedbackActivity f = next(settings, FeedbackActivity.class);
		((EditText) f.findViewById(R.id.feedback_contont)).setText("希望增加夜间模式");
		((EditText) f.findViewById(R.id.feedback_contants)).setText("qq12345");
		// With the contact qq12345, the send tap only toasts connection_error and the screen stays
		// open. The email contact below is sent and closes the screen.
		f.findViewById(R.id.title_ll_right).performClick();
		assertEquals(f.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.feedback_contants)).setText("me@example.com");
		f.findViewById(R.id.title_ll_right).performClick();
		TestSupport.idleUntil(f::isFinishing);
		assertEquals(f.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		// The newest stored feedback is the one just sent, carrying both fields as typed.
		JSONObject sent = server.profile.feedbacks.get(server.profile.feedbacks.size() - 1);
		assertEquals("希望增加夜间模式", sent.getString("content"));
		assertEquals("me@example.com", sent.getString("contactWay"));

		settings.findViewById(R.id.setting_aboutme_ll).performClick();
		AboutActivity about = next(settings, AboutActivity.class);
		// The about text and the coin rules are compared against the server seed's profile object,
		// which is the same source the screens load from.
		TestSupport.idleUntil(() -> text(about, R.id.about_synopsis).equals(server.seed.getJSONObject("profile").getString("about")));
		assertFalse(text(about, R.id.about_versionname).isEmpty());
		settings.findViewById(R.id.setting_guize_ll).performClick();
		CoinGuiZeActivity rules = next(settings, CoinGuiZeActivity.class);
		TestSupport.idleUntil(() -> text(rules, R.id.text_guize).equals(server.seed.getJSONObject("profile").getString("coinRules")));
	}

	@Test
	public void turnedSidewaysTheCentreStillOpensItsRows() {
		User u = server.accounts.addUser("13800001517", "pass1517", "转屏用户", "1");
		TestSupport.login(u.userName);
		ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		// recreate rebuilds the activity the way a rotation does. c.get() then returns the new
		// instance, which must load the nickname again and still open the footprints row.
		c.recreate();
		PersonalCenterActivity host = c.get();
		TestSupport.idleUntil(() -> text(host, R.id.personal_nickname_tv).equals(u.nickname));
		host.findViewById(R.id.personal_ll_history).performClick();
		next(host, PersonalFootprintActivity.class);
	}
}
