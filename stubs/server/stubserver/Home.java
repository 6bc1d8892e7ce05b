// Server replacement: the home screen and its settings (103 home feed, 417 coins, 507/508 channels, 510 version check).
package stubserver;

import static stubserver.StubServer.reply;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Home implements StubServer.Module {

	private StubServer s;
	private JSONObject seed;
	/** Channels by id, in seed order: {channel, name, icon, notice}. */
	public final JSONObject channels = new JSONObject(true);
	/** Next scheduled game (Unix seconds) and what it is: game number and activity id. */
	public long gameTime;
	public String game;
	public String act;
	/** Version offered by 510 and the address of its apk. */
	public String version;
	public String apkUrl;
	/** User + channel pairs that were already told of new activities, news and goods. */
	public final Set<String> badgesSeen = ConcurrentHashMap.newKeySet();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("home");
		for (Object o : seed.getJSONArray("channels")) {
			channels.put(((JSONObject) o).getString("channel"), o);
		}
		JSONObject g = seed.getJSONObject("game");
		gameTime = System.currentTimeMillis() / 1000 + g.getLongValue("startsIn");
		game = g.getString("game");
		act = g.getString("act");
		version = seed.getString("version");
		// the apk: a file of the given size, so the download has progress to show
		apkUrl = s.putFile("api.example", "/apk/zaizheli.apk", new byte[seed.getIntValue("apkSize")]);

		s.api("103", r -> feed(r.p("userName"), r.p("channel"), Integer.parseInt(r.p("pageNo").isEmpty() ? "1" : r.p("pageNo")),
				Integer.parseInt(r.p("pageStep").isEmpty() ? "10" : r.p("pageStep"))));
		s.api("417", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			JSONObject o = reply("0", "");
			o.put("coinNum", String.valueOf(u.coins));
			return o;
		});
		s.api("507", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			String current = channelOf(u, "");
			JSONArray list = new JSONArray();
			for (Object o : channels.values()) {
				JSONObject ch = (JSONObject) o;
				JSONObject item = new JSONObject(true);
				item.put("channel", ch.getString("channel"));
				item.put("name", ch.getString("name"));
				item.put("icon", ch.getString("icon"));
				item.put("state", ch.getString("channel").equals(current) ? "1" : "0");
				list.add(item);
			}
			JSONObject o = reply("0", "");
			o.put("imgHost", "http://api.example");
			o.put("list", list);
			return o;
		});
		s.api("508", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			if (!channels.containsKey(r.p("channel"))) {
				return reply("1", "没有该频道");
			}
			u.channel = r.p("channel");
			return reply("0", "切换成功");
		});
		s.api("510", r -> {
			JSONObject o = reply("0", "");
			o.put("version", version);
			o.put("url", apkUrl);
			return o;
		});
	}

	/** The home feed (103) of a page for a user ("" when logged out) who asks for a channel. */
	public JSONObject feed(String userName, String asked, int pageNo, int pageStep) {
		User u = s.user(userName);
		String channel = channelOf(u, asked);
		JSONArray all = items("list");
		JSONArray page = new JSONArray();
		for (int i = (pageNo - 1) * pageStep; i < Math.min(all.size(), pageNo * pageStep); i++) {
			page.add(all.get(i));
		}
		JSONObject o = reply("0", "");
		o.put("default_channel", channel);
		o.put("notice", channels.getJSONObject(channel).getString("notice"));
		o.put("nextPage", all.size() > pageNo * pageStep ? "1" : "0");
		// the red dot and the drawer's badges: once per user and channel
		String news = u != null && badgesSeen.add(u.userName + channel) ? "1" : "0";
		o.put("isNew", news);
		o.put("active", news);
		o.put("news", news);
		o.put("shop", news);
		o.put("banner", items("banner"));
		o.put("label", seed.getJSONArray("label"));
		o.put("list", page);
		o.put("game", game);
		o.put("act", act);
		o.put("program", act);
		o.put("gtime", String.valueOf(gameTime));
		o.put("systime", String.valueOf(System.currentTimeMillis() / 1000));
		return o;
	}

	/** Banners or list rows of the seed; a poll is named by its title, its id is the one the poll module gave it. */
	private JSONArray items(String key) {
		JSONArray items = new JSONArray();
		for (Object o : seed.getJSONArray(key)) {
			JSONObject item = (JSONObject) ((JSONObject) o).clone();
			if (item.getString("type").equals("1")) {
				for (Votes.Vote v : s.votes.votes.values()) {
					if (v.title.equals(item.getString("title"))) {
						item.put("id", v.id);
					}
				}
			}
			items.add(item);
		}
		return items;
	}

	/** The user's chosen channel, else the one asked for if it exists, else the default. */
	private String channelOf(User u, String asked) {
		if (u != null && channels.containsKey(u.channel)) {
			return u.channel;
		}
		return channels.containsKey(asked) ? asked : seed.getString("defaultChannel");
	}
}
