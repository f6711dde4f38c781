/*
 * Draws one bitmap, scaled and offset by a ZoomState it observes. setZoomState swaps observers, so
 * only the current state triggers redraws, and update just invalidates the view. onDraw first
 * computes the rectangle where the bitmap fits the view at zoom 1. It then scales that rectangle
 * by zoom about the pan point, so the pan point of the view lands at the view's center.
 */
package com.sysazo.yxt.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 显示一张可平移、缩放的大图（两套代码共用）。
 * 图片在 zoom=1 时等比缩放并居中适应视图；ZoomState 变化时重绘。
 */
public class ImageZoomView extends View implements Observer {

	/**
	 * Bitmap filtering smooths the image when it is drawn scaled up or down.
	 */
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF mRectDst = new RectF();
	private Bitmap mBitmap;
	private ZoomState mState;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	/**
	 * Detaching from the previous state stops it from invalidating this view after the swap. The
	 * new state must not be null.
	 */
	public void setZoomState(ZoomState state) {
		if (mState != null) {
			mState.deleteObserver(this);
		}
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mState == null) {
			return;
		}
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int bitmapWidth = mBitmap.getWidth();
		int bitmapHeight = mBitmap.getHeight();
		// Skips drawing before layout and for an empty bitmap, which also avoids dividing by zero
		// below.
		if (viewWidth == 0 || viewHeight == 0 || bitmapWidth == 0 || bitmapHeight == 0) {
			return;
		}
		// zoom=1时图片适应视图的大小和位置
		float fitScale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
		float fitWidth = bitmapWidth * fitScale;
		float fitHeight = bitmapHeight * fitScale;
		// Example: a 400x800 view and a 200x100 bitmap give fitScale min(2, 8) = 2, a fit size of
		// 400x200, fitLeft 0 and fitTop 300.
		float fitLeft = (viewWidth - fitWidth) / 2;
		float fitTop = (viewHeight - fitHeight) / 2;

		// 以 (panX*viewWidth, panY*viewHeight) 为中心放大 zoom 倍
		float zoom = mState.getZoom();
		float centerX = mState.getPanX() * viewWidth;
		float centerY = mState.getPanY() * viewHeight;
		// With pan 0.5/0.5 and zoom 1 this gives the fit rectangle itself. Continuing the example
		// at zoom 2, left = 200 + (0 - 200) * 2 = -200 and the width is 800, so the image center
		// stays at x = 200.
		mRectDst.left = viewWidth / 2f + (fitLeft - centerX) * zoom;
		mRectDst.top = viewHeight / 2f + (fitTop - centerY) * zoom;
		mRectDst.right = mRectDst.left + fitWidth * zoom;
		mRectDst.bottom = mRectDst.top + fitHeight * zoom;

		// A null source rectangle draws the whole bitmap, stretched into mRectDst.
		canvas.drawBitmap(mBitmap, null, mRectDst, mPaint);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
