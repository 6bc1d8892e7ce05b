// Server replacement: the store at mall.shop.example/app_v1.2.0 (goods, flash sales, the user's orders); every request is signed.
package stubserver;

import static stubserver.StubServer.reply;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Store implements StubServer.Module {

	private StubServer s;
	/** Goods and flash sales by id; orders by order number, with their owner's user name in owners. */
	public final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	public final Map<String, JSONObject> seckills = new LinkedHashMap<String, JSONObject>();
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	public final Map<String, String> owners = new LinkedHashMap<String, String>();

	@Override
	public void register(StubServer server) {
		s = server;
		JSONObject seed = s.seed.getJSONObject("store");
		for (Object o : seed.getJSONArray("goods")) {
			goods.put(((JSONObject) o).getString("id"), (JSONObject) o);
		}
		for (Object o : seed.getJSONArray("seckills")) {
			seckills.put(((JSONObject) o).getString("activity_id"), (JSONObject) o);
		}
		for (Object o : seed.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			owners.put(order.getString("order_num"), (String) order.remove("user"));
			orders.put(order.getString("order_num"), order);
		}

		// goods list, goods detail, flash-sale item
		s.store("101", signed(r -> {
			JSONArray list = new JSONArray();
			for (JSONObject g : goods.values()) {
				JSONObject item = new JSONObject(true);
				for (String k : new String[] { "id", "name", "price", "img", "status" }) {
					item.put(k, g.get(k));
				}
				list.add(item);
			}
			JSONObject o = reply("0", "");
			o.put("list", list);
			return o;
		}));
		s.store("102", signed(r -> goods.containsKey(r.p("goods_id")) ? result(goods.get(r.p("goods_id"))) : reply("29", "商品不存在")));
		s.store("301", signed(r -> {
			JSONObject sk = seckills.get(r.p("activity_id"));
			if (sk == null || !sk.getString("goods_id").equals(r.p("goods_id"))) {
				return reply("29", "秒杀活动不存在");
			}
			JSONObject g = new JSONObject(true);
			g.putAll(goods.get(r.p("goods_id")));
			g.put("ms_price", sk.getString("ms_price"));
			g.put("end_time", sk.getString("end_time"));
			return result(g);
		}));

		// my orders, cancel, confirm receipt, delete
		s.store("201", signed(r -> {
			if (r.p("user_id").isEmpty()) {
				return reply("3", "缺少参数");
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject order : orders.values()) {
				if (owns(r, order)) {
					list.add(order);
				}
			}
			JSONObject o = reply("0", "");
			o.put("list", list);
			return o;
		}));
		s.store("203", signed(r -> {
			JSONObject order = orders.get(r.p("order_num"));
			if (order == null || !owns(r, order) || !order.getString("status").equals("1")) {
				return reply("1", "该订单不能取消");
			}
			order.put("status", "8");
			return reply("23", "取消订单成功");
		}));
		s.store("205", signed(r -> {
			JSONObject order = orders.get(r.p("order_num"));
			if (order == null || !owns(r, order) || !order.getString("status").equals("3")) {
				return reply("1", "该订单不能确认收货");
			}
			order.put("status", "4");
			for (Object g : order.getJSONArray("goods")) {
				((JSONObject) g).put("status", "1");
			}
			return reply("0", "确认收货成功");
		}));
		s.store("207", signed(r -> {
			JSONObject order = orders.get(r.p("order_num"));
			int status = order == null ? 0 : order.getIntValue("status");
			if (status < 4 || status > 8) {
				return reply("1", "该订单不能删除");
			}
			orders.remove(r.p("order_num"));
			return reply("0", "删除订单成功");
		}));
	}

	private boolean owns(StubServer.Req r, JSONObject order) {
		User u = s.user(owners.get(order.getString("order_num")));
		return u != null && u.id.equals(r.p("user_id"));
	}

	private static JSONObject result(JSONObject result) {
		JSONObject o = reply("0", "");
		o.put("result", result);
		return o;
	}

	/** The sign is the MD5 (lower-case hex) of name=value& over all other parameters sorted by name. */
	private static StubServer.Op signed(StubServer.Op op) {
		return r -> {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : new TreeMap<String, String>(r.params).entrySet()) {
				if (!e.getKey().equals("sign")) {
					sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
				}
			}
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5)).equals(r.p("sign")) ? op.reply(r) : reply("4", "非法请求");
		};
	}
}
