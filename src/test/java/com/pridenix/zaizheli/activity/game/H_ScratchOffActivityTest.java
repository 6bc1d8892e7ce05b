/*
 * A new user opens the card picker and sees two chances for the day. A tap on a spacer starts
 * nothing, while a tap on a card starts the scratch screen, whose rubbler text carries the prize.
 * Dragging across the whole surface uncovers the card, shows the prize dialog and records the
 * prize on the server. Pausing and resuming the picker then shows one chance left. Native graphics
 * mode runs Canvas and Bitmap for real, so the rub strokes are actually drawn.
 */
package com.pridenix.zaizheli.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoPrizeDialog;
import com.pridenix.zaizheli.widget.Text_Rubbler;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H_ScratchOffActivityTest {

	private final StubServer server = TestSupport.server();

	@Test
	public void picksACardRubsItAndGetsThePrize() {
		User u = server.accounts.addUser("13900001103", "12345678", "", "0");
		TestSupport.login(u.userName);
		ActivityController<H_ScratchSelectionActivity> selection = Robolectric.buildActivity(H_ScratchSelectionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), H_ScratchSelectionActivity.class)).setup();
		H_ScratchSelectionActivity cards = selection.get();
		TextView count = (TextView) cards.findViewById(R.id.scratch_count);
		TestSupport.idleUntil(() -> "今天还有2次机会".equals(count.getText().toString()));

		// the grid starts with two spacers: position 3 is the second card, the cinema ticket
		GridView grid = (GridView) cards.findViewById(R.id.scratch_off_gridView);
		// Position 0 is a spacer, so no screen starts.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertNull(shadowOf(cards).getNextStartedActivity());
		grid.performItemClick(grid.getChildAt(3), 3, 1);
		H_ScratchOffActivity card = Robolectric.buildActivity(H_ScratchOffActivity.class,
				shadowOf(cards).getNextStartedActivity()).setup().get();
		Text_Rubbler rubbler = (Text_Rubbler) card.findViewById(R.id.rubbler);
		TestSupport.idleUntil(() -> "恭喜您获得电影票!".equals(String.valueOf(rubbler.getText())));

		// rub the whole card, row by row
		long t = SystemClock.uptimeMillis();
		// Every event shares the down time and event time t; only the action and coordinates
		// change.
		rubbler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Rows are 4 px apart and steps 16 px apart, with both bounds included. Rows where y % 8
		// == 0 run left to right and the rest run right to left, so a 100 px tall card gets 26
		// rows zigzagging over the full width.
		for (int y = 0; y <= rubbler.getHeight(); y += 4) {
			for (int x = 0; x <= rubbler.getWidth(); x += 16) {
				rubbler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, y % 8 == 0 ? x : rubbler.getWidth() - x, y, 0));
			}
		}
		// Lifting the finger ends the rub, and after that the prize dialog appears.
		rubbler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, rubbler.getHeight(), 0));
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LeXiaoYaoPrizeDialog);
		assertEquals("电影票", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_prize_name)).getText().toString());
		assertEquals("电影票", server.games.prizes.get(u.userName).get(0).getString("name"));

		// the chance is used: the card list now offers one
		card.finish();
		// The lower count shows only after the picker goes through pause and resume.
		selection.pause().resume();
		TestSupport.idleUntil(() -> "今天还有1次机会".equals(count.getText().toString()));
	}
}
