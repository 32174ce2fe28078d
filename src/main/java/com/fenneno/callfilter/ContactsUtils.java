/*
 * Finds the display name stored for a phone number through the contacts phone-lookup URI.
 */
package com.fenneno.callfilter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Looks up the phone's contacts.
 */
class ContactsUtils {
	/**
	 * Returns the display name of the contact that has this number, or null when no contact has it.
	 */
	static String getContactNameFromNumber(Context context, String phoneNum){
		// Uri.encode keeps characters such as + or # inside one path segment. When several
		// contacts share the number, only the first row's name is returned.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
		Cursor c = context.getContentResolver().query(uri, new String[]{PhoneLookup.DISPLAY_NAME},
				null, null, null);
		if(c == null){
			return null;
		}
		String name = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return name;
	}
}
