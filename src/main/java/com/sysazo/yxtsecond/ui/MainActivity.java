/*
 * Shows the home screen as a grid of feature tiles whose entries come from NavigationDao, and
 * opens the matching screen after a short tile animation. onCreate builds the grid through
 * initView and reads the stored login flag, and onResume then uses that flag to show or hide the
 * login icon. A tile tap goes through onItemClick, which picks the target activity by grid
 * position. It then goes to startAvtivityItem, which reads the channel at that same position from
 * mList when the animation ends. The back key needs two presses within two seconds to end the
 * process.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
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
import com.sysazo.yxtsecond.adapter.MainAdapter;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.db.NavigationDao;
import com.sysazo.yxtsecond.util.MyAnimation;
import com.sysazo.yxtsecond.util.NetworkState;

import java.util.List;

/**
 * 软件首页的大图标GridView
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Set to this activity first thing in onCreate, so initView and every listener below can use
     * it as the context.
     */
    private Context mContext;
    // 截屏的长、宽
    int screenWidth = 0;
    int screenHeight = 0;
    NavigationDao dao;
    /**
     * Channels backing the grid. The same list is handed to MainAdapter, so a grid position
     * indexes it directly in startAvtivityItem.
     */
    List<ChannelEntity> mList;
    private SharedPreferences sp;
    /**
     * Read only in onCreate, so each onResume shows the icon state that was stored when the
     * activity was created.
     */
    private boolean isLogin;
    private MainAdapter adapter;
    private GridView mGridView;
    private ImageView iv_title_left, iv_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        mContext = this;

        // The layout must be set before initView, which looks up every view by id.
        setContentView(R.layout.second_activity_main);
        initView();
        /**
         * 读取登录的数据
         */
        sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        isLogin = sp.getBoolean("isLogin", false);

        Log.i(TAG, "initView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when there is no adapter or no tiles; otherwise the tiles are redrawn on every
        // return to this screen.
        if (null != adapter && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
        Log.i(TAG, "onResume isLogin: " + isLogin);
        // Logged in: the login icon is hidden and loses its listener. Logged out: it is shown and
        // taps go to onClick.
        if (isLogin) {
            iv_login.setVisibility(View.GONE);
            iv_login.setOnClickListener(null);
        } else {
            iv_login.setVisibility(View.VISIBLE);
            iv_login.setOnClickListener(this);
        }
    }

    private void initView() {

        mGridView = (GridView) findViewById(R.id.main_gv_tools);
        dao = new NavigationDao(mContext);
        mList = dao.getChannelList();
        adapter = new MainAdapter(mContext, mList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        // A transparent selector removes the default highlight behind a tapped tile, leaving the
        // animation in startAvtivityItem as the only tap feedback.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        iv_login = (ImageView) findViewById(R.id.iv_login);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The title icon opens the portal page in whatever app handles a
        // VIEW intent for that URL, and the other two branches open activities of this app.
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
     * Plays the tile animation and starts c only when it ends, sending the channel id, name and
     * position of mList's entry at position. position must be a valid index of mList; a tap on the
     * fourth tile passes 3 and sends mList.get(3)'s id and name. Nothing starts if mList is null
     * or empty.
     */
    public void startAvtivityItem(final View view, final int position, final Class c) {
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
                    intent.setClass(mContext, c);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint. It is 0 until then, so the first
     * press always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a hint at 10000 ms and a press at 11500 ms give 1500, not over 2000, so the
            // app exits. A press at 13000 ms instead gives 3000, shows the hint again and restarts
            // the two-second window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * GridView item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case passes its own index as position, so the tapped tile and the extras refer to
        // the same mList entry. Positions without a case do nothing.
        switch (position) {
            case 0://法院动态

                startAvtivityItem(view, 0, CourtDynaminActivity.class);

                break;
            case 1://公告信息
                startAvtivityItem(view, 1, AnnouncementActivity_2.class);
                break;
            case 2://裁判文书
                startAvtivityItem(view, 2, JudgeDocumentActivity.class);
                break;
            case 3://诉讼指南
                // Only this tile and the navigation tile check the network first. With no network
                // a toast is shown and neither the animation nor the navigation happens.
                if (!NetworkState.hasNetwork(mContext)) {
                    Toast.makeText(mContext, "网络异常,请检查网络...", Toast.LENGTH_LONG)
                            .show();
                    break;
                } else {
                    startAvtivityItem(view, 3, LawGuideActivity.class);
                }
                break;
            case 4://诉讼工具
                startAvtivityItem(view, 4, LawToolsActivity.class);
                break;
            case 5://法规指引
                startAvtivityItem(view, 5, LawLeadActivity.class);
                break;
            case 6://案例分析
                startAvtivityItem(view, 6, CaseAnalyseActivity.class);
                break;
            case 7://案件中心
                startAvtivityItem(view, 7, CaseCenterActivity.class);
                break;
            case 8://案件通知
                startAvtivityItem(view, 8, CaseNoticeActivity.class);
                break;
            case 9://法院导航
                if (!NetworkState.hasNetwork(mContext)) {
                    Toast.makeText(mContext, "网络异常,请检查网络...", Toast.LENGTH_LONG)
                            .show();
                    break;
                } else {
                    startAvtivityItem(view, 9, LawAddressActivity.class);
                }
                break;
            case 10://常规设置
                startAvtivityItem(view, 10, SettingActivity.class);
                break;
        }
    }


}
