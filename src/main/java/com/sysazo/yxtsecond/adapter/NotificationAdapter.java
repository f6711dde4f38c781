package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.CaseNotification;
import com.sysazo.yxtsecond.bean.Notification;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter{
	
	protected static final String TAG = "NotificationAdapter";
	private List<CaseNotification> mLists;
	private Map<Integer, List<Notification>> mapContentList ;
	private Map<Integer, ListView> mapListView;
	private Map<Integer, CheckBox> chaceCheckBox;
	private Context mContext;
	private int mCurPosition;
	private Handler mHandler;
	String userflag ;
	String name;
	String pwd;
	private String currentCaseid;
	
	public static final int LOAD_LIST = 12;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {

			case LOAD_LIST:
				int position = msg.arg1;
				setData(mapListView.get(position),mapContentList.get(position),mContext,mHandler,mLists.get(position).getId());
				mapListView.get(position).setVisibility(View.VISIBLE);
				mCurPosition = position;
				break;

			default:
				break;
			}
		};
	};
	

	private Map<Integer, String> mapNumber;
	NotificationContentAdapter_2 contentAdapter;
	
	
	
	public NotificationAdapter(Context ctx, List<CaseNotification> mData, Handler addhandle, String userName, String passwd, String flag) {
		
		mHandler = addhandle;
		mContext = ctx;
		this.mLists = mData;
		   
		 mapContentList = new HashMap<Integer, List<Notification>>();
		 mapListView = new HashMap<Integer, ListView>();
		 chaceCheckBox = new HashMap<Integer, CheckBox>();
		 name = userName;
		 pwd = passwd;
		 userflag = flag;
		
		 
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {

		return mLists.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * 调用getview和viewholder内部类
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	
		ViewHolder viewHolder ;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.second_notication_list_item,null);	
			viewHolder.cb_item_name = (CheckBox) convertView.findViewById(R.id.cb_item_name);
			viewHolder.case_number = (TextView) convertView.findViewById(R.id.case_number);
			viewHolder.case_name=(TextView) convertView.findViewById(R.id.case_name);
			viewHolder.listView = (ListView) convertView.findViewById(R.id.lv_law_tool);
			viewHolder.tv_court = (TextView)convertView.findViewById(R.id.tv_court);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.listView.setVisibility(View.GONE);
		viewHolder.cb_item_name.setChecked(false);
		
		viewHolder.case_number.setText(mLists.get(position).getAh());
		viewHolder.case_name.setText(mLists.get(position).getAjmc());
		if(mLists.get(position).getCourt()!= null && !mLists.get(position).getCourt().equals("0")){
			viewHolder.tv_court.setText(mLists.get(position).getCourt()+"");
			viewHolder.tv_court.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_court.setVisibility(View.GONE);
		}
		
		final String caseid = mLists.get(position).getId();
		
		Log.i(TAG, "onclick setListener");
		setListner(viewHolder.cb_item_name,position,viewHolder.listView,caseid);

		return convertView;
	}
	
	public void updateAdapter(){
		Log.i("CaseNoticeActivity", "updateAdapter");
		contentAdapter.notifyDataSetChanged();
	}
	
	static class ViewHolder{
		CheckBox cb_item_name;
		TextView case_number ;
		TextView case_name;
		ListView listView;
		TextView tv_court;
	}

	private int getItemTotalHeight(ListView listView,Adapter adapter){
		int totalHeight = 0;
		int len = 0;
		len = adapter.getCount();
		for(int i = 0;i<len;i++){
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			int list_child_item_height = listItem.getMeasuredHeight()+listView.getDividerHeight();
			totalHeight +=list_child_item_height;
		}
		return totalHeight;
	}
	
	private void setData(ListView listView, List<Notification> contentList, Context context,Handler handler,String caseid) {
		
		contentAdapter = new NotificationContentAdapter_2(context, contentList,handler,caseid);
		//进行动态大小设置
		int totalHeight = getItemTotalHeight(listView,contentAdapter);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
		listView.setAdapter(contentAdapter);
	}	
	
	/**
	 * 设置复选框的监听事件
	 */
	private void setListner(final CheckBox checkBox, final int position, final ListView listView, final String caseid) {

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked){
		
					initSecondData(checkBox,position,listView,caseid,true);
					
					if(mCurPosition != position){
						
						
						if(mapListView.size() > 0 && mapListView.get(mCurPosition) != null){
							 mapListView.get(mCurPosition).setVisibility(View.GONE);//把原先展开的置为不可见
						}
						if(chaceCheckBox.size() > 0 && chaceCheckBox.get(mCurPosition) != null){
							 chaceCheckBox.get(mCurPosition).setChecked(false);//把原先展开的置为未选中状态
						}
					}
					
	
				}else{
					
					listView.setVisibility(View.GONE);
				}
			}
		});
	}


/***************************二级通知********************************************/
	
	private void initSecondData(final CheckBox checkBox, final int position, final ListView listView, final String caseid, final boolean flag) {


		new Thread() {
			public void run() {

				if (flag) {
					String url = HttpConfigUrl.getCaseNotification(mContext, caseid, name, pwd, userflag);
					Log.i(TAG, "url: " + url.split("&")[0]);
					HttpChannel.getHttpChannel();
					String respond = HttpChannel.getRespond(url);
					if (null != respond && !respond.equals("")) {
						FayuanParser parser = new FayuanParser(mContext, respond);
						List<Notification> mLists = parser.getNotificationList();
						currentCaseid = caseid;
						if (null != mLists) {
							mapContentList.put(position, mLists);//将每条法院通知列表装入链表里
							mapListView.put(position, listView);//将每个listview保存进链表里
							chaceCheckBox.put(position, checkBox);//将每个checkBox保存进链表里
							Log.i(TAG, "list size " + mLists.size());
							Message msg = new Message();
							msg.arg1 = position;
							msg.what = LOAD_LIST;
							handler.sendMessage(msg);
						}
					}
				} else {
					Message msg = new Message();
					msg.arg1 = position;
					msg.what = LOAD_LIST;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

}
