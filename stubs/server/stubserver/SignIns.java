// Server replacement: daily sign-in and seals (170-175) of the main API, and my prizes (918-919) of the game server.
package stubserver;

import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignIns implements StubServer.Module {

	private StubServer s;
	private JSONObject seed;

	/** Days signed per user name. */
	public final Map<String, Set<LocalDate>> days = new ConcurrentHashMap<String, Set<LocalDate>>();
	/** Seals held per user name. */
	public final Map<String, Integer> seals = new ConcurrentHashMap<String, Integer>();
	/** Monthly rewards claimed: "userName/2024-05". */
	public final Set<String> claimed = ConcurrentHashMap.newKeySet();
	/** Seal items exchanged: "userName/itemId" (each item once per user). */
	public final Set<String> exchanged = ConcurrentHashMap.newKeySet();
	/** Exchanges per user name, newest first, as 175 lists them: img, name, time (Unix s). */
	public final Map<String, List<JSONObject>> history = new ConcurrentHashMap<String, List<JSONObject>>();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("signins");

		s.api("170", r -> {
			String u = r.p("userName");
			if (s.user(u) == null) {
				return reply("1", "请先登录");
			}
			LocalDate today = LocalDate.now();
			JSONArray list = new JSONArray();
			for (int d = 1; d <= today.lengthOfMonth(); d++) {
				String state = signed(u).contains(today.withDayOfMonth(d)) ? "1" : d == today.getDayOfMonth() ? "2" : "0";
				list.add(new JSONObject().fluentPut("state", state));
			}
			JSONObject o = reply("0", "");
			o.put("tote", String.valueOf(seals(u)));
			o.put("month", String.valueOf(today.getMonthValue()));
			o.put("day", String.valueOf(today.getDayOfMonth()));
			o.put("remark", seed.getString("remark"));
			o.put("can", !claimed.contains(month(u)) && wholeMonth(u) ? "1" : "0");
			o.put("list", list);
			return o;
		});
		s.api("171", r -> {
			String u = r.p("userName");
			if (s.user(u) == null) {
				return reply("1", "请先登录");
			}
			if (!signed(u).add(LocalDate.now())) {
				return reply("38", "今天已经签过到了");
			}
			seals.put(u, seals(u) + seed.getIntValue("daySeals"));
			return reply("0", "签到成功");
		});
		s.api("174", r -> {
			String u = r.p("userName");
			if (s.user(u) == null) {
				return reply("1", "请先登录");
			}
			if (claimed.contains(month(u))) {
				return reply("3", "本月奖励已经领过了");
			}
			if (!wholeMonth(u)) {
				return reply("2", "本月从1号起每天签到才能领取奖励");
			}
			claimed.add(month(u));
			seals.put(u, seals(u) + seed.getIntValue("monthSeals"));
			JSONObject o = reply("0", "领取成功，获得" + seed.getIntValue("monthSeals") + "枚印章");
			o.put("num", String.valueOf(seals(u)));
			return o;
		});
		s.api("172", r -> {
			String u = r.p("userName");
			if (s.user(u) == null) {
				return reply("1", "请先登录");
			}
			JSONArray list = new JSONArray();
			for (Object i : seed.getJSONArray("seals")) {
				JSONObject item = (JSONObject) i;
				JSONObject o = new JSONObject(true);
				for (String k : new String[] { "id", "img", "num", "type" }) {
					o.put(k, item.getString(k));
				}
				o.put("state", seals(u) >= item.getIntValue("num") ? "1" : "2");
				o.put("ready", exchanged.contains(u + "/" + item.getString("id")) ? "1" : "0");
				list.add(o);
			}
			JSONObject o = reply("0", "");
			o.put("list", list);
			return o;
		});
		s.api("173", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("1", "请先登录");
			}
			JSONObject item = null;
			for (Object i : seed.getJSONArray("seals")) {
				if (((JSONObject) i).getString("id").equals(r.p("id"))) {
					item = (JSONObject) i;
				}
			}
			if (item == null) {
				return reply("2", "没有这项奖励");
			}
			if (exchanged.contains(u.userName + "/" + item.getString("id"))) {
				return reply("3", "这项奖励已经兑换过了");
			}
			if (seals(u.userName) < item.getIntValue("num")) {
				return reply("4", "印章不够，继续签到吧");
			}
			seals.put(u.userName, seals(u.userName) - item.getIntValue("num"));
			u.coins += item.getIntValue("jifen");
			exchanged.add(u.userName + "/" + item.getString("id"));
			JSONObject h = new JSONObject(true);
			h.put("img", item.getString("img"));
			h.put("name", item.getString("name"));
			h.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			history.computeIfAbsent(u.userName, k -> new CopyOnWriteArrayList<JSONObject>()).add(0, h);
			return reply("0", "兑换成功");
		});
		s.api("175", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			JSONObject o = reply("0", "");
			o.put("list", history.getOrDefault(r.p("userName"), new ArrayList<JSONObject>()));
			return o;
		});

		// my prizes: the prizes the games module records per user
		s.game("918", r -> {
			List<JSONObject> all = s.games.prizes.getOrDefault(r.p("userName"), new ArrayList<JSONObject>());
			int num = Integer.parseInt(r.p("num"));
			int from = Integer.parseInt(r.p("page")) * num;
			JSONArray list = new JSONArray();
			for (JSONObject p : slice(all, from, num)) {
				list.add(((JSONObject) p.clone()).fluentPut("status", status(p)));
			}
			JSONObject o = reply("0", "");
			o.put("list", list);
			return o;
		});
		s.game("919", r -> {
			for (List<JSONObject> all : s.games.prizes.values()) {
				for (JSONObject p : all) {
					if (p.getString("id").equals(r.p("id"))) {
						JSONObject o = reply("0", "");
						for (String k : new String[] { "name", "img", "create_time", "end_time" }) {
							o.put(k, p.getString(k));
						}
						o.put("status", status(p));
						o.putAll(seed.getJSONObject("pickup"));
						return o;
					}
				}
			}
			return reply("1", "没有这个奖品");
		});
	}

	private Set<LocalDate> signed(String userName) {
		return days.computeIfAbsent(userName, k -> ConcurrentHashMap.newKeySet());
	}

	private int seals(String userName) {
		return seals.getOrDefault(userName, 0);
	}

	private static String month(String userName) {
		return userName + "/" + YearMonth.now();
	}

	/** Signed every day of this month up to today: the monthly reward may be claimed. */
	private boolean wholeMonth(String userName) {
		LocalDate today = LocalDate.now();
		for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
			if (!signed(userName).contains(d)) {
				return false;
			}
		}
		return true;
	}

	/** A prize not collected by its end time has expired. */
	private static String status(JSONObject prize) {
		boolean over = prize.getLongValue("end_time") < System.currentTimeMillis() / 1000;
		return "1".equals(prize.getString("status")) && over ? "4" : prize.getString("status");
	}
}
