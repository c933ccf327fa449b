package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dalnovex.autosmart.FortSillFCUv2.R;

/**
 * Shows the extra "data" under the extra "title": as html when "loadData" is set, otherwise as
 * the url to open.
 */
public class GenericWebView extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_webview);

		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("title"));

		WebView webView = (WebView) findViewById(R.id.webView);
		if (extras.getBoolean("loadData"))
		{
			webView.loadData(extras.getString("data"), "text/html", "utf-8");
		}
		else
		{
			webView.loadUrl(extras.getString("data"));
		}
	}
}
