/*
 * Holds a public list of ImageView objects that starts empty; callers can reach it directly or
 * replace it through setiBeanList.
 */
package com.sysazo.yxt.bean;

import android.widget.ImageView;

import java.util.ArrayList;

public class ImageBean {

	/**
	 * Never null unless a null is passed to the setter.
	 */
	public ArrayList<ImageView> iBeanList = new ArrayList<ImageView>();

	public ArrayList<ImageView> getiBeanList() {
		return iBeanList;
	}

	public void setiBeanList(ArrayList<ImageView> iBeanList) {
		this.iBeanList = iBeanList;
	}

}
