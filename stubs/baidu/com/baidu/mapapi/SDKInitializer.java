// Stand-in for the Baidu SDK class SDKInitializer, written for this app; not the vendor's code.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图SDK初始化。替身没有引擎和授权要加载，MapView 随时可以创建。
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
