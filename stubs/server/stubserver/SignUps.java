// Server replacement: the sign-up operations (130-135) and the TV program operations (140-143) of the main API.
package stubserver;

import static stubserver.StubServer.find;
import static stubserver.StubServer.image;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SignUps implements StubServer.Module {

	/** A registration of a user for a sign-up event. */
	public static class Registration {
		public String id;
		public String applyId;
		public String userName;
		/** The form as sent (trueName, sex, birthday, age, star, phone, email, explain, options). */
		public final Map<String, String> form = new ConcurrentHashMap<String, String>();
		/** Uploaded photos, paths relative to http://api.example. */
		public final List<String> photos = new ArrayList<String>();
	}

	private StubServer s;
	/** Sign-up events and programs in seed order. */
	public final List<JSONObject> applies = new ArrayList<JSONObject>();
	public final List<JSONObject> programs = new ArrayList<JSONObject>();
	/** Registrations by id. */
	public final Map<String, Registration> registrations = new ConcurrentHashMap<String, Registration>();
	/** Bookings: program id + "/" + user name. */
	public final Set<String> orders = ConcurrentHashMap.newKeySet();

	@Override
	public void register(StubServer server) {
		s = server;
		JSONObject seed = s.seed.getJSONObject("signups");
		for (Object o : seed.getJSONArray("applies")) {
			applies.add((JSONObject) o);
		}
		for (Object o : seed.getJSONArray("programs")) {
			programs.add((JSONObject) o);
		}

		s.api("130", r -> {
			int step = Integer.parseInt(r.p("pageStep"));
			int from = Integer.parseInt(r.p("pageNum")) * step;
			JSONArray list = new JSONArray();
			for (JSONObject a : slice(applies, from, step)) {
				JSONObject o = new JSONObject(true);
				for (String k : new String[] { "id", "title", "time", "address", "text", "endTime", "isOver" }) {
					o.put(k, a.getString(k));
				}
				o.put("state", state(a, r.p("userName")));
				o.put("count", String.valueOf(count(a)));
				o.put("comments", String.valueOf(s.social.commentCount("2", a.getString("id"))));
				JSONArray img = new JSONArray();
				for (Object path : a.getJSONArray("img")) {
					img.add(new JSONObject().fluentPut("imgurl", "http://api.example" + path));
				}
				o.put("img", img);
				list.add(o);
			}
			JSONObject o = reply("0", "");
			o.put("list", list);
			o.put("nextPage", from + step < applies.size() ? "1" : "0");
			return o;
		});
		s.api("131", r -> {
			JSONObject a = find(applies, r.p("id"));
			if (a == null) {
				return reply("1", "该报名不存在");
			}
			JSONObject o = reply("0", "");
			o.put("id", a.getString("id"));
			o.put("content", page(a, r.p("userName")));
			o.put("img", a.getJSONArray("img"));
			o.put("isPraise", s.social.praised("2", a.getString("id"), r.p("userName")) ? "1" : "0");
			o.put("praise", String.valueOf(s.social.praiseCount("2", a.getString("id"))));
			o.put("state", state(a, r.p("userName")));
			return o;
		});
		s.api("133", r -> {
			JSONObject a = find(applies, r.p("id"));
			if (a == null) {
				return reply("1", "该报名不存在");
			}
			return reply("0", "").fluentPut("options", a.getJSONArray("options"));
		});
		s.api("132", r -> {
			JSONObject a = find(applies, r.p("id"));
			String user = r.p("userName");
			if (s.user(user) == null) {
				return reply("1", "请先登录");
			}
			if (a == null) {
				return reply("1", "该报名不存在");
			}
			if (!a.getString("isOver").equals("0")) {
				return reply("1", "报名已截止");
			}
			if (registration(a.getString("id"), user) != null) {
				return reply("2", "已报名");
			}
			Registration g = new Registration();
			g.id = s.newId();
			g.applyId = a.getString("id");
			g.userName = user;
			for (String k : new String[] { "trueName", "sex", "birthday", "age", "star", "phone", "email", "explain", "options" }) {
				g.form.put(k, r.p(k));
			}
			registrations.put(g.id, g);
			return reply("0", "报名成功").fluentPut("id", g.id);
		});
		s.api("134", r -> {
			Registration g = registrations.get(r.p("id"));
			if (g == null) {
				return reply("1", "该报名不存在");
			}
			byte[] img = image(r);
			if (img.length == 0) {
				return reply("1", "图片上传失败");
			}
			String path = "/upload/apply/" + g.id + "_" + (g.photos.size() + 1) + ".jpg";
			s.putFile("api.example", path, img);
			g.photos.add(path);
			return reply("0", "上传成功");
		});
		s.api("135", r -> {
			JSONObject a = find(applies, r.p("myId"));
			Registration g = a == null ? null : registration(a.getString("id"), r.p("userName"));
			if (g == null) {
				return reply("1", "您还没有报名");
			}
			registrations.remove(g.id);
			return reply("0", "取消报名成功");
		});

		s.api("140", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject p : programs) {
				list.add(new JSONObject(true).fluentPut("program_id", p.getString("id")).fluentPut("program_img",
						p.getString("program_img")));
			}
			return reply("0", "").fluentPut("imgHost", "http://api.example").fluentPut("list", list);
		});
		s.api("141", r -> {
			JSONObject p = find(programs, r.p("id"));
			if (p == null) {
				return reply("1", "该节目不存在");
			}
			String user = r.p("userName");
			JSONObject a = find(applies, p.getString("apply_id"));
			JSONObject o = reply("0", "");
			for (String k : new String[] { "id", "program_name", "program_intro", "apply_id", "presen_list", "video_list" }) {
				o.put(k, p.get(k));
			}
			o.put("is_open", a != null && a.getString("isOver").equals("0") ? "1" : "0");
			o.put("is_apply", a != null && registration(a.getString("id"), user) != null ? "1" : "0");
			o.put("is_order", orders.contains(p.getString("id") + "/" + user) ? "1" : "0");
			return o;
		});
		s.api("142", r -> {
			JSONObject p = find(programs, r.p("id"));
			if (p == null) {
				return reply("1", "该节目不存在");
			}
			JSONObject o = reply("0", "");
			for (String k : new String[] { "id", "program_name", "program_intro", "program_img", "video_list" }) {
				o.put(k, p.get(k));
			}
			StringBuilder names = new StringBuilder();
			for (Object presenter : p.getJSONArray("presen_list")) {
				names.append(names.length() > 0 ? " " : "").append(((JSONObject) presenter).getString("name"));
			}
			o.put("presen_list", names.toString());
			JSONArray recommend = new JSONArray();
			for (JSONObject other : programs) {
				if (other != p) {
					recommend.add(new JSONObject(true).fluentPut("t_id", other.getString("id"))
							.fluentPut("t_pro_name", other.getString("program_name"))
							.fluentPut("t_pro_img", other.getString("program_img")));
				}
			}
			o.put("recommend_list", recommend);
			o.put("is_collect", s.social.collected("7", p.getString("id"), r.p("userName")) ? "1" : "0");
			o.put("is_order", orders.contains(p.getString("id") + "/" + r.p("userName")) ? "1" : "0");
			return o;
		});
		s.api("143", r -> {
			JSONObject p = find(programs, r.p("id"));
			String user = r.p("userName");
			if (s.user(user) == null) {
				return reply("1", "请先登录");
			}
			if (p == null) {
				return reply("1", "该节目不存在");
			}
			String key = p.getString("id") + "/" + user;
			if (r.p("isOrder").equals("1")) {
				orders.add(key);
			} else {
				orders.remove(key);
			}
			return reply("0", "").fluentPut("isOrder", orders.contains(key) ? "1" : "0");
		});
	}

	/** The user's registration for the sign-up event, or null. */
	public Registration registration(String applyId, String userName) {
		for (Registration g : registrations.values()) {
			if (g.applyId.equals(applyId) && g.userName.equals(userName)) {
				return g;
			}
		}
		return null;
	}

	/** "2" when the user has signed up, else "1". */
	private String state(JSONObject a, String userName) {
		return registration(a.getString("id"), userName) != null ? "2" : "1";
	}

	/** People signed up: the seed's earlier sign-ups plus the registrations kept here. */
	private int count(JSONObject a) {
		int n = a.getIntValue("count");
		for (Registration g : registrations.values()) {
			if (g.applyId.equals(a.getString("id"))) {
				n++;
			}
		}
		return n;
	}

	/** The detail page: text, pictures (links "######<path>"), the sign-up link ("#######") and the comment link ("#####"). */
	private String page(JSONObject a, String userName) {
		StringBuilder h = new StringBuilder("<html><body><h3>").append(a.getString("title")).append("</h3>");
		h.append("<p>").append(a.getString("time")).append(" ").append(a.getString("address")).append("</p>");
		h.append("<p>").append(a.getString("text")).append("</p>");
		for (Object path : a.getJSONArray("img")) {
			h.append("<a href=\"######").append(path).append("\"><img src=\"http://api.example").append(path)
					.append("\" width=\"100%\"/></a>");
		}
		if (a.getString("isOver").equals("0")) {
			h.append("<p><a href=\"#######\">").append(state(a, userName).equals("2") ? "取消报名" : "我要报名").append("</a></p>");
		}
		return h.append("<p><a href=\"#####\">查看评论</a></p></body></html>").toString();
	}
}
