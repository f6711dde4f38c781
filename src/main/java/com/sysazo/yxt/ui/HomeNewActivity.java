/*
 * Shows a two-page home screen: a ViewPager holding HomeNewFragment (page 0) and
 * AnnounceNewFragment (page 1), with two tab labels and underlines. initView, the page-change
 * listener and onClick each apply the same highlight and title-icon state for the selected page.
 * onStart offers to uninstall a named package if it is installed, and onResume wires the bottom
 * RadioGroup to record a feedback entry through setFeedBack and open other screens. The back key
 * routes to the announcement fragment first, then needs a double press to exit; on exit the
 * feedback entries collected in MobileEnterpriseApp are saved as JSON in the "config.xml"
 * preferences.
 */
package com.sysazo.yxt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.MobileEnterpriseApp;
import com.sysazo.yxt.adapter.NewHomeFragmentAdapter;
import com.sysazo.yxt.bean.FeedBackJtnr;
import com.sysazo.yxt.bean.FeedBackJtnrEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.fragment.AnnounceNewFragment;
import com.sysazo.yxt.fragment.HomeNewFragment;
import com.sysazo.yxt.util.DateUtil;
import com.sysazo.yxt.util.FeedBackUtil;
import com.sysazo.yxtsecond.ui.LoginActivity;
import com.sysazo.yxtsecond.ui.MainLitigantActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeNewActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * right_iv is visible only on page 1 and set_iv only on page 0; left_iv is never hidden here.
	 */
	private ImageView left_iv,right_iv,set_iv;
	/**
	 * tv_new and line_new mark page 0, tv_info and line_info mark page 1; exactly one underline is
	 * visible at a time.
	 */
	private TextView tv_new,tv_info;
	private View line_info,line_new;
	private ViewPager viewPager;
	
	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Kept as a field because onKeyDown reads its channel list visibility and forwards back
	 * presses to it.
	 */
	AnnounceNewFragment announceNewFragment;
	private static final String TAG = "HomeNewActivity";
	/**
	 * Page selector from the launching intent: 0, which is also the default when the extra is
	 * absent, opens page 0, and any other value opens page 1.
	 */
	int id ;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home);
		mContext = this;
		Log.i(TAG, "oncreate");
		id = getIntent().getIntExtra("id", 0);
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 旧版应用仍在时提示卸载
		if (CheckInstall("com.sysazo.yxtsecond.court")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
			// Non-cancelable, so the back key or a touch outside does not dismiss it.
			builder.setCancelable(false);
			builder.setTitle("更新提示");
			builder.setMessage("由于诉讼服务和案件查询项目升级，请卸载案件查询后使用新版本！");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					// ACTION_DELETE with a package: URI asks the system to uninstall that package.
					intent.setAction(Intent.ACTION_DELETE);
					Uri packageURI = Uri.parse("package:com.sysazo.yxtsecond.court");
					intent.setData(packageURI);
					startActivity(intent);
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * getPackageInfo throws when the package is absent; any exception is mapped to false.
	 */
	private boolean CheckInstall(String pkgName) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
		} catch (Exception e) {
			packageInfo = null;
			e.getStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	private void initView() {
		Log.i(TAG, "HomeNewActivity");
		// Same preferences file that onResume reads the login state from and onKeyDown writes the
		// feedback JSON into.
		mSharedPreferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		tv_new = (TextView) findViewById(R.id.tv_new);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_new.setOnClickListener(this);
		tv_info.setOnClickListener(this);
		line_info = findViewById(R.id.line_info);
		line_new = findViewById(R.id.line_new);
		
		// ARGB colour with alpha a0 marks the selected tab; unselected tabs are black.
		tv_new.setTextColor(Color.parseColor("#a0ff0000"));
		left_iv = (ImageView) findViewById(R.id.iv_title_left);
		left_iv.setOnClickListener(this);
		right_iv = (ImageView) findViewById(R.id.iv_title_right);
		right_iv.setOnClickListener(this);
		set_iv = (ImageView) findViewById(R.id.iv_title_setting);
		set_iv.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		fragmentList = new ArrayList<Fragment>();
		HomeNewFragment homeNewFragment = new HomeNewFragment();
		announceNewFragment = new AnnounceNewFragment();
		fragmentList.add(homeNewFragment);
		fragmentList.add(announceNewFragment);
		// Adapter positions follow the list order, so position 0 is the home fragment and 1 the
		// announcement fragment.
		viewPager.setAdapter(new NewHomeFragmentAdapter(getSupportFragmentManager(), fragmentList));
		
		// This block, onPageSelected and onClick repeat the same per-page UI state, so a style
		// change must be made in all three.
		if (id == 0) {
			viewPager.setCurrentItem(0);
			set_iv.setVisibility(View.VISIBLE);
			right_iv.setVisibility(View.GONE);
			tv_new.setTextColor(Color.parseColor("#a0ff0000"));
			tv_info.setTextColor(Color.BLACK);
			line_info.setVisibility(View.INVISIBLE);
			line_new.setVisibility(View.VISIBLE);
		} else {
			viewPager.setCurrentItem(1);
			right_iv.setVisibility(View.VISIBLE);
			set_iv.setVisibility(View.GONE);
    		tv_new.setTextColor(Color.BLACK);
			tv_info.setTextColor(Color.parseColor("#a0ff0000"));
			line_info.setVisibility(View.VISIBLE);
			line_new.setVisibility(View.INVISIBLE);
		}
		
		
		// Keeps the tabs and title icons in step when the user swipes rather than tapping a tab
		// label.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					viewPager.setCurrentItem(0);
					set_iv.setVisibility(View.VISIBLE);
					right_iv.setVisibility(View.GONE);
					tv_new.setTextColor(Color.parseColor("#a0ff0000"));
					tv_info.setTextColor(Color.BLACK);
					line_info.setVisibility(View.INVISIBLE);
					line_new.setVisibility(View.VISIBLE);
					break;
				case 1:
					viewPager.setCurrentItem(1);
					right_iv.setVisibility(View.VISIBLE);
					set_iv.setVisibility(View.GONE);
        			tv_new.setTextColor(Color.BLACK);
        			tv_info.setTextColor(Color.parseColor("#a0ff0000"));
        			line_info.setVisibility(View.VISIBLE);
        			line_new.setVisibility(View.INVISIBLE);
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checking rb_0 on each resume resets the bar after returning from a launched screen,
		// so the same button can be tapped again. On later resumes the listener from the previous
		// resume is still attached, receives rb_0, and falls into default.
		RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.rg_fayuan_bottom);
		RadioButton mRadioButton1 = (RadioButton) findViewById(R.id.rb_0);
		mRadioButton1.setChecked(true);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.rb_1:
					setFeedBack("诉讼指南");
					startActivity(new Intent(HomeNewActivity.this, LawGuideActivity.class));
					break;
				case R.id.rb_2:
					setFeedBack("诉讼工具");
					startActivity(new Intent(HomeNewActivity.this, LawToolsActivity.class));
					break;
				case R.id.rb_3:
					setFeedBack("法院地址");
					startActivity(new Intent(HomeNewActivity.this, LawAddressActivity.class));
					break;
				case R.id.rb_4:
					// Without a stored isLogin flag the user is sent to LoginActivity; otherwise
					// the stored userflag, possibly null, is passed to MainLitigantActivity.
					sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
					if (sp.getBoolean("isLogin", false)) {
						Intent intent = new Intent();
						intent.putExtra("userflag", sp.getString("userflag", null));
						intent.setClass(mContext, MainLitigantActivity.class);
						startActivity(intent);
					} else {
						startActivity(new Intent(HomeNewActivity.this, LoginActivity.class));
					}
					break;

				default:
					break;
				}

			}
		});
		
	}

	private void setFeedBack(String name) {
		// Each entry holds the label, FeedBackUtil.getSpells of it and the current time, and is
		// appended to the app-wide list that onKeyDown persists on exit.
		FeedBackJtnr jtnr = new FeedBackJtnr(name, FeedBackUtil.getSpells(name), DateUtil.getCurrentTime());
		Log.i(TAG, "jtnr:  " + jtnr);
		MobileEnterpriseApp.addFeedBackJtnr(jtnr);
	}
	
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long mExitTime;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
			// The back key first lets announceNewFragment return from a channel's contents to its
			// channel list when that list is hidden, and only otherwise counts toward exiting. This
			// reads the fragment's fields directly, so they must already be assigned.
			if (announceNewFragment.lv_channel.getVisibility() == View.GONE) {
				announceNewFragment.onKeyDown(keyCode, event);
			} else {
				// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
				// ms (1500 ≤ 2000) exits; a press at 12500 ms would show the toast again instead.
				if (System.currentTimeMillis() - mExitTime>2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					// 退出前保存反馈记录
					List<FeedBackJtnr> list = MobileEnterpriseApp.getJtnrList();
					// A null or empty list writes nothing, so any earlier "feedbackjtnr" value
					// stays in place.
					if (list != null && list.size() > 0) {
						Gson gson = new Gson();
						FeedBackJtnrEntity entity = new FeedBackJtnrEntity();
						entity.setList(list);
						String request = gson.toJson(entity, FeedBackJtnrEntity.class).toString();
						SharedPreferences.Editor editor = mSharedPreferences.edit();
						Log.i(TAG, "退出之前：" + request);
						editor.putString("feedbackjtnr", request);
						// commit writes synchronously, so the JSON is stored before System.exit
						// ends the process.
						editor.commit();
					}
					finish();
					System.exit(0);
				}
			}
		}else {
			// Returning true for handled back presses consumes them, so the default back behaviour
			// does not finish the activity; other keys get the framework handling.
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right:
			startActivity(new Intent(mContext, SubscriptionActivity.class));
			break;
		case R.id.iv_title_left:
			// Opens the site in whichever app handles ACTION_VIEW for that URI.
			Intent intent = new Intent();  
            intent.setAction(Intent.ACTION_VIEW);  
            Uri content_url = Uri.parse("http://www.court.example/");  
            intent.setData(content_url);
            startActivity(intent);
			break;
		case R.id.iv_title_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		// Tapping a tab label sets the same state that a swipe to that page sets.
		case R.id.tv_new:
			viewPager.setCurrentItem(0);
			
			set_iv.setVisibility(View.VISIBLE);
			right_iv.setVisibility(View.GONE);
			
			tv_new.setTextColor(Color.parseColor("#a0ff0000"));
    		tv_info.setTextColor(Color.BLACK);
			line_info.setVisibility(View.INVISIBLE);
			line_new.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_info:
			viewPager.setCurrentItem(1);
			
			right_iv.setVisibility(View.VISIBLE);
			set_iv.setVisibility(View.GONE);
			
    		tv_new.setTextColor(Color.BLACK);
			tv_info.setTextColor(Color.parseColor("#a0ff0000"));
			line_info.setVisibility(View.VISIBLE);
			line_new.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

}
