/*
 * Shows the call log rows from FilterDBAdapter in a list and keeps that list current. The cursor
 * is requeried on resume, after the clear-all menu item, and whenever CallFilterService sends
 * message 3 over a Messenger link. The activity binds to the service when created and when
 * resumed, and registers its own Messenger with message 1 once connected. In onPause it sends
 * message 2 and unbinds. The database adapter and cursor are opened in onCreate and closed in
 * onDestroy.
 */
package com.fenneno.callfilter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LogListActivity extends Activity 
{
    /**
     * Sending side of the link to the service; null until onServiceConnected runs and again after
     * a disconnect, which is why doUnbindService checks it before sending.
     */
    Messenger m_service = null;
    /**
     * Set by doBindService and cleared by doUnbindService, so unbindService is only called while a
     * bind is recorded.
     */
    boolean m_isBound = false;
    /**
     * Passed as replyTo so the service can send notifications back, which IncomingHandler then
     * receives.
     */
    final Messenger m_messenger = new Messenger(new IncomingHandler());
    
    FilterDBAdapter m_dbAdapter;
    Cursor m_cursor;
	
	private ServiceConnection m_connection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			// Wraps the service's binder so messages can be sent to it.
			m_service = new Messenger(service);
			try 
			{
				// Message 1: register this client with the service
				Message msg = Message.obtain(null, 1);
				msg.replyTo = m_messenger;
				m_service.send(msg);
			} 
			catch (RemoteException e) {}			
		}

		public void onServiceDisconnected(ComponentName className) 
		{
			m_service = null;
		}
	};
	
	void doBindService() 
	{
	    bindService(new Intent(this, CallFilterService.class), m_connection, Context.BIND_AUTO_CREATE);
	    m_isBound = true;
	}
	
	/**
	 * Sends the unregister message first so the service no longer has this client's reply
	 * Messenger, then unbinds; if the connection never completed, only the unbind runs, and
	 * nothing runs when no bind is recorded.
	 */
	void doUnbindService() 
	{
	    if (m_isBound) 
	    {
	        if (m_service != null) 
	        {
	            try 
	            {
	                // Message 2: unregister this client from the service
	                Message msg = Message.obtain(null, 2);
	                msg.replyTo = m_messenger;
	                m_service.send(msg);
	            } 
	            catch (RemoteException e) {}
	        }
	        unbindService(m_connection);
	        m_isBound = false;
	    }
	}	

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_list_view);
        
        m_dbAdapter = new FilterDBAdapter(this);
        m_dbAdapter.open();
        
		ListView listView = (ListView)findViewById(R.id.log_list);
        
        // The cursor is managed by the activity lifecycle, but it is still requeried by hand
        // whenever the log changes.
        m_cursor = m_dbAdapter.getAllLogCursor();
		startManagingCursor(m_cursor);
		
        ListAdapter adapter = new LogCursorAdapter(this, m_cursor);
		listView.setAdapter(adapter);

		registerForContextMenu(listView);
		
		// Connect to the service so it can notify us of log changes.
		doBindService();
    }
    
    @Override
    public void onDestroy()
    {
    	m_cursor.close();
    	m_dbAdapter.close();
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() 
    {
    	doUnbindService();
    	super.onPause();
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	doBindService();
    	// Picks up entries written while paused, when no change notifications were being received.
    	m_cursor.requery();
    }    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	super.onCreateOptionsMenu(menu);

    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.log_list_menu, menu);
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean	ret;
		
		ret = true;
		switch (item.getItemId())
		{
		case R.id.menu_clear_all_logs:
			// Deletes every log row, then requeries so the list empties immediately.
			m_dbAdapter.clearAllLogs();
			m_cursor.requery();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		
		return ret;
	}	
	  
    /**
     * Created during field initialisation, so it handles messages on the activity's main thread
     * and can requery the cursor that backs the list directly.
     */
    class IncomingHandler extends Handler 
    {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
            case 3:	// the service reports that the log content changed
            	m_cursor.requery();
                break;
            default:
                super.handleMessage(msg);
            }
        }
    }    
    
}
