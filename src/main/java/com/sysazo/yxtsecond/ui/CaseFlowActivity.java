/*
 * Shows the progress of one court case. On creation it requests the trial time limit, and that
 * reply decides whether the elapsed-days bar and the rating button appear before the case flow
 * list is requested and loaded into a ListView. Every request reports back through onFinish, which
 * parses the reply by its type string and posts a message to mHandler, where the views are
 * changed. The rating button fetches any saved ratings into a popup dialog, and submitting sends
 * all five ratings as one JSON body.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.CaseflowAdapter;
import com.sysazo.yxtsecond.bean.AjxxEntity;
import com.sysazo.yxtsecond.bean.Appraise;
import com.sysazo.yxtsecond.bean.AppraiseEntity;
import com.sysazo.yxtsecond.bean.CaseFlow;
import com.sysazo.yxtsecond.bean.RespondEntity;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.IdentifyUtil;
import com.sysazo.yxtsecond.widget.RatingView;
import com.sysazo.yxtsecond.widget.ShowAssessDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CaseFlowActivity extends Activity implements OnClickListener,
		HttpCallback {
	private static final String TAG = "CaseFlowActivity";
	/**
	 * Filled from the launching Intent in onCreate and static, so shared by every instance of this
	 * activity; they feed every request and the extras passed to the detail screen.
	 */
	private static String caseid;// 案件编号
	private static String ajlb;// 案件类别
	private static String userflag;// 身份标识

	private Context mContext;
	List<String> kcsxLists = new ArrayList<String>();

	HttpRequest http;
	HttpRequest httGetflow;
	HttpRequest httptrail;
	private SharedPreferences sp;

	List<CaseFlow> caseList;

	CaseflowAdapter caseflowAdapter;

	private ListView mListView;
	private TextView tv_loading;
	private LinearLayout ll_img_status;
	private LinearLayout ll_red_bg;
	private TextView tv_total_days;
	private TextView tv_residue_times;
	private ImageView iv_status;
	private ImageView iv_time_line;
	private ImageView img_progress;
	AjxxEntity ajxxEntity;

	/**
	 * Message codes for mHandler: 12 to 16 drive the loading sequence, 17 and 18 the rating
	 * dialog.
	 */
	private static final int LOAD_LIST = 12;
	private static final int LOAD_TRIALTIME = 13;
	private static final int LOAD_DATAS = 14;
	private static final int LOAD_ERROR = 15;
	private static final int LOAD_NOCOURT = 16;
	private static final int HTTP_CASEEVALUATION = 17;
	private static final int ASSESSDIALOG_DISSMISS = 18;
	private static String jarq;
	private static String flag;
	private Button bt_assess;
	private LinearLayout ll_time_line;

	FayuanParser parser;

	private ShowAssessDialog assessDialog;
	/**
	 * Latest star count per rating view, written only by myOnClick.
	 */
	private int rating1;
	private int rating2;
	private int rating3;
	private int rating4;
	private int rating5;

	/**
	 * One Appraise per criterion, built when its rating view is touched; they persist for the life
	 * of the activity, and submitting requires all five to be non-null.
	 */
	private Appraise appres1;
	private Appraise appres2;
	private Appraise appres3;
	private Appraise appres4;
	private Appraise appres5;

	/**
	 * Request body for submitting ratings; its list is replaced on every submit.
	 */
	AppraiseEntity appraiseEntity;

	HttpRequest httpevluat;
	/**
	 * 消息处理回调函数
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The handler is created during field initialisation, so it is bound to the activity's
			// main thread and all view changes below run there.
			switch (msg.what) {
			case LOAD_LIST:
				tv_loading.setVisibility(View.GONE);
				caseflowAdapter = new CaseflowAdapter(mContext, caseList);
				mListView.setAdapter(caseflowAdapter);
				break;
			// The reply carried case info: the rating button is shown only when a closing date
			// exists, the bar is drawn, and only then is the flow requested, so the list always
			// follows the time-limit reply.
			case LOAD_TRIALTIME:
				// 日期倒计时处理
				if (ajxxEntity != null && ajxxEntity.getAjxx() != null
						&& ajxxEntity.getAjxx().getJarq() != null) {
					jarq = ajxxEntity.getAjxx().getJarq();
					bt_assess.setVisibility(View.VISIBLE);
				} else {
					bt_assess.setVisibility(View.GONE);
				}
				showProgress();
				getCaseFlow();

				break;
			// No case info came back, so the bar is skipped and the flow list is requested
			// directly.
			case LOAD_DATAS:
				getCaseFlow();
				break;

			case LOAD_ERROR:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("加载失败，请检查网络！");
				break;

			case LOAD_NOCOURT:
				tv_loading.setVisibility(View.GONE);
				break;
			// Saved ratings from getCaseEvaluation are pushed into the dialog that
			// showAssessDialog created when the request was sent.
			case HTTP_CASEEVALUATION:
				ArrayList<Appraise> list = msg.getData().getParcelableArrayList(
						"appraiseList");
				setImageRating(list);
				break;
			case ASSESSDIALOG_DISSMISS:
				assessDialog.dismiss();
				break;
			}

		}
	};

	/**
	 * The view id picks criterion index 1 to 5 and its label, and a new Appraise replaces that
	 * criterion's previous one; touching view 2 with 3 stars and then 5 leaves appres2 holding
	 * "5".
	 */
	public RatingView.MyOnClickListener myOnClick = new RatingView.MyOnClickListener() {

		@Override
		public void setRating(int number, RatingView ratingView) {
			if (ratingView.getId() == R.id.ratingview1) {
				rating1 = number;
				appres1 = new Appraise(Constants.userId, Constants.zjlx, ajlb,
						caseid, "1", "审理公正",String.valueOf(rating1));

			} else if (ratingView.getId() == R.id.ratingview2) {
				rating2 = number;

				appres2 = new Appraise(Constants.userId, Constants.zjlx, ajlb,
						caseid, "2", "审理效率",String.valueOf(rating2));
			} else if (ratingView.getId() == R.id.ratingview3) {
				rating3 = number;
				appres3 = new Appraise(Constants.userId, Constants.zjlx, ajlb,
						caseid, "3", "审理效果",String.valueOf(rating3));
			} else if (ratingView.getId() == R.id.ratingview4) {
				rating4 = number;
				appres4 = new Appraise(Constants.userId, Constants.zjlx, ajlb,
						caseid, "4", "信息准确",String.valueOf(rating4));
			} else if (ratingView.getId() == R.id.ratingview5) {
				rating5 = number;
				appres5 = new Appraise(Constants.userId, Constants.zjlx, ajlb,
						caseid, "5", "信息及时",String.valueOf(rating5));
			}

		}
	};

	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_quit) {
				assessDialog.dismiss();
			} else if (v.getId() == R.id.btn_rating) {

				// 提交评价
				if (appres1 != null && appres2 != null && appres3 != null
						&& appres4 != null && appres5 != null) {
					// The list keeps criterion order 1 to 5 and is sent as the whole
					// AppraiseEntity serialised by Gson.
					ArrayList<Appraise> list = new ArrayList<Appraise>();
					list.add(appres1);
					list.add(appres2);
					list.add(appres3);
					list.add(appres4);
					list.add(appres5);
					appraiseEntity.setList(list);
					Gson gosn = new Gson();
					String jsonStr = gosn.toJson(appraiseEntity);
					Log.i(TAG, "caseEvaluation: " + list.size());
					httpCaseEvaluation(jsonStr);
				} else {
					Toast.makeText(mContext, "请对所有选项评价！", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_caseflow);
		mContext = this;

		Intent intent = getIntent();
		caseid = intent.getStringExtra("caseid");
		ajlb = intent.getStringExtra("ajlb");
		userflag = intent.getStringExtra("userflag");
		flag = intent.getStringExtra("flag");

		initView();
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);

		// Starts the load chain; everything else on screen waits for the getTrialTimeLimit reply
		// in onFinish.
		initTrialTimeLimit();
		// Built after the request is sent; it is only read when the user submits ratings.
		appraiseEntity = new AppraiseEntity();

	}

	private void initTrialTimeLimit() {
		httptrail = HttpFactory.getTrialTimeLimit(mContext, this,
				Constants.userId, Constants.pwd, caseid, userflag, ajlb);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_detai).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_tools);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		ll_img_status = (LinearLayout) findViewById(R.id.ll_img_status);
		ll_red_bg = (LinearLayout) findViewById(R.id.ll_red_bg);
		tv_total_days = (TextView) findViewById(R.id.tv_total_days);
		tv_residue_times = (TextView) findViewById(R.id.tv_residue_times);
		iv_status = (ImageView) findViewById(R.id.iv_status);
		iv_time_line = (ImageView) findViewById(R.id.iv_time_line);

		img_progress = (ImageView) findViewById(R.id.img_progress);
		bt_assess = (Button) findViewById(R.id.bt_assess);
		bt_assess.setOnClickListener(this);
	}

	private void setImageRating(ArrayList<Appraise> list) {
		assessDialog.setImageRating(list);
	}

	/**
	 * Needs ajxxEntity and its ajxx to be non-null, which LOAD_TRIALTIME guarantees.
	 */
	private void showProgress() {
		Log.i(TAG, ajxxEntity.toString());

		int days = ajxxEntity.getAjxx().getFdsx();
		int slts = ajxxEntity.getAjxx().getSlts();
		if(String.valueOf(ajxxEntity.getAjxx().getAjzz()).equals("1")) {
			iv_status.setImageResource(R.drawable.second_btn_stop);
		}

		// A zero statutory limit skips the bar entirely, avoiding division by zero, and leaves the
		// day labels unset.
		if (days != 0) {
			int residueTime = days - slts;
			tv_total_days.setText(new StringBuilder(String.valueOf(days)).append("天").toString());
			tv_residue_times.setText("剩余" + residueTime + "天");

			// The marker offset is the elapsed fraction of the track: track 300 px, 15 of 60 days
			// gives 300 * 0.25 = 75 px. Before layout both widths are 0, so the offset is 0.
			int width = img_progress.getWidth() - iv_status.getWidth();
			int paddLeft = (int) (width * ((float) slts / days));
			Log.i(TAG, "width: " + width);
			Log.i(TAG, "magr: " + (int) (width * ((float) slts / days)));
			ll_img_status.setPadding(paddLeft, 0, 0, 0);
			ll_red_bg.setPadding(paddLeft + 5, 0, 0, 0);
			// With no days left the red remainder is hidden.
			if (residueTime == 0) {
				ll_red_bg.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams para;
			para = (android.widget.LinearLayout.LayoutParams) iv_time_line
					.getLayoutParams();
			// The time line is stretched to the same offset as the marker.
			para.width = paddLeft;
			iv_time_line.setLayoutParams(para);
		}

	}

	/**
	 * The reply arrives in onFinish as type "getCaseFlow".
	 */
	private void getCaseFlow() {
		httGetflow = HttpFactory.getCaseFlow(mContext, this, Constants.userId,
				Constants.pwd, caseid, userflag, ajlb);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_detai) {
			Intent it = new Intent();
			it.putExtra("caseid", caseid);
			it.putExtra("ajlb", ajlb);
			it.putExtra("userflag", userflag);
			it.putExtra("flag", flag);
			it.setClass(mContext, CaseDetailActivity.class);
			startActivity(it);
		} else if (v.getId() == R.id.bt_assess) {
			// 显示评价对话框
			// 获取用户评价
			httpGetCaseEvaluation();
			// The dialog opens at once; saved ratings fill it later through HTTP_CASEEVALUATION.
			showAssessDialog();
		}
	}

	private void httpCaseEvaluation(String jsonStr) {
		http = HttpFactory.caseEvaluation(mContext, this, jsonStr);
	}

	private void httpGetCaseEvaluation() {
		httpevluat = HttpFactory.getCaseEvaluation(mContext, this,
				Constants.userId, Constants.pwd, caseid, Constants.zjlx, ajlb);
	}

	private void showAssessDialog() {
		assessDialog = new ShowAssessDialog(this, mContext, myOnClick,
				itemsOnClick);
		// 显示窗口
		assessDialog.showAtLocation((View) this.findViewById(R.id.rl_main),
				Gravity.CENTER, 0, 0);
	}

	@Override
	public void onStart(String threadName) {

	}

	/**
	 * A failed request (success false) is ignored for every type, so the loading text stays as it
	 * was.
	 */
	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		Log.i(TAG, "success: " + success + "  respond: " + respond + "   type:"
				+ type);
		if (success) {
			if (type.equals("getCaseEvaluation")) {
				// 处理用户评论
				AppraiseEntity appraiseEntity = parse(respond,
						AppraiseEntity.class);
				if (appraiseEntity != null && appraiseEntity.getList() != null
						&& appraiseEntity.getList().size() > 0) {
					ArrayList<Appraise> appraiseList = appraiseEntity.getList();
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putParcelableArrayList("appraiseList", appraiseList);
					msg.what = HTTP_CASEEVALUATION;
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			}
			if (type.equals("caseEvaluation")) {
				// 处理评价返回
				RespondEntity respondEntity = parse(respond,
						RespondEntity.class);
				// Only a "success" result or a non-zero error code closes the dialog; any other
				// reply leaves it open with no message.
				if (respondEntity != null && respondEntity.getResult() != null
						&& respondEntity.getResult().equals("success")) {
					Toast.makeText(mContext, "评价成功！", Toast.LENGTH_LONG).show();
					mHandler.sendEmptyMessage(ASSESSDIALOG_DISSMISS);

				} else if (respondEntity != null
						&& respondEntity.getError() != null
						&& respondEntity.getError().getCode() != 0) {
					int code = respondEntity.getError().getCode();
					String message = IdentifyUtil.IndentifyRespond(code);
					Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
					mHandler.sendEmptyMessage(ASSESSDIALOG_DISSMISS);
				}
			}
			if (type.equals("getTrialTimeLimit")) {
				// An empty reply sends no message, so the case flow is never requested.
				if (respond != null && !respond.equals("")) {
					ajxxEntity = parse(respond, AjxxEntity.class);
					if (ajxxEntity != null && ajxxEntity.getAjxx() != null) {
						Log.i(TAG, "LOAD_TRIALTIME");

						mHandler.sendEmptyMessage(LOAD_TRIALTIME);
					} else {
						Log.i(TAG, "LOAD_DATAS");

						mHandler.sendEmptyMessage(LOAD_DATAS);
					}
				}

			}
			if (type.equals("getCaseFlow")) {
				if (respond != null && !respond.equals("")) {

					parser = new FayuanParser(mContext, respond);
					caseList = parser.getCaseFlowList();
					mHandler.sendEmptyMessage(LOAD_LIST);
				} else {
					mHandler.sendEmptyMessage(LOAD_ERROR);
				}
			}

		}

	}

	@Override
	public void onCancel(String threadName) {

	}

	/**
	 * Any Gson failure is swallowed and null is returned, which is why every caller checks for
	 * null.
	 */
	protected <T> T parse(String json, Type cls) {
		T t = null;

		try {
			Gson gson = new Gson();
			t = gson.fromJson(json, cls);
		} catch (Exception e) {
		}
		return t;
	}

}
