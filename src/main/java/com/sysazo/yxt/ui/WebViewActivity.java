package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

/**
 * 诉讼工具中的网页工具（人身损害赔偿）。extras：position（工具位置），title（工具名称）。
 * 程序没有该工具的网页地址，所以显示按标题生成的本地页面。
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
	private WebView mWebView;
	private int position;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		title = intent.getStringExtra("title");
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_name)).setText(title);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.loadDataWithBaseURL(null, getPage(), "text/html", "utf-8",
				null);
	}

	/**
	 * 按标题生成的本地页面
	 */
	private String getPage() {
		String name = TextUtils.htmlEncode(title == null ? "" : title);
		return "<html><head><meta charset=\"utf-8\"/><title>" + name
				+ "</title></head><body><h3>" + name + "</h3></body></html>";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
