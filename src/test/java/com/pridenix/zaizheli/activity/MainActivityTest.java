/*
 * Exercises MainActivity against the shared server: the feed with its refresh and paging, the grid
 * cells, banners and rows, the side drawer, the update offer, the double back press and the game
 * countdown. Each test gets a home screen from TestSupport.home() and reads navigation from
 * Robolectric's queue of started intents, taking one intent per action. Tests that change server
 * state, such as the channel notice or gameTime, restore it in a finally block so later tests see
 * the seed. Helpers start the named screen, fake the foreground task, send back presses and search
 * the view tree.
 */
package com.pridenix.zaizheli.activity;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.apply.ApplyActivity;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoActivity;
import com.pridenix.zaizheli.activity.consult.ConsultDetailActivity;
import com.pridenix.zaizheli.activity.mycenter.PersonalCenterActivity;
import com.pridenix.zaizheli.activity.program.ProgramActivity;
import com.pridenix.zaizheli.activity.program.ProgramDetailActivity;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.activity.vote.VotePageActivity;
import com.pridenix.zaizheli.adapter.MainListAdapter;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.qr.QrUrlResultActivity;
import com.pridenix.zaizheli.service.VersionService;

import andbase.view.pullview.AbPullListView;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final StubServer server = TestSupport.server();

	@Test
	public void homeShowsTheFeedRefreshesAndPages() {
		MainActivity a = TestSupport.home();
		JSONObject seed = server.seed.getJSONObject("home");
		// The notice is read from the same channel object that the refresh step below changes.
		assertEquals(server.home.channels.getJSONObject("XN01_SZTV_HPY").getString("notice"), text(a, R.id.notice_text));
		// The banner pager reports Integer.MAX_VALUE whatever the number of banners. Later code
		// therefore reaches banners by position, not by this count.
		assertEquals(Integer.MAX_VALUE, ((ViewPager) a.findViewById(R.id.bannear_viewpager)).getAdapter().getCount());
		assertEquals(2, ((ViewPager) a.findViewById(R.id.button_viewpager)).getAdapter().getCount());
		AbPullListView list = (AbPullListView) a.findViewById(R.id.listview);
		// The pull list wraps its row adapter in a HeaderViewListAdapter. The row count is read
		// from the wrapped adapter so headers and footers are not counted.
		MainListAdapter rows = (MainListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds 10 rows, the same page size that feed(..., 1, 10) asks for below.
		assertEquals(10, rows.getCount());
		assertEquals(seed.getJSONArray("list").getJSONObject(0).getString("title"), rows.getList().get(0).getTitle());

		// pull down: the page is asked again and shows what the server now says
		JSONObject channel = server.home.channels.getJSONObject("XN01_SZTV_HPY");
		String notice = channel.getString("notice");
		// The server's notice is changed so that a finished refresh shows up on screen. The
		// original value is kept in notice.
		channel.put("notice", "刷新后的公告");
		try {
			long t = SystemClock.uptimeMillis();
			// The simulated pull starts with a down at y=10. It then moves from y=40 to y=400 in
			// steps of 30, thirteen moves in all, and releases at y=400.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			for (int y = 40; y <= 400; y += 30) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
			TestSupport.idleUntil(() -> text(a, R.id.notice_text).equals("刷新后的公告"));
		} finally {
			// Restores the seed notice even if the wait times out, so other tests still see the
			// seed value.
			channel.put("notice", notice);
		}
		// After the refresh there are still 10 rows, so the refresh replaced the first page
		// instead of appending to it.
		assertEquals(10, rows.getCount());

		// the end of the list loads the next page; past the last page the code says there is no more
		ListAdapter all = list.getAdapter();
		// Clicks the view at the last position of the wrapping adapter, which comes after the
		// rows. The screen must then load further rows until it holds every entry of the seed
		// list.
		all.getView(all.getCount() - 1, null, list).performClick();
		TestSupport.idleUntil(() -> rows.getCount() == seed.getJSONArray("list").size());
		all.getView(all.getCount() - 1, null, list).performClick();
		// A second click, with every page already loaded, shows the no_more_data toast instead of
		// another load.
		assertEquals(a.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gridCellsBannersAndRowsOpenTheirModules() {
		MainActivity a = TestSupport.home();
		// Maps each grid label id to the activity it must start. Every label id in the seed needs
		// an entry; otherwise modules.get returns null and the loop throws.
		Map<String, Class<?>> modules = new HashMap<String, Class<?>>();
		modules.put("1", VotePageActivity.class);
		modules.put("2", ApplyActivity.class);
		modules.put("3", BaoLiaoActivity.class);
		modules.put("4", IndexActivityActivity.class);
		modules.put("5", IndexConsultActivity.class);
		modules.put("7", ProgramActivity.class);
		modules.put("9", IndexGameActivity.class);
		modules.put("11", FirstActivity.class);
		modules.put("12", QrUrlResultActivity.class);
		// sign-in needs an account: logged out, the login screen opens instead
		modules.put("10", LoginActivity.class);
		for (Object o : server.seed.getJSONObject("home").getJSONArray("label")) {
			JSONObject label = (JSONObject) o;
			View cell = find(a.findViewById(R.id.button_viewpager), label.getString("name"));
			cell.performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// The label name is the assertion message, so a failure names the grid cell that went
			// wrong.
			assertEquals(label.getString("name"), modules.get(label.getString("id")).getName(), next.getComponent().getClassName());
			if (label.getString("id").equals("12")) {
				// The QR cell passes the label's url as the captureResult extra.
				assertEquals(label.getString("url"), next.getStringExtra("captureResult"));
			}
			opens(next);
		}

		Map<String, Class<?>> items = new HashMap<String, Class<?>>();
		items.put("1", VoteDetailsActivity.class);
		items.put("2", ApplyDetailsActivity.class);
		items.put("4", ActivityDetailActivity.class);
		items.put("5", ConsultDetailActivity.class);
		items.put("7", ProgramDetailActivity.class);
		items.put("11", GoodsDetailActivity.class);
		items.put("12", QrUrlResultActivity.class);
		ViewPager banners = (ViewPager) a.findViewById(R.id.bannear_viewpager);
		// Fetches the same channel and first page of 10 that the screen shows, so the banner list
		// matches the pager.
		JSONObject home = server.home.feed("", "XN01_SZTV_HPY", 1, 10);
		for (int i = 0; i < home.getJSONArray("banner").size(); i++) {
			JSONObject banner = home.getJSONArray("banner").getJSONObject(i);
			// Switching without animation makes page i current at once. findViewWithTag(i) then
			// expects that page to be tagged with its boxed position.
			banners.setCurrentItem(i, false);
			banners.findViewWithTag(i).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(items.get(banner.getString("type")).getName(), next.getComponent().getClassName());
			String type = banner.getString("type");
			// The extra key depends on the type. For example, "11" uses goodsId, "7" uses
			// ProgramDetailActivity.ID, and "12" uses captureResult, which holds the url instead
			// of the id. Every other type uses "id".
			String key = type.equals("12") ? "captureResult" : type.equals("11") ? "goodsId" : type.equals("7") ? ProgramDetailActivity.ID : "id";
			assertEquals(type.equals("12") ? banner.getString("url") : banner.getString("id"), next.getExtras().getString(key));
			opens(next);
		}
		ListView list = (ListView) a.findViewById(R.id.listview);
		JSONObject row = home.getJSONArray("list").getJSONObject(0);
		// Position 2 of the wrapping adapter is checked against the first feed row, so two
		// positions come before the rows.
		list.getAdapter().getView(2, null, list).findViewById(R.id.img).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(items.get(row.getString("type")).getName(), next.getComponent().getClassName());
	}

	@Test
	public void drawerShowsTheUserAndOpensModules() {
		MainActivity a = TestSupport.home();
		// shown() is used because more than one view has this id, and findViewById could return a
		// hidden copy.
		shown(a.getWindow().getDecorView(), R.id.title_ll_left).performClick();
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.id_drawerLayout);
		// the drawer slides open as the display draws it
		Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			a.getWindow().getDecorView().draw(new Canvas(frame));
		}
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		// Each entry pairs a drawer view id with the activity it must start. The user is still
		// logged out, so login_btn leads to LoginActivity.
		Object[][] entries = { { R.id.login_btn, LoginActivity.class }, { R.id.active_rela, IndexActivityActivity.class },
				{ R.id.game_rela, IndexGameActivity.class }, { R.id.shop_rela, FirstActivity.class },
				{ R.id.zixun_rela, IndexConsultActivity.class } };
		for (Object[] e : entries) {
			a.findViewById((Integer) e[0]).performClick();
			assertEquals(((Class<?>) e[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}

		User u = server.accounts.addUser("13800001601", "pass1601", "抽屉用户", "1");
		// Coins are set before login so the drawer can show the exact value 88.
		u.coins = 88;
		TestSupport.login(u.userName);
		// A new home screen is built because screen a was created while logged out.
		MainActivity b = TestSupport.home();
		TestSupport.idleUntil(() -> text(b, R.id.coin_num).equals("88"));
		assertEquals("抽屉用户", text(b, R.id.username));
		b.findViewById(R.id.head_img).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void versionCheckOffersTheUpdateAndDownloadsIt() {
		MainActivity a = TestSupport.home();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog);
		VoteDialog dialog = (VoteDialog) ShadowDialog.getLatestDialog();
		assertEquals("升级", dialog.getConfirm().getText().toString());
		dialog.getConfirm().performClick();
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(VersionService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records startService, so the service is created by hand from the
		// recorded intent.
		Robolectric.buildService(VersionService.class, service).create();
		// peek leaves the intent in the queue; the next line then takes it.
		TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The downloaded file's length must equal the seed's apkSize, so the whole file was
		// written.
		assertEquals(server.seed.getJSONObject("home").getIntValue("apkSize"), new File(install.getData().getPath()).length());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		MainActivity a = TestSupport.home();
		// No time passes between the two presses. The first shows the toast and keeps the
		// activity; the second finishes it.
		back(a);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void gameCountdownOpensTheGameStartScreen() {
		User u = server.accounts.addUser("13800001602", "pass1602", "玩家", "1");
		TestSupport.login(u.userName);
		long gameTime = server.home.gameTime;
		// gameTime is in seconds. Setting it 3 s ahead starts the countdown, and the finally block
		// restores the seed value.
		server.home.gameTime = System.currentTimeMillis() / 1000 + 3;
		try {
			MainActivity a = TestSupport.home();
			// Makes ActivityManager report the app's package as the top task while the countdown
			// runs.
			inFront(a, true);
			TestSupport.idleUntil(() -> text(a, R.id.message).startsWith("亲！1分钟"));
			// Runs the main looper 5 s forward, past the 3 s start time, so the game screen is
			// started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(GameStartActivity.class.getName(), next.getComponent().getClassName());
			// The started screen must receive the server's current game as its gameType extra.
			assertEquals(server.home.game, next.getStringExtra("gameType"));
			opens(next);
		} finally {
			server.home.gameTime = gameTime;
		}
	}

	/** The screen an Intent names starts and shows. */
	@SuppressWarnings("unchecked")
	private static void opens(Intent intent) {
		// ClassNotFoundException is turned into an AssertionError, so callers need no throws
		// clause.
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			assertFalse(Robolectric.buildActivity(type, intent).setup().get().isFinishing());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Installs one running task whose top activity is in the app's package when front is true, or
	 * in a launcher package when it is false. Only that package differs between the two cases.
	 */
	static void inFront(Activity a, boolean front) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(front ? a.getPackageName() : "com.android.launcher", "Top");
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/**
	 * Sends a full press: a key down followed by a key up.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The view of this id that shows (the home screen's title bar, not the hidden template's). */
	static View shown(View v, int id) {
		// Searches depth first and returns the first match that is shown, or null if there is
		// none.
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The grid cell (the root of its item view) whose name is this. */
	private static View find(View v, String name) {
		// A cell is a child that directly contains the btn_name label. findViewById also searches
		// deeper descendants, so the parent check stops an ancestor, such as a page, from being
		// returned.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View child = ((ViewGroup) v).getChildAt(i);
				TextView label = (TextView) child.findViewById(R.id.btn_name);
				if (label != null && label.getParent() == child && name.equals(label.getText().toString())) {
					return child;
				}
				// If this child is not the cell, its subtree is searched, which reaches cells
				// inside nested pages and grids.
				View found = find(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
