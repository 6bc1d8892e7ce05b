/*
 * Robolectric tests of two ways into QrUrlResultActivity, both checked by the URL its WebView last
 * loaded. The first feeds synthetic camera frames to CaptureActivity: a blank frame starts
 * nothing, and a frame holding a QR code of a URL opens the URL and finishes the scanner. The
 * second clicks the seeded home-grid link with id "12".
 */
package com.pridenix.zaizheli.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	private static final String URL = "http://home.example/qr?id=7";

	/** A 640x480 NV21 preview frame (the camera's default size), white, with a QR code of text if given. */
	private static byte[] frame(String text) throws Exception {
		// NV21 has a full-size Y plane plus a half-size interleaved chroma plane: 640*480*3/2 =
		// 460800 bytes. The 255 fill makes every luma byte white.
		byte[] yuv = new byte[640 * 480 * 3 / 2];
		Arrays.fill(yuv, (byte) 255);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
			for (int y = 0; y < 400; y++) {
				for (int x = 0; x < 400; x++) {
					if (m.get(x, y)) {
						// The 400x400 code is centred in the Y plane, at x offset (640-400)/2 =
						// 120 and y offset (480-400)/2 = 40. Module (0,0) lands at index 40*640 +
						// 120 = 25720.
						yuv[(y + 40) * 640 + x + 120] = 0;
					}
				}
			}
		}
		return yuv;
	}

	private static String loadedUrl(Intent intent) {
		QrUrlResultActivity result = Robolectric.buildActivity(QrUrlResultActivity.class, intent).setup().get();
		return shadowOf((WebView) result.findViewById(R.id.qr_url_web)).getLastLoadedUrl();
	}

	@Test
	public void scanOpensTheUrlAndABlankFrameKeepsScanning() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Grants the camera permission and registers one camera, so the activity can open camera
		// 0.
		shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(app, CaptureActivity.class)).setup().get();
		// Robolectric creates no surface, so surfaceCreated is called on every registered callback
		// to let the activity start its preview.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// Reads the activity's private "camera" field by reflection, so renaming that field breaks
		// this test.
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(capture, "camera"));
		assertTrue(camera.isPreviewing());

		camera.invokePreviewCallback(frame(null));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(capture.isFinishing());

		// The code's text comes out as the started intent's URL, and the scanner finishes after
		// one decode.
		camera.invokePreviewCallback(frame(URL));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(QrUrlResultActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(capture.isFinishing());
		assertEquals(URL, loadedUrl(next));
	}

	@Test
	public void homeGridLinkOpensInTheWebView() {
		MainActivity home = TestSupport.home();
		// get() throws if the seed has no label with id "12".
		JSONObject link = TestSupport.server().seed.getJSONObject("home").getJSONArray("label").toJavaList(JSONObject.class)
				.stream().filter(l -> l.getString("id").equals("12")).findFirst().get();
		ArrayList<View> names = new ArrayList<View>();
		home.getWindow().getDecorView().findViewsWithText(names, link.getString("name"), View.FIND_VIEWS_WITH_TEXT);
		for (View name : names) {
			// Only the btn_name text views are matched, and their parent is clicked because the
			// parent is the grid cell.
			if (name.getId() == R.id.btn_name) {
				((View) name.getParent()).performClick();
			}
		}
		assertEquals(link.getString("url"), loadedUrl(shadowOf(home).getNextStartedActivity()));
	}
}
