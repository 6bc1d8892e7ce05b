package com.pridenix.zaizheli.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;

import stubserver.StubServer;
import stubserver.User;

/** WebView pages don't render here: the test reads each page from the server and hands its links to the screen's WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class WebGamesTest {

	private final StubServer server = TestSupport.server();

	@Test
	public void playsEachWebGameToItsShareAnchor() throws Exception {
		User u = server.accounts.addUser("13900001104", "12345678", "", "0");
		TestSupport.login(u.userName);

		// lucky wheel: spin, win a prize, share it; the home address closes the game
		TurnActivity turn = open(TurnActivity.class);
		WebView web = (WebView) turn.findViewById(R.id.turn_web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://game.example/webgame/Turnplate/?username=" + u.userName + "&userid=" + u.id));
		WebViewClient client = shadowOf(web).getWebViewClient();
		String spin = link(url, read(url), "开始抽奖");
		assertFalse(client.shouldOverrideUrlLoading(web, spin));
		String result = read(spin);
		shares(turn, client, web, link(spin, result, "分享"));
		assertEquals("电影票", server.games.prizes.get(u.userName).get(0).getString("name"));
		assertTrue(client.shouldOverrideUrlLoading(web, link(spin, result, "返回")));
		assertTrue(turn.isFinishing());

		// flying bird and pick gold: a round per page, then share its golds; leaving closes the game
		FlyingBirdActivity bird = open(FlyingBirdActivity.class);
		web = (WebView) bird.findViewById(R.id.flying_bird_web);
		url = shadowOf(web).getLastLoadedUrl();
		result = read(url);
		// a link inside the game keeps it open
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		shares(bird, shadowOf(web).getWebViewClient(), web, link(url, result, "分享"));
		assertEquals(30, (int) server.games.scores.get("bird/" + u.userName));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(url, result, "返回"));
		assertTrue(bird.isFinishing());

		PickGoldActivity gold = open(PickGoldActivity.class);
		web = (WebView) gold.findViewById(R.id.pick_gold_web);
		url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://game.pickgold.example/webgame/PickUpGold-v3.0/?username=" + u.userName));
		shares(gold, shadowOf(web).getWebViewClient(), web, link(url, read(url), "分享"));
		assertEquals(25, (int) server.games.scores.get("gold/" + u.userName));
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The page finishes on the share anchor: the screen fetches the share text and shares it. */
	private static void shares(Activity game, WebViewClient client, WebView web, String anchor) {
		ShadowToast.reset();
		client.onPageFinished(web, anchor);
		TestSupport.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(game.isFinishing());
	}

	private static String read(String page) throws Exception {
		try (InputStream in = new URL(page).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The address of the page's link with the given text, as a tap resolves it. */
	private static String link(String page, String html, String text) {
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(html);
		assertTrue(html, m.find());
		String href = m.group(1);
		return href.startsWith("#") ? page.split("#")[0] + href : URI.create(page).resolve(href).toString();
	}
}
