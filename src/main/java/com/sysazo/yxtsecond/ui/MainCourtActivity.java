/*
 * Shows the court home grid of eleven fixed channels and opens each channel's screen, checking
 * network and login state where needed. onCreate takes a category list from the launching intent
 * and builds the grid. onResume decrypts the stored credentials into the shared Constants fields
 * and swaps the login and user-center icons based on the stored login flag. A tile tap goes from
 * onItemClick to startMyAnumation, which checks the network, and then to startMyAnimation, which
 * starts the target after the animation and copies Constants.userflag into the intent. onItemClick
 * also removes some entries from the category list held by the adapter, and the back key needs two
 * presses within two seconds to exit.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.MainCourtAdapter;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.db.NavigationDao;
import com.sysazo.yxtsecond.util.MyAnimation;
import com.sysazo.yxtsecond.util.NetworkState;
import com.sysazo.yxtsecond.util.SecurityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件首页的大图标GridView
 */
public class MainCourtActivity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private static final String TAG = "MainCourtActivity";
    private Context mContext;
    // 截屏的长、宽
    int screenWidth = 0;
    int screenHeight = 0;
    NavigationDao dao;
    /**
     * Built by getChannelList rather than read from the database. Its order fixes which position
     * leads to which screen in onItemClick.
     */
    List<ChannelEntity> mList;
    private SharedPreferences sp;
    /**
     * Reread from the preferences on every onResume, so a login finished on another screen is seen
     * on return. onItemClick uses it to gate the two case tiles.
     */
    private boolean isLogin;
    private MainCourtAdapter adapter;
    private GridView mGridView;
    private ImageView iv_title_left, iv_login, iv_usercenter;
    /**
     * Handed to MainCourtAdapter together with the channels; isContains removes entries from it
     * after some tile taps.
     */
    List<String> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        mContext = this;

        setContentView(R.layout.second_activity_main);
        categoryList = new ArrayList<>();
        // This replaces the empty list created just above. getStringArrayListExtra returns null
        // when the launching intent has no such extra, and categoryList is then null from here on.
        categoryList = getIntent().getStringArrayListExtra("categoryList");
        // categoryList must be assigned before this call, because initView passes it to the
        // adapter.
        initView();
        /**
         * 读取登录的数据
         */
        sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);

        Log.i(TAG, "initView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != adapter && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
        // Reloaded on every resume, so credentials saved by LoginActivity are in place when this
        // screen comes back into view. They are stored encrypted, so they are decrypted as
        // MainLitigantActivity does.
        String key = SecurityHelper.getKeyService(sp.getString("userid", null));
        // A decryption failure is printed and swallowed. Fields assigned before the failing call
        // keep their new values, and the rest keep whatever they held before.
        try {
            Constants.userId = SecurityHelper.decrypt(key, SecurityHelper.getUser(sp.getString("userid", null)));
            Constants.pwd = SecurityHelper.decrypt(key, sp.getString("pwd", null));
            Constants.userflag = SecurityHelper.decrypt(key, sp.getString("userflag", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLogin = sp.getBoolean("isLogin", false);
        // Exactly one of the two title icons is visible and clickable, and the hidden one has its
        // listener removed.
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
        Log.i(TAG, "initView");
        mGridView = (GridView) findViewById(R.id.main_gv_tools);
        dao = new NavigationDao(mContext);
        mList = getChannelList();
        adapter = new MainCourtAdapter(mContext, mList, categoryList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        iv_usercenter = (ImageView) findViewById(R.id.iv_usercenter);
        iv_login = (ImageView) findViewById(R.id.iv_login);
    }

    /**
     * 获取主界面菜单
     */
    private List<ChannelEntity> getChannelList() {
        // The list positions are what onItemClick switches on: index 4 is 案件中心, 7 is 诉讼工具 and 10
        // is 常规设置. Reordering entries means changing onItemClick and the exemptions in
        // startMyAnumation to match.
        List<ChannelEntity> mList = new ArrayList<ChannelEntity>();
        mList.add(new ChannelEntity(100001001, "法院动态"));
        mList.add(new ChannelEntity(100002, "公告信息"));
        mList.add(new ChannelEntity(100003, "裁判文书"));
        mList.add(new ChannelEntity(2222, "诉讼指南"));
        mList.add(new ChannelEntity(100005, "案件中心"));
        mList.add(new ChannelEntity(100006, "案件通知"));
        mList.add(new ChannelEntity(100010, "案例分析"));
        mList.add(new ChannelEntity(2223, "诉讼工具"));
        mList.add(new ChannelEntity(2206, "法规指引"));
        mList.add(new ChannelEntity(2227, "法院导航"));
        mList.add(new ChannelEntity(2228, "常规设置"));
        return mList;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The title icon opens the portal page through a VIEW intent, and
        // the login and user-center icons open activities of this app.
        if (v.getId() == R.id.iv_title_left) {//跳转去法院首页
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://portal.example/index.shtml");
            intent.setData(content_url);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_login) {//登录
            Log.i(TAG, "enter LoginActivity");
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_usercenter) {//个人设置
            Log.i(TAG, "enter UserCenterActivity");
            Intent intent = new Intent();
            intent.setClass(mContext, UserCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Gates the tile animation on the network. Positions 7 and 10 always go ahead, and every other
     * position shows the no-network dialog when there is none. The check uses the position, not
     * the class, so a redirect to LoginActivity with position 8 is still checked.
     */
    public void startMyAnumation(final View view, final int position, final Class c) {

        if (position == 10 || position == 7) {//常规设置和诉讼工具不检查网络
            startMyAnimation(view, position, c);
        } else {
            if (!NetworkState.hasNetwork(mContext)) {
                showNotNewWorkDialog();
            } else {
                startMyAnimation(view, position, c);
            }
        }
    }

    //未找到网络对话框
    public void showNotNewWorkDialog() {

        // A single-button dialog whose button only dismisses it, leaving the user on the grid.
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle("提示");
        builer.setMessage("网络异常,请检查网络!");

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
     * Starts c only when the animation ends, sending the id, name and position of mList's entry at
     * position, plus the user flag. position must be below mList's size of 11. The flag is
     * whatever the last onResume decrypted into Constants.userflag.
     */
    private void startMyAnimation(final View view, final int position, final Class c) {
        MyAnimation myAnim = new MyAnimation(8, 123, 500);
        view.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("channelId", mList.get(position).getChannelId());
                    intent.putExtra("channelName", mList.get(position).getName());
                    intent.putExtra("position", position);
                    // 案件中心按用户类型列出案件
                    intent.putExtra("userflag", Constants.userflag);
                    intent.setClass(mContext, c);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2000 ms of the hint finishes the activity and ends the
            // process; a later press shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the key keeps the default back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes channelName from categoryList if present and does nothing otherwise, so a repeated
     * tap changes nothing more. categoryList must be non-null here. It is the list the adapter was
     * given, and onResume's notifyDataSetChanged redraws the grid on return.
     */
    private void isContains(String channelName) {
        if (categoryList.contains(channelName)) {
            categoryList.remove(channelName);
        }
    }

    /**
     * GridView item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // startMyAnumation returns at once, and navigation waits for the animation. The isContains
        // call after it runs right away, even when the no-network dialog was shown instead of
        // navigating.
        switch (position) {
            case 0://法院动态
                startMyAnumation(view, 0, CourtDynaminActivity.class);
                isContains("100001");
                break;
            case 1://公告信息
                startMyAnumation(view, 1, AnnouncementActivity_2.class);
                isContains("100002");
                break;
            case 2://裁判文书
                // This tile skips the animation and the network check and opens the portal page
                // through a VIEW intent.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://portal.example/index.shtml");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case 3://诉讼指南
                startMyAnumation(view, 3, LawGuideActivity.class);
                break;
            case 4://案件中心
                // When logged out, the tap goes to LoginActivity with position 8. Its extras then
                // carry mList.get(8), which is channel 2206, 法规指引, not this tile's channel, and
                // position 8 is not exempt from the network check.
                if (isLogin) {
                    startMyAnumation(view, 4, CaseCenterActivity.class);
                } else {
                    startMyAnumation(view, 8, LoginActivity.class);
                }

                break;
            case 5://案件通知
                if (isLogin) {
                    startMyAnumation(view, 5, CaseNoticeActivity.class);
                } else {
                    startMyAnumation(view, 8, LoginActivity.class);
                }
                break;
            case 6://案例分析
                startMyAnumation(view, 6, CaseAnalyseActivity.class);
                isContains("100010");
                break;
            case 7://诉讼工具
                startMyAnumation(view, 7, LawToolsActivity.class);
                break;
            case 8://法规指引
                startMyAnumation(view, 8, LawLeadActivity.class);
                break;
            case 9://法院导航
                startMyAnumation(view, 9, LawAddressActivity.class);
                break;
            case 10://常规设置
                startMyAnumation(view, 10, SettingActivity.class);
                break;
        }
    }


}
