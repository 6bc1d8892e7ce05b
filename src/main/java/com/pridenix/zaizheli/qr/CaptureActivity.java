/*
 * Scans QR codes from the camera preview and hands the decoded text to the web page screen. The
 * camera opens only once the preview surface exists and camera permission is held. Whichever of
 * surfaceCreated or the permission result comes last actually opens it, and surfaceDestroyed stops
 * and releases it. Frames are taken one at a time: a failed decode re-arms a one-shot callback,
 * and the first success starts QrUrlResultActivity and finishes this screen.
 */
package com.pridenix.zaizheli.qr;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;

/**
 * 扫一扫：相机预览，逐帧识别二维码，识别出后打开链接页
 */
public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder surfaceHolder;// 预览界面已创建时不为空
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		titleView.setText(R.string.qr_capture_title);
		templateButtonRight.setVisibility(View.INVISIBLE);
		SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
		preview.getHolder().addCallback(this);
		if (!hasCameraPermission()) {
			requestPermissions(new String[] { android.Manifest.permission.CAMERA }, 0);
		}
	}

	private boolean hasCameraPermission() {
		// Before API 23 permissions are granted at install time, so only newer versions check at
		// runtime.
		return Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The result is handled the same for any request code; without permission the screen
		// closes.
		if (hasCameraPermission()) {
			openCamera();
		} else {
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 预览界面已创建且有相机权限时打开后置相机，开始预览并取一帧 */
	private void openCamera() {
		// These guards make repeated calls harmless and keep the camera from being opened twice.
		if (camera != null || surfaceHolder == null || !hasCameraPermission()) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(0, info);
			// getRotation returns 0 to 3, giving 0, 90, 180 or 270 degrees; with sensor
			// orientation 90 and rotation 1 the display orientation is (90 - 90 + 360) % 360 = 0.
			int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
			camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only when the camera lists it, otherwise the default mode
			// stays.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Kept so onPreviewFrame knows the width and height of each frame's bytes.
			previewSize = parameters.getPreviewSize();
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Any failure while opening or configuring, such as the camera being in use, shows a
			// toast and closes the screen.
			showShortToastMessage(getString(R.string.qr_camera_error));
			finish();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Preview frames use the default NV21 format, whose first width*height bytes are the
		// luminance plane this source reads; the crop covers the whole frame and nothing is
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		try {
			// HybridBinarizer turns the luminance into black and white before QRCodeReader
			// searches it for a code.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent(this, QrUrlResultActivity.class);
			intent.putExtra("captureResult", result.getText());
			startActivity(intent);
			finish();
		} catch (ReaderException e) {
			// 这一帧里没有二维码，接着取下一帧
			camera.setOneShotPreviewCallback(this);
		}
	}
}
