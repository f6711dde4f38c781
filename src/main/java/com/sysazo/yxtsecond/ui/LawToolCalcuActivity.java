/*
 * Runs a calculator screen for five wage and compensation amounts, each shown as a row with a
 * middle checkbox, a bottom checkbox and a result text. Tapping a row whose bottom box is checked
 * opens a top panel and sets its title to that tool's label. The title text then decides which
 * CalcuateUtil formula each text watcher runs. Start and end dates come back from CalendarActivity
 * through onActivityResult, and salary and overtime hours come from edit fields. Each result is
 * kept in its own int field and written to its row, and getTotal adds the five into the total
 * view.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.CalendarActivity;
import com.sysazo.yxtsecond.util.CalcuateUtil;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.util.Timer;

/**
 * desc 计算工具
 */
public class LawToolCalcuActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private final static String TAG = "LawToolCalcuActivity";
	private final static int YEAR = 365;
	private final static int HALF_YEAR = 183;
	private final static int INDEX_0 = 0;
	private final static int INDEX_1 = 1;
	private final static int INDEX_2 = 2;
	private final static int INDEX_3 = 3;
	private final static int INDEX_4 = 4;
	/**
	 * _double, buchang, peichang, overtime and life hold the latest amount of each tool. getTotal
	 * adds them, and onCheckedChanged sets one back to 0 whenever its bottom box changes.
	 */
	private int _double; // 两倍工资

	private int buchang;
	private int peichang;
	private int overtime;
	private int life;
	private Context mContext;
	private CheckBox mMiddleBox0, mMiddleBox1, mMiddleBox2, mMiddleBox3,
			mMiddleBox4;
	/**
	 * Each array initialiser copies fields that are still null, so every slot starts as null.
	 * initCheckBox, initTextView and initOthersView then store the found views straight into the
	 * array slots, and the named fields themselves are never assigned.
	 */
	private CheckBox[] mMiddleBoxs = { mMiddleBox0, mMiddleBox1, mMiddleBox2,
			mMiddleBox3, mMiddleBox4 };

	private CheckBox mBottomBox0, mBottomBox1, mBottomBox2, mBottomBox3,
			mBottomBox4;
	private CheckBox[] mBottomBoxs = { mBottomBox0, mBottomBox1, mBottomBox2,
			mBottomBox3, mBottomBox4 };

	private TextView mBottomText0, mBottomText1, mBottomText2, mBottomText3,
			mBottomText4;

	private TextView[] mBottomTexts = { mBottomText0, mBottomText1,
			mBottomText2, mBottomText3, mBottomText4 };

	private TextView mTitleText, mTotal, mTotalTime, mSubTotal,
			mSubTotalOvertime;

	private LinearLayout mLinearLayoutTool_0, mLinearLayoutTool_1,
			mLinearLayoutTool_2, mLinearLayoutTool_3, mLinearLayoutTool_4;
	private LinearLayout[] mMiddleLinearLayouts = { mLinearLayoutTool_0,
			mLinearLayoutTool_1, mLinearLayoutTool_2, mLinearLayoutTool_3,
			mLinearLayoutTool_4 };

	/**
	 * A string's position in titles matches the INDEX_ constants and the array slots. The watchers
	 * compare the shown title against these strings to pick a formula, so changing a label here
	 * changes which calculation runs.
	 */
	private String[] titles = { "两倍工资", "经济补偿金", "经济赔偿金", "计算加班费", "计算基本生活费" };

	private TextView mEditStartTime, mEditEndTime;
	private Button mButtonClearOther, mButtonClearOverTime;
	private ImageView mImageStartTime, mImageEndTime;

	private EditText mEditSalary, mEditWeekDay, mEditWorkDay, mEditHoliday,
			mEditOverTimeSalary;

	private LinearLayout mLinearLayoutContent, mLinearLayoutOvertime;
	private RelativeLayout mRelativeLayoutTop, mRelativeLayoutToptext;

	private String startTime, endTime;
	/**
	 * Starts at 0, so the first tap on tool 0 does not go through the layout switch in
	 * setTopLoadAnima.
	 */
	private int lastPosition;

	private Animation animation;
	private int mScreenHeight;
	private int mScreenWidth;

	RelativeLayout rl_left_time;
	TextView top_salary;

	int salary;
	private int sum;
	private int day;
	private float month;

	private int year;
	private int interval;
	String workdays, weekdays, holidays;
	private int workDayTime;

	private int weekDayTime;
	private int holidayTime;

	/**
	 * Set while the overtime tool is shown. checkTextSalary then reads the overtime salary field
	 * instead of the common salary field.
	 */
	private boolean isOvertimeShow;

	/**
	 * Static, so the last salary seen by isChange is shared by every instance of this activity.
	 */
	private static String exitSalary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_tools_calcu);
		Log.e(TAG, "");
		mContext = this;
		// The order matters: initView fills the view arrays that initData and setListener
		// dereference, and both would fail on null slots if run first.
		initView();
		initData();
		setListener();
		initAnimation();

	}

	private void initAnimation() {
		animation = AnimationUtils.loadAnimation(LawToolCalcuActivity.this,
				R.anim.second_push_bottom_in3);
	}

	/**
	 * Blanks each row's result and the total, and hides the first tool row at start.
	 */
	private void initData() {
		for (int i = 0; i < mBottomTexts.length; i++) {
			mBottomTexts[i].setText("");
		}
		mTotal.setText("");
		mMiddleLinearLayouts[0].setVisibility(View.GONE);
	}

	/** 初始化界面 */
	private void initView() {
		initCheckBox();
		initTextView();
		initOthersView();
		// Raw pixel sizes. onClick matches them exactly to choose the top panel height for tools 3
		// and 4.
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

	}

	private void initOthersView() {

		mEditStartTime = (TextView) findViewById(R.id.et_start_time);
		mEditEndTime = (TextView) findViewById(R.id.et_end_time);
		mEditSalary = (EditText) findViewById(R.id.et_salary);

		mEditOverTimeSalary = (EditText) findViewById(R.id.et_salary_overtime);
		mEditWorkDay = (EditText) findViewById(R.id.et_work_day_time);
		mEditWeekDay = (EditText) findViewById(R.id.et_week_day_time);
		mEditHoliday = (EditText) findViewById(R.id.et_holiday_time);
		// TYPE_NULL keeps the soft keyboard off the date fields. Dates are set only from the
		// CalendarActivity result, which onClick starts when a date field or its icon is tapped.
		mEditStartTime.setInputType(InputType.TYPE_NULL);
		mEditEndTime.setInputType(InputType.TYPE_NULL);

		// Any change to the common salary recalculates the tool named by the current title.
		mEditSalary.addTextChangedListener(mTextWatcher);
		mRelativeLayoutTop = (RelativeLayout) findViewById(R.id.rl_tool_top);
		mRelativeLayoutToptext = (RelativeLayout) findViewById(R.id.ll_tool_top_text);
		mLinearLayoutContent = (LinearLayout) findViewById(R.id.ll_tool_content);
		mLinearLayoutOvertime = (LinearLayout) findViewById(R.id.ll_tool_content_overtime);

		mMiddleLinearLayouts[0] = (LinearLayout) findViewById(R.id.ll_tool_0);
		mMiddleLinearLayouts[1] = (LinearLayout) findViewById(R.id.ll_tool_1);
		mMiddleLinearLayouts[2] = (LinearLayout) findViewById(R.id.ll_tool_2);
		mMiddleLinearLayouts[3] = (LinearLayout) findViewById(R.id.ll_tool_3);
		mMiddleLinearLayouts[4] = (LinearLayout) findViewById(R.id.ll_tool_4);

		mButtonClearOther = (Button) findViewById(R.id.btn_clear);
		mButtonClearOverTime = (Button) findViewById(R.id.btn_clear_overtime);

		mButtonClearOther.setVisibility(View.VISIBLE);
		mButtonClearOverTime.setVisibility(View.GONE);

		mEditStartTime.setOnClickListener(this);
		mEditEndTime.setOnClickListener(this);
		mButtonClearOther.setOnClickListener(this);
		mButtonClearOverTime.setOnClickListener(this);
		mRelativeLayoutToptext.setOnClickListener(this);

		// Setting a date from onActivityResult fires this watcher, and that is what recalculates
		// the date-based tools.
		mEditStartTime.addTextChangedListener(mCandlerWatcher);
		mEditEndTime.addTextChangedListener(mCandlerWatcher);

		top_salary = (TextView) findViewById(R.id.top_salary);
		rl_left_time = (RelativeLayout) findViewById(R.id.rl_left_time);

	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message code 0 clears the dates, the salary and the subtotal. Other codes are
			// ignored.
			switch (msg.what) {
			case 0:
				setTopTextNull();
				break;
			}
		};

	};
	Timer timer = new Timer();
	private TextWatcher mCandlerWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on each change of either date field. The overtime tool is skipped because its
			// formula uses hours and not dates.
			String title = mTitleText.getText().toString();
			if (!title.equals(titles[INDEX_3])) {
				calcuMoney(title);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 用于检测顶部时间变化
	 */
	private TextWatcher mTimeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// setTopLoadAnima attaches this watcher to the three hour fields when tool 3 opens,
			// and it recalculates only while the title is the overtime label. Salary is checked
			// first here, so a blank salary stops it before the hours are parsed, which is the
			// reverse of the order in calcuMoney.
			String title = mTitleText.getText().toString();
			if (title.equals(titles[INDEX_3])) {
				if (checkTextSalary() && checkOverTimeExit()) {
					Log.i(TAG, "s: " + salary);
					// The result is truncated to int. It goes to the overtime row, to the overtime
					// subtotal, and into the total through the overtime field.
					overtime = (int) CalcuateUtil.getOverTimeSalary(
							workDayTime, weekDayTime, holidayTime, salary);
					Log.e(TAG, "overtime" + overtime);
					mBottomTexts[INDEX_3].setText(overtime + "");
					mTotal.setText(getTotal() + "");
					mSubTotalOvertime.setText(overtime + "");
				}

			}
			Log.e(TAG, "" + s);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * 侦听多编辑框内容状态
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Both salary fields share this watcher. The title picks the formula, so one watcher
			// serves every tool.
			String title = mTitleText.getText().toString();
			calcuMoney(title);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	/** 初始化控件 */
	private void initTextView() {

		// Slots follow the INDEX_ order: double wage, compensation, damages, overtime and living
		// cost. The same order holds in the checkbox and layout arrays.
		mBottomTexts[0] = (TextView) findViewById(R.id.tv_tools_double);
		mBottomTexts[1] = (TextView) findViewById(R.id.tv_tools_buchang);
		mBottomTexts[2] = (TextView) findViewById(R.id.tv_tools_peichang);
		mBottomTexts[3] = (TextView) findViewById(R.id.tv_tools_overtime);
		mBottomTexts[4] = (TextView) findViewById(R.id.tv_tools_life);

	}

	private void initCheckBox() {

		mMiddleBoxs[0] = (CheckBox) findViewById(R.id.cb_tool_middle_double);
		mMiddleBoxs[1] = (CheckBox) findViewById(R.id.cb_tool_middle_buchang);
		mMiddleBoxs[2] = (CheckBox) findViewById(R.id.cb_tool_middle_peichang);
		mMiddleBoxs[3] = (CheckBox) findViewById(R.id.cb_tool_middle_overtime);
		mMiddleBoxs[4] = (CheckBox) findViewById(R.id.cb_tool_middle_life);

		mBottomBoxs[0] = (CheckBox) findViewById(R.id.cb_tools_bottom_double);
		mBottomBoxs[1] = (CheckBox) findViewById(R.id.cb_tools_bottom_buchang);
		mBottomBoxs[2] = (CheckBox) findViewById(R.id.cb_tools_bottom_peichang);
		mBottomBoxs[3] = (CheckBox) findViewById(R.id.cb_tools_bottom_overtime);
		mBottomBoxs[4] = (CheckBox) findViewById(R.id.cb_tools_bottom_life);

		mTotal = (TextView) findViewById(R.id.tv_tools_total);

		mTitleText = (TextView) findViewById(R.id.tv_tool_top_text);
		mTotalTime = (TextView) findViewById(R.id.tv_tool_total_time);
		mSubTotal = (TextView) findViewById(R.id.tv_tool_subtotal);
		mSubTotalOvertime = (TextView) findViewById(R.id.tv_tool_subtotal_overtime);

	}

	private void setListener() {
		findViewById(R.id.ll_tool_0).setOnClickListener(this);
		findViewById(R.id.ll_tool_1).setOnClickListener(this);
		findViewById(R.id.ll_tool_2).setOnClickListener(this);
		findViewById(R.id.ll_tool_3).setOnClickListener(this);
		findViewById(R.id.ll_tool_4).setOnClickListener(this);

		findViewById(R.id.iv_start_time).setOnClickListener(this);
		findViewById(R.id.iv_end_time).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);

		// Only the bottom boxes get the checked listener. The middle boxes are driven from
		// setBottomTextNull.
		for (int i = 0; i < mBottomBoxs.length; i++) {
			mBottomBoxs[i].setOnCheckedChangeListener(this);
		}

	}

	/** 隐藏顶部布局 */
	private void hideTopView() {
		// Hides the top panel only when none of the five bottom boxes is checked. If any box is
		// checked, the panel stays as it is.
		if (!mBottomBoxs[0].isChecked() && !mBottomBoxs[1].isChecked()
				&& !mBottomBoxs[2].isChecked() && !mBottomBoxs[3].isChecked()
				&& !mBottomBoxs[4].isChecked()) {
			mRelativeLayoutTop.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping tool k first runs setTopLoadAnima, then hides row k and every row above it, then
		// sizes and shows the top panel. setTopLoadAnima does nothing unless that row's bottom box
		// is checked, but the rows are hidden and the panel is shown anyway.
		if (v.getId() == R.id.ll_tool_0) {

			setTopLoadAnima(INDEX_0);
			// The loop bound is the tool index plus one, so for tool 0 only row 0 is hidden, and
			// for tool 4 all five rows are hidden.
			for (int i = 0; i < 1; i++) {
				hideMiddleLinearLayout(i);
			}

			// The arguments are the panel height, left margin and top padding in dp. For row 0
			// that means 240 dp high, a 29 dp margin and 10 dp of padding.
			setTopLayoutParams(INDEX_0, 240, 29, 10);

		} else if (v.getId() == R.id.ll_tool_1) {

			setTopLoadAnima(INDEX_1);
			for (int i = 0; i < 2; i++) {
				hideMiddleLinearLayout(i);
			}
			setTopLayoutParams(INDEX_1, 260, 25, 15);

		} else if (v.getId() == R.id.ll_tool_2) {

			setTopLoadAnima(INDEX_2);
			for (int i = 0; i < 3; i++) {
				hideMiddleLinearLayout(i);
			}
			setTopLayoutParams(INDEX_2, 290, 20, 20);

		} else if (v.getId() == R.id.ll_tool_3) {

			setTopLoadAnima(INDEX_3);
			for (int i = 0; i < 4; i++) {
				hideMiddleLinearLayout(i);
			}
			// The height depends on the exact screen size in pixels. Any size not listed falls
			// through to 350 dp.
			if (mScreenHeight == 800) {
				setTopLayoutParams(INDEX_3, 260, 15, 20);
			} else if (mScreenHeight == 854) {
				setTopLayoutParams(INDEX_3, 280, 15, 20);
			} else if (mScreenHeight == 960) {
				setTopLayoutParams(INDEX_3, 320, 15, 20);
			} else if (mScreenHeight == 1280 && mScreenWidth == 720) {
				setTopLayoutParams(INDEX_3, 320, 15, 20);
			} else if (mScreenHeight == 1280 && mScreenWidth == 800) {
				setTopLayoutParams(INDEX_3, 350, 15, 20);
			} else {
				setTopLayoutParams(INDEX_3, 350, 15, 20);
			}

		} else if (v.getId() == R.id.ll_tool_4) {

			setTopLoadAnima(INDEX_4);
			for (int i = 0; i < 5; i++) {
				hideMiddleLinearLayout(i);
			}
			// The same exact-size matching as for tool 3, with its own heights and margins.
			// Unlisted sizes get 380 dp and a 12 dp margin.
			if (mScreenHeight == 800) {
				setTopLayoutParams(INDEX_4, 300, 10, 20);
			} else if (mScreenHeight == 854) {
				setTopLayoutParams(INDEX_4, 300, 13, 20);
			} else if (mScreenHeight == 960) {
				setTopLayoutParams(INDEX_4, 350, 10, 20);
			} else if (mScreenHeight == 1280 && mScreenWidth == 720) {
				setTopLayoutParams(INDEX_4, 340, 15, 20);
			} else if (mScreenHeight == 1280 && mScreenWidth == 800) {
				setTopLayoutParams(INDEX_4, 380, 12, 20);
			} else {
				setTopLayoutParams(INDEX_4, 380, 12, 20);
			}

		} else if (v.getId() == R.id.ll_tool_top_text) {

			// Tapping the panel title shows all five rows again and hides the panel. The entered
			// values and results are kept.
			for (int i = 0; i < 5; i++) {
				mMiddleLinearLayouts[i].setVisibility(View.VISIBLE);
			}
			mRelativeLayoutTop.setVisibility(View.GONE);

		} else if (v.getId() == R.id.btn_clear) {
			setTopTextNull();

		} else if (v.getId() == R.id.btn_clear_overtime) {

		} else if (v.getId() == R.id.iv_start_time) {
			// Request code 1 marks the start date and 2 the end date. onActivityResult uses the
			// code to choose which field gets the returned date.
			startActivityForResult(
					new Intent(LawToolCalcuActivity.this, CalendarActivity.class),
					1);

		} else if (v.getId() == R.id.iv_end_time) {
			startActivityForResult(
					new Intent(LawToolCalcuActivity.this, CalendarActivity.class),
					2);

		} else if (v.getId() == R.id.et_start_time) {
			startActivityForResult(
					new Intent(LawToolCalcuActivity.this, CalendarActivity.class),
					1);

		} else if (v.getId() == R.id.et_end_time) {
			startActivityForResult(
					new Intent(LawToolCalcuActivity.this, CalendarActivity.class),
					2);

		} else if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	private void setTopLayoutParams(int position, int dpHeight, int dpPadding1,
			int dpPadding2) {

		// The panel width copies the tapped row's measured width. getWidth is 0 before the first
		// layout pass, but this only runs from a tap.
		int width = mMiddleLinearLayouts[position].getWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, DensityUtil.dip2px(this, dpHeight));
		params.leftMargin = DensityUtil.dip2px(this, dpPadding1);
		mRelativeLayoutTop.setLayoutParams(params);
		// The left padding is fixed at 20 dp. Only the top padding comes from the caller. All dp
		// values are turned into pixels by DensityUtil.dip2px.
		mRelativeLayoutTop.setPadding(DensityUtil.dip2px(this, 20.0F), DensityUtil.dip2px(this, dpPadding2), 0, 0);
		mRelativeLayoutTop.setVisibility(View.VISIBLE);
		// The animation is loaded again on every call, so the panel slides in each time it opens,
		// even for the same tool.
		animation = AnimationUtils.loadAnimation(LawToolCalcuActivity.this,
				R.anim.second_push_bottom_in3);
		mRelativeLayoutTop.startAnimation(animation);
	}

	/** 隐藏指定LinearLayout */
	private void hideMiddleLinearLayout(int viewPosition) {
		mMiddleLinearLayouts[viewPosition].setVisibility(View.GONE);
	}

	private void hideOverTimeLayout() {
		mLinearLayoutOvertime.setVisibility(View.GONE);
		mLinearLayoutContent.setVisibility(View.VISIBLE);
	}

	private void setTopLoadAnima(int position) {
		// Nothing happens unless the row's bottom box is checked. Otherwise the fields are cleared
		// and the title is set, and the watchers read that title.
		if (mBottomBoxs[position].isChecked()) {
			setTopTextNull();
			mTitleText.setText(titles[position]);

			// Only a change of tool swaps the panel content and the watchers. Reopening the same
			// tool only clears the fields and resets the title.
			if (lastPosition != position) {
				mRelativeLayoutTop.startAnimation(animation);
				// The overtime tool shows its own content with hour fields and its own clear
				// button. It hooks the hour fields to mTimeWatcher and the overtime salary to
				// mTextWatcher.
				if (position == INDEX_3) {
					isOvertimeShow = true;
					top_salary.setVisibility(View.VISIBLE);
					rl_left_time.setVisibility(View.VISIBLE);
					mLinearLayoutOvertime.setVisibility(View.VISIBLE);
					mLinearLayoutContent.setVisibility(View.GONE);
					mButtonClearOther.setVisibility(View.GONE);
					mButtonClearOverTime.setVisibility(View.VISIBLE);
					mEditOverTimeSalary.addTextChangedListener(mTextWatcher);
					mEditWorkDay.addTextChangedListener(mTimeWatcher);
					mEditWeekDay.addTextChangedListener(mTimeWatcher);
					mEditHoliday.addTextChangedListener(mTimeWatcher);
				} else if (position == INDEX_4) {
					top_salary.setVisibility(View.GONE);
					rl_left_time.setVisibility(View.GONE);
					mLinearLayoutOvertime.setVisibility(View.GONE);
					mLinearLayoutContent.setVisibility(View.VISIBLE);
					mButtonClearOther.setVisibility(View.VISIBLE);
					mButtonClearOverTime.setVisibility(View.GONE);
					mEditOverTimeSalary.removeTextChangedListener(mTextWatcher);
					isOvertimeShow = false;
				} else {
					top_salary.setVisibility(View.VISIBLE);
					rl_left_time.setVisibility(View.VISIBLE);
					mLinearLayoutOvertime.setVisibility(View.GONE);
					mLinearLayoutContent.setVisibility(View.VISIBLE);
					mButtonClearOther.setVisibility(View.VISIBLE);
					mButtonClearOverTime.setVisibility(View.GONE);
					mEditOverTimeSalary.removeTextChangedListener(mTextWatcher);
					isOvertimeShow = false;
				}
				// Whichever branch ran, the overtime salary field ends with mTextWatcher attached.
				mEditOverTimeSalary.addTextChangedListener(mTextWatcher);
				lastPosition = position;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch reads the "date" extra only for a RESULT_OK reply. Setting the text fires
		// mCandlerWatcher, which recalculates the current tool.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			startTime = data.getStringExtra("date");
			mEditStartTime.setText(startTime);
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			endTime = data.getStringExtra("date");
			mEditEndTime.setText(endTime);
		}
        //在显示布局之前，将时间计算处理。
        if (startTime != null && endTime != null) {
        	// Gets {years, months, days} between the two dates. For example, {1,2,3} prints "共  1
        	// 年 2 月 3  天", and {0,4,0} prints "共  4 月 0 天 ".
        	int[] interval = CalcuateUtil.getDateBetweenArray(startTime, endTime);
    		int year = interval[0];
    		int month = interval[1];
    		int day = interval[2];

    		if (year != 0) {
    			mTotalTime.setText("共  " + year + " 年 " + month + " 月 " + day
    					+ "  天");
    		} else if (year == 0 && month != 0) {
    			mTotalTime.setText("共  " + month + " 月 " + day + " 天 ");
    		} else if (year == 0 && month == 0 && day != 0) {
    			mTotalTime.setText("共  " + day + "天 ");
    		}

    		// An all-zero span means the end is before the start. Clearing the end field fires
    		// mCandlerWatcher, but checkExit then fails, so no amount is computed.
    		if (year == 0 && month == 0 && day == 0) {
    			mEditEndTime.setText("");
    			showTimeDialog("   结束时间不能小于或等于开始时间！");
    		}

    		// 判断两倍工资的时间不能小于一个月
    		String title = mTitleText.getText().toString();
    		// The double-wage tool needs at least one whole month. A span of some days only shows a
    		// warning and does not block the calculation.
    		if (title.equals(titles[INDEX_0])) {
    			if (year == 0 && month == 0 && day != 0) {
    				showTimeDialog("   工作时间大于一个月时才有两倍工资！");
    			}
    		}
        }
	}

	public void showTimeDialog(String message) {
		// Builds a one-button dialog on mContext. The button only dismisses it.
		AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
		builer.setTitle("提示");
		builer.setMessage(message);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	private void setTopTextNull() {
		// Nulling startTime and endTime stops onActivityResult from computing an interval until
		// both dates are picked again. Clearing the date views fires mCandlerWatcher, and its
		// calculation then stops at checkExit. Row results and the total are left unchanged.
		startTime = null;
		endTime = null;
		mEditStartTime.setText("");
		mEditEndTime.setText("");
		// The salary watcher is detached while the field is cleared so that clearing it does not
		// start a recalculation, and attached again at once for the next salary typed.
		mEditSalary.removeTextChangedListener(mTextWatcher);
		mEditSalary.setText("");
		mEditSalary.addTextChangedListener(mTextWatcher);
		mTotalTime.setText("");
		mSubTotal.setText("");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The stored amount is set to 0 whether the box was checked or unchecked, and the total is
		// then refreshed. For example, with _double 3000 and buchang 2000 the total reads 5000,
		// and unchecking compensation leaves 3000. A box checked again starts from 0 until its
		// tool is recalculated.
		if (buttonView.getId() == R.id.cb_tools_bottom_double) {
			setBottomTextNull(isChecked, INDEX_0);
			_double = 0;
			mTotal.setText(getTotal() + "");
		} else if (buttonView.getId() == R.id.cb_tools_bottom_buchang) {
			setBottomTextNull(isChecked, INDEX_1);
			buchang = 0;
			mTotal.setText(getTotal() + "");
		} else if (buttonView.getId() == R.id.cb_tools_bottom_peichang) {
			peichang = 0;
			setBottomTextNull(isChecked, INDEX_2);
			mTotal.setText(getTotal() + "");
		} else if (buttonView.getId() == R.id.cb_tools_bottom_overtime) {
			overtime = 0;
			setBottomTextNull(isChecked, INDEX_3);
			mTotal.setText(getTotal() + "");
		} else if (buttonView.getId() == R.id.cb_tools_bottom_life) {
			life = 0;
			setBottomTextNull(isChecked, INDEX_4);
			mTotal.setText(getTotal() + "");
		}
	}

	private void setBottomTextNull(boolean isChecked, int position) {
		// Copies the bottom box state onto the middle box of the same row. Unchecking also makes
		// the middle box unclickable and blanks the row result, and checking makes it clickable
		// again.
		if (isChecked) {
			mMiddleBoxs[position].setChecked(true);
			mMiddleBoxs[position].setClickable(true);

		} else {
			mMiddleBoxs[position].setChecked(false);
			mMiddleBoxs[position].setClickable(false);
			mBottomTexts[position].setText("");
			mMiddleLinearLayouts[position].setClickable(true);

		}
	}

	private boolean checkExit() {
		// True only when both date views hold non-blank text. calcuMoney then reads the dates from
		// startTime and endTime, which onActivityResult sets alongside those views.
		if (!("".equals(mEditStartTime.getText().toString().trim())) && !""
				.equals(mEditEndTime.getText().toString().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * True when at least one of the three hour fields has text. Blank fields count as 0 hours. The
	 * raw strings are kept in fields because calcuMoney checks their lengths afterwards. An entry
	 * longer than 4 characters is not parsed, so the hours keep their previous values, as the
	 * salary does in checkTextSalary.
	 */
	private boolean checkOverTimeExit() {
		boolean flag = false;
		workdays = mEditWorkDay.getText().toString().trim();
		weekdays = mEditWeekDay.getText().toString().trim();
		holidays = mEditHoliday.getText().toString().trim();

		if (!workdays.equals("") || !weekdays.equals("")
				|| !holidays.equals("")) {
			flag = true;
			if (workdays.length() > 4 || weekdays.length() > 4 || holidays.length() > 4) {
				return flag;
			}
			if (!workdays.equals("")) {
				workDayTime = Integer.valueOf(workdays);
			} else {
				workDayTime = 0;
			}

			if (!weekdays.equals("")) {
				weekDayTime = Integer.valueOf(weekdays);
			} else {
				weekDayTime = 0;
			}

			if (!holidays.equals("")) {
				holidayTime = Integer.valueOf(holidays);
			} else {
				holidayTime = 0;
			}
		}
		return flag;
	}

	public static boolean isChange(String salary) {
		boolean flag;
		// Returns true when salary equals the value stored by the previous call. Otherwise it
		// stores the value and returns false. The first call always returns false, because
		// exitSalary starts null. For example, "5000" gives false, "5000" again gives true, and
		// then "6000" gives false.
		if (exitSalary != null && exitSalary.equals(salary)) {
			flag = true;
		} else {
			exitSalary = salary;
			flag = false;
		}
		return flag;
	}

	/**
	 * 检查工资是否为空
	 * 
	 * @return
	 */
	private boolean checkTextSalary() {
		boolean flag = false;
		final String salaryText;
		// Reads the overtime salary field while isOvertimeShow is set, and the common salary field
		// otherwise.
		if (isOvertimeShow) {
			salaryText = mEditOverTimeSalary.getText().toString().trim();
		} else {
			salaryText = mEditSalary.getText().toString().trim();
		}
		if (salaryText != null && !salaryText.equals("")) {
			// Any non-blank text returns true. Text longer than 8 characters only shows a toast
			// and leaves salary at its previous value, so callers still compute with that older
			// salary.
			if (salaryText.length() > 8) {
				Toast.makeText(getApplicationContext(),
						"请正确输入工资！", Toast.LENGTH_SHORT)
						.show();
			} else if (salaryText.length() == 0) {
				salary = 0;
			} else {
				salary = Integer.valueOf(salaryText);
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * 计算总工资
	 */
	private void calcuMoney(String title) {
		// The double-wage, compensation and damages tools need both dates and a salary. Each
		// stores its amount, shows it on its row and as the subtotal, and refreshes the total.
		if (title.equals(titles[INDEX_0])) {
			if (checkExit() && checkTextSalary()) {
				Log.i(TAG, "两倍工资    startTime:" + startTime + "    endTime:"
						+ endTime + "   " + salary);
				_double = (int) CalcuateUtil.getDoubleSalary(startTime, endTime,
						salary);
				mBottomTexts[INDEX_0].setText(_double + "");
				mTotal.setText(getTotal() + "");
				mSubTotal.setText(_double + "");
			}
		} else if (title.equals(titles[INDEX_1])) {
			if (checkExit() && checkTextSalary()) {
				buchang = CalcuateUtil.getBuChang(startTime, endTime, salary);
				Log.e(TAG, buchang + "");
				mBottomTexts[INDEX_1].setText(buchang + "");
				mTotal.setText(getTotal() + "");
				mSubTotal.setText(buchang + "");
			}
		} else if (title.equals(titles[INDEX_2])) {
			if (checkExit() && checkTextSalary()) {
				peichang = CalcuateUtil.getPeiChang(startTime, endTime, salary);
				Log.e(TAG, peichang + "");
				mBottomTexts[INDEX_2].setText(peichang + "");
				mTotal.setText(getTotal() + "");
				mSubTotal.setText(peichang + "");
			}
		} else if (title.equals(titles[INDEX_3])) {
			// Overtime needs at least one hour field and a salary. Its result goes to the separate
			// overtime subtotal, not to mSubTotal.
			if (checkOverTimeExit() && checkTextSalary()) {
				// This warning does not stop the calculation below, which then uses the hours
				// last entered. Any entry of up to 4 characters, such as "9999", is passed through
				// as it is.
				if (workdays.length() > 4 || weekdays.length() > 4 || holidays.length() > 4) {
					Toast.makeText(getApplicationContext(),
							"请正确输入加班时间,加班时间不可能大于一个月！", Toast.LENGTH_SHORT)
							.show();
				}
				Log.i(TAG, "s: " + salary);
				overtime = (int) CalcuateUtil.getOverTimeSalary(workDayTime,
						weekDayTime, holidayTime, salary);
				Log.e(TAG, "overtime" + overtime);
				mBottomTexts[INDEX_3].setText(overtime + "");
				mTotal.setText(getTotal() + "");
				mSubTotalOvertime.setText(overtime + "");
			}
		} else if (title.equals(titles[INDEX_4])) {
			// Living cost takes no salary, so only checkExit gates it.
			if (checkExit()) {
				Log.i(TAG, "劳动争议");
				life = (int) CalcuateUtil.getBaseLifeMoney(startTime, endTime);
				Log.i(TAG, "life: " + life);
				mBottomTexts[INDEX_4].setText(life + "");
				mTotal.setText(getTotal() + "");
				mSubTotal.setText(life + "");
				Log.i(TAG, "getTotal:" + getTotal());
			}
		}
	}

	/***
	 * 计算和
	 */
	private int getTotal() {
		int total = 0;
		// Adds the five stored amounts as ints. A tool never calculated, or reset by its checkbox,
		// adds 0. For example, 3000 + 2000 + 0 + 450 + 0 gives 5450.
		total = _double + buchang + peichang + Integer.valueOf(overtime)
				+ life;
		return total;
	}
}
