// Server replacement: tip-offs (爆料): list (180), detail (181), send (182), add a picture (183), delete (184).
package stubserver;

import static stubserver.StubServer.image;
import static stubserver.StubServer.number;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Disclose implements StubServer.Module {

	/** A tip-off; pictures are paths relative to http://api.example. */
	public static class Tipoff {
		public String id, userName, nickname, avatar, title, content, city, penName;
		/** When it was sent (ms). */
		public long time;
		public final List<String> images = new CopyOnWriteArrayList<String>();
	}

	private StubServer s;

	/** All tip-offs, newest first. */
	public final List<Tipoff> tipoffs = new CopyOnWriteArrayList<Tipoff>();

	@Override
	public void register(StubServer server) {
		s = server;
		JSONObject seed = s.seed.getJSONObject("disclose");
		for (Object o : seed.getJSONArray("list")) {
			JSONObject j = (JSONObject) o;
			Tipoff t = new Tipoff();
			t.id = s.newId();
			t.userName = j.getString("userName");
			t.nickname = j.getString("nickname");
			t.avatar = seed.getString("avatar");
			t.title = j.getString("title");
			t.content = j.getString("content");
			t.city = j.getString("city");
			t.penName = j.getString("penName");
			t.time = System.currentTimeMillis() - j.getLongValue("minutesAgo") * 60000;
			t.images.addAll(j.getJSONArray("images").toJavaList(String.class));
			tipoffs.add(t);
		}

		s.api("180", r -> {
			int step = number(r.p("pageStep"), 1, 5);
			int from = number(r.p("pageNum"), 0, 0) * step;
			JSONArray list = new JSONArray();
			for (Tipoff t : slice(tipoffs, from, step)) {
				list.add(item(t, r.p("userName")));
			}
			JSONObject o = reply("0", "");
			o.put("ifNext", from + step < tipoffs.size() ? "1" : "0");
			o.put("list", list);
			return o;
		});
		s.api("181", r -> {
			Tipoff t = find(r.p("id"));
			if (t == null) {
				return reply("1", "该爆料不存在或已删除");
			}
			JSONObject o = item(t, r.p("userName"));
			o.putAll(reply("0", ""));
			return o;
		});
		s.api("182", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("1", "请先登录");
			}
			if (r.p("disTitle").trim().isEmpty()) {
				return reply("1", "请输入爆料标题");
			}
			if (r.p("disContent").trim().isEmpty()) {
				return reply("1", "请输入爆料内容");
			}
			Tipoff t = new Tipoff();
			t.id = s.newId();
			t.userName = u.userName;
			t.nickname = u.nickname;
			t.avatar = u.src;
			t.title = r.p("disTitle").trim();
			t.content = r.p("disContent").trim();
			t.city = r.p("disCity").trim();
			t.penName = r.p("disPenName").trim();
			t.time = System.currentTimeMillis();
			tipoffs.add(0, t);
			return reply("0", "爆料成功").fluentPut("dis_id", t.id);
		});
		s.api("183", r -> {
			Tipoff t = find(r.p("id"));
			if (t == null || !t.userName.equals(r.p("userName"))) {
				return reply("1", "该爆料不存在");
			}
			byte[] img = image(r);
			if (img.length == 0) {
				return reply("1", "图片上传失败");
			}
			String path = "/upload/disclose/" + t.id + "_" + (t.images.size() + 1) + ".jpg";
			s.putFile("api.example", path, img);
			t.images.add(path);
			return reply("0", "上传成功");
		});
		s.api("184", r -> {
			Tipoff t = find(r.p("id"));
			if (t == null) {
				return reply("1", "该爆料不存在或已删除");
			}
			if (!t.userName.equals(r.p("userName"))) {
				return reply("1", "只能删除自己的爆料");
			}
			tipoffs.remove(t);
			return reply("0", "删除成功");
		});
	}

	public Tipoff find(String id) {
		for (Tipoff t : tipoffs) {
			if (t.id.equals(id)) {
				return t;
			}
		}
		return null;
	}

	/** The keys of 180's rows and 181; counts and flags come from the shared likes, collections, shares and comments. */
	private JSONObject item(Tipoff t, String userName) {
		JSONObject o = new JSONObject(true);
		o.put("id", t.id);
		o.put("dis_title", t.title);
		o.put("dis_content", t.content);
		o.put("dis_city", t.city);
		o.put("dis_pen_name", t.penName);
		o.put("nickname", t.nickname);
		o.put("img_url", t.avatar);
		o.put("before_time", before(t.time));
		o.put("dis_img_list", new ArrayList<String>(t.images));
		o.put("dis_praise_count", String.valueOf(s.social.praiseCount("3", t.id)));
		o.put("dis_collect_count", String.valueOf(s.social.collectCount("3", t.id)));
		o.put("dis_turn_count", String.valueOf(s.social.shareCount(t.id)));
		o.put("dis_comments_count", String.valueOf(s.social.commentCount("3", t.id)));
		o.put("ifPraise", s.social.praised("3", t.id, userName) ? "1" : "0");
		o.put("ifCollect", s.social.collected("3", t.id, userName) ? "1" : "0");
		o.put("is_self", t.userName.equals(userName) ? "1" : "0");
		return o;
	}

	private static String before(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}
}
