/*
 * Lets the user pick a date from a month grid. mMonth, always pinned to day 1, is the one state
 * that the header text and DayAdapter read. The arrow buttons shift it by a month and call
 * showMonth, which refreshes both. DayAdapter works out the leading blanks and day numbers from
 * mMonth's weekday. A tap on a real day clones mMonth, sets that day, and finishes with the
 * formatted date.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择：按月显示日历，可翻到上月、下月；点击某天后以 RESULT_OK 返回，
 * String extra "date" 为 yyyy-MM-dd。按返回键则不返回日期。
 */
public class CalendarActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Context mContext;
	private TextView mMonthText;
	private GridView mGridView;
	private DayAdapter mAdapter;
	/**
	 * 当前显示的月份（日为1号）
	 */
	private Calendar mMonth;
	private Calendar mToday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_main);
		mContext = this;
		mToday = Calendar.getInstance();
		mMonth = Calendar.getInstance();
		// Day 1 must hold, because getOffset reads mMonth's weekday as the weekday of the first.
		mMonth.set(Calendar.DAY_OF_MONTH, 1);
		initView();
		showMonth();
	}

	private void initView() {
		mMonthText = (TextView) findViewById(R.id.day_message);
		findViewById(R.id.left_img).setOnClickListener(this);
		findViewById(R.id.right_img).setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.calendar_main);
		mAdapter = new DayAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	/**
	 * 显示 mMonth 所在月份
	 */
	private void showMonth() {
		mMonthText.setText(mMonth.get(Calendar.YEAR) + "年"
				+ (mMonth.get(Calendar.MONTH) + 1) + "月");
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_img) {
			// Adding months to day 1 never clips the day, and January steps back to December of
			// the previous year.
			mMonth.add(Calendar.MONTH, -1);
			showMonth();
		} else if (v.getId() == R.id.right_img) {
			mMonth.add(Calendar.MONTH, 1);
			showMonth();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the first cell, so with 3 leading blanks, positions 0 to 2 return 0 and
		// position 3 returns 1.
		int day = mAdapter.getDay(position);
		// 月初前的空格子不可选
		if (day <= 0) {
			return;
		}
		// The clone keeps the chosen day from moving mMonth off day 1.
		Calendar date = (Calendar) mMonth.clone();
		date.set(Calendar.DAY_OF_MONTH, day);
		Intent intent = new Intent();
		intent.putExtra("date",
				new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 日期格子：一号之前按星期补空格（星期日在第一列）
	 */
	class DayAdapter extends BaseAdapter {

		/**
		 * 一号前的空格数
		 */
		private int getOffset() {
			// Calendar.SUNDAY is 1, so a month starting on Sunday has no blanks and one starting
			// on Wednesday (4) has 3.
			return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		/**
		 * 格子对应的日，空格子返回0
		 */
		int getDay(int position) {
			// With offset 3, positions 0 to 2 give values below 1 and map to 0, and position 3
			// gives day 1.
			int day = position - getOffset() + 1;
			return day >= 1 ? day : 0;
		}

		@Override
		public int getCount() {
			// The count is the blanks plus the days in the month, so offset 3 with a 31-day month
			// gives 34 cells; no trailing blanks are added.
			return getOffset() + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		@Override
		public Object getItem(int position) {
			return getDay(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view;
			// New cells are built in code, and recycled cells keep their size and gravity, so only
			// the text and colors change below.
			if (convertView == null) {
				view = new TextView(mContext);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(18);
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 44)));
			} else {
				view = (TextView) convertView;
			}
			int day = getDay(position);
			view.setText(day > 0 ? String.valueOf(day) : "");
			// A cell is today only when both year and month match mToday; mToday is fixed in
			// onCreate, so it does not advance while the screen stays open.
			boolean isToday = day > 0
					&& mMonth.get(Calendar.YEAR) == mToday.get(Calendar.YEAR)
					&& mMonth.get(Calendar.MONTH) == mToday.get(Calendar.MONTH)
					&& day == mToday.get(Calendar.DAY_OF_MONTH);
			// 今天：红底白字；其他日期：黑字
			if (isToday) {
				view.setBackgroundColor(Color.parseColor("#cc3333"));
				view.setTextColor(Color.WHITE);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
				view.setTextColor(Color.BLACK);
			}
			return view;
		}
	}
}
