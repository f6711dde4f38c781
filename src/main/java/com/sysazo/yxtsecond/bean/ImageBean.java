/*
 * Holds a list of ImageView objects that starts empty and can be replaced through the public field
 * or the setter.
 */
package com.sysazo.yxtsecond.bean;

import android.widget.ImageView;

import java.util.ArrayList;

public class ImageBean {

	public ArrayList<ImageView> iBeanList = new ArrayList<ImageView>();

	public ArrayList<ImageView> getiBeanList() {
		return iBeanList;
	}

	public void setiBeanList(ArrayList<ImageView> iBeanList) {
		this.iBeanList = iBeanList;
	}
}
