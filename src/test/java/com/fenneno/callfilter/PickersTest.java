package com.fenneno.callfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	@Before
	public void setUp() {
		TestPhone.register();
	}

	@Test
	public void callLogPickerListsNewestFirstAndReturnsTheTappedNumber() {
		// Dates of 1000000 and 2000000 ms order the calls, so Bob's, the later one, is row 0.
		TestPhone.addCall("5551001", "Alice", 1000000L);
		TestPhone.addCall("5552002", "Bob", 2000000L);
		CallLogPicker picker = Robolectric.setupActivity(CallLogPicker.class);
		ListView list = picker.findViewById(R.id.callLogListView);
		shadowOf(list).populateItems();
		View newest = list.getChildAt(0);
		assertEquals("5552002", ((TextView) newest.findViewById(R.id.callLogPhoneNum)).getText().toString());
		// The date column is the call's date in milliseconds, formatted by Date.toLocaleString.
		assertEquals(new Date(2000000L).toLocaleString(),
				((TextView) newest.findViewById(R.id.callLogDate)).getText().toString());
		assertEquals("Bob", ((TextView) newest.findViewById(R.id.callerName)).getText().toString());

		// Row 1 is Alice's older call. Tapping it sets RESULT_OK with her number and finishes the
		// picker.
		shadowOf(list).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("5551001", shadowOf(picker).getResultIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void contactPickerListsPeopleAndReturnsTheTappedOne() {
		TestPhone.addContact("Alice");
		long bob = TestPhone.addContact("Bob");
		Intent pick = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts/"));
		// PackageManager must route this pick intent to ContactPicker through the manifest's
		// intent filters.
		assertEquals(ContactPicker.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		ContactPicker picker = Robolectric.buildActivity(ContactPicker.class, pick).setup().get();
		ListView list = picker.findViewById(R.id.contact_list_view);
		shadowOf(list).populateItems();
		// Row 1 is Bob, the second contact added.
		assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.contact_item)).getText().toString());

		shadowOf(list).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The result is the contacts/people URI ending in the id that addContact returned.
		assertEquals("content://contacts/people/" + bob, shadowOf(picker).getResultIntent().getData().toString());
	}
}
