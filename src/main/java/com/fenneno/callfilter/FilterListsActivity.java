/*
 * Hosts two tabs, tagged "blacklist" and "whitelist". Each embeds its own activity through an
 * intent and takes its label and icon from resources. Tabs appear in the order they are added, so
 * the blacklist comes first.
 */
package com.fenneno.callfilter;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

public class FilterListsActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_table);
		
		Resources res = getResources();
		TabHost tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		//black list tab
		intent = new Intent().setClass(this, BlackListActivity.class);
		// The tag lets other code select this tab with setCurrentTabByTag.
		spec = tabHost.newTabSpec("blacklist")
			.setIndicator(res.getString(R.string.black_list)
					, res.getDrawable(R.drawable.ic_tab_blacklist))
			.setContent(intent);
		tabHost.addTab(spec);
		//white list tab
		intent = new Intent().setClass(this, WhiteListActivity.class);
		spec = tabHost.newTabSpec("whitelist")
			.setIndicator(res.getString(R.string.white_list)
					, res.getDrawable(R.drawable.ic_tab_whitelist))
			.setContent(intent);
		tabHost.addTab(spec);
	}
}
