/*
 * Opens one tool page from the server in a WebView under a title bar showing the given title. The
 * page address is TOOL_URL plus the position plus ".html", and the back icon closes the screen.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

/**
 * 诉讼工具中的网页工具（人身损害赔偿）。extras：position（工具位置），title（工具名称）。
 * 网页为服务器上该位置的工具页面。
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
	/** 工具页面地址，后接 位置.html */
	private static final String TOOL_URL = "http://app1.bjcourt.gov.cn/tools/";
	private WebView mWebView;
	private int position;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		Intent intent = getIntent();
		// A missing position falls back to 0. For example, position 3 loads 3.html and no extra
		// loads 0.html.
		position = intent.getIntExtra("position", 0);
		title = intent.getStringExtra("title");
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_name)).setText(title);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.loadUrl(TOOL_URL + position + ".html");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
