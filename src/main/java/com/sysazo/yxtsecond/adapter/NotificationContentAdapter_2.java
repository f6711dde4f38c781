package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.CaseFlowEntity;
import com.sysazo.yxtsecond.bean.Notification;
import com.sysazo.yxtsecond.util.CaseUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationContentAdapter_2 extends BaseAdapter {

	private Context mContext;
	private List<Notification> mList;
	private String caseid;
	
	Resources resources;
	Handler mHandler;
	private TextView textView;
	private View.OnClickListener onClickListener;
	
	private static final String TAG = "NotificationContentAdapter_2";
	
	List<CaseFlowEntity> entityList;
	private ExecutorService executorService;

	public NotificationContentAdapter_2(Context context, List<Notification> list,
			Handler handler, String caseid) {
		
		Log.i(TAG, "mList.toString:   " + list.toString());
		mContext = context;
		mList = list;
		mHandler = handler;
		this.caseid = caseid;
		this.resources = context.getResources();
	}
	
	public NotificationContentAdapter_2(Context context, List<Notification> list,
			Handler handler, String caseid,TextView view) {
		
		Log.i(TAG, "mList.toString:   " + list.toString());
		mContext = context;
		mList = list;
		mHandler = handler;
		this.caseid = caseid;
		this.resources = context.getResources();
		this.textView = view;
		executorService = Executors.newFixedThreadPool(5);
	}
	@Override
	public int getCount() {

		return mList.size();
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


		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_item_listview, null);
			holder.view = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		String type = mList.get(position).getType().substring(0, 7);
		entityList = CaseUtil.SetCaseFlow();

		String status = mList.get(position).getStatus();
		if(status != null && status.equals("1")){
			holder.view.setTextColor(mContext.getResources().getColor(R.color.notice_title));
		}

		for (CaseFlowEntity entity : entityList) {

			if (entity.getType().equals(type)) {
				holder.view.setText(entity.getName() + "通知");
				if(type.equals("1002008")){
					Resources res = mContext.getResources();
					Drawable leftDrawable = res.getDrawable(R.drawable.second_blue_book_icon);
					Drawable rightDrawable = res.getDrawable(R.drawable.second_ic_left_arrow);
					leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
					rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
					holder.view.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
				}
			}
		}
		
		final Notification notification = mList.get(position);
		holder.view.setOnClickListener(new OnClickListenerImpl(position, notification));

		return convertView;
	}
	
	
	private void changeViewColor(View v,Notification notification,List<Notification> mList,int position){
		
		TextView tv = (TextView) v;
		Log.i(TAG, tv.getCurrentTextColor()+"");
		if(onClickListener != null && "0".equals(notification.getStatus())){
			Log.i(TAG, "onClickListener");
			onClickListener.onClick(textView);
			mList.get(position).setStatus("1");
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.notice_title));
	}
	
	public View.OnClickListener getOnNotClickListener(){
		return onClickListener;
	}
	
	public void setNotOnClickListener(View.OnClickListener onClickListene){
		this.onClickListener = onClickListene;
	}
	
	
	class OnClickListenerImpl implements View.OnClickListener{

		int position ;
		Notification notification ;
		
		OnClickListenerImpl(int position , Notification notification){
			this.position = position;
			this.notification = notification;
		}
		
		@Override
		public void onClick(View v) {
			changeViewColor(v,notification,mList,position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Notification", notification);
			Message msg = Message.obtain();
			msg.obj = caseid;
			msg.setData(bundle);
			msg.what = 80;
			mHandler.sendMessage(msg);
		}
	}

	static class ViewHolder {
		TextView view;
	}
}
