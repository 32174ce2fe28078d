/*
 * Binds white-list rows to list items, showing each row's _id as the phone number, a contact name
 * looked up from that number through ContactsUtils, and the row's memo. newView inflates
 * white_list_item into a new RelativeLayout, and both newView and bindView fill the item through
 * setViewData.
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

class WhiteListCursorAdapter extends CursorAdapter
{
	/**
	 * Kept for the contact-name lookup in setViewData.
	 */
	private Context m_context;
	
	WhiteListCursorAdapter(Context context, Cursor c)
	{
		super(context, c);
		m_context = context;
	}
	
	WhiteListCursorAdapter(Context context, Cursor c, boolean autoRequery)
	{
		super(context, c, autoRequery);
		m_context = context;
	}	

	@Override
	public void bindView(View view, Context context, Cursor cursor) 
	{
		setViewData(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) 
	{
		View view = new RelativeLayout(context);
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.white_list_item, (ViewGroup)view, true);
        
		setViewData(view, cursor);
		return view;
	}
	
	private void setViewData(View view, Cursor cursor)
	{
		TextView phoneView = (TextView)view.findViewById(R.id.whitelist_phone_number);
		TextView nameView = (TextView)view.findViewById(R.id.whitelist_display_name);
		TextView memoView = (TextView)view.findViewById(R.id.memo_text);
		
		String strText;
		int index;
		
		index = cursor.getColumnIndexOrThrow("_id");
		strText = cursor.getString(index);
		phoneView.setText(strText);

		// The name is resolved on every bind from the number just read, using the stored context
		// rather than the one passed to bindView.
		strText = ContactsUtils.getContactNameFromNumber(m_context, strText);
		nameView.setText(strText);
		
		index = cursor.getColumnIndexOrThrow("memo");
		strText = cursor.getString(index);
		memoView.setText(strText);
	}
}
