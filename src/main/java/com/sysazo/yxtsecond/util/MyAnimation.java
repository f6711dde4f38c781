/*
 * Animates a tile by pushing it back along Z and tilting it around the X axis, then returning it.
 * The constructor fixes the peak angle, depth and timing. initialize records the view's centre
 * once its size is known. applyTransformation then builds each frame's matrix from a Camera,
 * scaled by a sine of the progress.
 */
package com.sysazo.yxtsecond.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 格子点击的3D按压效果：以格子中心为轴向后倾斜并下压，再弹回原样，结束后格子不变
 */
public class MyAnimation extends Animation {

	private final int mDegrees;
	private final int mDepthZ;
	private int mCenterX;
	private int mCenterY;
	private Camera mCamera;

	/**
	 * @param degrees 最大倾斜角度（绕X轴）
	 * @param depthZ 最大下压深度（Z轴平移）
	 * @param duration 持续时间（毫秒）
	 */
	public MyAnimation(int degrees, int depthZ, int duration) {
		mDegrees = degrees;
		mDepthZ = depthZ;
		setDuration(duration);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCenterX = width / 2;
		mCenterY = height / 2;
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// 0 -> 1 -> 0：前半程压下，后半程弹回
		float factor = (float) Math.sin(Math.PI * interpolatedTime);
		final Matrix matrix = t.getMatrix();
		// save and restore keep one frame's translate and rotate from adding onto the next frame.
		mCamera.save();
		// At interpolatedTime 0.5 the factor is 1, giving the full depth and angle; at 0 and 1 it
		// is 0, so the last frame matches the untouched view.
		mCamera.translate(0.0f, 0.0f, mDepthZ * factor);
		mCamera.rotateX(mDegrees * factor);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving the centre to the origin before the camera matrix and back after it makes the
		// tilt pivot on the tile's centre rather than its top-left corner.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
