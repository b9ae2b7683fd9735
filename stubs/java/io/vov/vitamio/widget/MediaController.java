/*
 * Stand-in for the Vitamio video library (io.vov.vitamio), which no registry serves: only the
 * members the app calls. Playback is handed on to Android's own VideoView and MediaController.
 */
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {
	public MediaController(Context context) {
		super(context);
	}
}
