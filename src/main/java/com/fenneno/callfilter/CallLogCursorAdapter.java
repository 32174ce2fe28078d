/*
 * Turns rows of the system call log into list items that show the number, the call time and the
 * cached caller name. newView builds a fresh item and fills it, and bindView refills an item the
 * list reuses. Both go through setViewData, which looks up columns by name, so the cursor must
 * include NUMBER, DATE and CACHED_NAME.
 */
package com.fenneno.callfilter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

class CallLogCursorAdapter extends CursorAdapter {
	CallLogCursorAdapter(Context context, Cursor c){
		super(context, c);
	}
	CallLogCursorAdapter(Context context, Cursor c, boolean autoRequery){
		super(context, c, autoRequery);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		setViewData(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LinearLayout view = new LinearLayout(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated layout inside the LinearLayout, so setViewData can
		// find the child TextViews through this wrapper.
		inflater.inflate(R.layout.call_log_item, view, true); 
		
		setViewData(view, cursor);
		
		return view;
	}

	private void setViewData(View view, Cursor cursor){
		TextView phoneView = (TextView) view.findViewById(R.id.callLogPhoneNum);
		TextView dateView = (TextView) view.findViewById(R.id.callLogDate);
		TextView callerView = (TextView) view.findViewById(R.id.callerName);
		
		// getColumnIndexOrThrow throws IllegalArgumentException if the query projection left this
		// column out.
		String phoneStr = cursor.getString(cursor.getColumnIndexOrThrow(Calls.NUMBER));
		// DATE holds epoch milliseconds, so it converts straight into a Date, which toLocaleString
		// then formats for display.
		Date date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(Calls.DATE)));
		String caller = cursor.getString(cursor.getColumnIndexOrThrow(Calls.CACHED_NAME));

		phoneView.setText(phoneStr);
		dateView.setText(date.toLocaleString());
		callerView.setText(caller);
	}

}
