/*
 * Manages the blocked-number list held by FilterDBAdapter, whose rows carry the number in the _id
 * column and a note in memo. m_cursor holds all black list rows and feeds the ListView through
 * BlackListCursorAdapter. Numbers come from a typed dialog, from every phone of a picked contact,
 * or from the number CallLogPicker returns. Removing an entry or editing its memo goes through the
 * long-press menu. Each database write is followed by m_cursor.requery() so the list updates, and
 * the row m_cursor points at is shared state that the edit dialog reads.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class BlackListActivity extends Activity {
	/**
	 * Request codes that tell onActivityResult which picker returned.
	 */
	final static private int PICK_CONTACT = 1;
	final static private int PICK_CALL_LOG = 2;
	/**
	 * Dialog ids for showDialog. Their values overlap the request codes, but the two sets are used
	 * in separate callbacks.
	 */
	final static private int DIALOG_INPUT_PHONE = 1;
	final static private int DIALOG_EDIT_PHONE = 2;
	final static private int MENU_REMOVE_ITEM = Menu.FIRST + 1;
	final static private int MENU_EDIT_ITEM = Menu.FIRST + 2;
	
	FilterDBAdapter m_dbAdapter;
	Cursor m_cursor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list_view);
		
		// Opened here and closed in onDestroy after m_cursor. Every insert, update and removal
		// below goes through this one adapter.
		m_dbAdapter = new FilterDBAdapter(this);
		m_dbAdapter.open();
		
        ListView listView = (ListView)findViewById(R.id.blocked_list_view);
        
        m_cursor = m_dbAdapter.getAllBlackListCursor();
        // A managed cursor is deactivated when the activity stops and requeried when it restarts,
        // so the list stays current after returning from a picker.
        startManagingCursor(m_cursor);
        BlackListCursorAdapter adapter = new BlackListCursorAdapter(this, m_cursor);
        listView.setAdapter(adapter);
        
        // The empty view shows in place of the list while the cursor has no rows.
        View view = findViewById(android.R.id.empty);
        listView.setEmptyView(view);
        registerForContextMenu(listView);
	}

	@Override
	protected void onDestroy() {
		m_cursor.close();
		m_dbAdapter.close();
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case DIALOG_INPUT_PHONE:
			dialog = new Dialog(this);
			final Dialog inputDialog = dialog;
			dialog.setContentView(R.layout.input_phone);
			dialog.setTitle(R.string.title_input_phone);
			Button btn = (Button)dialog.findViewById(R.id.okBtn);
			btn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					EditText edPhone = (EditText)inputDialog.findViewById(R.id.ed_phone_number);
					EditText edMemo = (EditText)inputDialog.findViewById(R.id.ed_memo);
					String strPhone = edPhone.getText().toString().trim();
					String strMemo = edMemo.getText().toString().trim();
					// Text that is blank after trimming is not stored, for example "   ". The
					// dialog closes either way.
					if(strPhone.length() != 0){
						m_dbAdapter.insertBlackList(strPhone, strMemo);
						m_cursor.requery();
					}
					inputDialog.dismiss();
				}});
			break;
		case DIALOG_EDIT_PHONE:
			dialog = new Dialog(this);
			final Dialog editDialog = dialog;
			dialog.setContentView(R.layout.edit_phone);
			dialog.setTitle(R.string.title_edit);
			Button btn2 = (Button)dialog.findViewById(R.id.okBtn);
			btn2.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					EditText edPhone = (EditText)editDialog.findViewById(R.id.ed_phone_number);
					EditText edMemo = (EditText)editDialog.findViewById(R.id.ed_memo);
					String strPhone = edPhone.getText().toString().trim();
					String strMemo = edMemo.getText().toString().trim();
					// The memo update is keyed by the phone field's trimmed text, which
					// onPrepareDialog prefilled from the pressed row.
					if(strPhone.length() != 0){
						m_dbAdapter.updateBlackListMemo(strPhone, strMemo);
						m_cursor.requery();
					}
					editDialog.dismiss();
				}});
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.blackwhite_list_menu, menu);
		return true;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
		case DIALOG_INPUT_PHONE:
		case DIALOG_EDIT_PHONE:
			// Expands the dialog window to fill the screen before every showing.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setAttributes(lp);
			
			EditText edPhone = (EditText)dialog.findViewById(R.id.ed_phone_number);
			if(id == DIALOG_INPUT_PHONE){
				// Both fields are cleared of the text they had last time.
				edPhone.setText("");
				((EditText)dialog.findViewById(R.id.ed_memo)).setText("");
			}else if(id == DIALOG_EDIT_PHONE){
				// Prefills from the pressed row, where onContextItemSelected put m_cursor. _id is the
				// number.
				String phone = m_cursor.getString(m_cursor.getColumnIndexOrThrow("_id"));
				edPhone.setText(phone);
				String memo = m_cursor.getString(m_cursor.getColumnIndexOrThrow("memo"));
				EditText edMemo = (EditText)dialog.findViewById(R.id.ed_memo);
				edMemo.setText(memo);
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch(item.getItemId()){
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
		}
		
		return ret;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Moves m_cursor to the long-pressed row so its number can be the menu header.
		m_cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo)menuInfo).position);
		String strPhone = m_cursor.getString(m_cursor.getColumnIndexOrThrow("_id"));
		menu.setHeaderTitle(strPhone);

		menu.add(0, MENU_REMOVE_ITEM, 0, R.string.menu_remove_item);
		menu.add(0, MENU_EDIT_ITEM, 0, R.string.menu_edit_item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = true;
		super.onContextItemSelected(item);
		// Positions m_cursor again on the pressed row, so the removal below and onPrepareDialog
		// for the edit dialog read that row whatever position the cursor held in between.
		m_cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position);
		switch(item.getItemId()){
		case MENU_REMOVE_ITEM:
		{
			String strPhone = m_cursor.getString(m_cursor.getColumnIndexOrThrow("_id"));
			m_dbAdapter.removeBlackList(strPhone);
			m_cursor.requery();
			break;
		}
		case MENU_EDIT_ITEM:
			showDialog(DIALOG_EDIT_PHONE);
			break;
		default:
			// Returning false for unknown items lets other handlers process them.
			ret = false;
		}
		
		return ret;
	}

	private void pickContact(){
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONTACT);
	}
	
	private void pickCallLog(){
		Intent intent = new Intent(this, CallLogPicker.class);
		startActivityForResult(intent, PICK_CALL_LOG);
	}
	
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		switch (reqCode) {
		case PICK_CONTACT:
			// A cancelled pick returns without RESULT_OK, and nothing is added.
			if (resCode == Activity.RESULT_OK) {
				Uri contactDataUri = data.getData();
				ContentResolver resolver = getContentResolver();
				// If the picked contact's row can't be read, moveToFirst is false and nothing is
				// added.
				Cursor cursContact = resolver.query(contactDataUri, null, null, null, null);
				if (cursContact.moveToFirst()) {
					String id = cursContact.getString(cursContact.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					// ID指定した電話番号を取得する
					Cursor cursPhone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id },null);
					// Inserts every number of the contact with an empty memo; a contact with a
					// mobile and a home number adds two rows. The list is requeried only when at
					// least one number was found.
					if(cursPhone.moveToFirst()){
						do{
							String phoneNum = cursPhone.getString(cursPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							m_dbAdapter.insertBlackList(phoneNum, "");
						}while(cursPhone.moveToNext());
						m_cursor.requery();
					}
					cursPhone.close();
				}
				cursContact.close();
			}
			break;
		case PICK_CALL_LOG:
			if(resCode == Activity.RESULT_OK){
				// CallLogPicker hands back the chosen number in EXTRA_PHONE_NUMBER. It is stored
				// with an empty memo.
				String phoneNum = data.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				m_dbAdapter.insertBlackList(phoneNum, "");
				m_cursor.requery();
			}
			break;
		}
	}
	
}
