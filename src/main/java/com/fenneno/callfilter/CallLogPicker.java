/*
 * Lists the call log, newest first, and returns the number the user taps. onCreate queries the log
 * into m_callCursor and shows it through CallLogCursorAdapter. The click listener moves that same
 * cursor to the tapped row, reads NUMBER and returns it as EXTRA_PHONE_NUMBER with RESULT_OK
 * before finishing.
 */
package com.fenneno.callfilter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class CallLogPicker extends Activity {
	/**
	 * Shared by the query and the click listener; it is assigned after the listener is registered,
	 * but taps can only arrive once the adapter is set.
	 */
	Cursor m_callCursor;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_log_pick_view);
		
		ListView callListView = (ListView)findViewById(R.id.callLogListView);
		callListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The list position equals the cursor row because the adapter shows rows in cursor
				// order.
				m_callCursor.moveToPosition(pos);
				String phoneNum = m_callCursor.getString(m_callCursor.getColumnIndexOrThrow(Calls.NUMBER));
				Intent outData = new Intent();
				outData.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNum);								
				
				setResult(Activity.RESULT_OK, outData);
				finish();
			}
		});
		
		String[] strFields =
			{ Calls._ID, Calls.NUMBER, Calls.TYPE, Calls.CACHED_NAME,
				Calls.CACHED_NUMBER_TYPE, Calls.DATE };
		String strOrder = Calls.DATE + " DESC";
		
		// managedQuery ties the cursor's lifecycle to this activity; the selection keeps only rows
		// whose NUMBER compares greater than 0 in SQLite.
		m_callCursor = managedQuery(Calls.CONTENT_URI
				, strFields , Calls.NUMBER + " > 0",
				null, strOrder);

		CallLogCursorAdapter adapter = new CallLogCursorAdapter(this, m_callCursor);
		callListView.setAdapter(adapter);
	}
}
