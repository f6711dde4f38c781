/*
 * Calculates five labor-dispute amounts (double salary, economic compensation, economic damages,
 * overtime pay and basic living allowance) and shows their sum. A bottom checkbox enables a
 * module, and tapping that module's middle panel opens a sized top panel whose title text then
 * decides which calculation runs. Start and end dates come back from CalendarActivity through
 * onActivityResult under request codes 1 and 2. Text watchers on the date, salary and
 * overtime-hour fields call calcuMoney, which hands the inputs to CalcuateUtil and stores the
 * result in that module's amount field. getTotal adds the five stored amounts for the total line.
 */
package com.sysazo.yxt.ui;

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
import com.sysazo.yxtsecond.util.CalcuateUtil;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.util.Timer;

/**
 * 各种计算工具，包括双倍工资、经济补偿、经济赔偿、加班费、基本生活费
 */
public class LawToolCalcuActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	
	private static final String TAG = "LawToolCalcuActivity";

	private CheckBox mMiddleBox0, mMiddleBox1, mMiddleBox2, mMiddleBox3,
			mMiddleBox4;
	/**
	 * The initializer copies the values the fields hold at construction, which are null, so each
	 * slot stays null until initCheckBox assigns it.
	 */
	private CheckBox mMiddleBoxs[] = { mMiddleBox0, mMiddleBox1, mMiddleBox2,
			mMiddleBox3, mMiddleBox4 };

	private CheckBox mBottomBox0, mBottomBox1, mBottomBox2, mBottomBox3,
			mBottomBox4;
	private CheckBox mBottomBoxs[] = { mBottomBox0, mBottomBox1, mBottomBox2,
			mBottomBox3, mBottomBox4 };

	private TextView mBottomText0, mBottomText1, mBottomText2, mBottomText3,
			mBottomText4;
	private TextView mBottomTexts[] = { mBottomText0, mBottomText1,
			mBottomText2, mBottomText3, mBottomText4 };

	/**
	 * Indexed like titles, from INDEX_0 to INDEX_4; the slots are filled in initOthersView.
	 */
	private LinearLayout mMiddleLinearLayouts[] = { null, null, null, null,
			null };
	private LinearLayout mLinearLayoutTool_0, mLinearLayoutTool_1,
			mLinearLayoutTool_2, mLinearLayoutTool_3, mLinearLayoutTool_4;

	private TextView mTitleText, mTotalTime, mSubTotal, mTotal,
			mSubTotalOvertime;
	private RelativeLayout mRelativeLayoutTop, mRelativeLayoutToptext;
	private LinearLayout mLinearLayoutContent, mLinearLayoutOvertime;
	private EditText mEditSalary, mEditOverTimeSalary, mEditWorkDay,
			mEditWeekDay, mEditHoliday;
	private TextView mEditStartTime, mEditEndTime;
	private ImageView mImageStartTime, mImageEndTime;
	private Button mButtonClearOther, mButtonClearOverTime;
	TextView top_salary;
	RelativeLayout rl_left_time;

	private Animation animation;
	/**
	 * Starts at 0, so choosing module 0 first matches it, and setTopLoadAnima skips its
	 * panel-switching branch for that call.
	 */
	private int lastPosition;

	private Context mContext;
	private String startTime;
	private String endTime;
	/**
	 * Set by checkTextSalary and kept from the last successful parse; an empty salary field
	 * returns false and leaves this value unchanged.
	 */
	int salary;

	private static final int INDEX_0 = 0;
	private static final int INDEX_1 = 1;
	private static final int INDEX_2 = 2;
	private static final int INDEX_3 = 3;
	private static final int INDEX_4 = 4;
	/*
	 * 所有的模块都在此！！！ 【两倍工资、经济补偿金、经济赔偿金、计算加班费、计算基本生活费 】
	 */
	private String[] titles = { "两倍工资", "经济补偿金", "经济赔偿金", "计算加班费", "计算基本生活费" };
	/**
	 * Per-module amounts for INDEX_0 to INDEX_4 that getTotal adds up; onCheckedChanged resets a
	 * module's amount to 0 whenever its bottom box is toggled.
	 */
	private int _double, buchang, peichang, overtime, life, subTotal, sum;
	/**
	 * Trimmed text of the three overtime-hour fields, stored by checkOverTimeExit and
	 * length-checked in calcuMoney.
	 */
	String workdays, weekdays, holidays;
	/**
	 * Raw pixel sizes of the default display; onClick compares them with fixed values to choose
	 * the top panel height for modules 3 and 4.
	 */
	private int mScreenHeight, mScreenWidth;
	private int interval, day, year;
	/**
	 * True only while the overtime form is shown; it makes checkTextSalary read the overtime
	 * salary field instead of the shared salary field.
	 */
	private boolean isOvertimeShow;
	private float month;
	private static final int HALF_YEAR = 183, YEAR = 365;

	/**
	 * Message code 0 clears the dates, salary and span in the top panel; all other codes are
	 * ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setTopTextNull();
				break;

			default:
				break;
			}
		}
	};

	Timer timer = new Timer();

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_calcu);
		Log.e("LawToolCalcuActivity", "");

		mContext = this;
		// initView must run first, because initData and setListener call methods on the views it
		// looks up.
		initView();
		initData();
		setListener();
		// The animation is loaded once here and replayed by setTopLoadAnima when the module
		// changes.
		initAnimation();
	}

	private void initAnimation() {
		animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in3);
	}

	private void initData() {
		for (int i = 0; i < mBottomTexts.length; i++) {
			// Clears the five per-module result texts.
			mBottomTexts[i].setText("");
		}

		mTotal.setText("");

		// Hides the first middle panel at startup.
		mMiddleLinearLayouts[INDEX_0].setVisibility(View.GONE);
	}

	private void initView() {
		initCheckBox();
		initTextView();
		initOthersView();

		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// getHeight and getWidth return pixels, not dp, so the exact-match checks in onClick
		// depend on the device resolution.
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Looks up the input form, the five middle panels and the two clear buttons, and wires the
	 * listeners those views need.
	 */
	private void initOthersView() {

		mEditStartTime = (TextView) findViewById(R.id.et_start_time);
		mEditEndTime = (TextView) findViewById(R.id.et_end_time);
		mEditSalary = (EditText) findViewById(R.id.et_salary);
		mEditOverTimeSalary = (EditText) findViewById(R.id.et_salary_overtime);
		mEditWorkDay = (EditText) findViewById(R.id.et_work_day_time);
		mEditWeekDay = (EditText) findViewById(R.id.et_week_day_time);
		mEditHoliday = (EditText) findViewById(R.id.et_holiday_time);

		// 设置不可编辑
		mEditStartTime.setInputType(InputType.TYPE_NULL);
		mEditEndTime.setInputType(InputType.TYPE_NULL);
		// The overtime salary field gets this same watcher later, in setTopLoadAnima, when the
		// overtime module opens.
		mEditSalary.addTextChangedListener(mTextWatcher);

		mRelativeLayoutTop = (RelativeLayout) findViewById(R.id.rl_tool_top);
		mRelativeLayoutToptext = (RelativeLayout) findViewById(R.id.ll_tool_top_text);
		mLinearLayoutContent = (LinearLayout) findViewById(R.id.ll_tool_content);
		mLinearLayoutOvertime = (LinearLayout) findViewById(R.id.ll_tool_content_overtime);

		mMiddleLinearLayouts[INDEX_0] = (LinearLayout) findViewById(R.id.ll_tool_0);
		mMiddleLinearLayouts[INDEX_1] = (LinearLayout) findViewById(R.id.ll_tool_1);
		mMiddleLinearLayouts[INDEX_2] = (LinearLayout) findViewById(R.id.ll_tool_2);
		mMiddleLinearLayouts[INDEX_3] = (LinearLayout) findViewById(R.id.ll_tool_3);
		mMiddleLinearLayouts[INDEX_4] = (LinearLayout) findViewById(R.id.ll_tool_4);

		mButtonClearOther = (Button) findViewById(R.id.btn_clear);
		mButtonClearOverTime = (Button) findViewById(R.id.btn_clear_overtime);
		mButtonClearOther.setVisibility(View.VISIBLE);
		mButtonClearOverTime.setVisibility(View.GONE);

		mEditStartTime.setOnClickListener(this);
		mEditEndTime.setOnClickListener(this);
		mButtonClearOther.setOnClickListener(this);
		mButtonClearOverTime.setOnClickListener(this);
		mRelativeLayoutToptext.setOnClickListener(this);

		// Setting a date field's text fires this watcher, so each calendar pick or clear can
		// trigger calcuMoney.
		mEditStartTime.addTextChangedListener(mCandlerWatcher);
		mEditEndTime.addTextChangedListener(mCandlerWatcher);

		top_salary = (TextView) findViewById(R.id.top_salary);
		rl_left_time = (RelativeLayout) findViewById(R.id.rl_left_time);
	}

	private void initTextView() {
		mBottomTexts[INDEX_0] = (TextView) findViewById(R.id.tv_tools_double);
		mBottomTexts[INDEX_1] = (TextView) findViewById(R.id.tv_tools_buchang);
		mBottomTexts[INDEX_2] = (TextView) findViewById(R.id.tv_tools_peichang);
		mBottomTexts[INDEX_3] = (TextView) findViewById(R.id.tv_tools_overtime);
		mBottomTexts[INDEX_4] = (TextView) findViewById(R.id.tv_tools_life);
	}

	/**
	 * Besides the two checkbox rows, this also looks up the total, title, span and subtotal views.
	 */
	private void initCheckBox() {
		mMiddleBoxs[INDEX_0] = (CheckBox) findViewById(R.id.cb_tool_middle_double);
		mMiddleBoxs[INDEX_1] = (CheckBox) findViewById(R.id.cb_tool_middle_buchang);
		mMiddleBoxs[INDEX_2] = (CheckBox) findViewById(R.id.cb_tool_middle_peichang);
		mMiddleBoxs[INDEX_3] = (CheckBox) findViewById(R.id.cb_tool_middle_overtime);
		mMiddleBoxs[INDEX_4] = (CheckBox) findViewById(R.id.cb_tool_middle_life);

		mBottomBoxs[INDEX_0] = (CheckBox) findViewById(R.id.cb_tools_bottom_double);
		mBottomBoxs[INDEX_1] = (CheckBox) findViewById(R.id.cb_tools_bottom_buchang);
		mBottomBoxs[INDEX_2] = (CheckBox) findViewById(R.id.cb_tools_bottom_peichang);
		mBottomBoxs[INDEX_3] = (CheckBox) findViewById(R.id.cb_tools_bottom_overtime);
		mBottomBoxs[INDEX_4] = (CheckBox) findViewById(R.id.cb_tools_bottom_life);

		mTotal = (TextView) findViewById(R.id.tv_tools_total);
		mTitleText = (TextView) findViewById(R.id.tv_tool_top_text);
		mTotalTime = (TextView) findViewById(R.id.tv_tool_total_time);
		mSubTotal = (TextView) findViewById(R.id.tv_tool_subtotal);
		mSubTotalOvertime = (TextView) findViewById(R.id.tv_tool_subtotal_overtime);
	}

	private void setListener() {
		// 设置计算控件的监听
		findViewById(R.id.ll_tool_0).setOnClickListener(this);
		findViewById(R.id.ll_tool_1).setOnClickListener(this);
		findViewById(R.id.ll_tool_2).setOnClickListener(this);
		findViewById(R.id.ll_tool_3).setOnClickListener(this);
		findViewById(R.id.ll_tool_4).setOnClickListener(this);
		findViewById(R.id.iv_start_time).setOnClickListener(this);
		findViewById(R.id.iv_end_time).setOnClickListener(this);

		// 设置返回按钮监听
		findViewById(R.id.iv_back).setOnClickListener(this);

		// 设置计算模块底部的复选框监听
		for (int i = 0; i < mBottomBoxs.length; i++) {
			mBottomBoxs[i].setOnCheckedChangeListener(this);
		}

	}

	/**
	 * Hides the top panel only when none of the five bottom boxes is checked.
	 */
	private void hideTopView() {
		if ((mBottomBoxs[INDEX_0].isChecked())
				|| mBottomBoxs[INDEX_1].isChecked()
				|| mBottomBoxs[INDEX_2].isChecked()
				|| mBottomBoxs[INDEX_3].isChecked()
				|| mBottomBoxs[INDEX_4].isChecked()) {

		} else {
			mRelativeLayoutTop.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.ll_tool_0:
			setTopLoadAnima(INDEX_0);

			for (int i = 0; i < 1; i++) {
				hideMiddleLinearLayout(i);
			}
			// Arguments in dp: panel height 240, left margin 29, top padding 10.
			setTopLayoutParams(INDEX_0, 240, 29, 10);

			break;

		case R.id.ll_tool_1:
			setTopLoadAnima(INDEX_1);

			for (int i = 0; i < 2; i++) {
				hideMiddleLinearLayout(i);
			}

			setTopLayoutParams(INDEX_1, 260, 25, 15);

			break;

		case R.id.ll_tool_2:
			setTopLoadAnima(INDEX_2);
			for (int i = 0; i < 3; i++) {
				hideMiddleLinearLayout(i);
			}

			setTopLayoutParams(INDEX_2, 290, 20, 20);
			break;

		case R.id.ll_tool_3:
			setTopLoadAnima(INDEX_3);
			for (int i = 0; i < 4; i++) {
				hideMiddleLinearLayout(i);
			}

			// Exact screen heights (and widths at 1280) pick tuned panel heights in dp; any other
			// size falls back to the same values used for 1280x800.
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

			break;

		case R.id.ll_tool_4:
			setTopLoadAnima(INDEX_4);
			for (int i = 0; i < 5; i++) {
				hideMiddleLinearLayout(i);
			}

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

			break;

		case R.id.ll_tool_top_text:
			// Tapping the title restores all five middle panels and closes the top panel, leaving
			// the module's inputs and results as they were.
			for (int i = 0; i < 5; i++) {
				mMiddleLinearLayouts[i].setVisibility(View.VISIBLE);
			}

			mRelativeLayoutTop.setVisibility(View.GONE);

			break;

		case R.id.btn_clear:
			// There is no break after this call, so the general clear button also runs the
			// overtime clearing below.
			setTopTextNull();

		case R.id.btn_clear_overtime:
			mEditWorkDay.setText("");
			mEditWeekDay.setText("");
			mEditHoliday.setText("");
			mEditOverTimeSalary.setText("");
			mSubTotalOvertime.setText("");

			break;

		case R.id.et_start_time:
			// Request code 1 marks the start date and 2 marks the end date; onActivityResult uses
			// the code to choose which field to fill.
			startActivityForResult(new Intent(this, CalendarActivity.class),
					1);
			break;

		case R.id.iv_start_time:
			startActivityForResult(new Intent(this, CalendarActivity.class),
					1);
			break;

		case R.id.et_end_time:
			startActivityForResult(new Intent(this, CalendarActivity.class),
					2);
			break;

		case R.id.iv_end_time:
			startActivityForResult(new Intent(this, CalendarActivity.class),
					2);
			break;

		default:
			break;
		}
	}

	private void setTopLayoutParams(int index, int height, int leftMargin,
			int topPadding) {
		// Copies the width of the panel that was tapped, so the top panel lines up with that
		// module column.
		int width = mMiddleLinearLayouts[index].getWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width,
				DensityUtil.dip2px(this, height));
		// Height, margin and top padding are given in dp and converted to pixels with
		// DensityUtil.dip2px; the left padding is fixed at 20dp.
		params.leftMargin = DensityUtil.dip2px(this, leftMargin);

		mRelativeLayoutTop.setLayoutParams(params);
		mRelativeLayoutTop.setPadding(
				DensityUtil.dip2px(this, 20.0F),
				DensityUtil.dip2px(this, topPadding), 0, 0);

		mRelativeLayoutTop.setVisibility(View.VISIBLE);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in3);
		mRelativeLayoutTop.startAnimation(animation);
	}

	private void hideMiddleLinearLayout(int index) {
		mMiddleLinearLayouts[index].setVisibility(View.GONE);
	}

	/**
	 * Swaps back from the overtime-hours form to the general date and salary form.
	 */
	private void hideOverTimeLayout() {
		mLinearLayoutOvertime.setVisibility(View.GONE);
		mLinearLayoutContent.setVisibility(View.VISIBLE);
	}

	private void setTopLoadAnima(int index) {

		// Nothing happens unless the module's bottom box is checked, so an unchecked module opens
		// its panel with no title or form change.
		if (mBottomBoxs[index].isChecked()) {
			// Inputs are cleared while the old title is still set. The cleared dates reach
			// calcuMoney, but checkExit then finds empty fields, so nothing is recalculated before
			// the new title is applied.
			setTopTextNull();
			// The title text is what calcuMoney and the watchers compare against titles to pick a
			// calculation.
			mTitleText.setText(titles[index]);

			// The form switch runs only when the module differs from the last one opened.
			if (lastPosition != index) {
				mRelativeLayoutTop.startAnimation(animation);
				
				if (index == INDEX_3) {// 计算加班费
					isOvertimeShow = true;
					top_salary.setVisibility(View.VISIBLE);
					rl_left_time.setVisibility(View.VISIBLE);
					
					mLinearLayoutOvertime.setVisibility(View.VISIBLE);
					mLinearLayoutContent.setVisibility(View.GONE);

					mButtonClearOther.setVisibility(View.GONE);
					mButtonClearOverTime.setVisibility(View.VISIBLE);

					// The overtime module reads its salary and hours from its own fields, so
					// watchers are attached to them here.
					mEditOverTimeSalary.addTextChangedListener(mTextWatcher);//监听薪水输入框
					mEditWorkDay.addTextChangedListener(mTimeWatcher);//监听时间输入框
					mEditWeekDay.addTextChangedListener(mTimeWatcher);//监听时间输入框
					mEditHoliday.addTextChangedListener(mTimeWatcher);//监听时间输入框

				} else if (index == INDEX_4) {// 计算基本生活费

					// The living allowance needs only the two dates, so the salary row is hidden.
					top_salary.setVisibility(View.GONE);
					rl_left_time.setVisibility(View.GONE);
					mLinearLayoutOvertime.setVisibility(View.GONE);
					mLinearLayoutContent.setVisibility(View.VISIBLE);

					mButtonClearOther.setVisibility(View.VISIBLE);
					mButtonClearOverTime.setVisibility(View.GONE);
					
					mEditOverTimeSalary.removeTextChangedListener(mTextWatcher);// 停止监听
					
					isOvertimeShow = false;
					
				} else {
					top_salary.setVisibility(View.VISIBLE);
					rl_left_time.setVisibility(View.VISIBLE);
					
					mLinearLayoutOvertime.setVisibility(View.GONE);
					mLinearLayoutContent.setVisibility(View.VISIBLE);

					mButtonClearOther.setVisibility(View.VISIBLE);
					mButtonClearOverTime.setVisibility(View.GONE);
					
					mEditOverTimeSalary.removeTextChangedListener(mTextWatcher);// 停止监听
					
					isOvertimeShow = false;
				}

				mEditOverTimeSalary.addTextChangedListener(mTextWatcher);

				lastPosition = index;
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Start and end dates are read only when the request code matches and the result is
		// RESULT_OK, so a cancelled pick leaves the stored dates unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// startTime is assigned before setText because setText fires mCandlerWatcher, and
			// calcuMoney then reads startTime.
			startTime = data.getStringExtra("date");
			mEditStartTime.setText(startTime);
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			endTime = data.getStringExtra("date");
			mEditEndTime.setText(endTime);
		}

		// The span is shown only once both dates are known; setTopTextNull resets both to null.
		if (startTime != null && endTime != null) {
			// CalcuateUtil returns the span as [years, months, days]. For example, {1, 2, 3} is
			// shown as 共 1 年 2 月 3 天, and {0, 0, 5} as 共 5天.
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

			// An all-zero span means the end date is before the start date. The end field is
			// cleared and a notice is shown.
			if (year == 0 && month == 0 && day == 0) {
				// Clearing the end field fires the date watcher again, but checkExit then sees an
				// empty field, so no amount is computed from the rejected range.
				mEditEndTime.setText("");
				showTimeDialog("   结束时间不能小于或等于开始时间！");
			}
			String title = mTitleText.getText().toString();
			// Double salary only applies past one month, so a span of some days only gets a notice.
			if (title.equals(titles[0])) {// 两倍工资
				if (year == 0 && month == 0 && day != 0) {
					showTimeDialog("   工作时间大于一个月时才有两倍工资！");
				}
			}	
		}
	}

	public void showTimeDialog(String message) {
		// An AlertDialog needs an Activity context, which is why the stored activity is used
		// rather than the application context.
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
	
	/**
	 * The salary watcher is removed while the salary field is cleared, so clearing it does not
	 * trigger a calculation, and added again afterwards, so a salary typed next recalculates.
	 */
	private void setTopTextNull() {
		// Nulling both dates stops onActivityResult from showing a span until both dates have been
		// picked again.
		startTime = null;
		endTime = null;
		// These setText calls fire mCandlerWatcher, but the empty date fields make checkExit
		// false, so no amount changes.
		mEditStartTime.setText("");
		mEditEndTime.setText("");
		mEditSalary.removeTextChangedListener(mTextWatcher);
		mEditSalary.setText("");
		mEditSalary.addTextChangedListener(mTextWatcher);
		mTotalTime.setText("");
		mSubTotal.setText("");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_tools_bottom_double:
			setBottomTextNull(isChecked, 0);
			_double = 0;
			mTotal.setText(new StringBuilder().append(getTotal()));
			break;

		case R.id.cb_tools_bottom_buchang:
			setBottomTextNull(isChecked, 1);
			buchang = 0;
			mTotal.setText(new StringBuilder().append(getTotal()));
			break;

		case R.id.cb_tools_bottom_peichang:
			peichang = 0;
			setBottomTextNull(isChecked, 2);
			mTotal.setText(new StringBuilder().append(getTotal()));
			break;

		case R.id.cb_tools_bottom_life:
			life = 0;
			setBottomTextNull(isChecked, 4);
			mTotal.setText(new StringBuilder().append(getTotal()));
			break;

		case R.id.cb_tools_bottom_overtime:
			overtime = 0;
			setBottomTextNull(isChecked, 3);
			mTotal.setText(new StringBuilder().append(getTotal()));
			break;

		default:
			break;
		}
	}

	/**
	 * Mirrors a bottom box onto its middle box. A disabled module's middle box becomes unclickable
	 * and its result text is cleared, while an enabled one keeps its result text.
	 */
	private void setBottomTextNull(boolean isChecked, int position) {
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
	
	/**
	 * Checks the displayed date text, not startTime and endTime, so it returns true only when both
	 * fields show a non-blank date.
	 */
	private boolean checkExit() {
		if (!"".equals(mEditStartTime.getText().toString().trim())
				&& !"".equals(mEditEndTime.getText().toString().trim())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parsed overtime hours, with 0 standing for a blank field.
	 */
	private int workDayTime, weekDayTime, holidayTime;

	/**
	 * Returns true when at least one hours field is non-blank, and treats blank fields as 0; for
	 * example, "2", "", "" gives 2, 0, 0. Integer.valueOf throws NumberFormatException for text
	 * that is not a valid int, and nothing here catches it.
	 */
	private boolean checkOverTimeExit() {
		workdays = mEditWorkDay.getText().toString().trim();
		weekdays = mEditWeekDay.getText().toString().trim();
		holidays = mEditHoliday.getText().toString().trim();
		if (!workdays.equals("") || !weekdays.equals("") || !holidays.equals("")) {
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

			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Static, so the remembered value is shared by every instance of this activity.
	 */
	private static String exitSalary;

	/**
	 * Returns true when str equals the value passed on the previous call, and otherwise stores str
	 * and returns false. For example, "5000" then "5000" gives false, then true.
	 */
	public static boolean isChange(String str) {
		if (exitSalary != null && exitSalary.equals(str)) {
			return true;
		}
		exitSalary = str;
		return false;
	}

	/**
	 * Returns false for an empty salary field. Text longer than 8 characters only shows a toast
	 * and leaves salary at its previous value, but the method still returns true.
	 */
	private boolean checkTextSalary() {
		String salaryText = null;
		if (isOvertimeShow) {
			salaryText = mEditOverTimeSalary.getText().toString().trim();
		} else {
			salaryText = mEditSalary.getText().toString().trim();
		}

		if (salaryText == null || salaryText.equals("")) {

			return false;
		} else {

			if (salaryText.length() > 8) {
				Toast.makeText(getApplicationContext(), "请正确输入工资！", Toast.LENGTH_SHORT).show();
			} else if (salaryText.length() == 0) {
				salary = 0;
			} else {
				salary = Integer.valueOf(salaryText);
			}

			return true;
		}

	}
	
	/**
	 * The title chooses the branch. Each branch needs both dates and a salary, except overtime,
	 * which needs hours and a salary, and living allowance, which needs only the dates. A result
	 * is stored in its module field, shown in the bottom row and the subtotal, and reflected in
	 * the total.
	 */
	private void calcuMoney(String title) {
		
		if (title.equals(titles[0])) { // 两倍工资

			if (checkExit() && checkTextSalary()) {
				Log.i(TAG, "两倍工资    startTime:" + startTime + "    endTime:" + endTime + "   " + salary);
				// 开始计算两倍工资
				_double = (int) CalcuateUtil.getDoubleSalary(startTime, endTime, salary);
				mBottomTexts[INDEX_0].setText(new StringBuilder().append(
						_double).toString());

				mTotal.setText(new StringBuilder().append(getTotal()));
				mSubTotal.setText(new StringBuilder().append(_double));
			}

		} else if (title.equals(titles[1])) { // 经济补偿金

			if (checkExit() && checkTextSalary()) {
				// 开始计算经济补偿金
				buchang = CalcuateUtil.getBuChang(startTime, endTime, salary);
				Log.e(TAG, new StringBuilder().append(buchang).toString());

				mBottomTexts[INDEX_1].setText(new StringBuilder().append(
						buchang).toString());

				mTotal.setText(new StringBuilder().append(getTotal()));
				mSubTotal.setText(new StringBuilder().append(buchang));
			}

		} else if (title.equals(titles[2])) { // 经济赔偿金

			if (checkExit() && checkTextSalary()) {
				// 开始计算经济赔偿金
				peichang = CalcuateUtil.getPeiChang(startTime, endTime, salary);
				Log.e(TAG, new StringBuilder().append(peichang).toString());

				mBottomTexts[INDEX_2].setText(new StringBuilder().append(
						peichang).toString());

				mTotal.setText(new StringBuilder().append(getTotal()));
				mSubTotal.setText(new StringBuilder().append(peichang));
			}

		} else if (title.equals(titles[3])) { // 计算加班费

			if (checkOverTimeExit() && checkTextSalary()) {

				// A value longer than 4 characters in any hours field only shows a toast; the
				// calculation below still runs.
				if (workdays.length() > 4 || weekdays.length() > 4
						|| holidays.length() > 4) {
					Toast.makeText(getApplicationContext(),
							"请正确输入加班时间,加班时间不可能大于一个月！", Toast.LENGTH_SHORT).show();
				}
				
				Log.i(TAG, "s: " + salary);

				// 开始计算加班费
				overtime = (int) CalcuateUtil.getOverTimeSalary(workDayTime,
						weekDayTime, holidayTime, salary);
				
				Log.e(TAG, "overtime" + overtime);
				mBottomTexts[INDEX_3].setText(new StringBuilder().append(
						overtime).toString());

				mTotal.setText(new StringBuilder().append(getTotal()));
				mSubTotalOvertime.setText(new StringBuilder().append(overtime));

			}

		} else if (title.equals(titles[4])) { // 计算基本生活费

			if (checkExit()) {
				Log.i(TAG, "劳动争议");
				// 开始计算基本生活费
				life = (int) CalcuateUtil.getBaseLifeMoney(startTime, endTime);
				Log.i(TAG, "life: " + life);

				// The living allowance is computed from the date range alone, so the salary field
				// does not affect this result.
				mBottomTexts[INDEX_4].setText(new StringBuilder().append(life)
						.toString());

				mTotal.setText(new StringBuilder().append(getTotal()));
				mSubTotal.setText(new StringBuilder().append(life));

				Log.i(TAG, "getTotal:" + getTotal());

			}

		}

	}

	/**
	 * Adds the five stored amounts. A module that is not recalculated keeps its last value until
	 * its bottom box is toggled.
	 */
	private int getTotal() {
		
		Log.e("kkkk", new StringBuilder().append(_double).append("===")
				.append(buchang).append("===").append(peichang).append("===")
				.append(overtime).append("===").append(life).toString());
		
		int total = _double + buchang + peichang + overtime + life;

		Log.e("qqqq", "qqqqqq");

		return total;
	}
	
	/*--------------------------------TextWatcher--------------------------------*/
	
	private TextWatcher mCandlerWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String title = mTitleText.getText().toString();
			if ( !title.equals(titles[3])) {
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
	 * Recalculates only while the overtime title is shown. checkTextSalary runs first and reads
	 * the overtime salary field, since isOvertimeShow is true for that module.
	 */
	private TextWatcher mTimeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String title = mTitleText.getText().toString();
			if ((title.equals(titles[3])) && checkTextSalary()
					&& checkOverTimeExit()) {
				
				Log.i(TAG, "s: " + salary);

				// 开始计算加班费
				overtime = (int) CalcuateUtil.getOverTimeSalary(workDayTime,
						weekDayTime, holidayTime, salary);
				
				Log.e(TAG, "overtime" + overtime);
				mBottomTexts[INDEX_3].setText(new StringBuilder().append(
						overtime).toString());

				mTotal.setText(new StringBuilder().append(getTotal()));
				mSubTotalOvertime.setText(new StringBuilder().append(overtime));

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
	 * Attached to both salary fields, so any salary keystroke recalculates whichever module the
	 * title names.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String title = mTitleText.getText().toString();
			calcuMoney(title);
		}
		
	};
}
