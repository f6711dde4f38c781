/*
 * Shows a row of sub-channel tabs above a paged list of announcements for the selected tab. Tabs
 * come either from the local navigation table, filtered by channel id prefix, or from a network
 * request answered in onFinish, and both routes post LOAD_SUB, which builds the grid and asks for
 * page 1 of tab 0. getContentList fetches and parses each page on a new thread and posts the
 * result to mHandler, which updates the list and footer on the main thread. Scrolling the footer
 * into view asks for the next page, with continueFlag allowing one page in flight and startPage
 * and pages tracking progress. Tapping a tab resets this state, and tapping a row opens the detail
 * screen with every loaded content id.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.AccounceAdapter;
import com.sysazo.yxtsecond.adapter.FayuanChannelAdapter;
import com.sysazo.yxtsecond.adapter.HomeSubAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.db.NavigationDao;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for tab clicks, the back button, list scrolling and the tab request
 * callback.
 */
public class AnnouncementActivity_2 extends Activity implements
        View.OnTouchListener, AdapterView.OnItemClickListener, View.OnClickListener, HttpCallback,
        AbsListView.OnScrollListener {
    private Context mContext;
    private ListView mListView;
    private GridView mGridView;

    private JsonParser parser;
    private FayuanParser fayaunParser;
    private TextView tv_loading;

    /**
     * Tabs from the network route, indexed by tab position when Constants.isCountInfter is false.
     */
    private ArrayList<ChannelFayuan> mSubChannelList;

    private int mCurPosition;// GridView当前选中位置

    private LinearLayout ll_last,ll_next;
    private TextView loading_txt;
    private int channelId;

    HttpRequest http;
    private LayoutInflater inflater;
    private View footer;
    /**
     * Adapter position of the last visible row, the footer counted, refreshed on every scroll.
     */
    private int lastItem = 0;
    /**
     * False while a later page is being fetched; LOAD_NEXT for the selected tab, LOADING_ERROR and
     * clearData set it back to true.
     */
    private boolean continueFlag = true;
    /**
     * Page last requested for the selected tab, starting at 1.
     */
    private int startPage = 1;
    /**
     * Total pages from the first page's reply; while it is 0, neither branch in
     * onScrollStateChanged can fire, so paging stays off.
     */
    private int pages = 0;
    private ArrayList<Integer> mDetailFayuanIdList;
    List<ChannelEntity> mNavigationList;
    List<ChannelEntity> mNavList;
    NavigationDao dao;

    protected static final String TAG = "AnnouncementActivity_2";
    ArrayList<ContentEntity> mList;
    private ChannelContentEntity fayuanentity;

    /**
     * LOAD_SUB is posted by getChannelId and onFinish; the other codes come from the loader thread
     * in getContentList.
     */
    private static final int LOAD_SUB = 11;
    private static final int LOAD_LIST = 12;
    private static final int LOAD_ERROR = 13;
    private static final int LOAD_NOCOURT = 14;
    private static final int LOAD_NEXT = 15;
    private static final int LOADING_ERROR = 16;
    private int currentpositin;
    /**
     * 初始化UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity_announcement);
        mContext = this;
        mList = new ArrayList<ContentEntity>();
          
        
        Intent intent = getIntent();
        // The fallback is the field's own value, which is still 0 here.
        channelId =  intent.getIntExtra("channelId", channelId);
        initView();
        if(Constants.isCountInfter){
            getChannelId();
        }else{
        httpRequest(String.valueOf(channelId));
        }
    }
    AccounceAdapter accountAdapter;
    /**
     * Runs on the main thread, so every view change from a background reply goes through here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SUB:
                    // 加载订阅
                    loadSubScription();

                    // 加载第一页内容
                    getContentList(0,1);
                    break;
                case LOAD_NEXT:
                    // Only apply a page whose arg1 tab position still matches the selected tab.
                    // A page that arrives after the user has switched tabs is ignored; the switch
                    // has already unblocked paging (clearData).
                    if (currentpositin == msg.arg1){
                        continueFlag = true;
                        // The page joins the list it was loaded for (msg.obj) here, on the main thread.
                        ((ArrayList<ContentEntity>) msg.obj).addAll(msg.getData().<ContentEntity>getParcelableArrayList("list"));
                    if (mList.size() != 0) {
                        if (accountAdapter != null) {
                            accountAdapter.notifyDataSetChanged();
                        }
                    }
                    }
                    break;
                case LOAD_LIST:
                    // A fresh first page: hide the status text, put the footer in its loading
                    // state and build a new adapter.
                    tv_loading.setVisibility(View.GONE);
                    showLoadNext();
                    ArrayList<ContentEntity> mList = msg.getData()
                            .getParcelableArrayList("mlist");
                    accountAdapter = new AccounceAdapter(mContext, mList);
                    mListView.setAdapter(accountAdapter);
                    
                    // With fewer than 10 items the footer is removed, and since lastItem can then
                    // reach at most getCount() - 1, onScrollStateChanged never asks for another
                    // page.
                    if (AnnouncementActivity_2.this.mList!= null
                            && AnnouncementActivity_2.this.mList.size() < 10) {
                        if (mListView.getFooterViewsCount() > 0) {
                            mListView.removeFooterView(footer);
                        }
                    }
                    
                    break;
                case LOAD_ERROR:
                    tv_loading.setVisibility(View.VISIBLE);
                    tv_loading.setText("加载失败，请检查网络！");
                    break;
                case LOAD_NOCOURT:
                    tv_loading.setVisibility(View.VISIBLE);
                    tv_loading.setText("暂无数据！");
                    break;
                case LOADING_ERROR:
                    // Unblocks paging and shows the failure text in the footer's last-page area.
                    continueFlag = true;
                    loading_txt.setText("加载失败，请检查网络！");
                    showLastPage();
                    break;
                default:
                    break;
            }
        }

    };

    private void getChannelId() {
        dao = new NavigationDao(mContext);
        mNavigationList = dao.getChannelList();
        mNavList = new ArrayList<ChannelEntity>();
        for (ChannelEntity channel : mNavigationList) {
            String channelId = String.valueOf(channel.getChannelId());
            Log.i(TAG,channelId);
            // Keeps ids with more than seven digits that start with 1000020, e.g. 10000201 is
            // kept, while 1000020 itself is dropped for being exactly seven digits.
            if (channelId.length() > 7
                    && channelId.substring(0, 7).equals("1000020")) {
                mNavList.add(channel);
                Log.i(TAG,channelId.substring(0, 7));
            }
            
        }
        if (mNavList.size() > 0) {
            // currentpositin holds the selected tab position. LOAD_NEXT compares it with the
            // arg1 of each reply.
            currentpositin = 0;
            mHandler.sendEmptyMessage(LOAD_SUB);
        }
    }

    /**
     * The reply arrives through onFinish, as this activity is passed as the callback.
     */
    private void httpRequest(String channelId) {
        http = HttpFactory.get_channel_fayuan(mContext, this,channelId);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // With 5 as the first visible row and 6 rows on screen, lastItem is 10.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (accountAdapter != null) {
            // The footer sits at index getCount(), so with 10 rows this holds when the footer is
            // the last visible row and scrolling has stopped.
            if (lastItem == accountAdapter.getCount()
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // With pages 3, idle scrolls at the footer request page 2, then page 3; once
                // startPage equals 3, the else branch shows the last-page text.
                if (continueFlag && pages > startPage) {
                    startPage++;
                    continueFlag = false;
                    getContentList(mCurPosition,startPage);
                    Log.i("continueFlag", "startPage: " + startPage);
                    showLoadNext();
                } else if (pages == startPage) {
                    loading_txt.setText("已加载到最后一页！");
                    showLastPage();
                }
            }
        }
    }

    
    /**
     * position indexes mNavList when isCountInfter is set and mSubChannelList otherwise. Page 1
     * replaces mList and resets pages, while higher pages append.
     */
    private void getContentList(final int position,final int pageindex) {
        for (int i = 0; i < 4; i++) {
        }

        try {
            new Thread() {

                @Override
                public void run() {
                    // Stays empty if isCountInfter is set and mNavList is empty.
                    String url = "";
                    if(Constants.isCountInfter){
                        if (mNavList.size() > 0) {
                        url = HttpConfigUrl.get_channel(mContext,
                                mNavList.get(position).getChannelId(),
                                pageindex);
                        }
                    }else{
                        // On the network route the page number is appended as a pageindex query
                        // parameter.
                        url = HttpConfigUrl.get_channel(mContext,
                                getChannelID(position)) + "&pageindex=" + pageindex;
                    }
                    Log.i(TAG, "url: " + url);
                    synchronized (this) {
                        HttpChannel.getHttpChannel();
                        String respond = HttpChannel.getRespond(url);
                        Log.i(TAG, "respond: " + respond);
                        ArrayList<ContentEntity> contenList = new ArrayList<ContentEntity>();
                        // A null or empty response is a load failure; a parsed but empty list is
                        // reported as no data.
                        if (respond != null && !respond.equals("")) {
                            parser = new JsonParser(mContext, respond);
                            fayuanentity = parser.getChannelContent();
                            contenList = (ArrayList<ContentEntity>) fayuanentity
                                    .getContentList();

                            if (contenList != null && contenList.size() > 0) {
                                // Only page 1 sets pages and replaces mList, so the total pages
                                // always come from the first reply of the current tab.
                                if (pageindex == 1) {
                                    pages = fayuanentity.getTotalPages();
                                    AnnouncementActivity_2.this.mList = contenList;
                                    Message msg = new Message();
                                    Bundle data = new Bundle();
                                    data.putParcelableArrayList("mlist",
                                            contenList);
                                    // Tag the reply with the tab position, so the handler can drop
                                    // replies for a tab that is no longer selected.
                                    msg.arg1 = position;
                                    msg.setData(data);
                                    msg.what = LOAD_LIST;
                                    Log.i("mlist", contenList.size() + "");
                                    mHandler.sendMessage(msg);
                                } else if (currentpositin == position) {
                                    // A later page of a tab no longer selected is dropped.
                                    Message msg = new Message();
                                    Bundle data = new Bundle();
                                    data.putParcelableArrayList("list",
                                            contenList);
                                    msg.arg1 = position;
                                    // The target list travels with the message and is extended on
                                    // the main thread, not here.
                                    msg.obj = AnnouncementActivity_2.this.mList;
                                    msg.setData(data);
                                    msg.what = LOAD_NEXT;
                                    mHandler.sendMessage(msg);
                                }

                            } else {
                                // Sent for an empty result on any page, leaving continueFlag false
                                // if this was a later page.
                                mHandler.sendEmptyMessage(LOAD_NOCOURT);
                            }
                        } else {
                            // A failed first page shows the error in the status text; a failed
                            // later page shows it in the footer.
                            if (pageindex == 1) {
                                mHandler.sendEmptyMessage(LOAD_ERROR);
                            } else {
                                mHandler.sendEmptyMessage(LOADING_ERROR);
                            }
                        }
                    }
                }
            }.start();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    // 加载控件
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_announce);
        mGridView = (GridView) findViewById(R.id.gv_subscription);
        mListView.setOnItemClickListener(new OnItemClickListenerImpl());
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        mListView.setOnScrollListener(this);
        inflater = this.getLayoutInflater();
        // Inflated once and kept, so clearData can add the same footer back after LOAD_LIST
        // removes it.
        footer = inflater.inflate(R.layout.second_footer, null);
        ll_last = (LinearLayout) footer.findViewById(R.id.ll_last);
        ll_next = (LinearLayout) footer.findViewById(R.id.ll_next);
        loading_txt = (TextView) footer.findViewById(R.id.loading_txt);
        mListView.addFooterView(footer);
    }

    // 加载网格订阅数据
    private void loadSubScription() {
        // Both branches size the grid the same way; only the tab source and adapter differ.
        if(Constants.isCountInfter){
            if (mNavList.size() > 0) {
                List<ChannelEntity> mList = mNavList;
                HomeSubAdapter mAdapter = new HomeSubAdapter(this, mList);
                // One 100 dp column per tab, e.g. 4 tabs make a grid 400 dp wide converted to
                // pixels, so all tabs sit in a single row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mAdapter.getCount() * DensityUtil.dip2px(this, 100),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mGridView.setLayoutParams(params);
                mGridView.setColumnWidth(DensityUtil.dip2px(this, 100));
                mGridView.setStretchMode(GridView.NO_STRETCH);
                mGridView.setNumColumns(mAdapter.getCount()); // 设置列数

                mGridView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mGridView.setOnItemClickListener(this);
            }
        }else{
            List<ChannelFayuan> mList = mSubChannelList;
            FayuanChannelAdapter mAdapter = new FayuanChannelAdapter(this, mList);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mAdapter.getCount() * DensityUtil.dip2px(this, 100),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mGridView.setLayoutParams(params);
            mGridView.setColumnWidth(DensityUtil.dip2px(this, 100));
            mGridView.setStretchMode(GridView.NO_STRETCH);
            mGridView.setNumColumns(mAdapter.getCount()); // 设置列数            
            mGridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mGridView.setOnItemClickListener(this);
        }
    }

    /**
     * Footer state for the end of the list or a failed page: shows the message area and hides the
     * loading area.
     */
    private void showLastPage() {
        ll_last.setVisibility(View.VISIBLE);
        ll_next.setVisibility(View.GONE);
    }

    /**
     * Clears any earlier footer message and shows the loading area.
     */
    private void showLoadNext() {
        loading_txt.setText("");
        ll_last.setVisibility(View.GONE);
        ll_next.setVisibility(View.VISIBLE);
    }
    /**
     * Only valid on the network route, where mSubChannelList holds the tabs.
     */
    public String getChannelID(int position){
        return mSubChannelList.get(position).getChannel_id();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Requests the current startPage again for the selected tab, without touching
            // continueFlag.
            case R.id.bt_loadmore:
                getContentList(mCurPosition, startPage);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The status text stays visible until LOAD_LIST, LOAD_ERROR or LOAD_NOCOURT replaces or
        // hides it.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText("加载中,请稍后...");
        clearData();// 初始化页码数和数据
        // Set the selected tab before the request, so pages still in flight for the old tab are
        // dropped.
        currentpositin = position;
        getContentList(position, 1);//加载数据
        // 改变背景修改选中颜色
        this.mCurPosition = position;
        Constants.mCurSubPosition = position;
        Log.i(TAG,"onItemClick currentpositin:"+currentpositin);
        // The grid's tag holds the previously tapped cell, so its highlight can be cleared before
        // the new cell is stored.
        if (parent.getTag() != null) {
            ((View) parent.getTag()).setBackgroundDrawable(null);
        }
        Log.i(TAG,"1111111111");
        parent.setTag(view);
        ((GridView) parent).getChildAt(0).setBackgroundResource(
                R.drawable.second_item_grid_normal); // 将第一个条目设为未选中状态
        view.setBackgroundResource(R.drawable.second_item_grid_press);
        Log.i(TAG,"1111111111");
    }

    /**
     * Put back a footer that LOAD_LIST may have removed, and start again at page 1, free to page
     * on whatever the old tab still has in flight. With accountAdapter null, scrolling loads
     * nothing until the new first page builds an adapter.
     */
    private void clearData() {
        // Adds the footer back only if LOAD_LIST removed it, so it is never added twice.
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(footer);
        }
        startPage = 1;
        continueFlag = true;
        if (mList != null) {
            mList.clear();
        }
        if (accountAdapter != null) {
            accountAdapter = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is never consumed.
        return false;
    }

    /**
     * Handles taps on announcement rows; the ListView has no header, so the tapped position is the
     * row's index in mList.
     */
    class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {

            // Does nothing while no page has loaded or right after clearData has emptied the list.
            if (mList.size() != 0) {
                ArrayList<ContentEntity> contentEntityList = mList;
                // Every id in the loaded list is passed on, so the detail screen can move between
                // all loaded items starting from the tapped one.
                mDetailFayuanIdList = new ArrayList<Integer>();
                int lenght = contentEntityList.size();
                for (int i = 0; i < lenght; i++) {
                    mDetailFayuanIdList.add(contentEntityList.get(i)
                            .getContentId());
                }

                // 启动Activity
                Intent it = new Intent();
                // The title comes from the selected tab in whichever tab list the current route
                // uses.
                if(Constants.isCountInfter){
                it.putExtra("channel_title", mNavList.get(mCurPosition)
                        .getName());
                }else{
                    it.putExtra("channel_title", mSubChannelList.get(mCurPosition).getName());            
                }
                it.putExtra("content_position", arg2);
                it.putExtra("is_content", true);
                it.putIntegerArrayListExtra("content_id_list",
                        mDetailFayuanIdList);
                it.setClass(mContext, HomeDeatilActivity.class);
                startActivity(it);
            }
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String type, String threadName) {
        // A failed request or an empty tab list posts nothing, so no tabs and no content are
        // loaded.
        if (success) {
            fayaunParser = new FayuanParser(this, respond);
            mSubChannelList = (ArrayList<ChannelFayuan>) fayaunParser.getChannelList();
            if (mSubChannelList != null && mSubChannelList.size() > 0) {
                mHandler.sendEmptyMessage(LOAD_SUB);
            }
            
        }
        
    }

    @Override
    public void onStart(String threadName) {
       
    }

    @Override
    public void onCancel(String threadName) {
       
    }
}
