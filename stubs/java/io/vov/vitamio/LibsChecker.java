/*
 * Stand-in for the Vitamio video library (io.vov.vitamio), which no registry serves: only the
 * members the app calls. Playback is handed on to Android's own VideoView and MediaController.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	/** Android's own player needs no decoder libraries, so it is always ready. */
	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
