/*
 * Serves the home ViewPager's pages from a list of fragments supplied by the caller. The position
 * is used directly as the list index, so the list order is the page order.
 */
package com.sysazo.yxt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页ViewPager：新闻页与公告页两个Fragment
 */
public class NewHomeFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> mFragmentList;

	public NewHomeFragmentAdapter(FragmentManager fm,
			ArrayList<Fragment> fragmentList) {
		super(fm);
		mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for the position, so the
		// instance returned here is kept and reused.
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}
}
