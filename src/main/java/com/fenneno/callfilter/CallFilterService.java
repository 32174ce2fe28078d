/*
 * Screens each ringing call against the preferences and the filter database. The listener,
 * registered in onCreate and removed in onDestroy, hands RINGING numbers to filterCall. filterCall
 * ends a rejected call, queues its log row and sends message 3 to every Messenger that
 * IncomingHandler registered. A rejected number saved for clearing waits until the next IDLE
 * state, when its call-log rows are deleted.
 */
package com.fenneno.callfilter;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * Filters incoming calls by the lists and the filter method, ends and logs the rejected ones, and
 * tells the bound log screens (message 3) that the log changed.
 */
public class CallFilterService extends Service {
	/**
	 * Reply Messengers of bound clients. Message 1 adds one; message 2, or a failed send, removes
	 * it.
	 */
	final ArrayList<Messenger> m_clients = new ArrayList<Messenger>();
	final Messenger m_messenger = new Messenger(new IncomingHandler());

	FilterDBAdapter m_dbAdapter;
	TelephonyManager m_telephony;
	/** The rejected number whose call-log rows are deleted once the phone is idle again. */
	String m_clearNumber;

	final PhoneStateListener m_listener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if(state == TelephonyManager.CALL_STATE_RINGING){
				filterCall(incomingNumber);
			}else if(state == TelephonyManager.CALL_STATE_IDLE && m_clearNumber != null){
				// Deletes every call-log row with this number, older calls included, and only once
				// the phone is idle again.
				getContentResolver().delete(Calls.CONTENT_URI, Calls.NUMBER + " = ?",
						new String[]{m_clearNumber});
				m_clearNumber = null;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		m_dbAdapter = new FilterDBAdapter(this);
		m_dbAdapter.open();
		m_telephony = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		m_telephony.listen(m_listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, so filtering
		// resumes.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// The listener stops before the adapter closes, so no late callback reaches a closed
		// database.
		m_telephony.listen(m_listener, PhoneStateListener.LISTEN_NONE);
		m_dbAdapter.close();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return m_messenger.getBinder();
	}

	/**
	 * The blacklist rejects first, then the whitelist accepts; any other number is accepted or
	 * rejected as a contact or as a stranger.
	 */
	void filterCall(String phoneNum){
		// All rule preferences default to true. A number on both lists is rejected, because the
		// blacklist is checked first.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if(!prefs.getBoolean(Settings.KEY_ENABLE_FILTER, true)){
			return;
		}
		int reason;
		if(prefs.getBoolean(Settings.KEY_REJECT_BLACK_LIST, true) && m_dbAdapter.isInBlackList(phoneNum)){
			reason = R.string.msg_blacklist;
		}else if(prefs.getBoolean(Settings.KEY_ACCEPT_WHITE_LIST, true) && m_dbAdapter.isInWhiteList(phoneNum)){
			return;
		}else if(ContactsUtils.getContactNameFromNumber(this, phoneNum) != null){
			if(prefs.getBoolean(Settings.KEY_ACCEPT_CONTACTS, true)){
				return;
			}
			reason = R.string.msg_reject_contact;
		}else if(prefs.getBoolean(Settings.KEY_ACCEPT_STRANGERS, true)){
			return;
		}else{
			reason = R.string.msg_stranger;
		}

		((TelecomManager)getSystemService(TELECOM_SERVICE)).endCall();
		m_dbAdapter.enqueueLog(phoneNum, getString(reason));
		// Message 3: the log changed. A client whose send fails is dropped.
		for(int i = m_clients.size() - 1; i >= 0; i--){
			try {
				m_clients.get(i).send(Message.obtain(null, 3));
			} catch(RemoteException e) {
				// Removing by index is safe inside this loop because it runs backward: the clients
				// still to visit sit at lower indexes and do not shift.
				m_clients.remove(i);
			}
		}
		if(prefs.getBoolean(Settings.KEY_CLEAR_CALL_LOG, false)){
			// Only one pending number is held; a second rejection before IDLE replaces the first.
			m_clearNumber = phoneNum;
		}
	}

	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:	// register a client
				m_clients.add(msg.replyTo);
				break;
			case 2:	// unregister a client
				m_clients.remove(msg.replyTo);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
}
