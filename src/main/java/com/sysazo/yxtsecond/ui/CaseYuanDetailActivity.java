/*
 * Loads one case's detail from the server and shows each field in its own row, hiding rows that
 * have no value. onCreate reads the case id, case category and two flags from the intent, binds
 * the views, and then initData sends the getLegalCase request. onFinish parses the JSON reply with
 * Gson into CaseDetailEntity and posts a code to mHandler. The handler then fills the rows from
 * the nested CaseEntity, shows a load-error text, or shows a no-data text.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.CaseDetailEntity;
import com.sysazo.yxtsecond.bean.CaseEntity;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.CaseUtil;

import java.lang.reflect.Type;

public class CaseYuanDetailActivity extends Activity implements HttpCallback, View.OnClickListener {

    /**
     * Of these codes, the handler acts on LOAD_DETAIL, LOAD_ERROR and LOAD_NOCOURT.
     */
    private static final int LOAD_DETAIL = 11;
    private static final int LOAD_PEOPLE = 12;
    private static final int LOAD_CONTACT = 13;
    private static final int LOAD_ERROR = 14;
    private static final int LOAD_NOCOURT = 15;

    private Context mContext;

    CaseDetailEntity caseDetail;

    HttpRequest httpgetCase;

    /**
     * These four intent values are static, so they are shared by every instance and overwritten by
     * each onCreate.
     */
    private static String secondCaseid;

    private static String secondAjlb;

    private static String flag;

    private static String userflag;

    /**
     * caseEntity stays null until onFinish stores the parsed ajxx, and LOAD_DETAIL is posted only
     * after that assignment.
     */
    CaseEntity caseEntity = null;
    private TextView ah, ajlb, ajmc, ay, cbr, larq, jarq, jafs, sqbdje, zxdwje;
    private LinearLayout ll_ah, ll_ajlb, ll_ajmc, ll_ay, ll_cbr, ll_larq, ll_jarq, ll_jafs, ll_sqbdje, ll_zxdwje;

    private TextView tv_loading;

    /**
     * Created during activity construction on the main thread, so the view updates in
     * handleMessage run there no matter which thread calls onFinish.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOAD_DETAIL:
                tv_loading.setVisibility(View.GONE);
                // Each text field follows the same rule: a null or empty value hides its whole ll_
                // row, and otherwise the value is shown.
                if (caseEntity.getAh() != null && !caseEntity.getAh().equals("")) {
                    ah.setText(caseEntity.getAh() + "");
                    getWindowManager().getDefaultDisplay();

                } else {
                    ll_ah.setVisibility(View.GONE);
                }
                if (String.valueOf(caseEntity.getAjlb()) != null) {
                    ajlb.setText(CaseUtil.getCaseAjlb(caseEntity.getAjlb() + "") + "");
                } else {
                    ll_ajlb.setVisibility(View.GONE);
                }
                if (caseEntity.getAjmc() != null && !caseEntity.getAjmc().equals("")) {
                    ajmc.setText(caseEntity.getAjmc() + "");
                } else {
                    ll_ajmc.setVisibility(View.GONE);
                }
                if (caseEntity.getAy() != null && !caseEntity.getAy().equals("")) {
                    ay.setText(caseEntity.getAy() + "");
                } else {
                    ll_ay.setVisibility(View.GONE);
                }
                if (caseEntity.getCbr() != null && !caseEntity.getCbr().equals("")) {
                    cbr.setText(caseEntity.getCbr() + "");
                } else {
                    ll_cbr.setVisibility(View.GONE);
                }
                if (caseEntity.getJafs() != null && !caseEntity.getJafs().equals("")) {
                    jafs.setText(caseEntity.getJafs() + "");
                } else {
                    ll_jafs.setVisibility(View.GONE);
                }
                // Dates show at most their first 10 characters. For example, a 19-character value
                // shows characters 0 to 9, and a shorter one shows whole.
                if (caseEntity.getLarq() != null && !caseEntity.getLarq().equals("")) {
                    larq.setText(caseEntity.getLarq().substring(0, Math.min(10, caseEntity.getLarq().length())) + "");
                } else {
                    ll_larq.setVisibility(View.GONE);
                }
                if (caseEntity.getJarq() != null && !caseEntity.getJarq().equals("")) {
                    jarq.setText(caseEntity.getJarq().substring(0, Math.min(10, caseEntity.getJarq().length())) + "");
                } else {
                    ll_jarq.setVisibility(View.GONE);
                }
                // The amount rows hide only on exactly zero. Any other value, negative ones
                // included, is shown through string concatenation.
                if (caseEntity.getSqbdje() != 0) {
                    sqbdje.setText(caseEntity.getSqbdje() + "");
                } else {
                    ll_sqbdje.setVisibility(View.GONE);
                }
                if (caseEntity.getZxdwje() != 0) {
                    zxdwje.setText(caseEntity.getZxdwje() + "");
                } else {
                    ll_zxdwje.setVisibility(View.GONE);
                }
                break;
            case LOAD_ERROR:
                // Makes the loading view visible again and replaces its text with the network
                // error message.
                tv_loading.setVisibility(View.VISIBLE);
                tv_loading.setText("加载失败，请检查网络！");
                break;
            case LOAD_NOCOURT:
                tv_loading.setVisibility(View.VISIBLE);
                tv_loading.setText("暂无数据！");
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity_yuan_detail);
        mContext = this;

        Intent intent = getIntent();
        // Missing extras leave these null, and they are passed on unchanged to the getLegalCase
        // request.
        secondCaseid = intent.getStringExtra("secondCaseid");
        secondAjlb = intent.getStringExtra("secondAjlb");
        flag = intent.getStringExtra("flag");
        userflag = intent.getStringExtra("userflag");

        initView();
        // initView must run first, because the handler messages triggered by the reply write into
        // the views it binds.
        initData(secondCaseid, secondAjlb);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        ah = (TextView) findViewById(R.id.ah);
        ajlb = (TextView) findViewById(R.id.ajlb);
        ajmc = (TextView) findViewById(R.id.ajmc);
        ay = (TextView) findViewById(R.id.ay);
        cbr = (TextView) findViewById(R.id.cbr);
        larq = (TextView) findViewById(R.id.larq);
        jarq = (TextView) findViewById(R.id.jarq);
        jafs = (TextView) findViewById(R.id.jafs);
        sqbdje = (TextView) findViewById(R.id.sqbdje);
        zxdwje = (TextView) findViewById(R.id.zxdwje);

        ll_ah = (LinearLayout) findViewById(R.id.ll_ah);
        ll_ajlb = (LinearLayout) findViewById(R.id.ll_ajlb);
        // The ajmc row is taken as the TextView's parent, so that parent must be a LinearLayout or
        // the cast throws ClassCastException.
        ll_ajmc = (LinearLayout) ajmc.getParent();
        ll_ay = (LinearLayout) findViewById(R.id.ll_ay);
        ll_cbr = (LinearLayout) findViewById(R.id.ll_cbr);
        ll_larq = (LinearLayout) findViewById(R.id.ll_larq);
        ll_jarq = (LinearLayout) findViewById(R.id.ll_jarq);
        ll_jafs = (LinearLayout) findViewById(R.id.ll_jafs);
        ll_sqbdje = (LinearLayout) findViewById(R.id.ll_sqbdje);
        ll_zxdwje = (LinearLayout) findViewById(R.id.ll_zxdwje);
    }

    private void initData(String caseid, String ajlb) {
        // The reply comes back through onFinish with type "getLegalCase", and userflag and flag
        // are the static values read in onCreate.
        httpgetCase = HttpFactory.getLegalCase(mContext, this, Constants.userId, Constants.pwd, caseid, userflag, ajlb,
                flag);
    }

    @Override
    public void onStart(String threadName) {

    }

    @Override
    public void onFinish(boolean success, String respond, String type, String threadName) {
        // A failed request posts nothing, so the loading text stays as the layout set it.
        if (success) {
            if (type.equals("getLegalCase")) {
                if (respond != null && !respond.equals("")) {
                    // parse returns null for JSON Gson cannot read. That case goes to the no-data
                    // branch, just like a reply with no ajxx.
                    caseDetail = parse(respond, CaseDetailEntity.class);
                    if (caseDetail != null && caseDetail.getAjxx() != null) {
                        caseEntity = caseDetail.getAjxx();
                        mHandler.sendEmptyMessage(LOAD_DETAIL);
                    } else {
                        mHandler.sendEmptyMessage(LOAD_NOCOURT);
                    }
                } else {
                    // An empty reply counts as a load error, not as no data.
                    mHandler.sendEmptyMessage(LOAD_ERROR);
                }
            }
        }
    }

    /**
     * T is inferred from the assignment target. Gson converts json to the given Type, and any
     * exception is swallowed so that null is returned instead.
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

    @Override
    public void onCancel(String threadName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        }
    }

}
