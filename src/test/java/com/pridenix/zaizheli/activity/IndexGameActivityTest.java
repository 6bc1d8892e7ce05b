/*
 * Checks the game centre's navigation: an account is added to the server from TestSupport, the
 * category list is awaited, and items in each category's horizontal strip are tapped while the
 * started activity is read back from Robolectric. The logged-out tap must come before
 * TestSupport.login, because every later tap expects a game class, not the login screen. A
 * GameStartActivity built with gameType "2" must start the same class as the second item of the
 * first strip.
 */
package com.pridenix.zaizheli.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.game.FlyingBirdActivity;
import com.pridenix.zaizheli.activity.game.H_ScratchSelectionActivity;
import com.pridenix.zaizheli.activity.game.PickGoldActivity;
import com.pridenix.zaizheli.activity.game.TurnActivity;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoActivity;
import com.pridenix.zaizheli.activity.peidui.PeiDuiActivity;
import com.pridenix.zaizheli.widget.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class IndexGameActivityTest {

	@Test
	public void startsEachGameFromTheGameCentre() {
		TestSupport.server().accounts.addUser("13900001101", "12345678", "", "1");
		IndexGameActivity centre = Robolectric.buildActivity(IndexGameActivity.class).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.game_lv);
		// The category rows fill in asynchronously. The wait stops at exactly three, because the
		// taps below reach row index 2.
		TestSupport.idleUntil(() -> list.getChildCount() == 3);
		assertEquals("热门游戏", ((TextView) list.getChildAt(0).findViewById(R.id.game_item_name_tv)).getText().toString());

		// logged out, a game asks for the login first
		tap(list, 0, 0);
		// started() takes the intent off the queue, so each assertion sees only the tap just
		// before it.
		assertEquals(LoginActivity.class.getName(), started(centre));

		TestSupport.login("13900001101");
		// games[row][i] is the class expected for item i of category row. Row 2 is absent because
		// it holds only the placeholder.
		Class<?>[][] games = { { LeXiaoYaoActivity.class, H_ScratchSelectionActivity.class, TurnActivity.class },
				{ PeiDuiActivity.class, FlyingBirdActivity.class, PickGoldActivity.class } };
		for (int row = 0; row < 2; row++) {
			for (int i = 0; i < 3; i++) {
				tap(list, row, i);
				assertEquals(games[row][i].getName(), started(centre));
			}
		}
		// a category without games shows one placeholder
		tap(list, 2, 0);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

		// the game-start screen of a scheduled game enters it the same way
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameStartActivity.class).putExtra("gameType", "2");
		GameStartActivity start = Robolectric.buildActivity(GameStartActivity.class, intent).setup().get();
		// This button is expected to start the game directly, so its intent is read from this
		// activity, not from the centre.
		start.findViewById(R.id.enter_game).performClick();
		assertEquals(H_ScratchSelectionActivity.class.getName(), started(start));
	}

	/**
	 * Uses getChildAt(row), which counts visible children, so it assumes the list is not scrolled.
	 * Position and id are both passed as item.
	 */
	private static void tap(ListView list, int row, int item) {
		HorizontalListView strip = (HorizontalListView) list.getChildAt(row).findViewById(R.id.game_item_value_hlv);
		strip.performItemClick(strip.getChildAt(item), item, item);
	}

	private static String started(android.app.Activity from) {
		// getNextStartedActivity returns null when nothing was started; getComponent then throws
		// and the test fails at this line.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}
}
