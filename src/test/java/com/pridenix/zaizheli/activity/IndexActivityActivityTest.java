/*
 * Covers the activity list and the activity detail screens. It opens a detail from a list link,
 * then likes and collects it while the stub server records both. It leaves for the sign-up and
 * vote screens through page anchors, and checks that liking while logged out goes to login first.
 * The package-level helpers open and link are reused by IndexConsultActivityTest.
 */
package com.pridenix.zaizheli.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;

import stubserver.StubServer;
import stubserver.User;

/** WebView pages don't render here: the test reads each page from the server and hands its links to the screen's WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityActivityTest {

	private final StubServer server = TestSupport.server();

	@Test
	public void opensAnActivityFromTheListThenLikesAndCollectsIt() throws Exception {
		User u = server.accounts.addUser("13900001001", "12345678", "活动迷", "1");
		TestSupport.login(u.userName);
		IndexActivityActivity list = open(IndexActivityActivity.class, null);
		WebView web = (WebView) list.findViewById(R.id.activity_web);
		String url = shadowOf(web).getLastLoadedUrl();
		// The list address must end with the logged-in user's name, which shows that the screen
		// read the login stored by TestSupport.login.
		assertTrue(url, url.startsWith("http://api.example/index.php/activity?channel=") && url.endsWith("&user_name=" + u.userName));
		// A true result means the screen handled the link itself; it did so by starting the detail
		// with the id "402" taken from the link.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(url, "《城市好声音》海选开始啦")));
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("402", next.getStringExtra(ActivityDetailActivity.ID));

		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, next).setup().get();
		web = (WebView) detail.findViewById(R.id.activity_detail_web);
		url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/index.php/activity/hdxq?") && url.endsWith("&id=402"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		ImageView praise = (ImageView) detail.findViewById(R.id.praise_icon);
		// The icon reaching btn_like_selected is the signal that the detail's first status request
		// finished, so the clicks below see loaded state.
		TestSupport.idleUntil(() -> praise.getDrawable() != null
				&& shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.btn_like_selected);
		// Finishing the page at its own address must start nothing. Otherwise the next started
		// activity read after the sign-up anchor would not be the sign-up.
		client.onPageFinished(web, url);

		detail.findViewById(R.id.activity_praise).performClick();
		TestSupport.idleUntil(() -> detail.getString(R.string.zan).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((TextView) detail.findViewById(R.id.praise_count)).getText().toString());
		// Activities are recorded under the key "4", while the news tests use "5".
		assertTrue(server.social.praised("4", "402", u.userName));
		detail.findViewById(R.id.activity_collect).performClick();
		TestSupport.idleUntil(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((TextView) detail.findViewById(R.id.collect_count)).getText().toString());
		assertTrue(server.social.collected("4", "402", u.userName));

		// the page's sign-up anchor opens the sign-up
		client.onPageFinished(web, link(url, "去报名"));
		// Given an anchor address, onPageFinished starts the sign-up with the object id "201".
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ApplyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra(ApplyDetailsActivity.OBJ_ID));
	}

	@Test
	public void likingWhileLoggedOutOpensTheLoginScreenFirst() throws Exception {
		SharedPreferenceUtil.isNoLogin(RuntimeEnvironment.getApplication());
		// The id goes under the "id" extra, the same key the list screen fills.
		ActivityDetailActivity detail = open(ActivityDetailActivity.class, "401");
		WebView web = (WebView) detail.findViewById(R.id.activity_detail_web);
		String url = shadowOf(web).getLastLoadedUrl();
		// The vote anchor works even when logged out; only the like is gated.
		shadowOf(web).getWebViewClient().onPageFinished(web, link(url, "去投票"));
		assertEquals(VoteDetailsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		detail.findViewById(R.id.activity_praise).performClick();
		// Logged out, the like starts LoginActivity for a result instead of calling the server, so
		// the server's praise count stays 0.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(0, server.social.praiseCount("4", "401"));
	}

	/**
	 * A null id adds no extra, which is how the list screen is opened.
	 */
	static <T extends Activity> T open(Class<T> type, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (id != null) {
			intent.putExtra("id", id);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The address of the link with the given text on the page, as a tap resolves it. */
	static String link(String page, String text) throws Exception {
		String html;
		// Fetches the live page from the stub server, since the WebView renders nothing here.
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The text goes into the pattern unescaped, so it must hold no regex metacharacters. It
		// must also follow the opening tag directly, optionally after one img tag.
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\">(<img[^>]*>)?" + text).matcher(html);
		assertTrue(html, m.find());
		String href = m.group(1);
		// A fragment-only href replaces the page's own fragment, so page P#x with "#y" gives P#y;
		// any other href is resolved against the page address.
		return href.startsWith("#") ? page.split("#")[0] + href : URI.create(page).resolve(href).toString();
	}
}
