/*
 * Robolectric drives the sign-in screen end to end against the StubServer. It seeds a user who
 * signed in on every earlier day of this month, then opens SignActivity and checks the calendar,
 * title and seal count. It then signs in, is refused a second sign-in, claims the month reward and
 * exchanges 5 seals for 50 points on ExchangeSealActivity. Last, it finds that exchange in
 * AwardInformationActivity. The sign screen stays alive throughout, so its seal count is re-read
 * after actions taken on the screens it started.
 */
package com.pridenix.zaizheli.activity.sign;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.mycenter.AwardInformationActivity;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

	/**
	 * The test seeds this server and later reads it back (sign-in days, seals, coins) to check
	 * what the screens sent.
	 */
	private final StubServer server = TestSupport.server();

	/** The mark on a day of the calendar as the screen shows it now. */
	private static int mark(Activity a, LocalDate day) {
		// The cell for a day is at position dayOfMonth - 1, so the 15th is cell 14. This holds
		// only if the grid has no leading blank cells, which the count check below supports.
		GridView grid = (GridView) a.findViewById(R.id.sign_calendar);
		return grid.getAdapter().getView(day.getDayOfMonth() - 1, null, grid).findViewById(R.id.signcalendar_iv).getVisibility();
	}

	/**
	 * Clicks the view, takes the intent the click recorded, checks its target class, and builds
	 * that activity from the same intent through setup so it receives the real extras.
	 */
	private static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void signsClaimsMonthExchangesSealsAndSeesHistory() {
		User u = server.accounts.addUser("13800000901", "pass9010", "签到者", "1");
		TestSupport.login(u.userName);
		// signed every day of this month before today
		LocalDate today = LocalDate.now();
		// The server later adds today to this user's set, as checked below, so the set must be
		// mutable. A concurrent key set also copes with being written from another thread.
		Set<LocalDate> days = ConcurrentHashMap.newKeySet();
		// On the 1st of a month the loop adds nothing, and the set starts empty.
		for (LocalDate d = today.withDayOfMonth(1); d.isBefore(today); d = d.plusDays(1)) {
			days.add(d);
		}
		server.signIns.days.put(u.userName, days);

		SignActivity sign = Robolectric.buildActivity(SignActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)).setup().get();
		TestSupport.idleUntil(() -> sign.findViewById(R.id.sign_calendar) != null);
		// One cell per day, for example 30 cells in a 30-day month.
		assertEquals(today.lengthOfMonth(), ((GridView) sign.findViewById(R.id.sign_calendar)).getAdapter().getCount());
		assertEquals(today.getMonthValue() + "月签到", text(sign, R.id.title_text));
		// Seeded days carry no seals, so the count starts at zero.
		assertEquals("0枚", text(sign, R.id.sign_num_tv));
		assertEquals(View.INVISIBLE, mark(sign, today));

		// the month is not complete before today's sign-in
		sign.findViewById(R.id.sign_btn_thismonth).performClick();
		// Today is not signed yet, so the month is not complete from the 1st and the claim is
		// refused.
		TestSupport.idleUntil(() -> "本月从1号起每天签到才能领取奖励".equals(ShadowToast.getTextOfLatestToast()));

		sign.findViewById(R.id.sign_btn).performClick();
		TestSupport.idleUntil(() -> "1枚".equals(text(sign, R.id.sign_num_tv)));
		assertEquals(View.VISIBLE, mark(sign, today));
		assertTrue(server.signIns.days.get(u.userName).contains(today));

		sign.findViewById(R.id.sign_btn).performClick();
		TestSupport.idleUntil(() -> "已经签过到".equals(ShadowToast.getTextOfLatestToast()));
		// The refused second sign-in leaves the seal count at the 1 earned above.
		assertEquals(1, (int) server.signIns.seals.get(u.userName));

		sign.findViewById(R.id.sign_btn_thismonth).performClick();
		// The claim adds 10 seals to the 1 already held: 1 + 10 = 11.
		TestSupport.idleUntil(() -> "11枚".equals(text(sign, R.id.sign_num_tv)));
		assertEquals("领取成功，获得10枚印章", ShadowToast.getTextOfLatestToast());

		// 50 points for 5 seals
		ExchangeSealActivity exchange = follow(sign, R.id.sign_btn_more, ExchangeSealActivity.class);
		GridView seals = (GridView) exchange.findViewById(R.id.seal_list);
		TestSupport.idleUntil(() -> seals.getAdapter() != null);
		// Grid cell 1 is the reward priced at 5 seals, and its exchange_seal_yin mark stays hidden
		// until it is exchanged.
		View cell = seals.getAdapter().getView(1, null, seals);
		assertEquals("5印花", text(cell, R.id.exchange_seal_dh_prise_tv));
		assertEquals(View.GONE, cell.findViewById(R.id.exchange_seal_yin).getVisibility());
		cell.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.vote_dialog_confirm).performClick();
		// 11 - 5 = 6, read on the sign screen that started the exchange.
		TestSupport.idleUntil(() -> "6枚".equals(text(sign, R.id.sign_num_tv)));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, seals.getAdapter().getView(1, null, seals).findViewById(R.id.exchange_seal_yin).getVisibility());
		// The User object the server holds is the one updated, so the points show up on u
		// directly.
		assertEquals(50, u.coins);

		AwardInformationActivity history = follow(sign, R.id.title_tv_right, AwardInformationActivity.class);
		ListView list = (ListView) history.findViewById(R.id.award_information_lv);
		// The list is wrapped with a header row, so one wrapped record is read at list position 1.
		TestSupport.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("50积分", text(list.getAdapter().getView(1, null, list), R.id.award_information_name_tv));
	}
}
