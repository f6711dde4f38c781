/*
 * Shows the litigant or lawyer home screen, with two case tiles, a notice tile and a settings tile
 * labelled according to the stored user flag. onCreate decrypts that flag once, and initView sets
 * the tile labels and icons from it. onResume decrypts the stored credentials into the shared
 * Constants fields and swaps the login and user-center icons based on the stored login flag.
 * onClick routes every tile and icon, and each case tile passes CaseCenterActivity a user flag
 * that matches its label. The latest created instance is kept in a static field.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.MainCourtAdapter;
import com.sysazo.yxtsecond.util.SecurityHelper;

public class MainLitigantActivity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private static final String TAG = "MainLitigantActivity";
    private Context mContext;
    // 截屏的长、宽
    int screenWidth = 0;
    int screenHeight = 0;
    private SharedPreferences sp;
    private boolean isLogin;
    private MainCourtAdapter adapter;
    private GridView mGridView;
    private ImageView iv_title_left, iv_login, iv_usercenter;


    private LinearLayout ll_first, ll_second, ll_notice, ll_setting;
    private TextView tv_first, tv_second;
    private ImageView iv_daili, iv_my;
    /**
     * Decrypted once in onCreate and stays null if decryption throws. initView and onClick treat
     * null like any value other than "1".
     */
    private String userflag;
    /**
     * Holds the most recently created instance of this activity; nothing in this class resets it.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        instance = this;
        setContentView(R.layout.second_activity_lawyer);

        getIntent();
        /**
         * 读取登录的数据
         */
        sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        // Read once, before initView, because initView chooses the labels and icons from it. It is
        // not reread on resume. It is stored encrypted, like the other login fields.
        try {
            userflag = SecurityHelper.decrypt(SecurityHelper.getKeyService(sp.getString("userid", null)),
                    sp.getString("userflag", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != adapter && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
        // The stored userid is used twice: through getUser for the value to decrypt, and raw
        // through getKeyService to derive the key, the same way onCreate derives the key for
        // userflag.
        String userid_new = SecurityHelper.getUser(sp.getString("userid", null));
        String key = SecurityHelper.getKeyService(sp.getString("userid", null));
        try {
            Constants.userId = SecurityHelper.decrypt(key, userid_new);
            Constants.pwd = SecurityHelper.decrypt(key, sp.getString("pwd", null));
            Constants.userflag = SecurityHelper.decrypt(key, sp.getString("userflag", null));
            Constants.zjlx = SecurityHelper.decrypt(key, sp.getString("zjlx", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reread on each resume, unlike userflag, so the icons follow a login or logout done on
        // another screen.
        isLogin = sp.getBoolean("isLogin", false);
        if (isLogin) {
            iv_login.setVisibility(View.GONE);
            iv_usercenter.setVisibility(View.VISIBLE);
            iv_usercenter.setOnClickListener(this);
            iv_login.setOnClickListener(null);
        } else {
            iv_usercenter.setVisibility(View.GONE);
            iv_login.setVisibility(View.VISIBLE);
            iv_login.setOnClickListener(this);
            iv_usercenter.setOnClickListener(null);
        }
    }

    private void initView() {

        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        iv_usercenter = (ImageView) findViewById(R.id.iv_usercenter);
        iv_login = (ImageView) findViewById(R.id.iv_login);

        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);

        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        iv_daili = (ImageView) findViewById(R.id.iv_daili);
        iv_my = (ImageView) findViewById(R.id.iv_my);

        // All four tiles route to onClick, which tells them apart by view id.
        ll_first.setOnClickListener(this);
        ll_second.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        // Only "1" gives the first tile the "我的案件" label. Any other value, or none stored yet, swaps
        // the two labels and their icons.
        if ("1".equals(userflag)) {
            tv_first.setText("我的案件");
            tv_second.setText("代理案件");
            iv_daili.setImageResource(R.drawable.second_litigant_first);
            iv_my.setImageResource(R.drawable.second_litigant_second);
        } else {
            tv_first.setText("代理案件");
            tv_second.setText("我的案件");
            iv_daili.setImageResource(R.drawable.second_laywer_first);
            iv_my.setImageResource(R.drawable.second_laywer_second);
        }
    }

    @Override
    public void onClick(View v) {
        // The flag sent matches the label set in initView: the tile labelled 我的案件 always sends
        // "1", and the one labelled 代理案件 always sends "2". For userflag "1" this tile is 我的案件 and
        // sends "1"; otherwise it is 代理案件 and sends "2".
        if (v.getId() == R.id.ll_first) {
            Intent intent_fir = new Intent();
            if ("1".equals(userflag)) {
                intent_fir.putExtra("userflag", "1");
            } else {
                intent_fir.putExtra("userflag", "2");
            }
            intent_fir.setClass(mContext, CaseCenterActivity.class);
            startActivity(intent_fir);
        } else if (v.getId() == R.id.ll_second) {
            Intent intent_sec = new Intent();
            if ("1".equals(userflag)) {
                intent_sec.putExtra("userflag", "2");
            } else {
                intent_sec.putExtra("userflag", "1");
            }
            intent_sec.setClass(mContext, CaseCenterActivity.class);
            startActivity(intent_sec);
        } else if (v.getId() == R.id.ll_notice) {//案件通知
            Intent intentNotice = new Intent();
            intentNotice.setClass(mContext, CaseNoticeActivity.class);
            startActivity(intentNotice);
        } else if (v.getId() == R.id.ll_setting) {//常规设置
            Intent intentSetting = new Intent();
            intentSetting.setClass(mContext, SettingActivity.class);
            startActivity(intentSetting);
        } else if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.iv_login) {
            Intent intent2 = new Intent();
            intent2.setClass(mContext, LoginActivity.class);
            startActivity(intent2);
        } else if (v.getId() == R.id.iv_usercenter) {
            Intent intent3 = new Intent();
            intent3.setClass(mContext, UserCenterActivity.class);
            startActivity(intent3);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
