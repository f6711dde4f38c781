/*
 * Holds pan and zoom for the zoom view as an Observable. Each setter only marks the state changed.
 * Observers hear of it when the caller invokes notifyObservers, so several setters can be batched
 * into one redraw.
 */
package com.sysazo.yxt.zoom;

import java.util.Observable;

/**
 * 图片缩放视图的状态（两套代码共用）。
 * panX/panY：视图中心对准的位置，以视图宽/高为单位（0.5/0.5 为居中）；zoom：放大倍数（1 为适应视图）。
 * 修改后调用 notifyObservers() 通知 ImageZoomView 重绘。
 */
public class ZoomState extends Observable {

	private float mPanX;
	private float mPanY;
	private float mZoom;

	public float getPanX() {
		return mPanX;
	}

	public float getPanY() {
		return mPanY;
	}

	public float getZoom() {
		return mZoom;
	}

	public void setPanX(float panX) {
		mPanX = panX;
		setChanged();
	}

	public void setPanY(float panY) {
		mPanY = panY;
		setChanged();
	}

	public void setZoom(float zoom) {
		mZoom = zoom;
		setChanged();
	}
}
