/*
 * Holds one SMS's text, phone number and date as public strings.
 */
package com.android.cafeland.view.tablet;

public class MobileSMS {

	public String Sms;
	
	public String PhoneNumber;
	
	public String Date;
	
}
