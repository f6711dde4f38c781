// Stand-in for the Baidu SDK class LocationClientOption, written for this app; not the vendor's code.
package com.baidu.location;

/**
 * 定位参数。替身只用 openGps（关掉时只取网络定位）；坐标类型、地址类型和间隔不用：
 * 报出的是平台给的坐标，只在 start/requestLocation 时报一次。
 */
public class LocationClientOption {
	boolean openGps;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
