/*
 * Gives access to a camera by facing direction and switches its flash between torch and off.
 * getCamera uses the default camera below API 10 and ignores the requested facing there. From API
 * 10 on, open looks through the device's cameras for the requested facing. Each path returns null
 * when no camera could be opened.
 */
package cn.rentevo.xiangyo.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

/**
 * 照相工具类，用于获得前置或者后置摄像头
 */
public class CameraUtils {

	private static final String TAG = "CameraUtils";

	public static final int CAMERA_BACK = 0;

	public static final int CAMERA_FRONT = 1;

	public static Camera getCamera(boolean isFrontCamera) {
		Camera cam = null;
		// Below API 10 the isFrontCamera argument has no effect.
		if (Build.VERSION.SDK_INT < 10) {
			cam = getCameraInstance();
		} else {
			if (isFrontCamera) {
				cam = open(CAMERA_FRONT);
			} else {
				cam = open(CAMERA_BACK);
			}
		}
		return cam;
	}
	
	@TargetApi(9)
	public static Camera open(int index) {
		Camera cam = null;

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numOfCameras = Camera.getNumberOfCameras();
		// The loop stops after the first successful open. A failed open leaves cam null, so a
		// later camera with the same facing is still tried.
		for (int camIdx = 0; camIdx < numOfCameras && cam == null; ++camIdx) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			// An index other than CAMERA_FRONT or CAMERA_BACK matches nothing, so open returns
			// null.
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && index == CAMERA_FRONT) {
				try {
					cam = Camera.open(camIdx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK
					&& index == CAMERA_BACK) {
				try {
					cam = Camera.open(camIdx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return cam;
	}

	/**
	 * 打开默认摄像头，不可用时返回null
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * 开启闪光灯
	 */
	public static void openLight(Camera camera) {

		// The camera must be non-null and open. The parameters are read, changed and written back.
		Camera.Parameters parameter = camera.getParameters();

		parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

		camera.setParameters(parameter);

	}

	/**
	 * 关闭闪光灯
	 */
	public static void closeLight(Camera camera) {

		Camera.Parameters parameter = camera.getParameters();

		parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

		camera.setParameters(parameter);

	}

	

	/** Check if this device has a camera */
	public static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

}
