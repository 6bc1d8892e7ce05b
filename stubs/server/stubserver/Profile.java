// Server replacement: the personal centre (400-412 profile, photos, wallpapers, footprints, invite) and the settings pages (511 feedback, 512 recommended apps, 513 about, 515 coin rules).
package stubserver;

import static stubserver.StubServer.find;
import static stubserver.StubServer.image;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.slice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Profile implements StubServer.Module {

	private StubServer s;
	private JSONObject seed;
	/** Album photos per user name, newest first: {id, imgurl (relative)}. */
	public final Map<String, List<JSONObject>> albums = new ConcurrentHashMap<String, List<JSONObject>>();
	/** Wallpaper chosen per user name (406 `id`). */
	public final Map<String, String> wallpapers = new ConcurrentHashMap<String, String>();
	/** Invite code a user redeemed, per user name. */
	public final Map<String, String> redeemed = new ConcurrentHashMap<String, String>();
	/** Friends who redeemed a user's code, per user name: {imgUrl, nickName, time}. */
	public final Map<String, List<JSONObject>> invited = new ConcurrentHashMap<String, List<JSONObject>>();
	/** Feedback received: userName, content, contactWay. */
	public final List<JSONObject> feedbacks = new CopyOnWriteArrayList<JSONObject>();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("profile");
		for (Object o : seed.getJSONArray("apps")) {
			JSONObject app = (JSONObject) o;
			if (app.getString("app_link").endsWith(".apk")) {
				s.putFile("api.example", app.getString("app_link").substring("http://api.example".length()), new byte[seed.getIntValue("apkSize")]);
			}
		}

		s.api("400", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			JSONObject o = reply("0", "");
			o.put("url", u.background);
			o.put("coinNum", String.valueOf(u.coins));
			o.put("src", u.src);
			o.put("nickname", u.nickname);
			o.put("sex", u.sex);
			o.put("praise", String.valueOf(s.social.praiseCount("8", u.id)));
			o.put("resume", u.resume);
			o.put("age", u.birthday);
			o.put("city", u.city);
			o.put("img", album(u.userName));
			return o;
		});
		s.api("401", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			if (r.p("nickName").trim().isEmpty()) {
				return reply("1", "昵称不能为空");
			}
			u.nickname = r.p("nickName");
			u.sex = r.p("sex").equals("1") ? "1" : "0";
			if (!r.p("age").isEmpty()) {
				u.birthday = r.p("age");
			}
			u.city = r.p("city");
			u.resume = r.p("resume");
			return reply("0", "修改成功");
		});
		// uploads: 404 avatar, 403 add an album photo, 410 replace one, 402 background
		s.api("404", r -> upload(r, (u, path) -> u.src = "http://api.example" + path));
		s.api("402", r -> upload(r, (u, path) -> u.background = path));
		s.api("403", r -> {
			if (s.user(r.p("userName")) != null && album(r.p("userName")).size() >= 8) {
				return reply("1", "相册最多8张照片");
			}
			String id = s.newId();
			JSONObject o = upload(r, (u, path) -> albumOf(u.userName).add(0, photo(id, path)));
			o.put("id", id);
			return o;
		});
		s.api("410", r -> {
			User u = s.user(r.p("userName"));
			JSONObject photo = u == null ? null : find(albumOf(u.userName), r.p("id"));
			if (photo == null) {
				return reply("1", "该照片不存在");
			}
			return upload(r, (user, path) -> photo.put("imgurl", path));
		});
		s.api("409", r -> {
			User u = s.user(r.p("userName"));
			JSONObject photo = u == null ? null : find(albumOf(u.userName), r.p("id"));
			if (photo == null) {
				return reply("1", "该照片不存在");
			}
			albumOf(u.userName).remove(photo);
			return reply("0", "删除成功");
		});

		s.api("406", r -> {
			JSONObject o = reply("0", "");
			o.put("img", seed.getJSONArray("wallpapers"));
			o.put("id", wallpapers.getOrDefault(r.p("userName"), ""));
			return o;
		});
		s.api("407", r -> {
			User u = s.user(r.p("userName"));
			JSONObject w = find(seed.getJSONArray("wallpapers").toJavaList(JSONObject.class), r.p("id"));
			if (u == null || w == null) {
				return reply("1", u == null ? "该用户不存在" : "该背景不存在");
			}
			u.background = w.getString("imgurl");
			wallpapers.put(u.userName, w.getString("id"));
			return reply("0", "设置成功");
		});

		s.api("405", r -> {
			List<JSONObject> all = s.social.footprints.getOrDefault(r.p("userName"), List.of());
			int step = Integer.parseInt(r.p("pageStep").isEmpty() ? "10" : r.p("pageStep"));
			// pages count from 1; the app asks for 0 after a refresh, which is the first page too
			int page = Math.max(1, Integer.parseInt(r.p("pageNum").isEmpty() ? "1" : r.p("pageNum")));
			JSONObject o = reply("0", "");
			o.put("list", slice(all, (page - 1) * step, step));
			return o;
		});
		s.api("408", r -> {
			List<JSONObject> all = s.social.footprints.get(r.p("userName"));
			if (all == null) {
				return reply("1", "没有足迹");
			}
			if (r.p("type").equals("2")) {
				all.clear();
			} else if (!all.remove(find(all, r.p("id")))) {
				return reply("1", "该足迹不存在");
			}
			return reply("0", "删除成功");
		});

		s.api("411", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			List<JSONObject> friends = invited.getOrDefault(u.userName, List.of());
			int step = Integer.parseInt(r.p("pageStep").isEmpty() ? "10" : r.p("pageStep"));
			int from = Integer.parseInt(r.p("pageNum").isEmpty() ? "0" : r.p("pageNum")) * step;
			JSONObject o = reply("0", "");
			o.put("invite_code", u.inviteCode);
			o.put("count", String.valueOf(friends.size()));
			o.put("if_invited", redeemed.containsKey(u.userName) ? "1" : "0");
			o.put("ifNext", friends.size() > from + step ? "1" : "0");
			o.put("score", seed.getString("inviteScore"));
			o.put("task", slice(friends, from, step));
			return o;
		});
		s.api("412", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			User inviter = null;
			for (User other : s.users.values()) {
				if (r.p("codeNum").equalsIgnoreCase(other.inviteCode)) {
					inviter = other;
				}
			}
			if (inviter == null || inviter == u) {
				return reply("1", inviter == null ? "邀请码不存在" : "不能使用自己的邀请码");
			}
			if (redeemed.containsKey(u.userName)) {
				return reply("2", "您已领取过邀请奖励");
			}
			redeemed.put(u.userName, inviter.inviteCode);
			int score = seed.getIntValue("inviteScore");
			u.coins += score;
			inviter.coins += score;
			JSONObject friend = new JSONObject(true);
			friend.put("imgUrl", u.src);
			friend.put("nickName", u.nickname);
			friend.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			invited.computeIfAbsent(inviter.userName, k -> new CopyOnWriteArrayList<JSONObject>()).add(0, friend);
			return reply("0", "领取成功，获得" + score + "金币");
		});

		s.api("511", r -> {
			if (r.p("content").trim().isEmpty()) {
				return reply("1", "反馈内容不能为空");
			}
			JSONObject f = new JSONObject(true);
			f.put("userName", r.p("userName"));
			f.put("content", r.p("content"));
			f.put("contactWay", r.p("contactWay"));
			feedbacks.add(f);
			return reply("0", "感谢您的反馈");
		});
		s.api("512", r -> {
			JSONObject o = reply("0", "");
			o.put("banner_list", seed.getJSONArray("banners"));
			o.put("list", seed.getJSONArray("apps"));
			return o;
		});
		s.api("513", r -> {
			JSONObject o = reply("0", "");
			o.put("explains", seed.getString("about"));
			o.put("img", seed.getString("aboutImg"));
			return o;
		});
		s.api("515", r -> {
			JSONObject o = reply("0", "");
			o.put("explaination", seed.getString("coinRules"));
			return o;
		});
	}

	/** A user's album as 400 and 413 return it: {id, imgurl}, newest first. */
	public JSONArray album(String userName) {
		return new JSONArray(List.copyOf(albumOf(userName)));
	}

	private List<JSONObject> albumOf(String userName) {
		return albums.computeIfAbsent(userName, k -> new CopyOnWriteArrayList<JSONObject>());
	}

	private interface Store {
		void put(User u, String path);
	}

	/** Stores the Base64 image of an upload under /upload/ and hands its path to the store. */
	private JSONObject upload(StubServer.Req r, Store store) {
		User u = s.user(r.p("userName"));
		if (u == null) {
			return reply("3", "该用户不存在");
		}
		byte[] img = image(r);
		if (img.length == 0) {
			return reply("1", "上传失败");
		}
		String path = "/upload/" + s.newId() + "." + (r.p("suffix").isEmpty() ? "jpg" : r.p("suffix"));
		s.putFile("api.example", path, img);
		store.put(u, path);
		JSONObject o = reply("0", "上传成功");
		o.put("imgUrl", path);
		return o;
	}

	private static JSONObject photo(String id, String path) {
		JSONObject p = new JSONObject(true);
		p.put("id", id);
		p.put("imgurl", path);
		return p;
	}
}
