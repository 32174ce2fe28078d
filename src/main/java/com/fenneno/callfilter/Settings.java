/*
 * Defines the key strings for the filter settings: enabling the filter, the black-list,
 * white-list, contacts and strangers rules, a maximum log count, and clearing the call log.
 */
package com.fenneno.callfilter;

public class Settings 
{
	public static final String KEY_ENABLE_FILTER 	= "ENABLE_filter";
	public static final String KEY_REJECT_BLACK_LIST = "reject_black_list";
	public static final String KEY_ACCEPT_WHITE_LIST = "accept_white_list";
	public static final String KEY_ACCEPT_CONTACTS 	= "accept_contacts";
	public static final String KEY_ACCEPT_STRANGERS = "accept_strangers";	
	public static final String KEY_MAX_LOGS 		= "max_logs";
	public static final String KEY_CLEAR_CALL_LOG 	= "clear_call_log";	
}
