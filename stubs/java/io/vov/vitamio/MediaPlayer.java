/*
 * Stand-in for the Vitamio video library (io.vov.vitamio), which no registry serves: only the
 * members the app calls. Playback is handed on to Android's own VideoView and MediaController.
 */
package io.vov.vitamio;

public class MediaPlayer {
	public static final int VIDEOQUALITY_LOW = -16;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}
}
