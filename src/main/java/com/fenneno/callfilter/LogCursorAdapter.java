/*
 * Turns rows of the filter log table into list items that show the phone, the time and the memo.
 * Column names come from FilterDBAdapter, so it fits cursors such as getAllLogCursor that include
 * phone, creation_date and memo. newView inflates log_list_item into a new RelativeLayout and
 * fills it, and bindView refills reused items. Both share setViewData.
 */
package com.fenneno.callfilter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

class LogCursorAdapter extends CursorAdapter {
	LogCursorAdapter(Context context, Cursor c){
		super(context, c);
	}
	LogCursorAdapter(Context context, Cursor c, boolean autoRequery){
		super(context, c, autoRequery);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		setViewData(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		RelativeLayout view = new RelativeLayout(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to the wrapper lets setViewData find the TextViews through the returned view.
		inflater.inflate(R.layout.log_list_item, view, true); 
		
		setViewData(view, cursor);
		
		return view;
	}

	private void setViewData(View view, Cursor cursor){
		TextView phoneView = (TextView) view.findViewById(R.id.log_phone);
		TextView dateView = (TextView) view.findViewById(R.id.log_date);
		TextView memoView = (TextView) view.findViewById(R.id.log_memo);
		
		String phoneStr = cursor.getString(
				cursor.getColumnIndexOrThrow(FilterDBAdapter.KEY_PHONE));
		phoneView.setText(phoneStr);
		
		// enqueueLog stores System.currentTimeMillis here, so the value converts directly into a
		// Date.
		Date date = new Date(cursor.getLong(
				cursor.getColumnIndexOrThrow(FilterDBAdapter.KEY_CREATION_DATE)));
		dateView.setText(date.toLocaleString());
		
		// If a row was logged without a memo this is null, and setText shows an empty field.
		String memoStr = cursor.getString(
				cursor.getColumnIndexOrThrow(FilterDBAdapter.KEY_MEMO));
		memoView.setText(memoStr);
	}
}
