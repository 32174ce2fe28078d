/*
 * Backs the contacts and call-log URIs with PhoneDataProvider and writes rows the way the tests
 * need them.
 */
package com.fenneno.callfilter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import phonedata.PhoneDataProvider;

/** Registers the phone's contacts and call-log stand-in, and fills it as the phone would. */
class TestPhone {
	static void register() {
		// All three authorities share one database. A contact inserted through
		// com.android.contacts is read back through the contacts people view, and the phone-lookup
		// view finds its numbers.
		for (String authority : new String[] { "com.android.contacts", "call_log", "contacts" }) {
			Robolectric.setupContentProvider(PhoneDataProvider.class, authority);
		}
	}

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Adds a contact with its numbers and returns its id. */
	static long addContact(String name, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put(Contacts.DISPLAY_NAME, name);
		// The new contact's id is parsed from the returned URI and put on each number as
		// contact_id, which ties the phones to the contact.
		long id = ContentUris.parseId(resolver().insert(Contacts.CONTENT_URI, contact));
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(Phone.CONTACT_ID, id);
			phone.put(Phone.NUMBER, number);
			resolver().insert(Phone.CONTENT_URI, phone);
		}
		return id;
	}

	static void addCall(String number, String name, long date) {
		ContentValues call = new ContentValues();
		call.put(Calls.NUMBER, number);
		// Every call is logged as incoming. The date is in milliseconds, and the name may be null.
		call.put(Calls.TYPE, Calls.INCOMING_TYPE);
		call.put(Calls.CACHED_NAME, name);
		call.put(Calls.DATE, date);
		resolver().insert(Calls.CONTENT_URI, call);
	}
}
