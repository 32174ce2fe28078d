/*
 * Drives CallFilterService through simulated phone states and checks the results in the filter
 * database, the call log, bound clients and the screens that read them. setUp registers the
 * contacts and call-log providers before the service is created and opens a second FilterDBAdapter
 * on the same database. tearDown destroys the service, then closes that adapter. Each phone() call
 * sets the state and then runs the main looper, so queued messages finish before the asserts.
 */
package com.fenneno.callfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallFilterServiceTest {
	Application app;
	SharedPreferences prefs;
	FilterDBAdapter db;
	ServiceController<CallFilterService> service;

	@Before
	public void setUp() {
		TestPhone.register();
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		db = new FilterDBAdapter(app);
		db.open();
		// startCommand(0, 1) passes flags 0 and start id 1; the service ignores both and returns
		// START_STICKY.
		service = Robolectric.buildService(CallFilterService.class).create().startCommand(0, 1);
	}

	@After
	public void tearDown() {
		service.destroy();
		db.close();
	}

	private void phone(int state, String number) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each logged call as "number: memo", newest first. */
	private List<String> log() {
		List<String> rows = new ArrayList<String>();
		Cursor c = db.getAllLogCursor();
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndexOrThrow("phone")) + ": " + c.getString(c.getColumnIndexOrThrow("memo")));
		}
		c.close();
		return rows;
	}

	@Test
	public void blacklistedCallIsLoggedClientsToldAndCallLogCleared() throws Exception {
		db.insertBlackList("5551001", "");
		prefs.edit().putBoolean(Settings.KEY_CLEAR_CALL_LOG, true).commit();
		TestPhone.addCall("5551001", null, 1000L);
		TestPhone.addCall("5552002", null, 2000L);
		final List<Integer> received = new ArrayList<Integer>();
		// Message 1 with replyTo registers this handler. The send is queued, so the looper must
		// idle before the client is in the list.
		Message register = Message.obtain(null, 1);
		register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(msg.what);
			}
		});
		new Messenger(service.get().onBind(null)).send(register);
		shadowOf(Looper.getMainLooper()).idle();

		phone(TelephonyManager.CALL_STATE_RINGING, "5551001");
		assertEquals("[5551001: " + app.getString(R.string.msg_blacklist) + "]", log().toString());
		assertEquals("[3]", received.toString());
		// While ringing, both call-log rows remain. The rejected number's row goes only once the
		// state turns IDLE, leaving the other number's row.
		assertEquals(2, callCount());
		phone(TelephonyManager.CALL_STATE_IDLE, "");
		assertEquals(1, callCount());
	}

	private int callCount() {
		Cursor c = TestPhone.resolver().query(Calls.CONTENT_URI, null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Test
	public void ruleBranches() {
		// With accept-strangers off, 5559999, on no list and no contact, is the only rejected
		// number; the whitelisted number and the contact Alice pass.
		db.insertWhiteList("5551002", "");
		TestPhone.addContact("Alice", "5553003");
		prefs.edit().putBoolean(Settings.KEY_ACCEPT_STRANGERS, false).commit();
		phone(TelephonyManager.CALL_STATE_RINGING, "5551002");
		assertEquals(0, log().size());
		phone(TelephonyManager.CALL_STATE_RINGING, "5559999");
		assertEquals("[5559999: " + app.getString(R.string.msg_stranger) + "]", log().toString());
		phone(TelephonyManager.CALL_STATE_RINGING, "5553003");
		assertEquals(1, log().size());

		// With the log emptied, turning accept-contacts off makes Alice's number the one rejected,
		// with the contact memo.
		db.clearAllLogs();
		prefs.edit().putBoolean(Settings.KEY_ACCEPT_CONTACTS, false).commit();
		phone(TelephonyManager.CALL_STATE_RINGING, "5553003");
		assertEquals("[5553003: " + app.getString(R.string.msg_reject_contact) + "]", log().toString());

		// Filtering disabled: the stranger rings again, but the log keeps its single row.
		prefs.edit().putBoolean(Settings.KEY_ENABLE_FILTER, false).commit();
		phone(TelephonyManager.CALL_STATE_RINGING, "5559999");
		assertEquals(1, log().size());
	}

	@Test
	public void logKeepsAtMostMaxLogsDroppingTheOldest() {
		// Writes 31 entries, 5550 through 55530. idleFor advances Robolectric's clock a
		// millisecond between them so their times differ. The oldest, 5550, must be dropped to
		// keep 30.
		for (int i = 0; i <= 30; i++) {
			db.enqueueLog("555" + i, "");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
		List<String> rows = log();
		assertEquals(30, rows.size());
		assertEquals("55530: ", rows.get(0));
		assertEquals("5551: ", rows.get(29));
	}

	@Test
	public void logScreenListsNewestFirstFollowsRejectionsAndClears() {
		// Makes the log screen's bindService reach the running service's Messenger, so the screen
		// can register and receive message 3.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, CallFilterService.class), service.get().onBind(null));
		db.enqueueLog("5551001", "old");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		db.enqueueLog("5552002", "new");
		LogListActivity activity = Robolectric.setupActivity(LogListActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.log_list);
		shadowOf(list).populateItems();
		assertEquals("5552002", ((TextView) list.getChildAt(0).findViewById(R.id.log_phone)).getText().toString());
		assertEquals("new", ((TextView) list.getChildAt(0).findViewById(R.id.log_memo)).getText().toString());
		assertFalse(((TextView) list.getChildAt(0).findViewById(R.id.log_date)).getText().toString().isEmpty());

		db.insertBlackList("5553003", "");
		phone(TelephonyManager.CALL_STATE_RINGING, "5553003");
		// The rejection sends message 3 and the screen reloads, so the new row appears without
		// user action.
		assertEquals(3, list.getCount());

		// The menu clears every log row and the list empties.
		shadowOf(activity).clickMenuItem(R.id.menu_clear_all_logs);
		assertEquals(0, list.getCount());
	}

	@Test
	public void filterMethodStoresTheCheckedPreference() {
		FilterMethodActivity activity = Robolectric.setupActivity(FilterMethodActivity.class);
		String[] keys = { Settings.KEY_REJECT_BLACK_LIST, Settings.KEY_ACCEPT_WHITE_LIST,
				Settings.KEY_ACCEPT_CONTACTS, Settings.KEY_ACCEPT_STRANGERS };
		for (String key : keys) {
			assertTrue(((CheckBoxPreference) activity.findPreference(key)).isChecked());
		}
		// Position 3 is the fourth preference, accept strangers. The click toggles it off and
		// stores false.
		shadowOf(activity.getListView()).performItemClick(3);
		assertFalse(prefs.getBoolean(Settings.KEY_ACCEPT_STRANGERS, true));
	}
}
