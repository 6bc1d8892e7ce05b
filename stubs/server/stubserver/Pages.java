// Server replacement: activity and news pages (WebView), the share page, news categories (300, 302), activity and news counts (640, 641) and the square header (100).
package stubserver;

import static stubserver.StubServer.reply;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Pages implements StubServer.Module {

	private StubServer s;
	private JSONObject seed;

	/** News categories followed per user name (class ids); a user not in it follows the seed's. */
	public final Map<String, Set<String>> follows = new ConcurrentHashMap<String, Set<String>>();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("pages");

		// the share page a shared link opens, with the sharer's invite code
		s.page("api.example/index.php/welcome", r -> page("在浙里", "<p>邀请码：" + r.p("yqm") + "</p>"));
		// activity list: each entry links to its detail page by id
		s.page("api.example/index.php/activity", r -> {
			StringBuilder h = new StringBuilder();
			for (Object o : seed.getJSONArray("activities")) {
				JSONObject a = (JSONObject) o;
				h.append("<p><a href=\"/index.php/activity/hdxq?id=").append(a.getString("id")).append("\">")
						.append(a.getString("title")).append("</a><br/>").append(a.getString("time")).append("</p>");
			}
			return page("活动", h.toString());
		});
		// activity detail: its poll ("#tp=id") or sign-up ("#bm=id"), the picture ("#tupian") and back ("#fanhui")
		s.page("api.example/index.php/activity/hdxq", r -> {
			JSONObject a = find("activities", r.p("id"));
			if (a == null) {
				return page("活动", "<p>该活动不存在</p>");
			}
			StringBuilder h = new StringBuilder("<p>").append(a.getString("time")).append("</p><p>").append(a.getString("text")).append("</p>");
			h.append("<a href=\"#tupian\"><img src=\"http://api.example").append(a.getString("img")).append("\" width=\"100%\"/></a>");
			h.append("<p><a href=\"#fanhui\">返回</a></p>");
			for (Votes.Vote v : s.votes.votes.values()) {
				if (v.title.equals(a.getString("vote"))) {
					h.append("<p><a href=\"#tp=").append(v.id).append("\">去投票</a></p>");
				}
			}
			if (a.containsKey("apply")) {
				h.append("<p><a href=\"#bm=").append(a.getString("apply")).append("\">去报名</a></p>");
			}
			return page(a.getString("title"), h.toString());
		});
		s.api("640", r -> {
			String id = r.p("id");
			String u = r.p("username");
			JSONObject o = reply("0", "");
			o.put("praise_count", String.valueOf(s.social.praiseCount("4", id)));
			o.put("collect_count", String.valueOf(s.social.collectCount("4", id)));
			o.put("comments_count", String.valueOf(s.social.commentCount("4", id)));
			o.put("ifpraise", s.social.praised("4", id, u) ? "1" : "0");
			o.put("ifcollect", s.social.collected("4", id, u) ? "1" : "0");
			return o;
		});

		// news list of a category ("" = all): each entry links to its article ("zxxq")
		s.page("api.example/index.php/message", r -> {
			StringBuilder h = new StringBuilder();
			for (Object o : seed.getJSONArray("news")) {
				JSONObject n = (JSONObject) o;
				if (r.p("cat").isEmpty() || r.p("cat").equals(n.getString("cat"))) {
					h.append("<p><a href=\"/index.php/message/zxxq?id=").append(n.getString("id")).append("\">")
							.append(n.getString("title")).append("</a></p>");
				}
			}
			return page("资讯", h.length() == 0 ? "<p>暂无资讯</p>" : h.toString());
		});
		// article: a related article (a link with "type"), comments ("##pinglun", "##hot"), picture and back
		s.page("api.example/index.php/message/zxxq", r -> {
			JSONObject n = find("news", r.p("id"));
			if (n == null) {
				return page("资讯", "<p>该资讯不存在</p>");
			}
			StringBuilder h = new StringBuilder("<p>").append(n.getString("text")).append("</p>");
			h.append("<p><a href=\"##tupian\">看大图</a> <a href=\"##fanhui\">返回</a></p>");
			JSONObject related = find("news", n.getString("related"));
			if (related != null) {
				h.append("<p>相关阅读：<a href=\"/index.php/message/zxxq?type=1&id=").append(related.getString("id")).append("\">")
						.append(related.getString("title")).append("</a></p>");
			}
			h.append("<p><a href=\"##pinglun\">评论（").append(s.social.commentCount("5", n.getString("id")))
					.append("）</a> <a href=\"##hot\">热门评论</a></p>");
			return page(n.getString("title"), h.toString());
		});
		s.api("641", r -> {
			JSONObject o = reply("0", "");
			o.put("praise_count", String.valueOf(s.social.praiseCount("5", r.p("id"))));
			o.put("ifPraise", s.social.praised("5", r.p("id"), r.p("username")) ? "1" : "0");
			return o;
		});

		// categories: isMore "0" the followed ones, "1" the others; isAll "1" when nothing is left to add
		s.api("300", r -> {
			Set<String> followed = followed(r.p("userName"));
			boolean more = r.p("isMore").equals("1");
			JSONArray list = new JSONArray();
			int sort = 0;
			for (Object o : seed.getJSONArray("categories")) {
				JSONObject c = (JSONObject) o;
				if (followed.contains(c.getString("class_id")) != more) {
					JSONObject item = (JSONObject) c.clone();
					item.put("sort", String.valueOf(++sort));
					list.add(item);
				}
			}
			JSONObject o = reply("0", "");
			o.put("list", list);
			o.put("isAll", followed.size() < seed.getJSONArray("categories").size() ? "0" : "1");
			return o;
		});
		s.api("302", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			if (find("categories", r.p("id"), "class_id") == null) {
				return reply("1", "该栏目不存在");
			}
			Set<String> followed = follows.computeIfAbsent(r.p("userName"), k -> new LinkedHashSet<String>(followed(null)));
			if (r.p("type").equals("1")) {
				followed.add(r.p("id"));
			} else {
				followed.remove(r.p("id"));
			}
			return reply("0", "");
		});

		// square header: counts of the modules the square page opens
		s.api("100", r -> {
			int voters = 0;
			for (Votes.Vote v : s.votes.votes.values()) {
				for (Votes.Option option : v.options) {
					voters += option.count;
				}
			}
			int applicants = s.signUps.registrations.size();
			for (JSONObject a : s.signUps.applies) {
				applicants += a.getIntValue("count");
			}
			int signers = 0;
			for (Set<?> days : s.signIns.days.values()) {
				signers += days.isEmpty() ? 0 : 1;
			}
			JSONObject o = reply("0", "");
			o.put("is_speak", "0");
			o.put("vote", String.valueOf(voters));
			o.put("disclose", String.valueOf(s.disclose.tipoffs.size()));
			o.put("sign", String.valueOf(signers));
			o.put("apply", String.valueOf(applicants));
			o.put("program", String.valueOf(s.signUps.programs.size()));
			return o;
		});
	}

	/** The class ids the user follows. */
	public Set<String> followed(String userName) {
		Set<String> followed = userName == null ? null : follows.get(userName);
		if (followed == null) {
			followed = new LinkedHashSet<String>();
			for (Object id : seed.getJSONArray("follow")) {
				followed.add((String) id);
			}
		}
		return followed;
	}

	private JSONObject find(String list, String id) {
		return find(list, id, "id");
	}

	private JSONObject find(String list, String id, String key) {
		for (Object o : seed.getJSONArray(list)) {
			if (((JSONObject) o).getString(key).equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}
}
