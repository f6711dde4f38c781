/*
 * Turns touch events into ZoomState changes. One finger drags the pan point. Two fingers scale the
 * zoom relative to the finger spacing at the moment the second finger went down. Each change is
 * followed by notifyObservers so the observing ImageZoomView redraws. setZoomState must be called
 * before the first touch, because every gesture reads the state.
 */
package com.sysazo.yxt.zoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * ImageZoomView 的触摸监听（两套代码共用）：单指拖动平移，双指捏合缩放。
 */
public class SimpleZoomListener implements View.OnTouchListener {

	private ZoomState mState;

	/** 单指拖动的上一个位置 */
	private float mX;
	private float mY;

	/** 双指按下时的间距和缩放倍数 */
	private float mStartDistance;
	private float mStartZoom;

	public void setZoomState(ZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mX = event.getX();
			mY = event.getY();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the change to exactly two pointers sets the pinch baseline; a third finger does
			// not reset it.
			if (event.getPointerCount() == 2) {
				mStartDistance = distance(event);
				mStartZoom = mState.getZoom();
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一根手指后，用剩下的手指继续拖动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			mX = event.getX(index);
			mY = event.getY(index);
			// Zero turns off scaling in ACTION_MOVE until another second-finger press sets a new
			// baseline.
			mStartDistance = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				if (mStartDistance > 0) {
					// Zoom is proportional to the spacing. A start zoom of 1 at 100 px apart, now
					// 150 px apart, gives 1.5.
					mState.setZoom(mStartZoom * distance(event) / mStartDistance);
					mState.notifyObservers();
				}
			} else {
				float x = event.getX();
				float y = event.getY();
				float zoom = mState.getZoom();
				// Pan is in fractions of the view and the drag is in pixels, so dividing by size
				// times zoom keeps the image under the finger. A 40 px drag on a 400 px view at
				// zoom 2 changes panX by 0.05, which moves the image 40 px.
				if (v.getWidth() > 0 && v.getHeight() > 0 && zoom > 0) {
					// 手指向右移动，中心点向左移
					mState.setPanX(mState.getPanX() - (x - mX) / (v.getWidth() * zoom));
					mState.setPanY(mState.getPanY() - (y - mY) / (v.getHeight() * zoom));
					mState.notifyObservers();
				}
				mX = x;
				mY = y;
			}
			break;

		default:
			break;
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/** 前两根手指之间的距离 */
	private float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
