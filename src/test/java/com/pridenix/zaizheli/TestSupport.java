package com.pridenix.zaizheli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinostore.SinoStore;
import com.pridenix.zaizheli.activity.MainActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.config.SolveBugBean;

import stubserver.StubServer;
import stubserver.User;

/** Shared by the tests: the server replacement, waiting for the app's background work, screens, texts, the phone's pictures. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the server replacement once per JVM. */
	public static StubServer server() {
		return StubServer.start();
	}

	/**
	 * Logs a user of the server replacement in as the login screen leaves it: the user stored in
	 * the preferences, Constants and SolveBugBean read back from them, the store's user.
	 */
	public static User login(String userName) {
		User u = server().user(userName);
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.saveUserName(ctx, u.userName);
		SharedPreferenceUtil.saveNickName(ctx, u.nickname);
		SharedPreferenceUtil.saveUserIcon(ctx, u.src);
		SharedPreferenceUtil.saveUserId(ctx, u.id);
		SharedPreferenceUtil.saveUserSex(ctx, u.sex);
		SharedPreferenceUtil.isNoLogin(ctx);
		Constants.nickName = SolveBugBean.nickname = u.nickname;
		Constants.pSex = SolveBugBean.pSex = u.sex;
		SolveBugBean.username = u.userName;
		SolveBugBean.userId = u.id;
		SolveBugBean.userIcon = u.src;
		SinoStore.initData(u.id, u.id, u.userName, u.nickname, "0");
		server().sessions.add(u.userName);
		return u;
	}

	/** Runs the main looper until the condition holds (AsyncTasks finish on real threads), at most 10 s. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the screen that the intent opens, after checking it is the expected one. */
	public static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that from started last, after checking it is the expected one. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return open(shadowOf(from).getNextStartedActivity(), type);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(Dialog d, int id) {
		return text(d.getWindow().getDecorView(), id);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The phone's image store as the picture picker queries it (_ID, DATA, BUCKET_DISPLAY_NAME): one album. */
	public static class Gallery extends ContentProvider {
		static String[] paths;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < paths.length; i++) {
				c.addRow(new Object[] { String.valueOf(i + 1), paths[i], "Camera" });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Writes a picture of each colour into dir and puts them in the phone's image store. */
	public static void gallery(File dir, int... colors) throws IOException {
		dir.mkdirs();
		Gallery.paths = new String[colors.length];
		for (int i = 0; i < colors.length; i++) {
			File f = new File(dir, "IMG_" + (i + 1) + ".jpg");
			Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bm.eraseColor(colors[i]);
			try (FileOutputStream out = new FileOutputStream(f)) {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			Gallery.paths[i] = f.getPath();
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Opens the app as the launcher does (the package's launch intent) and waits for the home feed. */
	public static MainActivity home() {
		server();
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idleUntil(() -> a.findViewById(R.id.notice_text).getVisibility() == View.VISIBLE);
		return a;
	}
}
