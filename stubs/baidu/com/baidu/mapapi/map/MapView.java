// Stand-in for the Baidu SDK class MapView, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图控件：一个普通的View，持有一个 BaiduMap，地图上的内容都记在 BaiduMap 里，不画瓦片。
 */
public class MapView extends View {
	private final BaiduMap mMap = new BaiduMap();

	/**
	 * Only the layout-inflation constructor exists here, whereas Baidu's MapView can also be
	 * created in code from a Context alone.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	// 替身不在后台绘制，暂停与恢复都无事可做
	public void onPause() {
	}

	public void onResume() {
	}

	// 销毁时清掉地图上的覆盖物和信息窗
	public void onDestroy() {
		mMap.clear();
	}

	// 地图状态只在内存里，不存入 Bundle
	public void onSaveInstanceState(Bundle outState) {
	}
}
