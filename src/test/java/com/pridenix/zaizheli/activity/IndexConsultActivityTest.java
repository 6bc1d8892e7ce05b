/*
 * Tests the news screen: filtering by a category picked in its right drawer, opening an article
 * from a page link and liking it, and removing and adding followed categories on EditSortActivity.
 * It also checks that liking an article while logged out goes to login first. Tests log in a fresh
 * stub-server user where needed, wait for background loads with idleUntil, and then check the
 * server's follow and praise records.
 */
package com.pridenix.zaizheli.activity;

import static com.pridenix.zaizheli.activity.IndexActivityActivityTest.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.consult.ConsultDetailActivity;
import com.pridenix.zaizheli.activity.consult.EditSortActivity;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;

import stubserver.StubServer;
import stubserver.User;

/** WebView pages don't render here: the test reads each page from the server and hands its links to the screen's WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class IndexConsultActivityTest {

	private final StubServer server = TestSupport.server();

	/**
	 * Returns only once the drawer's category list has an adapter with at least one entry, so
	 * callers can count and click it.
	 */
	private static IndexConsultActivity news() {
		IndexConsultActivity news = Robolectric.buildActivity(IndexConsultActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IndexConsultActivity.class)).setup().get();
		ListView sorts = (ListView) news.findViewById(R.id.right_item_list);
		TestSupport.idleUntil(() -> sorts.getAdapter() != null && sorts.getAdapter().getCount() > 0);
		return news;
	}

	@Test
	public void filtersTheNewsByACategoryThenOpensAnArticleAndLikesIt() throws Exception {
		User u = server.accounts.addUser("13900001002", "12345678", "读报人", "0");
		TestSupport.login(u.userName);
		IndexConsultActivity news = news();
		WebView web = (WebView) news.findViewById(R.id.consult_web);
		// The first load carries an empty cat parameter.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&cat="));

		// the drawer slides open as the screen is drawn
		news.findViewById(R.id.consult_title_ll_right).performClick();
		DrawerLayout drawer = (DrawerLayout) news.findViewById(R.id.consult_right_drawer);
		View decor = news.getWindow().getDecorView();
		// Each pass advances the looper by 20 ms and draws the whole window. The loop stops as
		// soon as the drawer reports open, or after 50 passes, which is one second of looper time.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 50 && !drawer.isDrawerOpen(news.findViewById(R.id.consult_right_view)); i++) {
			shadowOf(news.getMainLooper()).idleFor(Duration.ofMillis(20));
			decor.draw(canvas);
		}
		ListView sorts = (ListView) news.findViewById(R.id.right_item_list);
		// Four categories are listed. Clicking the fourth, whose name is "体育", reloads the page
		// with cat=3 after the user name.
		assertEquals(4, sorts.getAdapter().getCount());
		assertEquals("体育", ((TextView) sorts.getChildAt(3).findViewById(R.id.item_name)).getText().toString());
		sorts.performItemClick(sorts.getChildAt(3), 3, 3);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://api.example/index.php/message?user_name=" + u.userName) && url.endsWith("&cat=3"));

		// A true result means the screen handled the link by starting the article, whose page is
		// then loaded with the id 504.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(url, "城市马拉松报名人数创新高")));
		Intent next = shadowOf(news).getNextStartedActivity();
		ConsultDetailActivity article = Robolectric.buildActivity(ConsultDetailActivity.class, next).setup().get();
		WebView page = (WebView) article.findViewById(R.id.consult_detail_web);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&id=504"));
		ImageView like = (ImageView) article.findViewById(R.id.btn_like);
		// Waiting for the selected drawable ensures the article's status request has finished
		// before the like is clicked.
		TestSupport.idleUntil(() -> like.getDrawable() != null
				&& shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.btn_like_selected);
		like.performClick();
		TestSupport.idleUntil(() -> article.getString(R.string.zan).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((TextView) article.findViewById(R.id.tv_zan_num)).getText().toString());
		// News praises are recorded under the key "5", while the activity tests use "4".
		assertTrue(server.social.praised("5", "504", u.userName));
	}

	@Test
	public void removesAndAddsNewsCategories() {
		User u = server.accounts.addUser("13900001003", "12345678", "编辑", "1");
		TestSupport.login(u.userName);
		IndexConsultActivity news = news();

		news.findViewById(R.id.right_write).performClick();
		// The controller is kept so the same screen can be paused and resumed below.
		ActivityController<EditSortActivity> editing = Robolectric.buildActivity(EditSortActivity.class, shadowOf(news).getNextStartedActivity()).setup();
		EditSortActivity edit = editing.get();
		ListView list = (ListView) edit.findViewById(R.id.edit_sort_list);
		// Three followed categories start in the list. Removing the first leaves the server
		// following "2" and "3"; set equality ignores order.
		assertEquals(3, list.getChildCount());
		list.getChildAt(0).findViewById(R.id.delete_or_add).performClick();
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals(new LinkedHashSet<String>(Arrays.asList("2", "3")), server.pages.followed(u.userName));
		// After a pause and resume the count must still be 2, so a reload on resume does not bring
		// back the removed category.
		editing.pause().resume();
		assertEquals(2, list.getAdapter().getCount());

		news.findViewById(R.id.more_sort).performClick();
		// more_sort opens the same activity class, this time listing the two categories not
		// followed.
		EditSortActivity more = Robolectric.buildActivity(EditSortActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
		ListView others = (ListView) more.findViewById(R.id.edit_sort_list);
		TestSupport.idleUntil(() -> others.getAdapter().getCount() == 2 && others.getChildCount() == 2);
		assertEquals("财经", ((TextView) others.getChildAt(1).findViewById(R.id.sort_name)).getText().toString());
		others.getChildAt(1).findViewById(R.id.delete_or_add).performClick();
		// Adding the second entry, "财经", makes the server follow "4".
		TestSupport.idleUntil(() -> server.pages.followed(u.userName).contains("4"));
	}

	@Test
	public void likingAnArticleWhileLoggedOutOpensTheLoginScreenFirst() {
		SharedPreferenceUtil.isNoLogin(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class);
		intent.putExtra(ConsultDetailActivity.ID, "501");
		ConsultDetailActivity article = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
		article.findViewById(R.id.btn_like).performClick();
		// Logged out, the like starts LoginActivity for a result, and no praise is recorded on the
		// server.
		assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(0, server.social.praiseCount("5", "501"));
	}
}
