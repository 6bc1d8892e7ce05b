// Server replacement: the poll operations of the main API (110-115): lists, ballots, detail, create, option pictures, delete.
package stubserver;

import static stubserver.StubServer.image;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Votes implements StubServer.Module {

	/** A poll. */
	public static class Vote {
		public String id;
		public String title;
		/** "1" words, "2" pictures. */
		public String type;
		/** User name of the creator ("" for seed polls). */
		public String creator = "";
		public String nickName;
		public String imgUrl;
		public String time;
		/** "0" rejected, "1" approved, "2" under review. */
		public String status = "1";
		public long seq;
		public final List<Option> options = new ArrayList<Option>();
		/** Ballots: user name -> option id. */
		public final Map<String, String> ballots = new ConcurrentHashMap<String, String>();
	}

	/** An option of a poll; count includes the seed ballots of people not in the user store. */
	public static class Option {
		public String id;
		public String text;
		/** Picture, path relative to http://api.example ("" for word polls). */
		public String img = "";
		public int count;
	}

	private StubServer s;
	private JSONObject seed;
	private long seq;
	/** Polls by id, in no order (lists sort them). */
	public final Map<String, Vote> votes = new ConcurrentHashMap<String, Vote>();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("votes");
		for (Object o : seed.getJSONArray("list")) {
			JSONObject v = (JSONObject) o;
			Vote vote = add(v.getString("title"), v.getString("type"), v.getString("nickName"), seed.getString("avatar"));
			vote.time = v.getString("time");
			vote.status = v.getString("status");
			for (Object p : v.getJSONArray("options")) {
				JSONObject op = (JSONObject) p;
				option(vote, op.getString("text"), op.getString("img")).count = op.getIntValue("count");
			}
		}

		s.api("110", r -> {
			String type = r.p("type");
			String user = r.p("userName");
			List<Vote> list = new ArrayList<Vote>();
			for (Vote v : votes.values()) {
				if (type.equals("3") ? user.length() > 0 && (v.creator.equals(user) || v.ballots.containsKey(user))
						: v.status.equals("1")) {
					list.add(v);
				}
			}
			// hot: most participants first; new and mine: newest first
			list.sort((a, b) -> type.equals("1") && count(a) != count(b) ? count(b) - count(a) : Long.compare(b.seq, a.seq));
			int step = Integer.parseInt(r.p("pageStep"));
			int from = Integer.parseInt(r.p("pageNum")) * step;
			JSONArray items = new JSONArray();
			for (Vote v : slice(list, from, step)) {
				items.add(item(new JSONObject(true), v, user));
			}
			JSONObject o = reply("0", "");
			o.put("list", items);
			o.put("ifNext", from + step < list.size() ? "1" : "0");
			o.put("description", seed.getString("description"));
			return o;
		});
		s.api("113", r -> {
			Vote v = votes.get(r.p("id"));
			return v == null ? reply("1", "该投票不存在") : item(reply("0", ""), v, r.p("userName"));
		});
		s.api("111", r -> {
			Vote v = votes.get(r.p("id"));
			String user = r.p("userName");
			if (s.user(user) == null) {
				return reply("1", "请先登录");
			}
			if (v == null) {
				return reply("1", "该投票不存在");
			}
			if (!v.status.equals("1")) {
				return reply("1", v.status.equals("2") ? "该投票审核中~~不能投票" : "该投票未通过~~不能投票");
			}
			JSONObject o;
			if (v.ballots.containsKey(user)) {
				o = reply("45", "您已投过票");
			} else {
				Option chosen = null;
				for (Option op : v.options) {
					if (op.id.equals(r.p("ops_id"))) {
						chosen = op;
					}
				}
				if (chosen == null) {
					return reply("1", "该选项不存在");
				}
				chosen.count++;
				v.ballots.put(user, chosen.id);
				o = reply("0", "投票成功");
			}
			o.put("options", options(v));
			return o;
		});
		s.api("112", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("1", "请先登录");
			}
			if (r.p("title").trim().isEmpty()) {
				return reply("44", "投票标题不能为空");
			}
			Vote v = create(u, r.p("title").trim(), r.p("type"), r.p("options").split("\\^@\\*"));
			JSONObject o = reply("0", "发起成功");
			o.put("id", v.id);
			return o;
		});
		s.api("114", r -> {
			Vote v = votes.get(r.p("id"));
			if (v == null || !v.creator.equals(r.p("userName"))) {
				return reply("1", "该投票不存在");
			}
			byte[] img = image(r);
			if (img.length == 0) {
				return reply("1", "图片上传失败");
			}
			Option option = null;
			for (Option op : v.options) {
				if (option == null && op.img.isEmpty() && op.text.equals(r.p("text"))) {
					option = op;
				}
			}
			if (option == null) {
				option = option(v, r.p("text"), "");
			}
			option.img = "/upload/vote/" + s.newId() + "." + r.p("suffix");
			s.putFile("api.example", option.img, img);
			return reply("0", "上传成功");
		});
		s.api("115", r -> {
			Vote v = votes.get(r.p("id"));
			if (v == null) {
				return reply("1", "该投票不存在");
			}
			if (!v.creator.equals(r.p("userName"))) {
				return reply("1", "只能删除自己发起的投票");
			}
			votes.remove(v.id);
			return reply("0", "删除成功");
		});
	}

	/** A poll of the user; options "1.a" become "a" (picture polls get their pictures from 114). */
	public Vote create(User u, String title, String type, String... options) {
		Vote v = add(title, type, u.nickname, u.src);
		v.creator = u.userName;
		v.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		for (String text : options) {
			if (!text.trim().isEmpty()) {
				option(v, text.replaceFirst("^\\d+\\.", ""), "");
			}
		}
		return v;
	}

	private Vote add(String title, String type, String nickName, String imgUrl) {
		Vote v = new Vote();
		v.id = s.newId();
		v.seq = ++seq;
		v.title = title;
		v.type = type;
		v.nickName = nickName;
		v.imgUrl = imgUrl;
		votes.put(v.id, v);
		return v;
	}

	private Option option(Vote v, String text, String img) {
		Option op = new Option();
		op.id = s.newId();
		op.text = text;
		op.img = img == null ? "" : img;
		v.options.add(op);
		return op;
	}

	private static int count(Vote v) {
		int n = 0;
		for (Option op : v.options) {
			n += op.count;
		}
		return n;
	}

	private static JSONArray options(Vote v) {
		int total = count(v);
		JSONArray a = new JSONArray();
		for (Option op : v.options) {
			JSONObject o = new JSONObject(true);
			o.put("id", op.id);
			o.put("text", op.text);
			o.put("img", op.img);
			o.put("percentage", String.valueOf(total == 0 ? 0 : Math.round(op.count * 100f / total)));
			a.add(o);
		}
		return a;
	}

	private JSONObject item(JSONObject o, Vote v, String user) {
		o.put("id", v.id);
		o.put("title", v.title);
		o.put("nickName", v.nickName);
		o.put("imgUrl", v.imgUrl);
		o.put("time", v.time);
		o.put("count", String.valueOf(count(v)));
		// comments (module "1") and likes (type "1") are kept by the Social module
		o.put("comments", String.valueOf(s.social.commentCount("1", v.id)));
		o.put("praise", String.valueOf(s.social.praiseCount("1", v.id)));
		o.put("ifPraise", s.social.praised("1", v.id, user) ? "1" : "0");
		o.put("type", v.type);
		o.put("if_vote", v.ballots.containsKey(user) ? v.ballots.get(user) : "0");
		o.put("is_self", v.creator.equals(user) && !user.isEmpty() ? "1" : "0");
		o.put("status", v.status);
		o.put("options", options(v));
		return o;
	}
}
