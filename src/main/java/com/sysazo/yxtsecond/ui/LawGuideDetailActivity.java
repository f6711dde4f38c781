/*
 * Shows one content item fetched by id: the id and title arrive in the launching Intent, a content
 * request is sent, and onFinish fills the subtitle, body text and picture. The same HttpCallback
 * also receives the reply to the mail request, and the isEmail flag chooses how that reply is
 * parsed. Without an attachment the share and text-size buttons are shown; with one, only the
 * mail-sending button is. Tapping the picture opens a zoomable view once the bitmap has loaded,
 * and the back key closes that view before it closes the screen. The chosen text size is kept in
 * the config preferences across screens.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.StateEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxtsecond.widget.SendFilePopupWindow;
import com.sysazo.yxtsecond.widget.SharePopupWindow;
import com.sysazo.yxt.zoom.ImageZoomView;
import com.sysazo.yxt.zoom.SimpleZoomListener;
import com.sysazo.yxt.zoom.ZoomState;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内容详情界面
 */

public class LawGuideDetailActivity extends Activity implements View.OnClickListener,HttpCallback{

	private static final String TAG = "LawGuideDetailActivity";

	private Context mContext;

	private int contentId;

	private String contentTitle;

	/**
	 * Set when the zoom view opens; onKeyDown uses it so the back key closes that view instead of
	 * the activity.
	 */
	private boolean isZoomViewShow;

	private TextView mTitle, mSubTile, mContent, mLoading, mCreateTime;

	private ImageView mShare, mChangeText, mImageView, mIncrease,
			mDownload, mDecrease;
	
	private PopupWindow mChangeTextPopWindow;
	
	private SharePopupWindow mSharePopWindow;
	
	private SendFilePopupWindow mSendFilePopWindow;

	private SharedPreferences mSharedPreferences;

	private int mTextMode;
	
	/**
	 * Font sizes in sp, indexed by mTextMode, so the valid modes are 0, 1 and 2; for example, mode
	 * 1 gives 18.
	 */
	private int[] mTextSize = { 14, 18, 22 };

	private ImageZoomView mZoomView;
	/**
	 * Bitmap of the content picture, filled by the image loader callback; showZoomView does
	 * nothing while it is null.
	 */
	private Bitmap mZoomBitmap;
	
	private ZoomState mZoomState;
	
	private SimpleZoomListener mZoomListener; 

	private String subTitle, contentText, iconUrl, fileUrl;

	private String theme;

	String cachePath;

	private EditText mEmailAddress;

	private Button mSend,mCancel;
	
	HttpRequest http,httpSend;
	
	private AsyncImageLoader asyncImageLoader ;
	
	/**
	 * Tells onFinish that a reply belongs to the mail request rather than the content request,
	 * since both requests report to this one callback.
	 */
	private boolean isEmail;
	
	private TextView tv_email_theme;
	
	/**
	 * Runs on the main thread after showZoomView posts a message: it builds a fresh ZoomState and
	 * SimpleZoomListener for the current bitmap, wires them to the zoom view, and centres the
	 * picture at zoom 1.
	 */
	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			mZoomView.setImage(mZoomBitmap);
			mZoomState = new ZoomState();
			mZoomView.setZoomState(mZoomState);
			mZoomListener = new SimpleZoomListener();
			mZoomListener.setZoomState(mZoomState);
			mZoomView.setOnTouchListener(mZoomListener);
			resetZoomState();
		};
		
	};

	/**
	 * Shared by the share popup and the send-file popup; every click, whatever its view, ends by
	 * dismissing the share popup if one has been created.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			
			if (v.getId() == R.id.tv_share_email) {
				
				Intent it = new Intent(Intent.ACTION_SEND); 
				it.putExtra(Intent.EXTRA_EMAIL, subTitle); 
				it.putExtra(Intent.EXTRA_SUBJECT, subTitle); 
				it.putExtra(Intent.EXTRA_TEXT, contentText); 
				it.setType("message/rfc822"); 
				startActivity(Intent.createChooser(it, subTitle)); 
			} else if (v.getId() == R.id.tv_share_sms) {
				
				Toast.makeText(LawGuideDetailActivity.this, "内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT).show();
				// Opens the SMS composer with the body text prefilled; long text may be split into
				// several messages, which is what the toast warns about.
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", contentText);
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);
				
			} else if (v.getId() == R.id.btn_submit) {
				String emailAddress = mEmailAddress.getText().toString().trim();
				
				if (TextUtils.isEmpty(emailAddress)) {
					Toast.makeText(LawGuideDetailActivity.this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
					return;
				} 
				
				// Accepts a local part of letters, digits, underscore, hyphen and dot. After the @
				// comes either a bracketed dotted-number prefix or one or more dotted domain
				// labels. The address must end in two to four letters or one to three digits.
				Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
				Matcher matcher = pattern.matcher(emailAddress);
				boolean isAddress = matcher.matches();
				if(isAddress){
					
					// Only a matching address sends the request and closes the popup; otherwise
					// the popup stays open so the address can be corrected.
					sendEmail(contentId, emailAddress);
					mSendFilePopWindow.dismiss();
				}else{
					Toast.makeText(LawGuideDetailActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
				}
				
			} 
			if (mSharePopWindow != null) {
				mSharePopWindow.dismiss();
			}
		} 
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_law_detail);
		mContext = this;
		Log.e("kkkk", "pppppppppp");
		// initView must run first, because initData writes the title into mTitle and the request
		// result fills the other views.
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mSubTile = (TextView) findViewById(R.id.tv_sub_title);
		mContent = (TextView) findViewById(R.id.tv_news_content);
		mLoading = (TextView) findViewById(R.id.tv_loading);
		mImageView = (ImageView) findViewById(R.id.iv_news_ic);
	
		mShare = (ImageView) findViewById(R.id.iv_share);
		
		mChangeText = (ImageView) findViewById(R.id.iv_title_right);
		mDownload = (ImageView) findViewById(R.id.iv_title_download);
		mZoomView = (ImageZoomView) findViewById(R.id.view_zoomView);
		
		mShare.setOnClickListener(this);
		mChangeText.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		mDownload.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		mLoading.setVisibility(View.VISIBLE);
		//获取当前字体大小
		mSharedPreferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		// The stored mode indexes mTextSize directly; when nothing is stored it is 0, which gives
		// 14sp.
		mTextMode = mSharedPreferences.getInt("text_mode", 0);
		mContent.setTextSize(mTextSize[mTextMode]);
	}

	private void initData() {
		Intent intent = getIntent();
		contentTitle = intent.getStringExtra("contentTitle");
		// A missing id falls back to 0, and that value is still sent as the request id.
		contentId = intent.getIntExtra("contentId", 0);
		//异步加载图片
		asyncImageLoader = new AsyncImageLoader();
		mTitle.setText(contentTitle);
		httpRequest(contentId);
		
	}
	
	private void httpRequest(int id){
		http = HttpFactory.get_content(mContext, this, String.valueOf(id));
	}
	
	private void sendEmail(int contentId,String emailAddress){
		
		httpSend = HttpFactory.send_mail(mContext, this, String.valueOf(contentId), emailAddress);
		// Set as soon as the mail request starts, so that onFinish parses the reply as a send
		// status.
		isEmail = true;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.iv_news_ic) {
			showZoomView();
		} else if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_share) {
			showShareView();
		} else if (v.getId() == R.id.iv_title_right) {
			
			int x = DensityUtil.dip2px(this, 10);
			int y = DensityUtil.dip2px(this,mChangeText.getBottom());
	        showChangeTextView(x, y);
	        
		} else if (v.getId() == R.id.iv_text_increase) {
			// Increase stops at mode 2, the last index of mTextSize. For example, from mode 1
			// (18sp) it moves to mode 2 (22sp) and commits the new mode, so the next detail screen
			// opens at that size.
			if (mTextMode < 2) {
				mTextMode++;
				mContent.setTextSize(mTextSize[mTextMode]);

				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		} else if (v.getId() == R.id.iv_text_decrease) {
			// Decrease stops at mode 0 (14sp) and saves the new mode in the same way.
			if (mTextMode > 0) {
				mTextMode--;
				mContent.setTextSize(mTextSize[mTextMode]);

				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		} else if (v.getId() == R.id.iv_title_download) {
			showSendFileView();
		} else if (v.getId() == R.id.btn_submit) {
			// 提交在 itemsOnClick 中处理
		}
	}

	private void showZoomView() {
		
		if (mZoomBitmap != null) {
		
			mZoomView.setImage(mZoomBitmap);
			mZoomView.setVisibility(View.VISIBLE);
			// The zoom setup is queued on mHandler, so it runs on a later pass of the main loop,
			// after the view has been made visible.
			mHandler.sendEmptyMessage(0);
			isZoomViewShow = true;
			
		}
	}
	
	private void showShareView(){
		
		// A new popup is created on each tap and kept in a field so that itemsOnClick can dismiss
		// it.
		mSharePopWindow = new SharePopupWindow(this, this, itemsOnClick);
		mSharePopWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void showChangeTextView(int x, int y){
		
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.second_view_change_text, null);
	        mChangeTextPopWindow = new PopupWindow(this);
	        mChangeTextPopWindow.setBackgroundDrawable(new BitmapDrawable());
	        mChangeTextPopWindow.setWidth(DensityUtil.dip2px(this, 50));
	        mChangeTextPopWindow.setHeight(DensityUtil.dip2px(this, 120));
	        mChangeTextPopWindow.setOutsideTouchable(true);
	        mChangeTextPopWindow.setFocusable(true);
	        mChangeTextPopWindow.setContentView(layout);
	        mChangeTextPopWindow.showAtLocation((View) this.findViewById(R.id.iv_title_right), Gravity.RIGHT | Gravity.TOP, x, y);

	        // The size buttons live in the popup layout, so their clicks reach onClick only
	        // through these listeners.
	        layout.findViewById(R.id.iv_text_increase).setOnClickListener(this);
	        layout.findViewById(R.id.iv_text_decrease).setOnClickListener(this);
	}
	
	private void showSendFileView(){
		// theme and fileUrl come from the last content reply, so the popup shows whatever onFinish
		// stored.
		mSendFilePopWindow = new SendFilePopupWindow(this, this, itemsOnClick, theme, fileUrl);
		mSendFilePopWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		// Kept in a field so the submit branch of itemsOnClick can read the typed address.
		mEmailAddress = (EditText) mSendFilePopWindow.getContentView().findViewById(R.id.et_email_address);
		tv_email_theme = (TextView) mSendFilePopWindow.getContentView().findViewById(R.id.tv_email_theme);
		//标题
		tv_email_theme.setText(contentTitle);
	}
	
	/**   
	 * 复位放大器(Zoom)控制，使显示结果居中
	 */
	private void resetZoomState() {
		// Pan 0.5 on both axes centres the picture and zoom 1 shows it unscaled; notifyObservers
		// makes the view redraw with these values.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	public void onStart(String threadName) {
		
		
	}

	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		
		try {
			if(success){
				// A failed request leaves the loading text visible; any exception while parsing or
				// filling views is only printed by the catch below.
				mLoading.setVisibility(View.GONE);
				JsonParser parser = new JsonParser(this, respond);
				
				if(isEmail){
					
					StateEntity stateEntity = parser.getSendFileStatus();
					String mailMsg = stateEntity.getMailMess();
					boolean status = stateEntity.getStatus();
					
					// Success needs both the status flag and the exact server message; anything
					// else shows the failure toast.
					if(status && mailMsg.equals("发送邮件成功")){
						Toast.makeText(this, "邮件发送成功，请注意查收！", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(this, "邮件发送失败，请重试！", Toast.LENGTH_LONG).show();
					}
					
				}else{
					ContentEntity contentEntity = parser.getContentByList();
					mSubTile.setText(contentEntity.getTitle());
					// Only the first entry of the view list supplies the body text and the
					// picture.
					mContent.setText(contentEntity.getView().get(0).getWords());
					contentText = contentEntity.getView().get(0).getWords();
					fileUrl = contentEntity.getFileUrl();
					//没附件显示分享和字体调整，有附件只显示下载
					if (fileUrl.equals("")) {
						// Reached when fileUrl is empty, meaning there is no attachment; in this
						// case theme takes the title.
						theme = contentEntity.getTitle();
						mShare.setVisibility(View.VISIBLE);
						mChangeText.setVisibility(View.VISIBLE);
						mDownload.setVisibility(View.GONE);
					} else {
						mShare.setVisibility(View.GONE);
						mChangeText.setVisibility(View.GONE);
						mDownload.setVisibility(View.VISIBLE);
					}
					//判断图片是否存在
					iconUrl = contentEntity.getView().get(0).getPicUrl();
					
					if(iconUrl != null){
						
						// Keeps the last path segment with its leading slash, e.g. .../img/a.jpg
						// gives /a.jpg, which is appended to the image cache directory when
						// saving.
						cachePath = iconUrl.substring(iconUrl.lastIndexOf("/"));
						loadImage(iconUrl,mImageView,cachePath);
					}else{
						
						mImageView.setVisibility(View.GONE);
					}
					
					Log.e(TAG, "fileUrl ： " + fileUrl + " iconUrl  " + iconUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
	/*
	 * 加载图片
	 */
	private void loadImage(String url,final ImageView imageView,final String cachePath) {
		//第一个参数为加载的网络图片地址
		//第二个参数为ImageCallback接口,当网络请求完成后有回调方法
		Drawable cacheImage = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			
			
			// Called when the network load finishes. The bitmap is kept for the zoom view, shown
			// in the ImageView and written to the cache path; a failed write is only printed.
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				Bitmap bm = bd.getBitmap();
				//给图片赋值图片
				mZoomBitmap = bm;
				imageView.setImageBitmap(bm);	
				//提交到本地
				try {
					ImageUtils.saveImage(
							ImageUtils.getCacheImgPath()+cachePath, ImageUtils.bitmap2Bytes(bm));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// A non-null return is drawn at once; when it is null, the picture appears only when
		// imageLoaded runs.
		if (cacheImage != null) 
		{
			imageView.setImageDrawable(cacheImage);
		}
		
	}

	public void onCancel(String threadName) {
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the zoom view is open, back only hides it and consumes the key; otherwise the
		// default handling finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isZoomViewShow) {
			
			mZoomView.setVisibility(View.GONE);
			isZoomViewShow = false;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
