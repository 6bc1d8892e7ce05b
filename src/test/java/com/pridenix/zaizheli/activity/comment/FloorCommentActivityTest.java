/*
 * Runs the comment screen of a tip-off against the stub server with two users: the other user
 * comments, and the logged-in user replies, likes, copies, reports, collects, shares and opens the
 * commenter's profile. The open helper builds the screen from an intent carrying the object id,
 * type "3", the title and the share type, then waits for the pull view to show. The send helper
 * always acts on the latest CommentDialog. The row helper waits for the list to lay out the wanted
 * child, and tap clicks that row to raise the action popup. Users switch through TestSupport.login
 * between screens, and each step is checked against the shared server lists of comments,
 * footprints, reports and collects.
 */
package com.pridenix.zaizheli.activity.comment;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.mycenter.LookOtherPeopleActivity;
import com.pridenix.zaizheli.dialog.CommentDialog;

import stubserver.Social;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class FloorCommentActivityTest {

	private final StubServer server = TestSupport.server();
	private final User me = server.user("13800000001");
	/**
	 * Looks the user up twice when present; otherwise adds the account with nickname 小红, the name
	 * the reply quote and the profile checks expect.
	 */
	private final User other = server.user("13800000002") != null ? server.user("13800000002")
			: server.accounts.addUser("13800000002", "12345678", "小红", "0");

	/** Opens the comments of a tip-off as its detail screen does. */
	private FloorCommentActivity open(String disId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorCommentActivity.class);
		intent.putExtra(FloorCommentActivity.OBJ_ID, disId);
		intent.putExtra(FloorCommentActivity.OBJ_TYPE, "3");
		intent.putExtra("title", "路口新开了一家书店");
		intent.putExtra(FloorCommentActivity.SHARE_TYPE, String.valueOf(4));
		FloorCommentActivity a = Robolectric.buildActivity(FloorCommentActivity.class, intent).setup().get();
		// Returns only once comment_pull is visible, so callers never click into a screen that has
		// not reached that state.
		TestSupport.idleUntil(() -> a.findViewById(R.id.comment_pull).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Types into the open comment dialog and sends. */
	private static void send(String text) {
		CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.edit);
		edit.requestFocus();
		edit.setText(text);
		dialog.findViewById(R.id.comment_ok).performClick();
	}

	private static View row(FloorCommentActivity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.comment_listview);
		// getChildAt counts laid-out children only, so this waits until the list has more than
		// position children before reading one.
		TestSupport.idleUntil(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	/** Taps a comment row: the popup of comment actions opens. */
	private static void tap(FloorCommentActivity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.comment_listview);
		// The row's position also serves as its id.
		list.performItemClick(row(a, position), position, position);
	}

	/** The other user comments on the tip-off; then I open its comments. */
	private FloorCommentActivity otherComments(String disId, String content) {
		TestSupport.login(other.userName);
		FloorCommentActivity a = open(disId);
		a.findViewById(R.id.show_dialog_btn).performClick();
		send(content);
		// Waits for the comment to head the list before switching back to me and opening a fresh
		// screen for the same tip-off.
		TestSupport.idleUntil(() -> row(a, 0) != null && text(row(a, 0), R.id.floor_content_up).equals(content));
		TestSupport.login(me.userName);
		return open(disId);
	}

	@Test
	public void commentsRepliesAndLikes() {
		TestSupport.login(other.userName);
		FloorCommentActivity a = open("9001");
		a.findViewById(R.id.show_dialog_btn).performClick();
		// An empty send shows the comment_input toast; the dialog stays the latest one, so the
		// next send types into it again.
		send("");
		assertEquals(a.getString(R.string.comment_input), ShadowToast.getTextOfLatestToast());
		send("周末有活动吗[微笑]");
		TestSupport.idleUntil(() -> a.findViewById(R.id.comment_listview).isShown() && text(row(a, 0), R.id.floor_content_up).equals("周末有活动吗[微笑]"));
		assertEquals(a.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
		assertEquals("最新评论", text(row(a, 0), R.id.title_tag));
		TestSupport.idleUntil(() -> server.social.footprints.containsKey(other.userName));
		// The footprint joins a fixed action prefix with the title passed in the intent extra.
		assertEquals("评论了爆料：路口新开了一家书店", server.social.footprints.get(other.userName).get(0).getString("content"));

		TestSupport.login(me.userName);
		FloorCommentActivity b = open("9001");
		tap(b, 0);
		// tap opened the popup, so its reply action is now clickable.
		b.llReply.performClick();
		send("有的，周六下午");
		// The reply now heads the list and shows its own text in floor_content, with the quoted
		// comment in floorview below it.
		TestSupport.idleUntil(() -> text(row(b, 0), R.id.floor_content).equals("有的，周六下午"));
		View floor = row(b, 0).findViewById(R.id.floorview);
		assertEquals(View.VISIBLE, floor.getVisibility());
		assertTrue(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) floor).getChildAt(0)).getChildAt(0)).getText().toString().contains("小红"));
		// The last server comment is the reply, and its replys list holds the quoted original
		// comment.
		Social.Comment reply = server.social.comments.get(server.social.comments.size() - 1);
		assertEquals("周末有活动吗[微笑]", reply.replys.get(0).content);

		// Row 1 is now the original comment; liking it moves its count from empty to "1" and adds
		// me to the quoted entry's likers.
		row(b, 1).findViewById(R.id.floor_zan_count).performClick();
		TestSupport.idleUntil(() -> text(row(b, 1), R.id.floor_zan_count).equals("1"));
		assertTrue(reply.replys.get(0).likers.contains(me.id));
	}

	@Test
	public void copiesReportsCollectsSharesAndOpensTheProfile() {
		FloorCommentActivity a = otherComments("9002", "书店几点关门？");
		tap(a, 0);
		a.llCopy.performClick();
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("书店几点关门？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

		tap(a, 0);
		a.llWarning.performClick();
		a.tvYellow.performClick();
		TestSupport.idleUntil(() -> !server.social.reports.isEmpty() && ShadowToast.getTextOfLatestToast().startsWith("举报成功"));
		// The tvYellow option files its report with the value "1".
		assertEquals("1", server.social.reports.get(server.social.reports.size() - 1).getString("report"));

		tap(a, 0);
		a.llCollect.performClick();
		TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The comment otherComments just posted is the last one on the server, so its id is the
		// one collected.
		String commentId = server.social.comments.get(server.social.comments.size() - 1).id;
		assertTrue(server.social.commentCollects.get(me.userName).contains(commentId));

		tap(a, 0);
		a.llShare.performClick();
		TestSupport.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// Tapping the commenter's photo starts the profile screen with the commenter's id, which
		// is then built from that intent.
		row(a, 0).findViewById(R.id.img_floor_photo).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(other.id, intent.getStringExtra(LookOtherPeopleActivity.OTHER_ID));
		LookOtherPeopleActivity profile = Robolectric.buildActivity(LookOtherPeopleActivity.class, intent).setup().get();
		TestSupport.idleUntil(() -> ((TextView) profile.findViewById(R.id.personal_nickname_tv)).getText().toString().equals("小红"));
		assertEquals("女", ((TextView) profile.findViewById(R.id.update_sex_tv)).getText().toString());
	}
}
