/*
 * Drives the app once from a fresh state through AppRunner.startApp, then reports the activity it
 * ends on. The qualifiers property is applied before startApp, so it is already in effect when the
 * first activity is created; an unset or empty property leaves the runner's default configuration.
 */
package com.android.cafeland;

import android.app.Activity;

import com.android.cafeland.portal.PortalServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the app as the launcher would, against the portal stand-in, follows
 * every activity the code starts, then prints the text of the screen reached and saves it as
 * target/screen.png. -Dqualifiers=xlarge-land gives a tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRunner.freshApp();
		String qualifiers = System.getProperty("qualifiers");
		if (qualifiers != null && qualifiers.length() > 0) {
			RuntimeEnvironment.setQualifiers(qualifiers);
		}
		Activity screen = AppRunner.startApp();
		// The path is relative, so it resolves against the working directory of the test JVM.
		File png = new File("target/screen.png");
		AppRunner.screenshot(screen, png);
		System.out.println("=== " + screen.getClass().getName());
		System.out.print(AppRunner.visibleText(screen));
		System.out.println("=== saved " + png.getAbsolutePath());
	}
}
