// Stand-in for the Baidu SDK class BMapManager, written for this app; not the vendor's code.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图引擎管理。替身不占用引擎资源，创建和销毁都无事可做。
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	public void destroy() {
	}
}
