/*
 * Shows contact names under the content URI given in the launching intent and returns the chosen
 * contact's URI. The query cursor feeds a SimpleCursorAdapter that maps People.NAME onto
 * contact_item. On a tap the cursor moves to that row, and its _ID is appended to the same base
 * URI. The result goes back as the intent data with RESULT_OK.
 */
package com.fenneno.callfilter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class ContactPicker extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_pick_view);
		
		Intent intent = getIntent();
		
		// The launching intent must carry data; with none, getData returns null and toString
		// throws.
		String dataPath =  intent.getData().toString();

		final Uri data = Uri.parse(dataPath + "people/");
		final Cursor c = managedQuery(data, null, null, null, null);
		
		String[] from = { People.NAME};
		int[] to = { R.id.contact_item };
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.pick_contact_list_item, c, from, to); 

		ListView lv = (ListView) findViewById(R.id.contact_list_view);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
				c.moveToPosition(pos);
				int rowID = c.getInt(c.getColumnIndexOrThrow(People._ID));
				// For row id 7 this gives ".../people/7".
				Uri outURI = Uri.parse(data.toString() + rowID);
				Intent outData = new Intent();
				outData.setData(outURI);								
				
				setResult(Activity.RESULT_OK, outData);
				finish();
				
			}
		});
	}
}
