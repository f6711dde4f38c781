/*
 * Runs the startup screen. It shows the splash image with a spinning loader and requests the
 * channel list, which is stored through NavigationDao. It can then check for a new app version and
 * fetch content counts before opening the main screen. Network callbacks and worker threads never
 * move the screen themselves; they post message codes to mHandler, which runs each next step on
 * the main thread. The steps run in this order: onFinish with channels, CHECKVERSION, initSplash,
 * checkVersion, then UPDATA_CLIENT or 1006, then getContentCourt, ENTERMAIN and enterMain. The
 * worker threads write appVersion and categoryList, and the handler reads them later.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxtsecond.bean.ContentCount;
import com.sysazo.yxt.bean.ParentChannelEntity;
import com.sysazo.yxtsecond.bean.SoftwearInfo;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.db.NavigationDao;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.NetworkState;
import com.sysazo.yxtsecond.util.UpdateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements HttpCallback {
    private static final String TAG = "SplashActivity";
    /**
     * Message codes for mHandler. 1005 and 1006 are used as bare literals, and UpdateUtil's
     * DOWN_ERROR, DOWN_SUCCESS and NO_SPACE share the same switch, so a new code must differ from
     * all of them; a duplicate case label will not compile.
     */
    private static final int NET_WORK_ERROR = 0;
    private static final int CHECKVERSION = 0x000d;
    private static final int ENTERMAIN = 0x000e;

    private static final int UPDATA_CLIENT = 0x000c;

    private static final int REQUEST_ERROR = 0x000f;

    private Context mContext;
    private SharedPreferences sp;
    UpdateUtil update = null;
    HttpRequest http;
    /**
     * Filled in onFinish from the parsed channel response; insertSubScriptionList copies it into
     * the database.
     */
    ArrayList<ParentChannelEntity> mChannelList;
    NavigationDao dao;
    FayuanParser parser;
    List<ContentCount> countList;

    /**
     * Created during construction, so it is bound to the main thread's looper. Every message sent
     * from a worker thread is handled on the main thread, after onCreate has returned.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NET_WORK_ERROR:

                    // Reached 4 s after checkNetWork found no network, even if requests are still
                    // running.
                    finish();
                    break;

                case CHECKVERSION:

                    initSplash();
                    break;

                case UpdateUtil.DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    // A failed download does not stop startup; it goes on to the count request
                    // without the update.
                    getContentCourt();
                    break;

                case UpdateUtil.DOWN_SUCCESS:
                    Log.i(TAG, "DOWNSUCCESS");
                    // Starts the count request on its own thread and opens the installer at the
                    // same time; the file path arrives in the message's data bundle under "path".
                    update = new UpdateUtil(mContext, mHandler,
                            appVersion);
                    getContentCourt();
                    String path = msg.getData().getString("path");
                    installApk(path);
                    break;

                // Sent when the channel request fails or the count response is empty, so the main
                // screen opens with categoryList possibly empty.
                case 1005:
                    enterMain();
                    break;


                // Sent when auto-update is off, when no update is needed, or when the version
                // check got no answer.
                case 1006:
                    getContentCourt();
                    break;

                case UpdateUtil.NO_SPACE:
                    Toast.makeText(mContext, "手机内存不足，无法下载！", 20).show();
                    getContentCourt();
                    break;

                case UPDATA_CLIENT:
                    // Here this is the Handler itself, the same object as mHandler. The dialog
                    // takes its data from appVersion, which checkVersion assigned before posting
                    // this message.
                    update = new UpdateUtil(mContext, this,
                            appVersion);
                    update.showUpdataDialog();
                    break;

                case ENTERMAIN:

                    enterMain();
                    break;
                case REQUEST_ERROR:

                    // Follows a parse or storage exception in onFinish, 4 s later.
                    Toast.makeText(mContext, "服务器异常...", 20).show();
                    finish();
                    break;
            }
        }

        ;
    };

    /**
     * Six-character category prefixes without duplicates. getContentCourt fills it and enterMain
     * passes it to MainCourtActivity.
     */
    ArrayList<String> categoryList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity_splash);
        mContext = this;
        loadSplashView();
        // Does not stop the request below; when offline, the splash still closes 4 s later through
        // NET_WORK_ERROR.
        checkNetWork();
        httpRequest();
        // Assigned after the request starts. This works because sp's only reader, initSplash, runs
        // from a posted message that is handled after onCreate returns.
        sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);

    }

    private void checkNetWork() {

        if (!NetworkState.hasNetwork(mContext)) {
            Log.i(TAG, "网络异常");
            Toast.makeText(mContext, "网络异常,请检查网络...", 2000).show();
            mHandler.sendEmptyMessageDelayed(NET_WORK_ERROR, 4000);


        }

    }

    private void httpRequest() {

        // Starts the channel request with this activity as callback; the reply arrives in
        // onFinish.
        http = HttpFactory.get_channel(mContext, this);

    }


    private void loadSplashView() {
        ImageView view = (ImageView) findViewById(R.id.splash_view);
        view.setBackgroundResource(R.drawable.second_splash);
        ImageView iv_loding = (ImageView) findViewById(R.id.iv_splash_loding);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.second_rotate);
        iv_loding.setAnimation(operatingAnim);

    }

    /**
     * Back is consumed so the splash cannot be left by hand: it skips the default handling, which
     * would track the key and close the splash on its release. For other keys the result of super
     * is discarded and false is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        super.onKeyDown(keyCode, event);
        return false;

    }


    /**
     * Written by the checkVersion worker thread before it posts UPDATA_CLIENT; read by the handler
     * when it builds UpdateUtil.
     */
    AppVersion appVersion = null;

    @Override
    public void onStart(String type) {

    }

    @Override
    public void onFinish(boolean isSuccess, String respond, String type,
                         String urltype) {

        if (isSuccess) {


            try {
                JsonParser parser = new JsonParser(this, respond);
                SoftwearInfo softInfo = parser.getsoftwareinfo();
                // If getChannelList returns something other than an ArrayList, or softInfo is
                // null, this line throws and the catch below handles it.
                mChannelList = (ArrayList<ParentChannelEntity>) softInfo.getChannelList();
                if (mChannelList != null && mChannelList.size() > 0) {
                    insertSubScriptionList();
                    // The version check follows only a non-empty channel list.
                    mHandler.sendEmptyMessageDelayed(CHECKVERSION, 100);
                } else {

                    // A null or empty channel list closes the splash at once, without the 4 s
                    // delay used for errors.
                    Toast.makeText(mContext, "服务器异常!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessageDelayed(REQUEST_ERROR, 4000);
            }
        } else {
            // When the request fails, the version check and the count fetch are skipped; the main
            // screen opens after 4 s.
            mHandler.sendEmptyMessageDelayed(1005, 4000);
        }


    }

    /**
     * Only the id and name of each channel are carried over into fresh entities. The stored table
     * is then emptied and refilled inside one transaction, so the old rows are replaced as a
     * whole.
     */
    private void insertSubScriptionList() {
        dao = new NavigationDao(mContext);
        List<ParentChannelEntity> parentList = new ArrayList<ParentChannelEntity>();

        for (ParentChannelEntity channel : mChannelList) {
            ParentChannelEntity parentEntity = new ParentChannelEntity();
            parentEntity.setChannelId(channel.getChannelId());
            parentEntity.setChannelName(channel.getChannelName());

            parentList.add(parentEntity);
        }
        dao.beginTransaction();
        try {
            dao.delete();
            for (ParentChannelEntity info : parentList) {
                dao.insert(info.getChannelId(), info.getChannelName());
            }
            // Reached only after every insert has returned; the finally block calls endTransaction
            // even when the delete or an insert throws.
            dao.setTransactionSuccessful();
        } finally {
            dao.endTransaction();
        }


    }

    /**
     * Opens the downloaded file with a VIEW intent, using the MIME type that UpdateUtil derives
     * from the file. FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
     */
    public void installApk(String path) {
        File f = new File(path);

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");

        String type = UpdateUtil.getMIMEType(f);
        intent.setDataAndType(Uri.fromFile(f), type);
        startActivity(intent);
    }

    @Override
    public void onCancel(String type) {

    }

    /**
     * Runs a blocking request on a worker thread and collects the news category prefixes from the
     * counts into categoryList. It then posts ENTERMAIN, or 1005 when there is no response. For
     * example, categories "1000021234", "1000021999" and "1000051234" yield only "100002": the
     * second repeats a prefix already held, and the third prefix is not one of the codes in
     * isNews.
     */
    private void getContentCourt() {

        new Thread() {
            @Override
            public void run() {
                String url = HttpConfigUrl.get_content_count(mContext, "1312171688000");


                Log.i(TAG, "getContentCourt url:" + url);


                HttpChannel.getHttpChannel();
                String respond = HttpChannel.getRespond(url);


                // A null or empty response skips parsing and goes straight to the main screen.
                if (respond == null || respond.equals("")) {

                    mHandler.sendEmptyMessage(1005);

                } else {

                    parser = new FayuanParser(mContext, respond);
                    countList = parser.getContentCountList();

                    if (null != countList && countList.size() > 0) {

                        for (int i = 0; i < countList.size(); i++) {


                            if (isNews(countList.get(i).getCategory())) {

                                // Safe only because isNews has already confirmed that the string
                                // has at least six characters.
                                String channelName = countList.get(i).getCategory().substring(0, 6);
                                if (!categoryList.contains(channelName)) {

                                    categoryList.add(channelName);
                                }


                            }

                        }

                    }

                    // Posted whether or not any category matched, and also when countList is null
                    // or empty.
                    mHandler.sendEmptyMessage(ENTERMAIN);
                }
            }

            ;
        }.start();


    }

    /**
     * True when the first six characters equal one of the three codes. A string shorter than six
     * characters gives false, so "10001" does not match while "1000101" matches "100010".
     */
    private boolean isNews(String category) {

        boolean isNews = false;
        if (category.length() >= 6) {


            String channelName = category.substring(0, 6);

            String[] strs = {"100001", "100002", "100010"};

            for (int i = 0; i < strs.length; i++) {

                if (strs[i].equals(channelName)) {
                    Log.i("categoryList", channelName);

                    return true;
                }
            }
        }


        return isNews;

    }

    /**
     * Constants.isCountInfter decides the route: MainCourtActivity, which receives categoryList
     * under the extra "categoryList", or MainActivity. The splash finishes in both cases.
     */
    private void enterMain() {

        if (Constants.isCountInfter) { // 判断是否走法院对接

            Intent intent = new Intent();
            intent.putStringArrayListExtra("categoryList", categoryList);
            intent.setClass(mContext, MainCourtActivity.class);
            startActivity(intent);
            finish();

        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    private void initSplash() {
        // Auto-update defaults to on, as in SettingActivity. When it is off, 1006 moves straight
        // to the count request after 200 ms.
        boolean is_auto_update = sp.getBoolean("is_auto_update", true);
        if (is_auto_update) {
            // The installed version code is sent as a string; the server's reply decides whether
            // an update is offered.
            String versionCode = String.valueOf(Constants.getAppVersionCode(this));
            checkVersion(versionCode);

        } else {
            mHandler.sendEmptyMessageDelayed(1006, 200);
        }

    }

    /**
     * Blocks on a worker thread. When the parsed AppVersion reports an update, it posts
     * UPDATA_CLIENT at once; otherwise, including a null or empty response, it posts 1006 after
     * 200 ms.
     */
    private void checkVersion(final String versionCode) {
        new Thread() {
            @Override
            public void run() {

                String url = HttpConfigUrl.update_client(mContext, versionCode);

                HttpChannel.getHttpChannel();

                String respond = HttpChannel.getRespond(url);


                if (respond != null && !respond.equals("")) {

                    FayuanParser parser = new FayuanParser(mContext, respond);
                    appVersion = parser.getAppVersion();

                    Log.i(TAG, "appVersion: " + appVersion);

                    if (null != appVersion && appVersion.isUpdated()) {

                        Log.i(TAG, "appVersion: 1");

                        Message msg = new Message();
                        msg.what = UPDATA_CLIENT;
                        // The update text travels with the message, but the handler builds its
                        // dialog from appVersion.
                        msg.obj = appVersion.getUpdatedContent();
                        mHandler.sendMessage(msg);


                    } else {

                        Log.i(TAG, "appVersion: 3");

                        mHandler.sendEmptyMessageDelayed(1006, 200);


                    }

                } else {
                    // No answer: go on to the counts without an update.
                    mHandler.sendEmptyMessageDelayed(1006, 200);
                }

            }
        }.start();
    }
}
