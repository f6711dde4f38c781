/*
 * Shows the user's cases as groups of an expandable list, and fetches each case's notifications
 * only when its group is tapped open. onCreate sends the case-list request. onFinish parses the
 * reply with FayuanParser into caseList and attaches MyAdapter. A tap on a collapsed group stores
 * its position in mCurrentGroup and sends a per-case request, with the request mapped to that
 * position in requestGroups. The reply is parsed into childInfosCaches under that position, and
 * the group is then expanded. Tapping a notification row opens NotificationContentActivity with
 * the notification and case ids.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.CaseFlowEntity;
import com.sysazo.yxtsecond.bean.CaseNotification;
import com.sysazo.yxtsecond.bean.Notification;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.CaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseNoticeActivity_2 extends Activity implements View.OnClickListener, HttpCallback {

    private static final String TAG = "CaseNoticeActivity";

    private Context mContext;

    /**
     * http holds the case-list request and httpSecond the latest per-case request; each opening
     * tap on a group replaces httpSecond with a new request.
     */
    HttpRequest http, httpSecond;

    private ExpandableListView mListView;
    private TextView tv_loading;

    private static final int LOAD_LISTS = 12;
    /**
     * Sending this code makes the handler refresh the adapter.
     */
    private static final int NOTIFICATION_UPDATE = 100;

    /**
     * caseList stays null until the list reply arrives; every group position indexes into it.
     */
    List<CaseNotification> caseList;
    List<CaseFlowEntity> entityList;

    MyAdapter myAdapter;

    FayuanParser parser;

    /**
     * mCurrentGroup is the group whose notifications were last requested. Each getCaseNotification
     * response is stored and expanded under the group of the request it answers, kept in
     * requestGroups by the request's thread name.
     */
    private int channelId, mCurrentGroup;
    private String channelName;
    private Map<String, Integer> requestGroups = new HashMap<String, Integer>();

    /**
     * Notification lists keyed by group position. A group with no entry shows no children. Every
     * opening tap sends a fresh request, so each reply overwrites the list cached for its group.
     */
    private Map<Integer, List<Notification>> childInfosCaches;

    /**
     * Created while the activity is constructed, so it runs on the main looper. Message 80 needs
     * obj to be the case id String and a Notification serialized under "Notification" in its data
     * bundle.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 80: {
                // opens the content of the notification passed in the message
                String caseid = (String) msg.obj;
                Notification notification = (Notification) msg.getData().getSerializable("Notification");
                String id = notification.getId();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("caseid", caseid);
                Log.i(TAG, "id: " + id);
                Log.i(TAG, "caseid : " + caseid);
                intent.setClass(mContext, NotificationContentActivity.class);
                startActivity(intent);
                break;
            }
            case NOTIFICATION_UPDATE:
                myAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity_case_notice_2);
        mContext = this;

        Intent intent = getIntent();
        // If the extra is missing, channelId keeps its current value, which is 0 on a new
        // instance.
        channelId = intent.getIntExtra("channelId", channelId);
        channelName = intent.getStringExtra("channelName");

        initView();

        // The cache must exist before any per-case reply is stored and before the adapter counts
        // children.
        childInfosCaches = new HashMap<Integer, List<Notification>>();
        listCaseNotification();
    }

    private void listCaseNotification() {
        // The reply comes back through onFinish with type "listCaseNotification".
        http = HttpFactory.listCaseNotification(mContext, this, Constants.userId, Constants.pwd, Constants.userflag);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mListView = (ExpandableListView) findViewById(R.id.lv_notification);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // Both lookups use the tapped group's position, so a child can only be clicked
                // after that group's reply has filled childInfosCaches.
                String groupid = caseList.get(groupPosition).getId();
                String notificationId = childInfosCaches.get(groupPosition).get(childPosition).getId();

                Intent intent = new Intent();
                // As in CaseNoticeActivity, "id" carries the notification's id and
                // "caseid" the case's id (groupid).
                intent.putExtra("id", notificationId);
                intent.putExtra("caseid", groupid);

                Log.i(TAG, "id: " + id);
                Log.i(TAG, "caseid : " + notificationId);
                intent.setClass(mContext, NotificationContentActivity.class);
                startActivity(intent);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only a tap on a collapsed group sends a request. A tap on an expanded group just
                // lets the list collapse it.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                if (!isExpanded) {
                    Log.i(TAG, "");
                    mCurrentGroup = groupPosition;
                    getCaseNotification(caseList.get(groupPosition).getId());
                }
                // Returning false lets the list expand the group at once, showing zero or
                // previously cached children until the reply arrives.
                return false;
            }
        });

        // Passing null removes the default expand/collapse arrow from the group rows.
        mListView.setGroupIndicator(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        }
    }

    @Override
    public void onStart(String threadName) {

    }

    @Override
    public void onFinish(boolean success, String respond, String type, String threadName) {
        if (success) {
            Log.i(TAG, "succes");
            // For the list reply, the loading text is hidden first. If parsing yields null or an
            // empty list, no adapter is set and the list stays empty.
            if (type.equals("listCaseNotification")) {
                tv_loading.setVisibility(View.GONE);
                Log.i(TAG, "respond:  " + respond);
                parser = new FayuanParser(mContext, respond);
                caseList = parser.getCaseNotificationList();
                if (caseList != null && caseList.size() > 0) {
                    myAdapter = new MyAdapter(mContext, caseList);
                    mListView.setAdapter(myAdapter);
                }
            }

            if (type.equals("getCaseNotification")) {

                if (respond != null && !respond.equals("")) {
                    FayuanParser parser = new FayuanParser(mContext, respond);
                    List<Notification> mLists = parser.getNotificationList();

                    // The list expanded the tapped group with no children, so it is told of them;
                    // expandGroup alone would change nothing on an expanded group.
                    int group = requestGroups.remove(threadName);
                    childInfosCaches.put(group, mLists);
                    myAdapter.notifyDataSetChanged();
                    mListView.expandGroup(group);
                }
            }
        } else {
            // Any failed request, whether for the list or for a case, replaces the loading text
            // with the network-error message.
            tv_loading.setText("请求失败,请检查网络！");
            Log.i(TAG, "fail");
        }
    }

    @Override
    public void onCancel(String threadName) {

    }


    /**
     * 获取此案件的通知
     * 
     * @param caseid
     */
    private void getCaseNotification(String caseid) {
        // mCurrentGroup must already hold the tapped position, as onGroupClick sets it, because it
        // is read right after the request is created.
        httpSecond = HttpFactory.getCaseNotification(mContext, this, caseid, Constants.userId, Constants.pwd,
                Constants.userflag);
        // Keying by request id lets overlapping replies for different groups each land in their
        // own group, even though mCurrentGroup may have moved on.
        requestGroups.put(String.valueOf(httpSecond.getId()), mCurrentGroup);
    }


    /**
     * Group rows come from the caseList passed in, and child rows come from the activity's
     * childInfosCaches.
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        private Context mContext;
        List<CaseNotification> caseList;

        public MyAdapter(Context context, List<CaseNotification> caseList) {
            this.mContext = context;
            this.caseList = caseList;
        }

        @Override
        public int getGroupCount() {
            return caseList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group without a cache entry counts 0 children, so a group that has not yet been
            // answered expands empty.
            return childInfosCaches.get(groupPosition) != null ? childInfosCaches.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // getGroup returns null; the views read caseList directly.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childInfosCaches.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, and convertView is ignored.
            TextView tv = new TextView(getApplicationContext());
            tv.setTextSize(20);
            tv.setHeight(50);
            tv.setTextColor(getResources().getColor(R.color.black));
            // The leading spaces indent the case name from getAjmc.
            tv.setText("     " + caseList.get(groupPosition).getAjmc());

            tv.setBackgroundResource(R.drawable.second_selector_list_cb);
            return tv;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            TextView tv = new TextView(getApplicationContext());
            tv.setTextSize(18);
            // The row text is CaseUtil.getCaseFlowName applied to the first 7 characters of the
            // notification type. A type shorter than 7 characters throws
            // StringIndexOutOfBoundsException.
            tv.setText(CaseUtil.getCaseFlowName(childInfosCaches.get(groupPosition).get(childPosition).getType().substring(0, 7)));
            return tv;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true makes child rows clickable, so onChildClick receives taps.
            return true;
        }

    }

    static class ViewHolder {
        TextView case_number, case_name, tv_court;
        ListView listView;
        CheckBox cb_item_name;
    }

    static class ViewHolder2 {
        TextView view;
    }

}
