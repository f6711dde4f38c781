/*
 * Shows one content item that is fetched from the server by the id passed in the launching Intent.
 * initView restores the saved text size; initData starts the request. onFinish is the callback for
 * every request and fills the title, body, image and toolbar buttons. The same callback handles
 * the mail-sending request, and the isEmail flag set in sendEmail tells the two apart. Popups for
 * text size, sharing and sending a file route their clicks back through onClick or itemsOnClick,
 * and tapping the image opens a zoom view that Back closes before it leaves the screen.
 */
package com.sysazo.yxt.ui;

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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.StateEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxt.util.AsyncImageLoader.ImageCallback;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.widget.SendFilePopupWindow;
import com.sysazo.yxtsecond.widget.SharePopupWindow;
import com.sysazo.yxt.zoom.ImageZoomView;
import com.sysazo.yxt.zoom.SimpleZoomListener;
import com.sysazo.yxt.zoom.ZoomState;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for its own views and popup buttons, and the HttpCallback for
 * each HttpRequest it starts.
 */
public class LawGuideDetailActivity extends Activity implements OnClickListener, HttpCallback {
	private TextView mTitle;
	private TextView mSubTile;
	private TextView mCreateTime;
	private TextView mLoading;
	private TextView mContent;

	/**
	 * A new state is made each time the zoom view opens; the view and its touch listener share
	 * this one object.
	 */
	private ZoomState mZoomState;

	private ImageView mImageView;
	private ImageView mShare, mChangeText, mDownload;
	private ImageView mIncrease, mDecrease;
	private ImageZoomView mZoomView;

	private Button mSend, mCancel;

	/**
	 * Set only in the image loader callback; showZoomView does nothing while this is null.
	 */
	private Bitmap mZoomBitmap;

	private Context mContext;

	private int contentId;
	private String contentTitle;
	private AsyncImageLoader asyncImageLoader;
	private static final String TAG = "LawGuideDetailActivity";
	private SharedPreferences mSharedPreferences;
	/**
	 * An index into mTextSize, stepped between 0 and 2 by onClick and saved under text_mode.
	 */
	private int mTextMode; // 0-小，1-中，2-大
	private int[] mTextSize = { 14, 18, 22 };
	private SharePopupWindow mSharePopWindow;
	/**
	 * fileUrl decides which toolbar buttons show; contentText is the body text that the share
	 * actions send.
	 */
	private String subTitle, fileUrl, theme, contentText, iconUrl;
	private SendFilePopupWindow mSendFilePopWindow;
	private EditText mEmailAddress;
	/**
	 * Holds the loaded content title for the send-file popup; empty until onFinish parses content.
	 */
	String email_them = "";
	/**
	 * True while the zoom view is visible, so that onKeyDown can use Back to close it.
	 */
	private boolean isZoomViewShow;
	private SimpleZoomListener mZoomListener;
	private TextView tv_email_theme;
	private PopupWindow mChangeTextPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_detail);
		mContext = this;
		Log.e("qqqqq", "uuuuuuu");
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Must run before initData, because onFinish writes into the views bound here.
	 */
	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mSubTile = (TextView) findViewById(R.id.tv_sub_title);
		mLoading = (TextView) findViewById(R.id.tv_loading);
		mImageView = (ImageView) findViewById(R.id.iv_news_ic);
		mShare = (ImageView) findViewById(R.id.iv_share);
		mChangeText = (ImageView) findViewById(R.id.iv_title_right);
		mDownload = (ImageView) findViewById(R.id.iv_title_download);
		mZoomView = (ImageZoomView) findViewById(R.id.view_zoomView);
		mContent = (TextView) findViewById(R.id.tv_news_content);

		mShare.setOnClickListener(this);
		mChangeText.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		mDownload.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		// The loading text stays visible until onFinish gets a successful response.
		mLoading.setVisibility(View.VISIBLE);

		mSharedPreferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		// With no saved value the mode is 0, so the body starts at size 14.
		mTextMode = mSharedPreferences.getInt("text_mode", 0);
		mContent.setTextSize(mTextSize[mTextMode]);
	}

	private void initData() {
		Intent intent = getIntent();
		contentTitle = intent.getStringExtra("contentTitle");
		// A missing extra gives id 0, which is still requested.
		contentId = intent.getIntExtra("contentId", 0);
		asyncImageLoader = new AsyncImageLoader();
		mTitle.setText(contentTitle);
		httpRequest(contentId);
	}

	private void httpRequest(int id) {
		// The query is appended to the host URL from Tools; the reply comes back through onFinish.
		String url = new StringBuilder().append(Tools.getHostUrl(mContext)).append("method=get_content&ver=1.0&uid=211&content_id=")
				.append(id).toString();
		Log.i(TAG, url);
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	/**
	 * 发送邮件的请求
	 * 
	 * @param content_id
	 * @param email
	 */
	private void sendEmail(int content_id, String email) {
		String url = new StringBuilder().append(Tools.getHostUrl(mContext)).append("method=send_mail&ver=1.0&uid=211&content_id=")
				.append(content_id).append("&email=").append(email).toString();
		Log.e("oooo", url);
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
		// onFinish reads this flag and parses a successful reply as send status instead of
		// content.
		isEmail = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_title_right:
			// The popup is placed 10 dp from the right edge, with a vertical offset made from half
			// of the title bar's measured height passed through dip2px.
			int xoff = DensityUtil.dip2px(this, 10);
			int yoff = DensityUtil.dip2px(this, findViewById(R.id.rl_title).getMeasuredHeight() / 2);
			showChangeTextView(xoff, yoff);
			break;
		case R.id.iv_share:
			showShareView();
			break;
		case R.id.iv_title_download:
			showSendFileView();
			break;
		case R.id.iv_news_ic:
			showZoomView();
			break;
		// From mode 1 (size 18) a tap moves to 2 (size 22); at 2 the tap does nothing. commit
		// saves the new mode before returning.
		case R.id.iv_text_increase:
			if (mTextMode < 2) {
				mTextMode++;
				mContent.setTextSize(mTextSize[mTextMode]);
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
			break;
		case R.id.iv_text_decrease:
			if (mTextMode > 0) {
				mTextMode--;
				mContent.setTextSize(mTextSize[mTextMode]);
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 点击图片发大显示的视图
	 */
	private void showZoomView() {
		// Nothing happens if the image has not loaded yet.
		if (mZoomBitmap != null) {
			mZoomView.setImage(mZoomBitmap);
			mZoomView.setVisibility(View.VISIBLE);
			// The zoom setup runs later from the message queue, in mHandler.
			mHandler.sendEmptyMessage(0);
			isZoomViewShow = true;
		}

	}

	/**
	 * 调用的分享弹窗
	 */
	private void showShareView() {
		// A new popup is built on each tap; its item clicks go to itemsOnClick.
		mSharePopWindow = new SharePopupWindow(this, this, itemsOnClick);
		mSharePopWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Ignores the message contents. It binds the bitmap, links a fresh ZoomState to both the view
	 * and a new touch listener, then centres the image at zoom 1.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 图片放大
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
	 * 调用的调整字体弹窗
	 * 
	 * @param xoff
	 * @param yoff
	 */
	private void showChangeTextView(int xoff, int yoff) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_change_text, null);
		mChangeTextPopWindow = new PopupWindow(this);
		// The background drawable, outside-touchable and focusable settings together let a tap
		// outside the popup or Back dismiss it.
		mChangeTextPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mChangeTextPopWindow.setWidth(DensityUtil.dip2px(this, 50));
		mChangeTextPopWindow.setHeight(DensityUtil.dip2px(this, 120));
		mChangeTextPopWindow.setOutsideTouchable(true);
		mChangeTextPopWindow.setFocusable(true);
		mChangeTextPopWindow.setContentView(layout);
		mChangeTextPopWindow.showAtLocation((View) findViewById(R.id.iv_title_right), Gravity.RIGHT | Gravity.TOP, xoff, yoff);
		// The size buttons inside the popup go through the activity's onClick.
		layout.findViewById(R.id.iv_text_increase).setOnClickListener(LawGuideDetailActivity.this);
		layout.findViewById(R.id.iv_text_decrease).setOnClickListener(LawGuideDetailActivity.this);
	}

	/***
	 * 为弹出窗口实现监听类
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit:
				String emeilAddress = LawGuideDetailActivity.this.mEmailAddress.getText().toString().trim();
				if (TextUtils.isEmpty(emeilAddress)) {
					Toast.makeText(LawGuideDetailActivity.this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
					return;
				}
				String reg = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";// 正则表达式
				Pattern pattern = Pattern.compile(reg);
				Matcher matcher = pattern.matcher(emeilAddress);
				boolean matches = matcher.matches();
				if (matches) {
					sendEmail(contentId, emeilAddress);
					// The popup closes only for a valid address; an invalid one leaves it open and
					// shows a toast.
					mSendFilePopWindow.dismiss();
				} else {
					Toast.makeText(LawGuideDetailActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_share_email:
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_EMAIL, subTitle);
				it.putExtra(Intent.EXTRA_SUBJECT, subTitle);
				it.putExtra(Intent.EXTRA_TEXT, contentText);
				// The rfc822 type limits the chooser to apps that handle mail.
				it.setType("message/rfc822");
				startActivity(Intent.createChooser(it, subTitle));
				mSharePopWindow.dismiss();
				break;
			case R.id.tv_share_sms:
				Toast.makeText(LawGuideDetailActivity.this, "内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT).show();
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", contentText);
				// This MIME type together with sms_body opens the messaging app with the text
				// filled in.
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);
				mSharePopWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The popup must be shown before its content views are looked up. mEmailAddress is rebound
	 * each time, to the new popup's field.
	 */
	private void showSendFileView() {
		mSendFilePopWindow = new SendFilePopupWindow(this, this, itemsOnClick, theme, fileUrl);
		mSendFilePopWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mEmailAddress = (EditText) mSendFilePopWindow.getContentView().findViewById(R.id.et_email_address);
		tv_email_theme = (TextView) mSendFilePopWindow.getContentView().findViewById(R.id.tv_email_theme);
		tv_email_theme.setText(email_them);
	}

	/**
	 * Pan 0.5 on both axes centres the image; notifyObservers pushes the new values to the view.
	 */
	private void resetZoomState() {
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	@Override
	public void onFinish(boolean success, String respond, String tag) {
		if (success) {
			// isEmail 为false显示网页内容
			try {
				Log.i(TAG, "success:");
				// The loading text is hidden before parsing, so it is gone even if parsing then
				// fails.
				mLoading.setVisibility(View.GONE);
				JsonParser parser = new JsonParser(this, respond);
				if (isEmail) {
					Log.i(TAG, "isEmail true:");
					StateEntity liststate = parser.getSendFileStatus();
					// 对于邮件 是否发送成功采用 字符串对比的方式判断
					String mailMess = liststate.getMailMess();
					boolean status = liststate.getStatus();
					// Success needs both the status flag and an exact match of the server's
					// message text.
					if (status && mailMess.equals("发送邮件成功")) {
						Toast.makeText(this, "邮件发送成功，请注意查收！", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, "邮件发送失败，请重试！", Toast.LENGTH_LONG).show();
					}
				} else {//显示网页内容
					Log.i(TAG, "isEmail fail:");
					ContentEntity contentEntity = parser.getContentByList();
					Log.i(TAG, "contentEntity:"+contentEntity.toString());
					email_them = contentEntity.getTitle();
					mSubTile.setText(contentEntity.getTitle());
					// Only the first view entry supplies the body text and the picture.
					mContent.setText(contentEntity.getView().get(0).getWords());
					contentText = contentEntity.getView().get(0).getWords();
					fileUrl = contentEntity.getFileUrl();
					Log.i(TAG, "fileUrl:  "+fileUrl);
					// An empty fileUrl means a plain article, which gets share and text-size
					// buttons and sets theme. Any other value shows only the download button.
					if (fileUrl.equals("")) {
						Log.i(TAG, "1:  "+fileUrl);
						theme = contentEntity.getTitle();
						mShare.setVisibility(View.VISIBLE);
						mChangeText.setVisibility(View.VISIBLE);
						mDownload.setVisibility(View.GONE);

					} else {
						Log.i(TAG, "2:  "+fileUrl);
						mShare.setVisibility(View.GONE);
						mChangeText.setVisibility(View.GONE);
						mDownload.setVisibility(View.VISIBLE);
					}
					iconUrl = contentEntity.getView().get(0).getPicUrl();
					Log.i(TAG, "iconUrl:"+iconUrl);
					Log.i(TAG, "contentEntity.getView():"+contentEntity.getView().toString());
					if (iconUrl != null) {
						// Keeps the URL from its last slash on, so ".../img/a.jpg" becomes
						// "/a.jpg" and is appended to the cache directory. A URL with no slash
						// makes substring throw, and the catch below handles it.
						cachePath = iconUrl.substring(iconUrl.lastIndexOf("/"));
						Log.i(TAG, "iconUrl:"+iconUrl);
						loadImage(iconUrl, mImageView, cachePath);
					} else {
						mImageView.setVisibility(View.GONE);
					}
					Log.e("LawGuideDetailActivity", "fileUrl ： " + fileUrl + " iconUrl  " + iconUrl);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Log.i(TAG, "fail:");
		}

	}

	String cachePath;
	private boolean isEmail;

	/**
	 * @param url
	 *            访问路径
	 * @param imageView
	 *            显示图片的控件
	 * @param cachePath
	 *            缓存文件名，拼接在缓存目录之后
	 */
	private void loadImage(final String url, final ImageView imageView, final String cachePath) {
		// A non-null return is shown at once below. The callback path casts the result to
		// BitmapDrawable, keeps the bitmap for zooming, shows it and writes it to the cache path.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				Bitmap bm = bd.getBitmap();
				if (bm != null) {
					mZoomBitmap = bm;// 放大图片
					imageView.setImageBitmap(bm);
					try {
						ImageUtils.saveImage(new StringBuilder(String.valueOf(ImageUtils.getCacheImgPath())).append(cachePath).toString(), ImageUtils.bitmap2Bytes(bm));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the zoom view is open, Back only hides it and consumes the key; otherwise the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && isZoomViewShow) {
			mZoomView.setVisibility(android.view.View.GONE);
			isZoomViewShow = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
