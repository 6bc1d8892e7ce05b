// Server replacement: the game server (1500 game list, 100-105 shake game, 200-204 scratch card) and the three web games' pages.
package stubserver;

import static stubserver.StubServer.reply;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Games implements StubServer.Module {

	private StubServer s;
	private JSONObject seed;

	/** Chances left today: "game/userName/date" -> count (shake, scratch, turn). */
	public final Map<String, Integer> chances = new ConcurrentHashMap<String, Integer>();
	/** Rounds played, which pick each game's next outcome from its seed deal: "game/userName" -> count. */
	public final Map<String, Integer> rounds = new ConcurrentHashMap<String, Integer>();
	/** Shake prizes left in stock, by index of the seed prize. */
	public final Map<Integer, Integer> stock = new ConcurrentHashMap<Integer, Integer>();
	/** Everyone's shake wins, newest first: nickname, prize_name or money, img. */
	public final List<JSONObject> wins = new CopyOnWriteArrayList<JSONObject>();
	/** Scratch draws by suiji: userName, classid, outcome, duihuan, scratched, claimed. */
	public final Map<String, JSONObject> draws = new ConcurrentHashMap<String, JSONObject>();
	/** Web game golds per user: "game/userName" -> total. */
	public final Map<String, Integer> scores = new ConcurrentHashMap<String, Integer>();
	/**
	 * Prizes won per user name, newest first, as my prizes (918) lists them: id, img (relative to
	 * http://images.example and http://game.example), name, create_time, end_time (Unix s), status.
	 */
	public final Map<String, List<JSONObject>> prizes = new ConcurrentHashMap<String, List<JSONObject>>();

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("games");
		JSONArray shakePrizes = seed.getJSONObject("shake").getJSONArray("prizes");
		for (int i = 0; i < shakePrizes.size(); i++) {
			stock.put(i, shakePrizes.getJSONObject(i).getIntValue("num"));
		}

		s.game("1500", r -> {
			JSONObject o = reply("0", "");
			o.put("list", seed.getJSONArray("list"));
			return o;
		});

		// shake game
		JSONObject shake = seed.getJSONObject("shake");
		s.game("100", r -> {
			JSONObject o = reply("0", "");
			o.put("explain", shake.getString("explain"));
			o.put("buyjf", shake.getString("buyjf"));
			o.put("id", shake.getString("id"));
			o.put("remain", String.valueOf(left("shake", r.p("userName"), shake.getIntValue("remain"))));
			JSONArray list = new JSONArray();
			for (int i = 0; i < shakePrizes.size(); i++) {
				JSONObject p = (JSONObject) shakePrizes.getJSONObject(i).clone();
				p.put("num", String.valueOf(stock.get(i)));
				list.add(p);
			}
			o.put("list", list);
			return o;
		});
		s.game("105", r -> {
			JSONObject o = reply("0", "");
			int num = r.p("num").isEmpty() ? 50 : Integer.parseInt(r.p("num"));
			o.put("list", new ArrayList<JSONObject>(wins.subList(0, Math.min(num, wins.size()))));
			return o;
		});
		s.game("101", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				JSONObject o = reply("3", "请先登录");
				o.put("remain", "0");
				return o;
			}
			int remain = left("shake", u.userName, shake.getIntValue("remain"));
			if (remain <= 0) {
				JSONObject o = reply("4", "今天的次数用完了");
				o.put("remain", "0");
				return o;
			}
			chances.put(key("shake", u.userName), --remain);
			int pick = shake.getJSONArray("deal").getIntValue(next("shake", u.userName) % shake.getJSONArray("deal").size());
			if (pick < 0 || stock.get(pick) <= 0) {
				JSONObject o = reply("1", "没有摇中");
				o.put("remain", String.valueOf(remain));
				return o;
			}
			stock.merge(pick, -1, Integer::sum);
			JSONObject prize = shakePrizes.getJSONObject(pick);
			JSONObject o = reply("0", "");
			o.put("remain", String.valueOf(remain));
			o.put("img", prize.getString("img"));
			JSONObject win = new JSONObject(true);
			win.put("nickname", u.nickname);
			if (prize.containsKey("money")) {
				u.coins += prize.getIntValue("jifen");
				o.put("money", prize.getString("money"));
				o.put("jifen", prize.getString("jifen"));
				win.put("money", prize.getString("money"));
			} else {
				o.put("prize_name", prize.getString("prize_name"));
				o.put("insert_id", award(u, prize.getString("prize_name"), prize.getString("img")));
				win.put("prize_name", prize.getString("prize_name"));
			}
			wins.add(0, win);
			return o;
		});
		s.game("104", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "请先登录");
			}
			if (u.coins < shake.getIntValue("buyjf")) {
				return reply("4", "积分不够了，快去赚取积分吧！");
			}
			u.coins -= shake.getIntValue("buyjf");
			int remain = left("shake", u.userName, shake.getIntValue("remain")) + 1;
			chances.put(key("shake", u.userName), remain);
			JSONObject o = reply("0", "购买成功");
			o.put("remain", String.valueOf(remain));
			return o;
		});

		// scratch card
		JSONObject scratch = seed.getJSONObject("scratch");
		for (String por : new String[] { "200", "204" }) {
			s.game(por, r -> {
				User u = s.user(r.p("userName"));
				JSONObject o = reply("0", "");
				if (por.equals("204")) {
					if (u == null) {
						o = reply("5", "请先登录");
					} else if (u.coins < scratch.getIntValue("xuyao")) {
						o = reply("4", "积分不够了");
					} else {
						u.coins -= scratch.getIntValue("xuyao");
						chances.put(key("scratch", u.userName), left("scratch", u.userName, scratch.getIntValue("nums")) + 1);
					}
				}
				o.put("explain", scratch.getString("explain"));
				o.put("nums", String.valueOf(left("scratch", r.p("userName"), scratch.getIntValue("nums"))));
				o.put("xuyao", scratch.getString("xuyao"));
				o.put("imgHost", "http://game.example");
				JSONArray json = new JSONArray();
				for (Object c : scratch.getJSONArray("cards")) {
					JSONObject card = (JSONObject) ((JSONObject) c).clone();
					card.remove("deal");
					json.add(card);
				}
				o.put("json", json);
				return o;
			});
		}
		s.game("201", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("5", "请先登录");
			}
			if (left("scratch", u.userName, scratch.getIntValue("nums")) <= 0) {
				return reply("5", "今天的机会用完了");
			}
			JSONObject card = null;
			for (Object c : scratch.getJSONArray("cards")) {
				if (((JSONObject) c).getString("classid").equals(r.p("classid"))) {
					card = (JSONObject) c;
				}
			}
			if (card == null) {
				return reply("5", "没有这张刮刮卡");
			}
			JSONArray deal = card.getJSONArray("deal");
			JSONObject outcome = deal.getJSONObject(next("scratch" + card.getString("classid"), u.userName) % deal.size());
			String suiji = s.newId();
			JSONObject draw = new JSONObject(true);
			draw.put("userName", u.userName);
			draw.put("classid", card.getString("classid"));
			draw.put("outcome", outcome);
			draws.put(suiji, draw);
			JSONObject o = reply("0", "");
			o.put("zhong", outcome.getIntValue("zhong"));
			o.put("ljb", outcome.getIntValue("ljb"));
			o.put("prize_name", outcome.getString("prize_name"));
			o.put("prize_id", card.getString("classid"));
			o.put("suiji", suiji);
			return o;
		});
		s.game("202", r -> {
			JSONObject draw = draw(r);
			if (draw == null) {
				return reply("5", "没有这次刮奖");
			}
			scratched(draw);
			return reply("0", "");
		});
		s.game("203", r -> {
			JSONObject draw = draw(r);
			if (draw == null || draw.getBooleanValue("claimed")) {
				return reply("5", "没有这次刮奖");
			}
			scratched(draw);
			draw.put("claimed", true);
			draw.put("duihuan", r.p("duihuan"));
			User u = s.user(draw.getString("userName"));
			JSONObject outcome = draw.getJSONObject("outcome");
			JSONObject o = reply("0", "");
			o.put("imgHost", "http://game.example");
			if (outcome.getIntValue("zhong") == 1) {
				u.coins += outcome.getIntValue("ljb");
				o.put("prize_name", outcome.getIntValue("ljb") + "积分");
				o.put("prize_img", scratch.getString("coinImg"));
			} else if (outcome.getIntValue("zhong") == 3) {
				award(u, outcome.getString("prize_name"), outcome.getString("prize_img"));
				o.put("prize_name", outcome.getString("prize_name"));
				o.put("prize_img", outcome.getString("prize_img"));
			}
			return o;
		});

		// web games: the lucky wheel spins by a link; flying bird and pick gold play one round per page
		JSONObject turn = seed.getJSONObject("turn");
		s.page("game.example/webgame/Turnplate", r -> {
			User u = s.user(r.p("username"));
			if (u == null) {
				return page("幸运转盘", "<p>请先登录</p>", "http://home.example/");
			}
			return page("幸运转盘", "<p>今天还有" + left("turn", u.userName, turn.getIntValue("chances")) + "次机会</p>"
					+ "<p><a href=\"spin?username=" + u.userName + "\">开始抽奖</a></p>", "http://home.example/");
		});
		s.page("game.example/webgame/Turnplate/spin", r -> {
			User u = s.user(r.p("username"));
			int left = u == null ? 0 : left("turn", u.userName, turn.getIntValue("chances"));
			if (left <= 0) {
				return page("幸运转盘", u == null ? "<p>请先登录</p>" : "<p>今天的机会用完了</p>", "http://home.example/");
			}
			chances.put(key("turn", u.userName), left - 1);
			JSONArray deal = turn.getJSONArray("deal");
			JSONObject prize = deal.getJSONObject(next("turn", u.userName) % deal.size());
			u.coins += prize.getIntValue("jifen");
			if (prize.containsKey("img")) {
				award(u, prize.getString("name"), prize.getString("img"));
			}
			return page("幸运转盘", "<p>" + prize.getString("name") + "</p>" + share(prize.getString("name"), u), "http://home.example/");
		});
		s.page("game.example/webgame/HTML5SHAKE/pages", r -> round("bird", "飞翔的小鸟", r, "http://play.example/"));
		s.page("game.pickgold.example/webgame/PickUpGold-v3.0", r -> round("gold", "接金币", r, "http://home.example/"));
	}

	/** One round of a web game that is played in its page: the golds of the round and the share anchor. */
	private String round(String game, String title, StubServer.Req r, String exit) {
		User u = s.user(r.p("username"));
		if (u == null) {
			return page(title, "<p>请先登录</p>", exit);
		}
		JSONArray deal = seed.getJSONArray(game);
		int golds = deal.getIntValue(next(game, u.userName) % deal.size());
		scores.merge(game + "/" + u.userName, golds, Integer::sum);
		return page(title, "<p>本局得到" + golds + "个金币，共" + scores.get(game + "/" + u.userName) + "个</p>"
				+ share(String.valueOf(golds), u), exit);
	}

	private static String share(String golds, User u) {
		return "<p><a href=\"##fengxiang=" + URLEncoder.encode(golds, StandardCharsets.UTF_8) + "&username=" + u.userName + "\">分享</a></p>";
	}

	private static String page(String title, String body, String exit) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + body + "<p><a href=\"" + exit + "\">返回</a></p></body></html>";
	}

	private static String key(String game, String userName) {
		return game + "/" + userName + "/" + LocalDate.now();
	}

	/** Chances left today (a new day starts with the free ones). */
	private int left(String game, String userName, int free) {
		Integer n = chances.get(key(game, userName));
		return n == null ? free : n;
	}

	/** The number of this round, counting from 0. */
	private int next(String game, String userName) {
		return rounds.merge(game + "/" + userName, 1, Integer::sum) - 1;
	}

	private JSONObject draw(StubServer.Req r) {
		JSONObject draw = draws.get(r.p("suiji"));
		return draw != null && draw.getString("userName").equals(r.p("userName")) ? draw : null;
	}

	/** Scratching uses up the chance of the draw, once. */
	private void scratched(JSONObject draw) {
		if (!draw.getBooleanValue("scratched")) {
			draw.put("scratched", true);
			String userName = draw.getString("userName");
			chances.put(key("scratch", userName), left("scratch", userName, seed.getJSONObject("scratch").getIntValue("nums")) - 1);
		}
	}

	/** Records a prize won for my prizes (918), to collect within 30 days. */
	private String award(User u, String name, String img) {
		long now = System.currentTimeMillis() / 1000;
		JSONObject p = new JSONObject(true);
		p.put("id", s.newId());
		p.put("img", img);
		p.put("name", name);
		p.put("create_time", String.valueOf(now));
		p.put("end_time", String.valueOf(now + 30 * 24 * 3600));
		p.put("status", "1");
		prizes.computeIfAbsent(u.userName, k -> new CopyOnWriteArrayList<JSONObject>()).add(0, p);
		return p.getString("id");
	}
}
