/*
 * Lets the user view and change the white list held by FilterDBAdapter. Numbers are added by
 * typing them in a dialog, by picking a contact (every phone number of that contact is added), or
 * by picking an entry from CallLogPicker. Entries are removed, or have their memo edited, from a
 * long-press menu. Every change goes through the database adapter and is followed by a requery of
 * the single cursor shown in the list. The edit flow depends on call order: the context menu
 * callbacks move m_cursor to the pressed row, and onPrepareDialog then reads that row to fill the
 * edit dialog.
 */
package com.fenneno.callfilter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

public class WhiteListActivity extends Activity
{
    /**
     * One cursor over all white-list rows; it backs the list and is also positioned on the row a
     * context menu acts on.
     */
    Cursor m_cursor;
    FilterDBAdapter m_dbAdapter;
	
    private static final int DIALOG_INPUT_PHONE = 1;
    
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they are a separate
     * namespace from the dialog ids, so PICK_CONTACT and DIALOG_INPUT_PHONE can both be 1.
     */
    private static final int PICK_CONTACT 	= 1;
    private static final int PICK_CALL_LOG 	= 2;    
	
    /**
     * Item ids for the long-press menu, matched in onContextItemSelected.
     */
    private static final int MENU_REMOVE_ITEM = 2;
    private static final int MENU_EDIT_ITEM   = 3;
    private static final int DIALOG_EDIT_PHONE = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.white_list_view);
		
        m_dbAdapter = new FilterDBAdapter(this);
        m_dbAdapter.open();
        
		ListView listView = (ListView)findViewById(R.id.white_list_view);
        
        m_cursor = m_dbAdapter.getAllWhiteListCursor();
		startManagingCursor(m_cursor);
		
        CursorAdapter adapter = new WhiteListCursorAdapter(this, m_cursor);
		listView.setAdapter(adapter);
		
		// The list shows the layout's android.R.id.empty view while the cursor has no rows.
		View emptyView = findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);

		registerForContextMenu(listView);
	}
	
	@Override
	protected void onDestroy()
	{
		m_cursor.close();
		m_dbAdapter.close();
		super.onDestroy();  
	}	
	
    /**
     * showDialog builds each dialog once per id here and reuses it afterwards, so anything that
     * must change per showing is done in onPrepareDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog dialog = null;
        
        switch(id)
		{
		case DIALOG_INPUT_PHONE:
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.input_phone);
			dialog.setTitle(R.string.title_input_phone);
			Button okBtn = (Button)dialog.findViewById(R.id.okBtn);
			// Final copy so the click listener can reach the dialog's input fields.
			final Dialog dialogRef = dialog;
			okBtn.setOnClickListener(new OnClickListener()
			{
				@Override
                public void onClick(View v) 
				{
					EditText edPhone = (EditText)dialogRef.findViewById(R.id.ed_phone_number);
					EditText edMemo = (EditText)dialogRef.findViewById(R.id.ed_memo);
					String strPhone = edPhone.getText().toString().trim();
					String strMemo = edMemo.getText().toString().trim();
					// A blank number is ignored, but the dialog still closes.
					if (strPhone.length() != 0)
					{
						m_dbAdapter.insertWhiteList(strPhone, strMemo);
						m_cursor.requery();
					}
					dialogRef.dismiss();    				
				}
			});
			break;
		case DIALOG_EDIT_PHONE: 
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.edit_phone);
			dialog.setTitle(R.string.title_edit);
			okBtn = (Button)dialog.findViewById(R.id.okBtn);
			final Dialog editDialogRef = dialog;
			okBtn.setOnClickListener(new OnClickListener()
			{
				@Override
                public void onClick(View v) 
				{
					EditText edPhone = (EditText)editDialogRef.findViewById(R.id.ed_phone_number);
					EditText edMemo = (EditText)editDialogRef.findViewById(R.id.ed_memo);
					String strPhone = edPhone.getText().toString().trim();
					String strMemo = edMemo.getText().toString().trim();
					if (strPhone.length() != 0)
					{
						// Sends the number from the field together with the new memo;
						// onPrepareDialog prefilled the field from the selected row.
						m_dbAdapter.updateWhiteListMemo(strPhone, strMemo);
						m_cursor.requery();
					}
					editDialogRef.dismiss();    				
				}
			});
			break;
		default:
			break;
		}
          
        return dialog;
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.blackwhite_list_menu, menu);
		return true;		
	}	
    
    /**
     * Runs before every showing of a dialog, so each showing gets its fields reset or refilled and
     * its window stretched to fill the screen.
     */
    @Override 
    public void onPrepareDialog(int id, Dialog dialog) 
    {
        switch(id) 
        {
        case DIALOG_INPUT_PHONE:
        case DIALOG_EDIT_PHONE:
        {
        	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        	lp.copyFrom(dialog.getWindow().getAttributes());
        	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        	dialog.getWindow().setAttributes(lp);
        	
        	EditText edPhone = (EditText)dialog.findViewById(R.id.ed_phone_number);
        	if (id == DIALOG_INPUT_PHONE)
        	{
            	// Clears the phone number and memo left over from the previous time the add dialog
            	// was shown.
            	edPhone.setText("");
            	((EditText)dialog.findViewById(R.id.ed_memo)).setText("");
        	}
        	else if (id == DIALOG_EDIT_PHONE)
        	{
        		String	strText;
        		int 	index;

        		// Reads the row that the context menu callbacks moved m_cursor to; its _id column
        		// holds the phone number, the same value the list shows as the number.
        		index = m_cursor.getColumnIndexOrThrow("_id");
        		strText = m_cursor.getString(index);
            	edPhone.setText(strText);
            	
            	index = m_cursor.getColumnIndexOrThrow("memo");
        		strText = m_cursor.getString(index);
            	EditText edMemo = (EditText)dialog.findViewById(R.id.ed_memo);
            	edMemo.setText(strText);
        	}
            break;
        }
        }
    }    

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean	ret;
		
		ret = true;
        switch (item.getItemId()) 
        {
        case R.id.add_phone_number:
        	showDialog(DIALOG_INPUT_PHONE);
            break;
        case R.id.add_from_contacts:
        	pickContact();
        	break;
        case R.id.add_from_call_log:
        	pickCallLog();
        	break;        	
        default:
        	ret = super.onOptionsItemSelected(item);
            break;
        }        
		return ret;
	}	
	
	/**
	 * Returns true without calling super, so the inflated options menu is always shown.
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
	{
	    return true;
	} 
     
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Point the cursor at the long-pressed row.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
		{
			m_cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo)menuInfo).position);
		}
		
		int		index;		
		String	strPhone;

		// Reads _id as the phone number for the menu header; when menuInfo is not adapter info,
		// this uses whatever row the cursor was already on.
		index = m_cursor.getColumnIndexOrThrow("_id");
		strPhone = m_cursor.getString(index);
		
		menu.setHeaderTitle(strPhone);
		menu.add(0, MENU_REMOVE_ITEM, 0, R.string.menu_remove_item);
		menu.add(0, MENU_EDIT_ITEM, 0, R.string.menu_edit_item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		super.onContextItemSelected(item);
		
		// Point the cursor at the row the menu was opened for.
		if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo)
		{
			// Repositioned here as well, so that removal and the edit dialog act on the pressed
			// row.
			m_cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position);
		}
		
		String	strPhone;		
		boolean	ret;
		
		ret = true;
		switch (item.getItemId())
		{
		case MENU_REMOVE_ITEM:
			strPhone = m_cursor.getString(m_cursor.getColumnIndexOrThrow("_id"));
			// Removes the entry by its phone number, then requeries so the row disappears from the
			// list.
			m_dbAdapter.removeWhiteList(strPhone);
			m_cursor.requery();
			break;
		case MENU_EDIT_ITEM:
			showDialog(DIALOG_EDIT_PHONE);
			break;			
		default:
			// Unknown items report false so other handlers can process them.
			ret = false;
			break;
		}
		
		return ret;
	}
	
	private void pickContact()
	{
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);	// Receive result in onActivityResult(), with the request code = PICK_CONTACT.
	}
	
	private void pickCallLog()
	{
        Intent intent = new Intent(this, CallLogPicker.class);
        startActivityForResult(intent, PICK_CALL_LOG);
	}
	
	public void onActivityResult(int reqCode, int resCode, Intent data) 
	{
		super.onActivityResult(reqCode, resCode, data);
	
		switch(reqCode) 
		{
		case (PICK_CONTACT):	// This is the pick contact activity.
			if (resCode == Activity.RESULT_OK) 
			{
				Uri contactDataUri = data.getData();
				ContentResolver resolver = getContentResolver();
			    Cursor cursContact = resolver.query(contactDataUri, null, null, null, null);
			    // Takes the picked contact's _ID, then queries every phone row whose CONTACT_ID
			    // equals it.
			    if (cursContact.moveToFirst()) 
			    {
					String id = cursContact.getString(cursContact.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		            Cursor cursPhone = resolver.query(
		            		ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, 
		            		ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
		            		new String[] { id }, null);
		            if (cursPhone.moveToFirst()) 
		            {
		            	// Each number is inserted with an empty memo; the list is requeried once
		            	// after the loop, and only when at least one number was found.
		            	do
		            	{
		            		String phoneNum = cursPhone.getString(cursPhone.getColumnIndex(
		            				ContactsContract.CommonDataKinds.Phone.NUMBER));
		            		m_dbAdapter.insertWhiteList(phoneNum, "");
		            	}
		            	while (cursPhone.moveToNext());
		            	m_cursor.requery();
		            }
		            cursPhone.close();
			    }
			    cursContact.close();
			}
			break;
		case (PICK_CALL_LOG):
			if (resCode == Activity.RESULT_OK)
			{
				// CallLogPicker returns the chosen number in EXTRA_PHONE_NUMBER; it is inserted
				// with an empty memo.
				String phoneNum = data.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				m_dbAdapter.insertWhiteList(phoneNum, "");
				m_cursor.requery();
			}
			break;
		}
	}
}
