// Server replacement: comments (the comment service), comment collect/report (154, 155), likes (151), collections (152), shares (153, 642), footprints (414) and other users' profiles (413).
package stubserver;

import static stubserver.StubServer.number;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Social implements StubServer.Module {

	/** A comment or a reply; a reply quotes the floors it answers (oldest first) in replys. */
	public static class Comment {
		public String id, moudleId, moudle, platform, userId, userName, userCity, userHeadAttr, content, title;
		public int level;
		public List<Comment> replys = new ArrayList<Comment>();
		/** Ids of the users who liked it. */
		public final Set<String> likers = new LinkedHashSet<String>();

		JSONObject item() {
			JSONObject o = new JSONObject(true);
			o.put("id", id);
			o.put("userId", userId);
			o.put("userName", userName);
			o.put("userCity", userCity);
			o.put("userHeadAttr", userHeadAttr);
			o.put("content", content);
			o.put("level", String.valueOf(level));
			o.put("likeCount", String.valueOf(likers.size()));
			return o;
		}
	}

	private StubServer s;
	private JSONObject seed;

	/** All comments and replies, oldest first. */
	public final List<Comment> comments = new CopyOnWriteArrayList<Comment>();
	/** Comments collected (154): user name -> comment ids. */
	public final Map<String, Set<String>> commentCollects = new ConcurrentHashMap<String, Set<String>>();
	/** Comment reports (155): userName, targetId, report, moduleType, moduleId, content. */
	public final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();
	/** Likes (151): "type/id" -> user names. */
	public final Map<String, Set<String>> praises = new ConcurrentHashMap<String, Set<String>>();
	/** Collections (152): "type/id" -> user names. */
	public final Map<String, Set<String>> collects = new ConcurrentHashMap<String, Set<String>>();
	/** Shares reported (153): object id -> count. */
	public final Map<String, Integer> shares = new ConcurrentHashMap<String, Integer>();
	/** Footprints per user name, newest first: id, time (Unix s), content, state, type (module), tid. */
	public final Map<String, List<JSONObject>> footprints = new ConcurrentHashMap<String, List<JSONObject>>();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("social");

		s.comment("newList", r -> {
			List<Comment> list = on(r.p("moudleId"), r.p("moudle"));
			list.sort(Comparator.comparing((Comment c) -> Integer.valueOf(c.id)).reversed());
			int size = number(r.p("pageSize"), 1, 10);
			int from = (number(r.p("pageNum"), 1, 1) - 1) * size;
			JSONArray result = new JSONArray();
			for (Comment c : slice(list, from, size)) {
				JSONObject floor = new JSONObject(true);
				floor.put("comment", c.item());
				JSONArray replys = new JSONArray();
				for (Comment quoted : c.replys) {
					replys.add(quoted.item());
				}
				floor.put("replys", replys);
				result.add(floor);
			}
			JSONObject page = new JSONObject(true);
			page.put("result", result);
			page.put("hasNext", String.valueOf(from + size < list.size()));
			JSONObject o = commentReply("200", "");
			o.put("page", page);
			return o;
		});
		// hot: the liked comments, most liked first
		s.comment("hotList", r -> {
			List<Comment> list = on(r.p("moudleId"), r.p("moudle"));
			list.removeIf(c -> c.likers.isEmpty());
			list.sort(Comparator.comparing((Comment c) -> c.likers.size()).thenComparing(c -> Integer.valueOf(c.id)).reversed());
			JSONArray items = new JSONArray();
			for (Comment c : list.subList(0, Math.min(number(r.p("num"), 1, 5), list.size()))) {
				items.add(c.item());
			}
			JSONObject o = commentReply("200", "");
			o.put("list", items);
			return o;
		});
		s.comment("comment", r -> {
			if (s.userById(r.p("userId")) == null) {
				return commentReply("401", "请先登录");
			}
			if (r.p("content").trim().isEmpty()) {
				return commentReply("400", "评论内容不能为空");
			}
			add(r, 1, new ArrayList<Comment>());
			return commentReply("200", "评论成功");
		});
		s.comment("reply", r -> {
			if (s.userById(r.p("userId")) == null) {
				return commentReply("401", "请先登录");
			}
			if (r.p("content").trim().isEmpty()) {
				return commentReply("400", "回复内容不能为空");
			}
			Comment parent = find(r.p("replyId"));
			if (parent == null) {
				return commentReply("404", "该评论不存在");
			}
			List<Comment> replys = new ArrayList<Comment>(parent.replys);
			replys.add(parent);
			add(r, parent.level + 1, replys);
			return commentReply("200", "回复成功");
		});
		s.comment("praise", r -> {
			Comment c = find(r.p("commentId"));
			if (s.userById(r.p("userId")) == null) {
				return commentReply("401", "请先登录");
			}
			if (c == null) {
				return commentReply("404", "该评论不存在");
			}
			if (!c.likers.add(r.p("userId"))) {
				return commentReply("300", "您已经赞过了");
			}
			return commentReply("200", "点赞成功");
		});

		s.api("154", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			if (find(r.p("targetId")) == null) {
				return reply("1", "该评论不存在");
			}
			if (!commentCollects.computeIfAbsent(r.p("userName"), k -> new LinkedHashSet<String>()).add(r.p("targetId"))) {
				return reply("1", "您已收藏过该评论");
			}
			return reply("0", "收藏成功");
		});
		s.api("155", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			if (find(r.p("targetId")) == null) {
				return reply("1", "该评论不存在");
			}
			for (JSONObject report : reports) {
				if (report.getString("userName").equals(r.p("userName")) && report.getString("targetId").equals(r.p("targetId"))) {
					return reply("1", "您已举报过该评论");
				}
			}
			JSONObject report = new JSONObject(true);
			for (String key : new String[] { "userName", "targetId", "report", "moduleType", "moduleId", "content" }) {
				report.put(key, r.p(key));
			}
			reports.add(report);
			return reply("0", "举报成功，我们会尽快处理");
		});

		s.api("151", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			Set<String> users = praises.computeIfAbsent(r.p("praiseType") + "/" + r.p("id"), k -> ConcurrentHashMap.newKeySet());
			JSONObject o;
			if (!r.p("isPraise").equals("1")) {
				users.remove(r.p("userName"));
				o = reply("0", "已取消赞");
			} else if (!users.add(r.p("userName"))) {
				o = reply("43", "已经赞过了");
			} else {
				o = reply("0", "点赞成功");
			}
			o.put("isPraise", users.contains(r.p("userName")) ? "1" : "0");
			return o;
		});
		s.api("152", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			Set<String> users = collects.computeIfAbsent(r.p("collectType") + "/" + r.p("id"), k -> ConcurrentHashMap.newKeySet());
			boolean collect = r.p("isCollect").equals("1");
			if (collect) {
				users.add(r.p("userName"));
			} else {
				users.remove(r.p("userName"));
			}
			JSONObject o = reply("0", collect ? "收藏成功" : "取消收藏成功");
			o.put("isCollect", collect ? "1" : "0");
			return o;
		});
		s.api("153", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			shares.merge(r.p("id"), 1, Integer::sum);
			return reply("0", "分享成功");
		});
		s.api("642", r -> {
			String text = seed.getJSONObject("shareTexts").getString(r.p("type"));
			JSONObject o = reply("0", "");
			o.put("content", (text == null ? seed.getString("shareText") : text).replace("{jinbi}", r.p("jinbi")).replace("{name}", r.p("name")));
			o.put("img", "");
			o.put("url", "http://api.example/index.php/welcome/?yqm=" + r.p("yqm"));
			return o;
		});

		s.api("414", r -> {
			if (s.user(r.p("userName")) == null) {
				return reply("1", "请先登录");
			}
			String action = r.p("type").equals("2") ? "赞了评论：" : r.p("type").equals("4") ? "回复了评论：" : "评论了" + r.p("mode") + "：";
			footprint(r.p("userName"), r.p("modeId").matches("\\d+") ? r.p("modeId") : "6", r.p("tid"), action + r.p("title"));
			return reply("0", "");
		});

		s.api("413", r -> {
			User u = s.userById(r.p("otherId"));
			if (u == null) {
				u = s.user(r.p("otherName"));
			}
			if (u == null) {
				return reply("1", "该用户不存在");
			}
			JSONObject o = reply("0", "");
			o.put("id", u.id);
			o.put("url", u.background);
			o.put("src", u.src);
			o.put("nickname", u.nickname);
			o.put("resume", u.resume);
			o.put("img", s.profile.album(u.userName));
			o.put("sex", u.sex);
			o.put("age", u.birthday);
			o.put("city", u.city);
			o.put("praise", String.valueOf(praiseCount("8", u.id)));
			o.put("distance", "");
			return o;
		});
	}

	/** Records a footprint of the user (read back by the footprint list). */
	public void footprint(String userName, String type, String tid, String content) {
		JSONObject f = new JSONObject(true);
		f.put("id", s.newId());
		f.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		f.put("content", content);
		f.put("state", "1");
		f.put("type", type);
		f.put("tid", tid);
		footprints.computeIfAbsent(userName, k -> new CopyOnWriteArrayList<JSONObject>()).add(0, f);
	}

	/** Comments and replies on an object (module type, object id). */
	public int commentCount(String moudleId, String moudle) {
		return on(moudleId, moudle).size();
	}

	public int praiseCount(String type, String id) {
		Set<String> users = praises.get(type + "/" + id);
		return users == null ? 0 : users.size();
	}

	public boolean praised(String type, String id, String userName) {
		Set<String> users = praises.get(type + "/" + id);
		return users != null && users.contains(userName);
	}

	public int collectCount(String type, String id) {
		Set<String> users = collects.get(type + "/" + id);
		return users == null ? 0 : users.size();
	}

	public boolean collected(String type, String id, String userName) {
		Set<String> users = collects.get(type + "/" + id);
		return users != null && users.contains(userName);
	}

	public int shareCount(String id) {
		return shares.getOrDefault(id, 0);
	}

	public Comment find(String id) {
		for (Comment c : comments) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private List<Comment> on(String moudleId, String moudle) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.moudleId.equals(moudleId) && c.moudle.equals(moudle)) {
				list.add(c);
			}
		}
		return list;
	}

	private void add(StubServer.Req r, int level, List<Comment> replys) {
		Comment c = new Comment();
		c.id = s.newId();
		c.moudleId = r.p("moudleId");
		c.moudle = r.p("moudle");
		c.platform = r.p("platform");
		c.userId = r.p("userId");
		c.userName = r.p("userName").isEmpty() ? s.userById(c.userId).nickname : r.p("userName");
		c.userCity = r.p("userCity");
		c.userHeadAttr = r.p("userHeadAttr").isEmpty() ? s.userById(c.userId).src : r.p("userHeadAttr");
		c.content = r.p("content");
		c.title = r.p("title");
		c.level = level;
		c.replys = replys;
		comments.add(c);
	}

	private static JSONObject commentReply(String code, String codeMsg) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("codeMsg", codeMsg);
		return o;
	}
}
