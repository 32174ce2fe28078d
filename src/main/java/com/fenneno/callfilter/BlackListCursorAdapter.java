/*
 * Renders black list cursor rows, showing the number from _id, the memo, and a contact name looked
 * up from the number. newView inflates black_list_item into a RelativeLayout wrapper, and both
 * newView and bindView fill it through setViewData. The name lookup through ContactsUtils runs on
 * every bind, using the stored m_context.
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

class BlackListCursorAdapter extends CursorAdapter {
	private Context m_context;

	BlackListCursorAdapter(Context context, Cursor c){
		super(context, c);
		m_context = context;
	}
	
	BlackListCursorAdapter(Context context, Cursor c, boolean autoRequery){
		super(context, c, autoRequery);
		m_context = context;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		setViewData(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		RelativeLayout view = new RelativeLayout(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the item layout becomes a child of the wrapper, so
		// findViewById on the returned view reaches the three TextViews.
		inflater.inflate(R.layout.black_list_item, view, true);
		setViewData(view, cursor);
		return view;
	}

	private void setViewData(View view, Cursor cursor){
		
        TextView phoneView = (TextView)view.findViewById(R.id.blocked_phone_number);
        TextView nameView = (TextView)view.findViewById(R.id.blocked_display_name);
        TextView memoView = (TextView)view.findViewById(R.id.memo_text);
        
        String phoneStr = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        phoneView.setText(phoneStr);
        
        // Looked up afresh each time a row is bound, so a contact renamed or added after the
        // number was blocked shows up on the next redraw.
        String nameStr = ContactsUtils.getContactNameFromNumber(m_context, phoneStr);
        nameView.setText(nameStr);
        
        String memoStr = cursor.getString(cursor.getColumnIndexOrThrow("memo"));
        memoView.setText(memoStr);
	}
}
