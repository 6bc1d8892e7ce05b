/*
 * Robolectric drives the poll screens against the StubServer. It browses the hot, new and joined
 * tabs, votes from a list row and from the details screen, likes and comments, and votes from the
 * full-screen picture. It also creates a word poll and a picture poll and deletes the user's own
 * poll. Screens opened for a result are built from the recorded intent, and their result is handed
 * back to the page with receiveResult so the page can refresh its rows. Rows are always looked up
 * again after a change, because row() scrolls the list and list rows are recycled.
 */
package com.pridenix.zaizheli.activity.vote;

import static com.pridenix.zaizheli.TestSupport.open;
import static com.pridenix.zaizheli.TestSupport.text;
import static com.pridenix.zaizheli.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.dialog.TipoffDialog;
import com.pridenix.zaizheli.dialog.VoteDetailsInputDialog;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.fragment.BaseFragment;

import stubserver.StubServer;
import stubserver.User;
import stubserver.Votes.Vote;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

	private final StubServer server = TestSupport.server();

	/**
	 * The name takes the digits after index 9, so "13800000601" becomes 投票人01. Each test uses its
	 * own number, so votes never collide.
	 */
	private User user(String phone) {
		server.accounts.addUser(phone, "12345678", "投票人" + phone.substring(9), "1");
		return TestSupport.login(phone);
	}

	/** The poll list as the home grid opens it, with the hot and new tabs loaded. */
	private static VotePageActivity page() {
		VotePageActivity page = Robolectric.buildActivity(VotePageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VotePageActivity.class)).setup().get();
		// Only tab 0 (hot) and tab 1 (new) load on opening; the joined tab is waited for where a
		// test uses it. Row 0 of these lists is a header, as the position 1 checks below assume,
		// so the wait asks for more than 2 entries.
		for (int i = 0; i < 2; i++) {
			BaseFragment f = page.getFragmentsList().get(i);
			TestSupport.idleUntil(() -> list(f).getAdapter() != null && list(f).getAdapter().getCount() > 2);
		}
		return page;
	}

	private static ListView list(BaseFragment f) {
		// Needs the fragment's view to exist already, or getView() is null.
		return (ListView) f.getView().findViewById(R.id.apply_program_pull);
	}

	/**
	 * Linear search by title over the server's polls. The first match in map order wins, and the
	 * result is null when no poll has that title.
	 */
	private Vote vote(String title) {
		for (Vote v : server.votes.votes.values()) {
			if (v.title.equals(title)) {
				return v;
			}
		}
		return null;
	}

	/** The row of the poll shown in the tab's list (scrolled into view), or null. */
	private static View row(BaseFragment f, String title) {
		ListView list = list(f);
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			TestSupport.idleUntil(() -> !list.isLayoutRequested());
			for (int c = 0; c < list.getChildCount(); c++) {
				// Header and footer rows have no vote_content, hence the null check.
				TextView t = (TextView) list.getChildAt(c).findViewById(R.id.vote_content);
				if (t != null && title.equals(t.getText().toString())) {
					return list.getChildAt(c);
				}
			}
		}
		return null;
	}

	/**
	 * Waits until the child for the position exists, then clicks it with position and id both set
	 * to position. Child index equals position only while the view shows its first item.
	 */
	private static void clickItem(View parent, int id, int position) {
		AdapterView<?> options = (AdapterView<?>) parent.findViewById(id);
		TestSupport.idleUntil(() -> options.getChildCount() > position);
		options.performItemClick(options.getChildAt(position), position, position);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void browsesTheListsAndVotesFromTheList() {
		User u = user("13800000601");
		Vote v = vote("新闻联播后你会看什么？");
		VotePageActivity page = page();
		BaseFragment hot = page.getFragmentsList().get(0);
		assertEquals("周末你最想看哪类节目？", text(list(hot).getChildAt(1), R.id.vote_content));

		// Votes for option 1 from the row; the member count then reads 1 voter.
		clickItem(row(hot, v.title), R.id.vote_myListView1, 1);
		TestSupport.idleUntil(() -> "1".equals(text(row(hot, v.title), R.id.member)));
		assertEquals(v.options.get(1).id, v.ballots.get(u.userName));
		View voted = row(hot, v.title);
		// A second vote on another option is refused, and option 1 keeps its single count.
		clickItem(voted, R.id.vote_myListView1, 0);
		assertEquals("您已投过票", toast());
		assertEquals(1, v.options.get(1).count);

		page.findViewById(R.id.joined_vote).performClick();
		BaseFragment joined = page.getFragmentsList().get(2);
		TestSupport.idleUntil(() -> row(joined, v.title) != null);
		page.findViewById(R.id.latest_vote).performClick();
		// Starts from v and keeps the open (status "1") poll with the highest seq. For example,
		// with seqs 3, 7 and 5 it picks seq 7. That poll must be first after the header in the new
		// tab.
		Vote newest = v;
		for (Vote other : server.votes.votes.values()) {
			newest = other.seq > newest.seq && other.status.equals("1") ? other : newest;
		}
		ListView latest = list(page.getFragmentsList().get(1));
		assertEquals(1, latest.getPositionForView(row(page.getFragmentsList().get(1), newest.title)));
	}

	@Test
	public void opensAPollVotesLikesAndComments() {
		User u = user("13800000602");
		Vote v = vote("周末你最想看哪类节目？");
		VotePageActivity page = page();
		row(page.getFragmentsList().get(0), v.title).performClick();
		IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		VoteDetailsActivity details = open(started.intent, VoteDetailsActivity.class);
		TestSupport.idleUntil(() -> text(details.getWindow().getDecorView(), R.id.vote_content).equals(v.title));
		// The voter count before voting, so the check below expects exactly one more.
		int count = Integer.parseInt(text(details.getWindow().getDecorView(), R.id.member));

		clickItem(details.getWindow().getDecorView(), R.id.vote_myListView1, 2);
		TestSupport.idleUntil(() -> String.valueOf(count + 1).equals(text(details.getWindow().getDecorView(), R.id.member)));
		assertEquals(v.options.get(2).id, v.ballots.get(u.userName));

		details.findViewById(R.id.btn_like).performClick();
		TestSupport.idleUntil(() -> server.social.praised("1", v.id, u.userName));
		TestSupport.idleUntil(() -> "1".equals(text(details.getWindow().getDecorView(), R.id.tv_zan_num)));

		details.findViewById(R.id.btn_comment).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertTrue(input instanceof VoteDetailsInputDialog);
		((TextView) input.findViewById(R.id.dialong_ed_comment)).setText("综艺最好看");
		input.findViewById(R.id.dialog_ok).performClick();
		TestSupport.idleUntil(() -> server.social.commentCount("1", v.id) == 1);
		TestSupport.idleUntil(() -> "1".equals(text(details.getWindow().getDecorView(), R.id.comment)));

		// Back finishes the details screen with a result. Robolectric does not deliver it, so the
		// test passes it to the page, whose row then shows the new comment count.
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(page).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		TestSupport.idleUntil(() -> text(row(page.getFragmentsList().get(0), v.title), R.id.comment).equals("1"));
	}

	@Test
	public void viewsAPictureFullScreenAndVotesThere() {
		User u = user("13800000603");
		Vote v = vote("哪张是今年的台标配色？");
		VotePageActivity page = page();
		// Clicking picture 1 in the row's grid opens that option full screen, for a result.
		clickItem(row(page.getFragmentsList().get(0), v.title), R.id.vote_pic_gd, 1);
		IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		PhotoBigActivity big = open(started.intent, PhotoBigActivity.class);
		assertEquals(v.options.get(1).text, text(big.getWindow().getDecorView(), R.id.vote_big_pic_introduce));

		RoundProgressBar ring = (RoundProgressBar) big.findViewById(R.id.vote_progress);
		ring.performClick();
		// The ring's progress becomes positive once the vote has gone through.
		TestSupport.idleUntil(() -> ring.getProgress() > 0);
		assertEquals(v.options.get(1).id, v.ballots.get(u.userName));
		big.findViewById(R.id.vote_progress).performClick();
		assertEquals("您已投过票", toast());

		big.findViewById(R.id.big_pic_left).performClick();
		shadowOf(page).receiveResult(started.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
		// Clears recorded toasts, so the toast checked below must come from the list row and not
		// from the full-screen screen.
		ShadowToast.reset();
		AdapterView<?> grid = (AdapterView<?>) row(page.getFragmentsList().get(0), v.title).findViewById(R.id.vote_pic_gd);
		TestSupport.idleUntil(() -> grid.getChildCount() > 0);
		// Voting on another picture from the refreshed row is refused, which shows the list
		// learned of the vote made full screen.
		grid.getChildAt(0).findViewById(R.id.round_bar).performClick();
		assertEquals("您已投过票", toast());
	}

	@Test
	public void createsAWordPollAndAPicturePoll() throws Exception {
		User u = user("13800000604");
		VotePageActivity page = page();
		page.findViewById(R.id.vote_tv_right).performClick();
		IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		VoteFaQiActivity form = open(started.intent, VoteFaQiActivity.class);
		// Submitting with no title shows a TipoffDialog instead of sending anything.
		form.findViewById(R.id.vote_title_ll_right).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof TipoffDialog);
		assertEquals("写个标题呗！", text(tip.getWindow().getDecorView(), R.id.tipoff_dialog_message));

		type(form, R.id.vote_faqi_word_title, "午饭吃什么");
		type(form, R.id.ed_word_change1, "面条");
		type(form, R.id.ed_word_change2, "米饭");
		type(form, R.id.ed_word_change3, "饺子");
		form.findViewById(R.id.vote_title_ll_right).performClick();
		// The VoteDialog appears only after the server has stored the poll, so the poll can be
		// read from the server right after.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog);
		Vote word = vote("午饭吃什么");
		assertEquals(u.userName, word.creator);
		assertEquals("饺子", word.options.get(2).text);
		ShadowDialog.getLatestDialog().findViewById(R.id.vote_dialog_confirm).performClick();
		assertTrue(form.isFinishing());
		shadowOf(page).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// The new poll appears in the joined tab (index 2) after the form's result is handed back.
		TestSupport.idleUntil(() -> row(page.getFragmentsList().get(2), "午饭吃什么") != null);

		page.findViewById(R.id.vote_tv_right).performClick();
		VoteFaQiActivity pics = open(shadowOf(page).getNextStartedActivityForResult().intent, VoteFaQiActivity.class);
		pics.findViewById(R.id.pic_vote).performClick();
		type(pics, R.id.vote_faqi_pic_title, "最美的风景");
		int[] slots = { R.id.vote_faqi_pic1, R.id.vote_faqi_pic2, R.id.vote_faqi_pic3 };
		int[] captions = { R.id.ed_pic_change1, R.id.ed_pic_change2, R.id.ed_pic_change3 };
		// A 20x20 JPEG written to a temp file serves as the picture for all three slots.
		File jpg = File.createTempFile("pick", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		for (int i = 0; i < 3; i++) {
			type(pics, captions[i], "风景" + (i + 1));
			// Each slot starts a gallery pick for a result; the test answers it with RESULT_OK and
			// the temp file's Uri.
			pics.findViewById(slots[i]).performClick();
			Intent pick = shadowOf(pics).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
			shadowOf(pics).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		}
		pics.findViewById(R.id.vote_title_ll_right).performClick();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog && ShadowDialog.getLatestDialog().isShowing());
		Vote picture = vote("最美的风景");
		// A picture poll is stored with type "2", holding one option per filled slot.
		assertEquals("2", picture.type);
		assertEquals(3, picture.options.size());
		for (int i = 0; i < 3; i++) {
			// Each option's img path must have been uploaded, keyed under the "api.example" prefix
			// in the server's files.
			assertTrue(server.files.containsKey("api.example" + picture.options.get(i).img));
		}
	}

	@Test
	public void deletesMyOwnPoll() {
		User u = user("13800000605");
		// The poll is created on the server before the page opens, so it is in the joined tab's
		// first load.
		Vote mine = server.votes.create(u, "要删的投票", "1", "1.是", "2.否", "3.不知道");
		VotePageActivity page = page();
		BaseFragment joined = page.getFragmentsList().get(2);
		View row = row(joined, mine.title);
		// A poll the user created shows the delete label in its share slot.
		assertEquals(page.getString(R.string.vote_delete), text(row, R.id.share));
		row.findViewById(R.id.layout_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.vote_dialog_confirm).performClick();
		// The server removes the poll first; the row disappears once the list reloads.
		TestSupport.idleUntil(() -> !server.votes.votes.containsKey(mine.id));
		TestSupport.idleUntil(() -> row(joined, mine.title) == null);
	}
}
