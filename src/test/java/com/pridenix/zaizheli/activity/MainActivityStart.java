/*
 * Boots the app the way the launcher would. It asks the package manager for the launch intent,
 * loads the activity class that intent names by reflection, and waits until the home list is
 * visible. It then measures and lays out the window's decor view exactly at its current size,
 * prints the text of every shown TextView depth first, and draws the decor into an ARGB bitmap
 * saved as a PNG.
 */
package com.pridenix.zaizheli.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridenix.zaizheli.TestSupport;

/**
 * The start command (README "Start"): the server replacement, the application the manifest names,
 * the launcher's activity; prints the home screen's texts and writes target/screens/home.png (the
 * build folder's screens/ when -Dbuild.dir is given).
 * Not a test of its own: run it by name (mvn -B test -Dtest=MainActivityStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Called only for its side effect, before the home activity is built, so whatever it
		// prepares is in place when the screen first loads.
		TestSupport.server();
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest's launcher entry. If that class cannot be loaded,
		// the run fails with ClassNotFoundException.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(type, launch).setup().get();
		View list = home.findViewById(com.pridenix.zaizheli.R.id.listview);
		// A visible list is taken as the sign that the first load has finished.
		TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE);
		View decor = home.getWindow().getDecorView();
		// EXACTLY specs with the current width and height lay the views out again without changing
		// the window size, so views changed after the data arrived are placed before drawing.
		decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getWidth(), decor.getHeight());
		System.out.println("home screen (" + type.getName() + "):");
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The folder comes from the build.dir system property, defaulting to "target". For
		// example, -Dbuild.dir=out writes out/screens/home.png.
		File png = new File(System.getProperty("build.dir", "target"), "screens/home.png");
		// The result of mkdirs is ignored. If the folder cannot be made, FileOutputStream throws
		// and the run fails.
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * isShown is false when the view or any ancestor is not visible, so hidden subtrees are
	 * skipped whole. Empty texts are not printed, and every line gets the same two-space indent
	 * whatever its depth.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
