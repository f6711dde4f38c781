// Stand-in for the Baidu SDK class BDNotifyListener, written for this app; not the vendor's code.
package com.baidu.location;

/**
 * 位置提醒监听的基类（本应用只继承它，从不登记）。
 */
public class BDNotifyListener {

	public BDNotifyListener() {
	}
}
