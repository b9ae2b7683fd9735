/*
 * Shows a splash layout for about one second, then checks connectivity on a worker thread and
 * routes to either the phone or the tablet home screen. A delayed handler message triggers the
 * check. The thread records the device dpi and device type in GlobalResource and chooses the home
 * activity by whether the splash layout contains the left home fragment. Its finally block closes
 * the splash whatever the outcome.
 */
package com.android.cafeland.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.android.cafeland.R;
import com.android.cafeland.common.DeviceType;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.view.mobile.HomeActivity;
import com.android.cafeland.view.tablet.BaseFragmentActivity;

public class SplashActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);
		SplashHandler mHandler = new SplashHandler();
		Message msg = new Message();
		msg.what = 0;
		// The delay is 1000 milliseconds, and SplashHandler never inspects the message's what
		// value.
		mHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * This method will be called to check all necessary data then open Cafeland UI
	 */
	private void checkAppReadyState() {
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					// Check Internet function here
					boolean checkInternetResult = Utils.checkInternet(SplashActivity.this);
					if (checkInternetResult) {
						// Internet is available

						// Store the device dpi
						GlobalResource.getInstance().setDeviceDpi(SplashActivity.this);

						// Check the device type
						Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.homeFragmentLeft);
						Intent intent = null;
						// A missing homeFragmentLeft in the inflated splash layout marks a phone
						// and its presence marks a tablet, so the layout resource variant decides
						// the device type.
						if (fragment == null) {
							GlobalResource.getInstance().setDeviceType(DeviceType.PHONE);
							intent = new Intent(SplashActivity.this, HomeActivity.class);
						} else {
							GlobalResource.getInstance().setDeviceType(DeviceType.TABLET);
							intent = new Intent(SplashActivity.this, com.android.cafeland.view.tablet.HomeActivity.class);
						}
						// Start home activity
						SplashActivity.this.startActivity(intent);
					} else {
						// Internet is not available
						showMessageBox(MessageTypes.Info, getString(R.string.text_check_net_fail));
						// This early return still runs the finally block, so the splash finishes
						// right after the message box is requested.
						return;
					}
				} catch (Exception e) {
				} finally {
					// Always close the splash screen
					SplashActivity.this.finish();
				}
			}
		};
		splashThread.start();
	}

	private class SplashHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			checkAppReadyState();
		}

	}
}
