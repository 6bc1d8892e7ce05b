/*
 * Wins a prize through the same two RemoteImpl calls the scratch-card screens make: a draw, then a
 * confirmation that passes the draw's suiji value. It then opens the prize list and its detail
 * screen. The list has a header view, so the adapter wraps the real one, and the only prize sits
 * at position 1. The detail screen shows the pickup address taken from the server seed's
 * signins.pickup entry.
 */
package com.pridenix.zaizheli.activity.mycenter;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.beans.H_PrizeContentVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class AwardInformationActivityTest {

	private final StubServer server = TestSupport.server();

	@Test
	public void listsMyPrizesAndOpensOne() throws Exception {
		User u = server.accounts.addUser("13800000902", "pass9020", "中奖者", "0");
		TestSupport.login(u.userName);
		// a movie ticket won on the scratch card, through the calls its screens make
		H_PrizeContentVo draw = RemoteImpl.getInstance().getScratchPrize("2", "1");
		assertEquals("电影票", RemoteImpl.getInstance().sendPrizeInfo(draw.getSuiji(), "0").getPrize_name());

		AwardInformationActivity a = Robolectric.buildActivity(AwardInformationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AwardInformationActivity.class)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.award_information_lv);
		// Waits on the wrapped adapter's count, which leaves out the header row.
		TestSupport.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		// Position 0 is the header, so the prize row is at 1.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("电影票", text(row, R.id.award_information_name_tv));
		assertEquals("未领取", text(row, R.id.award_information_type_tv));
		// The validity range starts today, followed by "至".
		assertTrue(text(row, R.id.award_information_date_tv).startsWith(LocalDate.now() + "至"));

		// Clicking the row starts the detail screen, and the test builds it from the started
		// intent.
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(AwardInformationDetailsActivity.class.getName(), intent.getComponent().getClassName());
		AwardInformationDetailsActivity d = Robolectric.buildActivity(AwardInformationDetailsActivity.class, intent).setup().get();
		TestSupport.idleUntil(() -> "电影票".equals(text(d, R.id.award_information_name_tv)));
		assertEquals("未领取", text(d, R.id.award_information_type_tv));
		assertEquals("现场领取", text(d, R.id.award_information_getprizetype_tv));
		assertEquals(server.seed.getJSONObject("signins").getJSONObject("pickup").getString("address"),
				text(d, R.id.award_information_address_tv));
	}
}
