/*
 * Tests the tip-off screens. It reacts to a tip-off from the list (like, collect, share and
 * comment), reads its detail page and comments there, then sends a new tip-off with two photos,
 * finds it at the top of the list and deletes it. Actions that need an account are first tried
 * logged out and must start LoginActivity, then repeated after TestSupport.login. Server counters
 * are read before each action and compared afterwards, so the expected numbers follow the seed.
 * row() maps a list row to its child view, skipping the pull header.
 */
package com.pridenix.zaizheli.activity.baoliao;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.apply.ApplyPicListActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.beans.BaoLiaoDetailVo;
import com.pridenix.zaizheli.dialog.VoteDetailsInputDialog;
import com.pridenix.zaizheli.dialog.VoteDialog;

import stubserver.Disclose;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoActivityTest {

	private final StubServer server = TestSupport.server();
	/**
	 * An existing server account, used for every login in these tests.
	 */
	private final User me = server.user("13800000001");

	private static BaoLiaoActivity list() {
		BaoLiaoActivity a = Robolectric.buildActivity(BaoLiaoActivity.class).setup().get();
		// More than two children means the header plus at least two rows, and row 1 is read later.
		TestSupport.idleUntil(() -> ((ListView) a.findViewById(R.id.disclose_pull_lv)).getChildCount() > 2);
		return a;
	}

	/** Row i of the list (position 0 is the pull header). */
	private static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.disclose_pull_lv);
		// i + 1 skips the header position, and subtracting the first visible position turns it
		// into a child index. For example, row 0 with nothing scrolled is child 1.
		return lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void browseReactFromTheListThenReadAndComment() {
		BaoLiaoActivity a = list();
		View row = row(a, 0);
		row.findViewById(R.id.more_items).performClick();
		// The more button reveals the row's bottom bar of action buttons.
		assertEquals(View.VISIBLE, row.findViewById(R.id.baoliao_item_bottom_btn).getVisibility());
		row.findViewById(R.id.praise_layout).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

		TestSupport.login(me.userName);
		// Position 1 is the first tip-off, just after the header.
		BaoLiaoDetailVo vo = (BaoLiaoDetailVo) ((ListView) a.findViewById(R.id.disclose_pull_lv)).getItemAtPosition(1);
		String id = vo.getId();
		int likes = server.social.praiseCount("3", id);
		row.findViewById(R.id.praise_layout).performClick();
		// The row is looked up again because the list may rebind its child views after the update.
		// The wait is for the count to read one more than before.
		TestSupport.idleUntil(() -> text(row(a, 0), R.id.release_praise).equals(String.valueOf(likes + 1)));
		assertTrue(server.social.praised("3", id, me.userName));
		int collects = server.social.collectCount("3", id);
		row(a, 0).findViewById(R.id.collect_layout).performClick();
		TestSupport.idleUntil(() -> text(row(a, 0), R.id.release_colltect).equals(String.valueOf(collects + 1)));
		assertTrue(server.social.collected("3", id, me.userName));
		int shares = server.social.shareCount(id);
		row(a, 0).findViewById(R.id.share_layout).performClick();
		// Each share tap adds one, so two taps must show the starting count plus 2.
		TestSupport.idleUntil(() -> server.social.shareCount(id) == shares + 1);
		assertEquals(String.valueOf(shares + 1), text(row(a, 0), R.id.release_bt_share));
		row(a, 0).findViewById(R.id.share_layout).performClick();
		TestSupport.idleUntil(() -> server.social.shareCount(id) == shares + 2);
		assertEquals(String.valueOf(shares + 2), text(row(a, 0), R.id.release_bt_share));

		row(a, 0).findViewById(R.id.comment_layout).performClick();
		Intent comments = next(a);
		assertEquals(FloorCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(id, comments.getStringExtra(FloorCommentActivity.OBJ_ID));
		// The comment screen gets the tip-off's id and the type "3", the same type the like and
		// collect counters use.
		assertEquals("3", comments.getStringExtra(FloorCommentActivity.OBJ_TYPE));

		ListView lv = (ListView) a.findViewById(R.id.disclose_pull_lv);
		lv.performItemClick(row(a, 0), 1, 1);
		Intent open = next(a);
		assertEquals(id, open.getStringExtra(BaoLiaoDetailActivity.ID));
		BaoLiaoDetailActivity d = Robolectric.buildActivity(BaoLiaoDetailActivity.class, open).setup().get();
		// Detail views are searched under android.R.id.content, the activity's content root.
		TestSupport.idleUntil(() -> text(d.findViewById(android.R.id.content), R.id.releasedetail_news_title).equals(vo.getDis_title()));
		assertEquals(String.valueOf(likes + 1), text(d.findViewById(android.R.id.content), R.id.releasedetail_praise));
		int count = server.social.commentCount("3", id);
		d.findViewById(R.id.show_dialog_btn).performClick();
		VoteDetailsInputDialog dialog = (VoteDetailsInputDialog) ShadowDialog.getLatestDialog();
		dialog.getEd_input().setText("我也看到了");
		dialog.findViewById(R.id.dialog_ok).performClick();
		// The comment is counted on the server before the success toast is checked.
		TestSupport.idleUntil(() -> server.social.commentCount("3", id) == count + 1);
		TestSupport.idleUntil(() -> d.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sendWithTwoPhotosFindItFirstThenDeleteIt() throws Exception {
		BaoLiaoActivity a = list();
		// The right title button sends a tip-off. Logged out, it must open the login screen
		// instead.
		a.findViewById(R.id.title_ll_right).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

		TestSupport.login(me.userName);
		a.findViewById(R.id.title_ll_right).performClick();
		ActivityController<StartBaoLiaoActivity> c = Robolectric.buildActivity(StartBaoLiaoActivity.class, next(a)).setup();
		StartBaoLiaoActivity s = c.get();
		s.findViewById(R.id.title_ll_right).performClick();
		// Sending with an empty title shows the disclose_title_null toast and does not finish the
		// screen.
		assertEquals(s.getString(R.string.disclose_title_null), ShadowToast.getTextOfLatestToast());

		TestSupport.gallery(s.getCacheDir(), Color.RED, Color.BLUE);
		GridView grid = (GridView) s.findViewById(R.id.disclose_gd_pic);
		// With no photos chosen, the grid holds one cell.
		TestSupport.idleUntil(() -> grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
		// The form is paused and stopped while the picker is in front, then restarted after it, as
		// on a real return.
		c.pause().stop();
		ApplyPicListActivity picker = Robolectric.buildActivity(ApplyPicListActivity.class, next(s)).setup().get();
		GridView albums = (GridView) picker.findViewById(R.id.image_grid);
		albums.performItemClick(null, 0, 0);
		albums.performItemClick(null, 0, 0);
		albums.performItemClick(null, 1, 1);
		picker.findViewById(R.id.title_ll_right).performClick();
		c.restart().start().resume();
		// Two photos are chosen, so the grid must show three cells.
		TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 3);

		((EditText) s.findViewById(R.id.disclose_ed_title)).setText("地铁站新开了便民书屋");
		((EditText) s.findViewById(R.id.disclose_ed_content)).setText("三号线出口旁，免费借阅。");
		((EditText) s.findViewById(R.id.disclose_ed_city)).setText("杭州");
		s.findViewById(R.id.title_ll_right).performClick();
		// A successful send finishes the screen, so the wait is for isFinishing.
		TestSupport.idleUntil(s::isFinishing);
		assertEquals(s.getString(R.string.disclose_success), ShadowToast.getTextOfLatestToast());
		// Index 0 is read as the tip-off just sent.
		Disclose.Tipoff t = server.disclose.tipoffs.get(0);
		assertEquals("地铁站新开了便民书屋", t.title);
		assertEquals(me.userName, t.userName);
		assertEquals(2, t.images.size());
		assertTrue(server.files.get("api.example" + t.images.get(1)).length > 0);

		BaoLiaoActivity b = list();
		assertEquals("地铁站新开了便民书屋", text(row(b, 0), R.id.release_news_title));
		assertEquals(2, ((GridView) row(b, 0).findViewById(R.id.release_gv)).getAdapter().getCount());
		// The row shows the account's display name, not its login name.
		assertEquals("小明", text(row(b, 0), R.id.release_user_name));
		// Only the tip-off just sent shows the delete control; the second row's stays hidden.
		assertEquals(View.GONE, row(b, 1).findViewById(R.id.delete_layout).getVisibility());
		row(b, 0).findViewById(R.id.delete_layout).performClick();
		((VoteDialog) ShadowDialog.getLatestDialog()).getConfirm().performClick();
		// The wait ends once a different title takes the first row.
		TestSupport.idleUntil(() -> !text(row(b, 0), R.id.release_news_title).equals("地铁站新开了便民书屋"));
		assertNull(server.disclose.find(t.id));
		// the row now in its place opens its own tip-off
		ListView lv = (ListView) b.findViewById(R.id.disclose_pull_lv);
		lv.performItemClick(row(b, 0), 1, 1);
		// After the delete, clicking the first row must open that row's own id, not the deleted
		// one.
		assertEquals(((BaoLiaoDetailVo) lv.getItemAtPosition(1)).getId(), next(b).getStringExtra(BaoLiaoDetailActivity.ID));
	}
}
