/*
 * Checks the list screens. The tab host must offer the blacklist and whitelist activities.
 * listJobs drives either list through the menu, the add dialog, the context menu and the two
 * pickers. blackListJobs and whiteListJobs run the same steps, then check through a fresh
 * FilterDBAdapter that the kept number went only to the matching list. Pickers are answered by
 * handing a result straight to the activity instead of running them.
 */
package com.fenneno.callfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	@Before
	public void setUp() {
		TestPhone.register();
	}

	@Test
	public void tabsHostTheBlackAndWhiteLists() {
		FilterListsActivity activity = Robolectric.setupActivity(FilterListsActivity.class);
		ShadowTabHost tabs = shadowOf(activity.getTabHost());
		// Tabs are looked up by their tags. Each must show its label string and launch its list
		// activity.
		ShadowTabHost.ShadowTabSpec black = shadowOf(tabs.getSpecByTag("blacklist"));
		ShadowTabHost.ShadowTabSpec white = shadowOf(tabs.getSpecByTag("whitelist"));
		assertEquals(activity.getString(R.string.black_list), black.getIndicatorLabel());
		assertEquals(activity.getString(R.string.white_list), white.getIndicatorLabel());
		assertEquals(BlackListActivity.class.getName(), black.getContentAsIntent().getComponent().getClassName());
		assertEquals(WhiteListActivity.class.getName(), white.getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void blackListJobs() {
		listJobs(BlackListActivity.class, R.id.blocked_list_view, R.id.blocked_phone_number, R.id.blocked_display_name);
		FilterDBAdapter db = new FilterDBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// 5552002, one of Bob's numbers, survives listJobs, so it must be on this list and not on
		// the other.
		assertTrue(db.isInBlackList("5552002"));
		assertFalse(db.isInWhiteList("5552002"));
		db.close();
	}

	@Test
	public void whiteListJobs() {
		listJobs(WhiteListActivity.class, R.id.white_list_view, R.id.whitelist_phone_number, R.id.whitelist_display_name);
		FilterDBAdapter db = new FilterDBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		assertTrue(db.isInWhiteList("5552002"));
		assertFalse(db.isInBlackList("5552002"));
		db.close();
	}

	/** Adds, shows, edits, removes, and adds from contacts and from the call log, as a user does. */
	private void listJobs(Class<? extends Activity> cls, int listId, int phoneId, int nameId) {
		// Alice is added before the screen opens, so the first row can show her name for 5551001.
		TestPhone.addContact("Alice", "5551001");
		Activity activity = Robolectric.setupActivity(cls);
		ListView list = activity.findViewById(listId);

		addByDialog(activity, "5551001", "spam");
		// A phone of only spaces adds nothing, yet the dialog still closes, as addByDialog
		// asserts.
		addByDialog(activity, "  ", "ignored");
		assertEquals(1, list.getCount());
		View row = row(list, 0);
		assertEquals("5551001", ((TextView) row.findViewById(phoneId)).getText().toString());
		assertEquals("Alice", ((TextView) row.findViewById(nameId)).getText().toString());
		assertEquals("spam", ((TextView) row.findViewById(R.id.memo_text)).getText().toString());

		// The number from the call log is already listed: it stays once, with its memo.
		answer(activity, R.id.add_from_call_log, new Intent().putExtra(Intent.EXTRA_PHONE_NUMBER, "5551001"));
		assertEquals(1, list.getCount());
		assertEquals("spam", ((TextView) row(list, 0).findViewById(R.id.memo_text)).getText().toString());

		contextMenu(list, 0);
		assertEquals(0, list.getCount());

		// Bob has two numbers. Picking him adds a row for each, taking the list from 0 to 2.
		long bob = TestPhone.addContact("Bob", "5552002", "5552003");
		Intent pick = answer(activity, R.id.add_from_contacts,
				new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, bob)));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(2, list.getCount());
		assertEquals("Bob", ((TextView) row(list, 0).findViewById(nameId)).getText().toString());

		// The call-log menu must start CallLogPicker. Its answer, 5553003, is new, making three
		// rows.
		Intent callLog = answer(activity, R.id.add_from_call_log,
				new Intent().putExtra(Intent.EXTRA_PHONE_NUMBER, "5553003"));
		assertEquals(CallLogPicker.class.getName(), callLog.getComponent().getClassName());
		assertEquals(3, list.getCount());

		// The context menu acts on the pressed row, though the list is drawn again while it shows.
		String first = ((TextView) row(list, 0).findViewById(phoneId)).getText().toString();
		// Menu item 1 edits the first row; the dialog must open with that row's number.
		contextMenu(list, 1);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals(first, ((EditText) edit.findViewById(R.id.ed_phone_number)).getText().toString());
		((EditText) edit.findViewById(R.id.ed_memo)).setText("robocall");
		edit.findViewById(R.id.okBtn).performClick();
		assertEquals("robocall", ((TextView) row(list, 0).findViewById(R.id.memo_text)).getText().toString());
		// Item 0 removes the first row, so the edited number leaves and two others remain.
		contextMenu(list, 0);
		assertEquals(2, list.getCount());
		assertFalse(first.equals(((TextView) row(list, 0).findViewById(phoneId)).getText().toString()));
		assertFalse(first.equals(((TextView) row(list, 1).findViewById(phoneId)).getText().toString()));
	}

	private static void addByDialog(Activity activity, String phone, String memo) {
		shadowOf(activity).clickMenuItem(R.id.add_phone_number);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_phone_number)).setText(phone);
		((EditText) dialog.findViewById(R.id.ed_memo)).setText(memo);
		dialog.findViewById(R.id.okBtn).performClick();
		// OK must dismiss the dialog whether or not a number was stored.
		assertFalse(dialog.isShowing());
	}

	/** Picks the item of the first row's context menu, drawn over the list: 0 removes, 1 edits. */
	private static void contextMenu(ListView list, int item) {
		list.showContextMenuForChild(row(list, 0));
		list.requestLayout();
		shadowOf(list).populateItems();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	private static View row(ListView list, int position) {
		// Robolectric lays out no list on its own; populateItems builds the child views so
		// getChildAt returns a row.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** Picks the menu item, answers the screen it starts with data, and returns the request. */
	private static Intent answer(Activity activity, int menuId, Intent data) {
		shadowOf(activity).clickMenuItem(menuId);
		// Takes the intent the click started. receiveResult then calls the activity's
		// onActivityResult with RESULT_OK and the data.
		Intent request = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
		return request;
	}
}
