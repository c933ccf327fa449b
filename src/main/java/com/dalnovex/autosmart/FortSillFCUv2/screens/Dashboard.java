/*
 * Launcher screen that shows the dashboard layout under the shared custom title bar when the
 * window allows it.
 */
package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.R;

/**
 * The launcher screen.
 */
public class Dashboard extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, and it reports whether a custom
		// title is possible; when it is not, the title layout is skipped and the screen keeps the
		// default title.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.screen_dashboard);

		if(customTitleSupported)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
			((TextView) findViewById(R.id.screenTitle)).setText("Dashboard");
		}
	}

	// The header logo leads to the dashboard, which is already open.
	public void headerLogoClickHandler(View target)
	{
	}
}
