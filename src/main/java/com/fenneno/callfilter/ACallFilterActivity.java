/*
 * Main screen of the call filter: every creation starts CallFilterService, puts a banner into the
 * R.id.ad layout, links three buttons to the lists, filter-method and log screens, and binds two
 * checkboxes to boolean keys in the default shared preferences. The checkbox wiring reads m_prefs,
 * so m_prefs must be assigned before setCheckBoxCallBack is called. Choices made here are only
 * written to preferences; this screen reads nothing back from them.
 */
package com.fenneno.callfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;


public class ACallFilterActivity extends Activity {

	SharedPreferences m_prefs;
	
	static final String APP_ID  = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

	public void onAdColonyVideoStarted() {
	}

	public void onAdColonyVideoFinished() {
		Toast.makeText(this, "Video Finished", Toast.LENGTH_SHORT).show();
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        // Runs on each onCreate, including after rotation; when the service is already running,
        // Android delivers another start to it rather than creating a second instance.
        startService(new Intent(this, CallFilterService.class));
        final LinearLayout adlayout = (LinearLayout)findViewById(R.id.ad);
        // onCreate already runs on the UI thread, so runOnUiThread executes the banner setup at
        // once instead of queuing it.
        runOnUiThread(new Runnable() {
		    public void run() {
		    	// Smaato ids: "publisherId|adspaceId"
		    	new Ads(ACallFilterActivity.this, adlayout).setAdsDisp(Ads.ADT.SMAATO, "000000000|00000000");
		    }
		});
    	
    	// Must be set before the two setCheckBoxCallBack calls below, which read m_prefs both for
    	// the initial state and inside their listeners.
    	m_prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	
    	Button btnList = (Button)this.findViewById(R.id.btn_lists);
    	btnList.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(ACallFilterActivity.this, FilterListsActivity.class);
				startActivity(intent);
			}});
    	
    	Button btnFilter = (Button)this.findViewById(R.id.btn_filter_method);
    	btnFilter.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(ACallFilterActivity.this, FilterMethodActivity.class);
				startActivity(intent);
			}});
    	
    	Button btnLog = (Button)this.findViewById(R.id.btn_log_list);
    	btnLog.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(ACallFilterActivity.this, LogListActivity.class);
				startActivity(intent);
			}});

    	// Defaults apply only while a key has never been written: filtering starts enabled and log
    	// clearing starts disabled.
    	setCheckBoxCallBack(R.id.chk_enable_filter, Settings.KEY_ENABLE_FILTER, true);
    	setCheckBoxCallBack(R.id.chk_clear_call_log, Settings.KEY_CLEAR_CALL_LOG, false);
    }
    
    /**
     * Shows the stored value (or defVal) and, on every click, writes the box's new state under key
     * with commit, which saves before returning; the click listener fires after the box has
     * toggled, so isChecked is already the new value.
     */
    void setCheckBoxCallBack(int id, final String key, final boolean defVal){
    	CheckBox chk = (CheckBox)findViewById(id);
    	chk.setChecked(m_prefs.getBoolean(key, defVal));
    	chk.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				CheckBox chk = (CheckBox)v;
				SharedPreferences.Editor editor = m_prefs.edit();
				editor.putBoolean(key, chk.isChecked());
				editor.commit();
			}});
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
