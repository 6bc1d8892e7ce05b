// Server replacement: the pairing game (416 my hearts, 1205 round state, 1201 enter a round, 1204 my match, 1202 my matched friends).
package stubserver;

import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Pairing implements StubServer.Module {

	private StubServer s;

	/** Length of a round in seconds: a round opens when someone asks for it and pairs its entrants when it ends. */
	public int roundSeconds;
	/** The current round's number and the time it ends (ms). */
	public int lunci;
	public long roundEnd;
	/** Entrants of the rounds not yet paired: round -> user name -> "lat,lng". */
	public final Map<Integer, Map<String, String>> entrants = new ConcurrentHashMap<Integer, Map<String, String>>();
	/** The round each user entered and hasn't yet asked the result of: user name -> round. */
	public final Map<String, Integer> pending = new ConcurrentHashMap<String, Integer>();
	/** Results of the paired rounds: "round/userName" -> the partner's user name and distance (km). */
	public final Map<String, String[]> matches = new ConcurrentHashMap<String, String[]>();
	/** Matched friends per user name, oldest first: user name -> distance (km). */
	public final Map<String, LinkedHashMap<String, String>> friends = new ConcurrentHashMap<String, LinkedHashMap<String, String>>();

	@Override
	public void register(StubServer server) {
		s = server;
		roundSeconds = s.seed.getJSONObject("pairing").getIntValue("roundSeconds");

		s.api("416", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("1", "请先登录");
			}
			JSONObject o = reply("0", "");
			o.put("praise", String.valueOf(s.social.praiseCount("8", u.id)));
			return o;
		});
		s.game("1205", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			open();
			JSONObject o = reply("0", "");
			o.put("flag", "0");
			o.put("lunci", String.valueOf(pending.getOrDefault(r.p("userName"), lunci)));
			return o;
		});
		s.game("1201", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			open();
			JSONObject o = reply("0", "");
			if (r.p("lunci").equals(String.valueOf(lunci))) {
				entrants.computeIfAbsent(lunci, k -> new LinkedHashMap<String, String>()).put(r.p("userName"), r.p("lat") + "," + r.p("lng"));
				pending.put(r.p("userName"), lunci);
				o.put("time", String.valueOf((roundEnd - System.currentTimeMillis() + 999) / 1000));
			} else if (r.p("lunci").equals(String.valueOf(pending.get(r.p("userName"))))) {
				// entered a round that has ended since: its result is ready
				o.put("time", "0");
			} else {
				return reply("1", "本轮配对已结束");
			}
			return o;
		});
		s.game("1204", r -> {
			open();
			if (r.p("lunci").equals(String.valueOf(pending.get(r.p("userName")))) && !r.p("lunci").equals(String.valueOf(lunci))) {
				pending.remove(r.p("userName"));
			}
			String[] match = matches.get(r.p("lunci") + "/" + r.p("userName"));
			if (match == null) {
				return reply("1", "无匹配配对结果");
			}
			User other = s.user(match[0]);
			JSONObject o = reply("0", "");
			o.put("userName", other.userName);
			o.put("nickname", other.nickname);
			o.put("touxiang", other.src);
			o.put("distance", match[1]);
			return o;
		});
		s.game("1202", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("2", "请先登录");
			}
			open();
			List<String> names = new ArrayList<String>(friends.getOrDefault(r.p("userName"), new LinkedHashMap<String, String>()).keySet());
			Collections.reverse(names);
			if (names.isEmpty()) {
				return reply("1", "您还没有配对好友");
			}
			int size = Integer.parseInt(r.p("pagesize"));
			int from = Integer.parseInt(r.p("page")) * size;
			JSONArray lists = new JSONArray();
			for (String name : slice(names, from, size)) {
				User f = s.user(name);
				JSONObject item = new JSONObject(true);
				item.put("userName", f.userName);
				item.put("nickname", f.nickname);
				item.put("touxiang", f.src);
				item.put("distance", friends.get(r.p("userName")).get(name));
				item.put("exp", String.valueOf(s.social.praiseCount("8", f.id)));
				lists.add(item);
			}
			JSONObject o = reply("0", "");
			o.put("lists", lists);
			o.put("hasnext", from + size < names.size() ? "1" : "0");
			return o;
		});
	}

	/** Pairs the entrants of an ended round in the order they entered and opens the next round. */
	private void open() {
		if (lunci > 0 && System.currentTimeMillis() < roundEnd) {
			return;
		}
		Map<String, String> in = entrants.remove(lunci);
		if (in != null) {
			List<String> names = new ArrayList<String>(in.keySet());
			for (int i = 0; i + 1 < names.size(); i += 2) {
				String a = names.get(i), b = names.get(i + 1);
				String km = distance(in.get(a), in.get(b));
				matches.put(lunci + "/" + a, new String[] { b, km });
				matches.put(lunci + "/" + b, new String[] { a, km });
				befriend(a, b, km);
				befriend(b, a, km);
			}
		}
		lunci++;
		roundEnd = System.currentTimeMillis() + roundSeconds * 1000L;
	}

	private void befriend(String userName, String friend, String km) {
		LinkedHashMap<String, String> list = friends.computeIfAbsent(userName, k -> new LinkedHashMap<String, String>());
		list.remove(friend);
		list.put(friend, km);
	}

	/** Great-circle distance in km between two "lat,lng" places, "" when one is unknown. */
	private static String distance(String a, String b) {
		try {
			String[] p = a.split(","), q = b.split(",");
			double lat1 = Math.toRadians(Double.parseDouble(p[0])), lat2 = Math.toRadians(Double.parseDouble(q[0]));
			double dLng = Math.toRadians(Double.parseDouble(q[1]) - Double.parseDouble(p[1]));
			double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
			return String.format("%.2f", 6371 * Math.acos(Math.min(1, c)));
		} catch (RuntimeException e) {
			return "";
		}
	}
}
