// Stand-in for the Baidu SDK interface BDLocationListener, written for this app; not the vendor's code.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
