/*
 * Robolectric tests for the store: browsing the mall list, opening a goods detail, opening the
 * flash-sale screen with the extras a push carries, and cancelling, confirming and deleting orders
 * in My Mall. Each step waits with TestSupport.idleUntil for the rows and fields the background
 * requests fill. The test then compares them with the stub server's store data, and edits that
 * data directly in the last step to make the server refuse a cancel.
 */
package com.pridenix.sinostore.activity;

import static com.pridenix.zaizheli.TestSupport.open;
import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreActivitiesTest {

	private final StubServer server = TestSupport.server();

	/** The mall home as the drawer's shop row opens it, its list filled. */
	private static FirstActivity mall(int goods) {
		FirstActivity first = open(new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class), FirstActivity.class);
		ListView list = (ListView) first.findViewById(R.id.store_list);
		TestSupport.idleUntil(() -> list.getChildCount() == goods);
		return first;
	}

	@Test
	public void browsesGoodsAndOpensFlashSale() {
		FirstActivity first = mall(3);
		ListView list = (ListView) first.findViewById(R.id.store_list);
		assertEquals("保温杯", text(list.getChildAt(0), R.id.goods_name));
		// Of the three rows, only the third is checked to show its status badge.
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.goods_status).getVisibility());
		// Clicking position 1 opens the second goods. Its detail shows the price with a yuan sign
		// and two decimals, once the name field stops being empty.
		list.performItemClick(list.getChildAt(1), 1, 1);
		GoodsDetailActivity detail = open(shadowOf(first).getNextStartedActivity(), GoodsDetailActivity.class);
		TestSupport.idleUntil(() -> !text(detail.getWindow().getDecorView(), R.id.goods_name).isEmpty());
		assertEquals("¥199.00", text(detail.getWindow().getDecorView(), R.id.goods_price));

		// a push of type 3 (MyReceiver, MainActivity)
		Intent push = new Intent();
		push.setClass(RuntimeEnvironment.getApplication(), SecondKillActivity.class);
		push.putExtra("id", "12");
		push.putExtra("activityId", "5");
		// NEW_TASK and CLEAR_TOP match an intent started outside an activity, as a push handler
		// would do.
		push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SecondKillActivity kill = open(push, SecondKillActivity.class);
		View page = kill.getWindow().getDecorView();
		// The flash-sale price only becomes visible after loading. Its text joins the price and
		// the closing time.
		TestSupport.idleUntil(() -> page.findViewById(R.id.goods_ms_price).getVisibility() == View.VISIBLE);
		assertEquals("蓝牙音箱", text(page, R.id.goods_name));
		assertEquals("秒杀价 ¥99.00，2016-06-18 12:00 截止", text(page, R.id.goods_ms_price));
	}

	@Test
	public void cancelsConfirmsAndDeletesMyOrders() {
		// The user must be logged in before the mall opens, so My Mall loads this user's orders.
		TestSupport.login("13800000001");
		FirstActivity first = mall(3);
		first.findViewById(R.id.store_title_right).performClick();
		MyMallActivity mine = open(shadowOf(first).getNextStartedActivity(), MyMallActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.store_list);
		// getCount of 4 shows all orders arrived, and more than two laid-out rows guarantees rows
		// 0 to 2, which the clicks below use.
		TestSupport.idleUntil(() -> list.getCount() == 4 && list.getChildCount() > 2);

		list.getChildAt(0).findViewById(R.id.order_cancel).performClick();
		TestSupport.idleUntil(() -> text(list.getChildAt(0), R.id.order_status).equals("已关闭"));
		// Besides the row text, the server record itself must change, here to status "8".
		assertEquals("8", server.store.orders.get("201606010001").getString("status"));

		list.getChildAt(1).findViewById(R.id.order_confirm).performClick();
		TestSupport.idleUntil(() -> text(list.getChildAt(1), R.id.order_status).equals("已收货"));
		JSONObject shipped = server.store.orders.get("201606010002");
		assertEquals("4", shipped.getString("status"));
		// Confirming receipt updates both the order status and the status of its first goods entry
		// on the server.
		assertEquals("1", shipped.getJSONArray("goods").getJSONObject(0).getString("status"));

		list.getChildAt(2).findViewById(R.id.order_delete).performClick();
		// After the order in row 2 is deleted, the next order, …0004, moves up into row 2; waiting
		// for its number shows the list was refreshed.
		TestSupport.idleUntil(() -> text(list.getChildAt(2), R.id.order_num).equals("201606010004"));
		assertFalse(server.store.orders.containsKey("201606010003"));

		// the last unpaid order was cancelled meanwhile (elsewhere): the server refuses, the screen keeps it
		server.store.orders.get("201606010004").put("status", "6");
		list.getChildAt(2).findViewById(R.id.order_cancel).performClick();
		TestSupport.idleUntil(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
		// The refused cancel leaves the row at its unpaid status, and the server's message appears
		// as the toast.
		assertEquals("待付款", text(list.getChildAt(2), R.id.order_status));
	}
}
