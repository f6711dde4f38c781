/*
 * Collects a contact phone number and a suggestion, checks them on the UI thread, then sends them
 * to the server on a background thread. A submit click runs the checks, the network test and
 * parseIdentifyData before calling feedBack. feedBack builds the request URL with HttpConfigUrl,
 * parses the reply with FayuanParser into a Comment, and posts a result code to mhHandler. The
 * handler then shows the outcome on the main thread.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxt.bean.Comment;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.util.IdentifyUtil;
import com.sysazo.yxtsecond.util.NetworkState;

public class FeedbackActivity extends Activity {

	protected static final String TAG = "FeedbackActivity";
	private EditText mContactWay;
	private EditText mSuggestion;
	private String contactWay;
	private String suggestion;
	private Context mContext;
	FayuanParser homeParser;
	Comment comment;

	/**
	 * Created on the main thread, so the worker thread in feedBack reaches the views only through
	 * these codes. On 1000 (no network) it clears both fields. On 2000 (success) it clears them
	 * and closes the screen. On 3000 (rejected) it keeps the input so the user can resubmit.
	 */
	Handler mhHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				
				Toast.makeText(FeedbackActivity.this, "联网失败，请检查网络！",
						Toast.LENGTH_SHORT).show();
				mContactWay.setText("");
				mSuggestion.setText("");
				break;
			case 2000:
				Toast.makeText(FeedbackActivity.this, "提交成功，谢谢！",
						Toast.LENGTH_SHORT).show();
				mContactWay.setText("");
				mSuggestion.setText("");
				FeedbackActivity.this.finish();

				break;
			case 3000:
				Toast.makeText(FeedbackActivity.this, "评论失败，Sorry！",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_feedback);
		mContext = this;

		initView();
	}

	private void initView() {
		mContactWay = (EditText) findViewById(R.id.et_contact_way);
		mSuggestion = (EditText) findViewById(R.id.et_suggestion);
		TextView version=(TextView) findViewById(R.id.tv_setting_version);
		version.setText("版本号："+Constants.getAppVersionName(this));
		
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failing one shows a toast. For
				// example, "12345" passes the empty check, then stops at the length check before
				// IdentifyUtil is ever consulted.
				contactWay = mContactWay.getText().toString().trim();
				suggestion = mSuggestion.getText().toString().trim();
				if (TextUtils.isEmpty(contactWay)) {
					Toast.makeText(FeedbackActivity.this, "请输入您的联系方式！",
							Toast.LENGTH_SHORT).show();
				}else if (contactWay.length() < 11) {
					Toast.makeText(FeedbackActivity.this, "请输入正确的手机号！",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(suggestion)) {
					Toast.makeText(FeedbackActivity.this, "请输入您的建议或意见！",
							Toast.LENGTH_SHORT).show();
				} else {

					// The network test comes before the format check, so with no connection
					// nothing is sent and only message 1000 follows.
					if (!NetworkState.hasNetwork(FeedbackActivity.this)) {
						mhHandler.sendEmptyMessageDelayed(1000, 1);
						return;
					}
					
					if (parseIdentifyData(contactWay)) {
						
						feedBack(contactWay, suggestion);
					
					}

				}
			}
		});

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without sending anything.
				FeedbackActivity.this.finish();
			}
		});
	}
	/**
     * 解析鉴定数据
     * 
     */
    private boolean parseIdentifyData(String sjhm) {
        // Returns true unless IdentifyUtil rejects the number. It shows its own toast, so the
        // caller needs only the boolean.
        boolean result = true;
                  
            if (!IdentifyUtil.isMobileNO(sjhm)) {
                showToast("手机号码格式错误！");
                result = false;
            } 
        
        return result;
    }
    
    
    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }


	private void feedBack(final String telphone, final String word) {

		// Runs the blocking HTTP call off the main thread. The fields homeParser and comment are
		// written here, not on the UI thread.
		new Thread() {

			@Override
			public void run() {

				String url = HttpConfigUrl.add_feedback(mContext, word,
						telphone);

				HttpChannel mchannel = HttpChannel.getHttpChannel();

				String respond = mchannel.getRespond(url);

				
				// A null or empty reply posts no message, so the user sees no toast.
				if (!(respond == null || respond.equals(""))) {

					homeParser = new FayuanParser(FeedbackActivity.this,
							respond);

					comment = homeParser.getComment();
					if (comment != null) {
					
						// A code of 0 counts as success. Any other code, or no parsed Comment,
						// posts 3000.
						if ((comment.getCode()) == 0) {
							mhHandler.sendEmptyMessageDelayed(2000, 1);
							
						} else {
							mhHandler.sendEmptyMessageDelayed(3000, 1);
						}
					} else {

						mhHandler.sendEmptyMessageDelayed(3000, 1);
					}

				}

			}
		}.start();

	}

}
