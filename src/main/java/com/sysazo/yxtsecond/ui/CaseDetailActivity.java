/*
 * Shows one court case in three panes, chosen by a bottom radio group: case details, parties
 * grouped by their ssdw value, and the trial organization. Each pane starts a request through
 * HttpFactory with this activity as the HttpCallback. onFinish parses the reply into shared fields
 * (caseDetail, caseEntity, peopleList, trailList) and then posts a message code. mHandler reads
 * those fields and fills the views. The iv_yuan button reloads the detail pane with the linked
 * case that the last detail reply named.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.CasePeopleAdapter;
import com.sysazo.yxtsecond.adapter.FayuanChannelAdapter;
import com.sysazo.yxtsecond.adapter.TrailOrganizeAdapter;
import com.sysazo.yxtsecond.bean.CaseDetailEntity;
import com.sysazo.yxtsecond.bean.CaseEntity;
import com.sysazo.yxtsecond.bean.CasePeople;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.bean.TrailOrganization;
import com.sysazo.yxtsecond.bean.Ysaj;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.CaseUtil;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener,View.OnTouchListener,HttpCallback{
	protected static final String TAG = "CaseDetailActivity";
	/**
	 * These are filled from the Intent extras in onCreate. caseid and ajlbStr drive the people and
	 * organization requests and the detail reload, and userflag and flag are passed with every
	 * request; being static, they are shared by all instances of this activity.
	 */
	private static String caseid;
	private static String userflag;
	private static String ajlbStr;
	private static String flag;
	private Context mContext;
	/**
	 * Set from caseDetail only when the reply names a linked case; its caseid and ajlb become
	 * secondCaseid and secondAjlb, which onClick reads for iv_yuan.
	 */
	Ysaj ysaj;
	private static String secondCaseid;
	private static String secondAjlb;
	private GridView mGridView;
	private RadioGroup rg_bottom;
	private RadioButton rb_detail;
	private SharedPreferences sp;
	private ListView lv_organize;
	private ListView lv_dsr;
	private TextView tv_loading;
	private RelativeLayout rl_casedetail;
	private RelativeLayout rl_people;
	private RelativeLayout rl_organize;
	private TextView ah;
	private TextView ajlb;
	private TextView ajmc;
	private TextView ay;
	private TextView cbr;
	private TextView larq;
	private TextView jarq;
	private TextView jafs;
	private TextView sqbdje;
	private TextView zxdwje;
	private LinearLayout ll_ah;
	private LinearLayout ll_ajlb;
	private LinearLayout ll_ajmc;
	private LinearLayout ll_ay;
	private LinearLayout ll_cbr;
	private LinearLayout ll_larq;
	private LinearLayout ll_jarq;
	private LinearLayout ll_jafs;
	private LinearLayout ll_sqbdje;
	private LinearLayout ll_zxdwje;
	private ImageView iv_yuan;
	/**
	 * Codes that onFinish posts to mHandler, one per outcome, so that view updates happen in
	 * handleMessage.
	 */
	private static final int LOAD_DETAIL=11;
	private static final int LOAD_PEOPLE=12;
	private static final int LOAD_CONTACT=13;
	private static final int LOAD_ERROR=14;
	private static final int LOAD_NOCOURT=15;
	/**
	 * Each call to initData, initPeople or initTrail replaces the request held here for its pane.
	 */
	HttpRequest httpgetCase;
	HttpRequest httpLitigant;
	HttpRequest httpTrail;
	FayuanParser parser;
	CaseDetailEntity caseDetail;
	CaseEntity caseEntity=null;
	CasePeopleAdapter peopleAdapter;
	TrailOrganizeAdapter trailAdapter;
	/**
	 * mapCasePeople groups people by ssdw value, and mStringList keeps the distinct ssdw values in
	 * first-seen order; a grid position indexes mStringList, so both must be rebuilt together.
	 */
	Map<String,List<CasePeople>> mapCasePeople;
	List<String> mStringList;
	private List<CasePeople> peopleList;
	private List<TrailOrganization> trailList;
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that built the
	 * activity; onFinish must set the shared fields before it posts, since handleMessage reads
	 * them.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DETAIL:
				tv_loading.setVisibility(View.GONE);
				// Rows an earlier case hid show again; the checks below hide this case's empty ones.
				for(LinearLayout row:new LinearLayout[]{ll_ah,ll_ajlb,ll_ajmc,ll_ay,ll_cbr,ll_jafs,ll_larq,ll_jarq,ll_sqbdje,ll_zxdwje}){
					row.setVisibility(View.VISIBLE);
				}
				if(caseEntity.getAh()!=null&&!caseEntity.getAh().equals("")){
					ah.setText(caseEntity.getAh()+"");
					getWindowManager().getDefaultDisplay();

				}else{
					ll_ah.setVisibility(View.GONE);
				}
				if(String.valueOf(caseEntity.getAjlb())!=null){
					ajlb.setText(CaseUtil.getCaseAjlb(String.valueOf(caseEntity.getAjlb()))+"");
				}else{
					ll_ajlb.setVisibility(View.GONE);
				}
				if(caseEntity.getAjmc()!=null&&!caseEntity.getAjmc().equals("")){
					ajmc.setText(caseEntity.getAjmc()+"");	
				}else{
					ll_ajmc.setVisibility(View.GONE);
				}
				if(caseEntity.getAy()!=null&&!caseEntity.getAy().equals("")){
					ay.setText(caseEntity.getAy()+"");
				}else{
					ll_ay.setVisibility(View.GONE);
				}
				if(caseEntity.getCbr()!=null&&!caseEntity.getCbr().equals("")){
					cbr.setText(caseEntity.getCbr()+"");
				}else{
					ll_cbr.setVisibility(View.GONE);
				}
				if(caseEntity.getJafs()!=null&&!caseEntity.getJafs().equals("")){
					jafs.setText(caseEntity.getJafs()+"");
				}else{
					ll_jafs.setVisibility(View.GONE);
				}
				if(caseEntity.getLarq()!=null&&!caseEntity.getLarq().equals("")){
					// Keeps at most the first 10 characters: a 19-character value is cut to its
					// first 10, and a 7-character value is shown whole, because Math.min stops
					// substring from going past the end.
					larq.setText(caseEntity.getLarq().substring(0, Math.min(10, caseEntity.getLarq().length()))+"");
				}else{
					ll_larq.setVisibility(View.GONE);
				}
				if(caseEntity.getJarq()!=null&&!caseEntity.getJarq().equals("")){
					jarq.setText(caseEntity.getJarq().substring(0, Math.min(10, caseEntity.getJarq().length()))+"");
				}else{
					ll_jarq.setVisibility(View.GONE);
				}
				// An amount of 0 is treated as absent and its row is hidden; any other value is
				// shown with the unit suffix.
				if(caseEntity.getSqbdje()!=0){
					sqbdje.setText(caseEntity.getSqbdje()+" 元");
				}else{
					ll_sqbdje.setVisibility(View.GONE);
				}
				if(caseEntity.getZxdwje()!=0){
					zxdwje.setText(caseEntity.getZxdwje()+" 元");
				}else{
					ll_zxdwje.setVisibility(View.GONE);
				}
				// Only a reply that carries a linked case shows iv_yuan and sets the ids that
				// onClick will load.
				if(caseDetail.getYsaj()!=null){
					ysaj=caseDetail.getYsaj();
					iv_yuan.setVisibility(View.VISIBLE);
					secondCaseid=String.valueOf(ysaj.getCaseid());
					secondAjlb=String.valueOf(ysaj.getAjlb());
				}
				break;
			case LOAD_PEOPLE:
				tv_loading.setVisibility(View.GONE);
				mapCasePeople=new HashMap<String, List<CasePeople>>();
				mStringList=new ArrayList<String>();
				// Example: ssdw values A, B, A give mStringList [A, B], then the map holds A with
				// two people and B with one. A null ssdw adds a null key whose list stays empty,
				// because the grouping check skips nulls.
				for(CasePeople caseP:peopleList){
					if(!mStringList.contains(caseP.getSsdw())){
						mStringList.add(caseP.getSsdw());
					}
				}
				loadSubScription(mStringList);
				for(String str:mStringList){
					List<CasePeople> peList=new ArrayList<CasePeople>();
					for(CasePeople caseP:peopleList){
						if(caseP.getSsdw()!=null&&caseP.getSsdw().equals(str)){
							peList.add(caseP);
						}
					}
					mapCasePeople.put(str, peList);
				}
				// get(0) is safe because onFinish posts LOAD_PEOPLE only for a non-empty
				// peopleList; the first group is shown until a grid cell is tapped.
				List<CasePeople> peoList=mapCasePeople.get(mStringList.get(0));
				peopleAdapter=new CasePeopleAdapter(mContext, peoList);
				lv_dsr.setAdapter(peopleAdapter);
				break;
			case LOAD_CONTACT:
				tv_loading.setVisibility(View.GONE);
				// An empty list builds no adapter, so whatever list was shown before stays in
				// place.
				if(trailList!=null&&trailList.size()>0){
					for(TrailOrganization organize:trailList){
						Log.i(TAG, organize.toString());
					}
					trailAdapter=new TrailOrganizeAdapter(mContext, trailList);
					lv_organize.setAdapter(trailAdapter);
					trailAdapter.notifyDataSetChanged();
				}
				break;
			case LOAD_ERROR:
				// Failure and no-data both reuse tv_loading as a message line instead of a
				// separate view.
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("加载失败，请检查网络！");
				break;
			case LOAD_NOCOURT:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("暂无数据！");
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_detail);
		Intent intent=getIntent();
		caseid=intent.getStringExtra("caseid");
		ajlbStr=intent.getStringExtra("ajlb");
		userflag=intent.getStringExtra("userflag");
		flag=intent.getStringExtra("flag");
		mContext=CaseDetailActivity.this;
		// initView must run before initData, because the reply's handler writes straight into the
		// views it looks up.
		initView();
		sp=getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		initData(caseid, ajlbStr);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		iv_yuan=(ImageView)findViewById(R.id.iv_yuan);
		iv_yuan.setOnClickListener(this);
		rl_casedetail=(RelativeLayout)findViewById(R.id.rl_casedetail);
		rl_people=(RelativeLayout)findViewById(R.id.rl_people);
		rl_organize=(RelativeLayout)findViewById(R.id.rl_organize);
		mGridView=(GridView)findViewById(R.id.gv_subscription);
		rg_bottom=(RadioGroup)this.findViewById(R.id.rg_bottom);
		rb_detail=(RadioButton)this.findViewById(R.id.rb_detail);
		rg_bottom.setOnCheckedChangeListener(this);
		lv_organize=(ListView)findViewById(R.id.lv_organize);
		lv_dsr=(ListView)findViewById(R.id.lv_dsr);
		tv_loading=(TextView)findViewById(R.id.tv_loading);
		ah=(TextView)findViewById(R.id.ah);
		ajlb=(TextView)findViewById(R.id.ajlb);
		ajmc=(TextView)findViewById(R.id.ajmc);
		ay=(TextView)findViewById(R.id.ay);
		cbr=(TextView)findViewById(R.id.cbr);
		larq=(TextView)findViewById(R.id.larq);
		jarq=(TextView)findViewById(R.id.jarq);
		jafs=(TextView)findViewById(R.id.jafs);
		sqbdje=(TextView)findViewById(R.id.sqbdje);
		zxdwje=(TextView)findViewById(R.id.zxdwje);
		
		ll_ah=(LinearLayout)findViewById(R.id.ll_ah);
		ll_ajlb=(LinearLayout)findViewById(R.id.ll_ajlb);
		// This row is taken as the parent of ajmc rather than by id, so the cast holds only while
		// that parent is a LinearLayout.
		ll_ajmc=(LinearLayout)ajmc.getParent();
		ll_ay=(LinearLayout)findViewById(R.id.ll_ay);
		ll_cbr=(LinearLayout)findViewById(R.id.ll_cbr);
		ll_larq=(LinearLayout)findViewById(R.id.ll_larq);
		ll_jarq=(LinearLayout)findViewById(R.id.ll_jarq);
		ll_jafs=(LinearLayout)findViewById(R.id.ll_jafs);
		ll_sqbdje=(LinearLayout)findViewById(R.id.ll_sqbdje);
		ll_zxdwje=(LinearLayout)findViewById(R.id.ll_zxdwje);
	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_back){
			finish();
		}else if(v.getId()==R.id.iv_yuan){
			rl_casedetail.setVisibility(View.VISIBLE);
			rl_people.setVisibility(View.GONE);
			rl_organize.setVisibility(View.GONE);
			// Only linked cases whose ajlb is 2, 6 or 8 are loaded; any other value shows a toast
			// instead. secondAjlb is set only after a detail reply that had a linked case.
			if(secondAjlb.equals("2")||secondAjlb.equals("6")||secondAjlb.equals("8")){
				initData(secondCaseid, secondAjlb);
				// Unchecking the detail button means a later tap on it changes the check state
				// again, fires onCheckedChanged, and reloads the case from caseid. The listener is
				// off while unchecking, which would otherwise reload caseid at once.
				rg_bottom.setOnCheckedChangeListener(null);
				rb_detail.setChecked(false);
				rg_bottom.setOnCheckedChangeListener(this);
				// With the button unchecked, its hover background is set by hand so it still looks
				// like the detail tab.
				rb_detail.setSelected(false);
				rb_detail.setFocusable(false);
				rb_detail.setBackgroundResource(R.drawable.second_btn_information_hover);
			}else{
				Toast.makeText(mContext, "当前无权限查看此类案件！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each selected tab shows its layout, hides the other two and starts a fresh request, so a
		// pane is reloaded every time its tab is chosen.
		if(checkedId==R.id.rb_detail){
			rl_casedetail.setVisibility(View.VISIBLE);
			rl_people.setVisibility(View.GONE);
			rl_organize.setVisibility(View.GONE);
			
			initData(caseid, ajlbStr);
		}else if(checkedId==R.id.rb_people){
			rl_casedetail.setVisibility(View.GONE);
			rl_people.setVisibility(View.VISIBLE);
			rl_organize.setVisibility(View.GONE);
			initPeople();
		}else if(checkedId==R.id.rb_contact){
			rl_casedetail.setVisibility(View.GONE);
			rl_people.setVisibility(View.GONE);
			rl_organize.setVisibility(View.VISIBLE);
			Log.i(TAG, "initData");
			initTrail();
		}
		
	}
	/**
	 * Takes the ids as parameters so that onClick can load the linked case; userflag and flag
	 * always come from the fields.
	 */
	private void initData(String caseid,String ajlb) {
		httpgetCase=HttpFactory.getLegalCase(mContext, this, Constants.userId, Constants.pwd, caseid, userflag, ajlb, flag);
	}
	private void initPeople() {
		// People and organization requests always use this activity's own caseid and ajlbStr, so
		// these panes show the original case even after the linked case is displayed.
		httpLitigant=HttpFactory.listLitigant(mContext, this, Constants.userId, Constants.pwd, caseid, userflag, ajlbStr);
	}
	private void initTrail() {
		httpTrail=HttpFactory.listTrailOrganization(mContext, this, Constants.userId, Constants.pwd, caseid, userflag, ajlbStr);
	}
	/**
	 * Builds one grid column per party group, each 120dp wide, and sets the grid width to count
	 * times that; for example, 3 groups give 360dp converted to pixels, in a single row.
	 * NO_STRETCH keeps each column at its fixed width.
	 */
	private void loadSubScription(List<String> mList){
		List<ChannelFayuan> mchannelList=new ArrayList<ChannelFayuan>();
		for(String str:mList){
			ChannelFayuan channel=new ChannelFayuan();
			channel.setName(str);
			mchannelList.add(channel);
		}
		FayuanChannelAdapter mAdapter=new FayuanChannelAdapter(this,mchannelList);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mAdapter.getCount()*DensityUtil.dip2px(this, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(DensityUtil.dip2px(this, 120));
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(mAdapter.getCount());
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mGridView.setOnTouchListener(this);
		mGridView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2,
			long arg3) {
		// The grid's tag holds the last tapped cell. Its background is cleared, cell 0 is reset to
		// the normal look, and then the tapped cell is marked pressed.
		if(((GridView)parent).getTag()!=null){
			((View)((GridView)parent).getTag()).setBackgroundDrawable(null);
		}
		((GridView)parent).setTag(view);
	    ((GridView)parent).getChildAt(0).setBackgroundResource(R.drawable.second_item_grid_normal);
		
		view.setBackgroundResource(R.drawable.second_item_grid_press);
		// arg2 is the tapped position, which matches mStringList order because the grid channels
		// were built from that list.
		String str=mStringList.get(arg2);
		List<CasePeople> mList=mapCasePeople.get(str);
		if(peopleAdapter!=null){
			peopleAdapter=null;
		}
		peopleAdapter=new CasePeopleAdapter(mContext, mList);
		lv_dsr.setAdapter(peopleAdapter);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the grid still scrolls and delivers item
		// clicks.
		return false;
	}

	@Override
	public void onStart(String threadName) {
		
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// Replies are told apart by their type string; when success is false no message is posted
		// and the screen is left as it was.
		if(success){
			if(type.equals("listTrailOrganization")){
				parser=new FayuanParser(mContext, respond);
				trailList=parser.getTrailOrganizeList();
				// A null trail list means no data, while an empty non-null list still posts
				// LOAD_CONTACT, which then leaves the list unchanged.
				if(trailList!=null){
					mHandler.sendEmptyMessage(LOAD_CONTACT);
				}else{
					mHandler.sendEmptyMessage(LOAD_NOCOURT);
				}
			}else{
				mHandler.sendEmptyMessage(LOAD_ERROR);
			}
			if(type.equals("listLitigant")){
				// A null or empty reply counts as a load error; a reply that parses to no people
				// counts as no data.
				if(respond!=null&&!respond.equals("")){
					parser=new FayuanParser(mContext, respond);
					peopleList=parser.getCasePeopleList();
					if(peopleList!=null&&peopleList.size()>0){
						mHandler.sendEmptyMessage(LOAD_PEOPLE);
					}else{
						mHandler.sendEmptyMessage(LOAD_NOCOURT);
					}
				}else{
					mHandler.sendEmptyMessage(LOAD_ERROR);
				}
			}
			if(type.equals("getLegalCase")){
				if(respond!=null&&!respond.equals("")){
					// Gson maps the reply into CaseDetailEntity; a null result or a missing ajxx
					// part is reported as no data.
					caseDetail=parse(respond,CaseDetailEntity.class);
					if(caseDetail!=null&&caseDetail.getAjxx()!=null){
						caseEntity=caseDetail.getAjxx();
						mHandler.sendEmptyMessage(LOAD_DETAIL);
					}else{
						mHandler.sendEmptyMessage(LOAD_NOCOURT);
					}
			}else{
				mHandler.sendEmptyMessage(LOAD_ERROR);
			}
		}
	}
	}

	/**
	 * T is inferred from the assignment at the call site; any exception from Gson, such as
	 * malformed JSON, is swallowed and null is returned, so callers must check for null.
	 */
	protected <T> T parse(String json, Type cls) {
		T t=null;
		try {
			Gson gson = new Gson();
			t=gson.fromJson(json, cls);
		} catch (Exception e) {

		}
		return t;
	}
	@Override
	public void onCancel(String threadName) {
		
	}
}
