/*
 * Drives the app under Robolectric for end-to-end tests. freshApp resets the process-wide
 * singletons and diverts every AsyncTask into a queue. launch, startApp and follow build
 * activities, then call settle, which alternates idling the paused main looper with running queued
 * tasks one at a time until everything stays quiet. The other helpers act on a settled screen:
 * they scroll or click lists, read started intents, collect shown text and draw the window.
 * freshApp must run first, since the executor override is set there.
 */
package com.android.cafeland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.service.DataClientFactory;
import com.android.cafeland.view.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app's screens as Android would: starts the activities the code asks for, lets the main
 * looper and the app's worker threads finish, and reads what a screen shows.
 */
public final class AppRunner {

	/** AsyncTask work the app started, run by settle() one task at a time. */
	private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

	private AppRunner() {
	}

	/**
	 * Starts the portal stand-in and clears what the app keeps for the life of its process (the
	 * shared caches), as a fresh start of the app would.
	 */
	public static PortalServer freshApp() {
		// Drops tasks left by a previous run before the executor is replaced, so none leaks into
		// this one.
		tasks.clear();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				tasks.add(task);
			}
		});
		// Nulls these static instance fields so nothing a previous run cached in them survives.
		ReflectionHelpers.setStaticField(GlobalResource.class, "instance", null);
		ReflectionHelpers.setStaticField(FilterResource.class, "instance", null);
		ReflectionHelpers.setStaticField(DataClientFactory.class, "instance", null);
		return PortalServer.start();
	}

	/**
	 * Points the app at a port of this machine where nothing listens, as a portal that is down;
	 * freshApp() points it back at the stand-in.
	 */
	public static void serviceDown() throws IOException {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("cafeland.serviceHost", "http://127.0.0.1:" + closed.getLocalPort());
		closed.close();
	}

	/** Creates, starts and resumes an activity, then lets its loads finish. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
		settle();
		return activity;
	}

	/**
	 * Starts the app as the launcher does: the splash screen, its one-second delay and check, then
	 * every activity the code starts in turn. Returns the screen reached.
	 */
	public static Activity startApp() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = launch(SplashActivity.class, launcher);
		// The main looper is paused, so its clock must be moved past the splash delay before that
		// delayed post runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		// peek leaves the intent queued and follow() takes it, so each started activity is
		// launched once, in start order, until a screen starts none.
		while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
			screen = follow();
		}
		return screen;
	}

	/** The next activity that the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Launches the activity of the next started intent. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent intent = nextStarted();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			// Needs an explicit intent, since the class name comes from its component.
			return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until it and the app's worker threads have been quiet for a while, at
	 * most 30 seconds. The app's AsyncTasks run here one at a time, each while the main thread
	 * waits, as a screen's list then never lays out while a task fills its adapter.
	 */
	public static void settle() {
		long deadline = System.currentTimeMillis() + 30000;
		// Four consecutive 25 ms passes with the looper idle and no app thread, about 100 ms of
		// quiet, end the loop. The 30 second deadline ends it without any error.
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			// A task is taken only while no app thread runs, so tasks never overlap.
			Runnable task = appWorking() ? null : tasks.poll();
			if (task != null) {
				runOnWorker(task);
				// The sleep is skipped and the count restarts so the task's posted results are
				// idled next.
				quiet = 0;
				continue;
			}
			quiet = appWorking() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the next AsyncTask work that the app started on a worker thread, as settle() does, but
	 * leaves what it posts back to the main thread waiting there.
	 */
	public static void runNextTask() {
		// With an empty queue poll gives null, and the thread started for it runs nothing.
		runOnWorker(tasks.poll());
	}

	private static void runOnWorker(Runnable task) {
		Thread worker = new Thread(task);
		worker.start();
		try {
			// join blocks the caller, normally the test thread that owns the main looper, so
			// nothing posted runs meanwhile.
			worker.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static boolean appWorking() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// AppRunner is itself in com.android.cafeland, so the calling thread would always
			// match.
			if (e.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : e.getValue()) {
				String cls = frame.getClassName();
				// Portal frames are excluded so server threads serving a request don't count as
				// app work.
				if (cls.startsWith("com.android.cafeland.") && !cls.startsWith("com.android.cafeland.portal.")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Drags a list to its end as the user would, a row at a time, so that its scroll listener sees
	 * each position with this many rows shown; then lets the loads it starts finish.
	 */
	public static void scrollToEnd(AbsListView list, int visibleCount) {
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		int total = list.getAdapter().getCount();
		// With total 10 and visibleCount 4 the listener sees first 0 through 6, seven calls; fewer
		// rows than visibleCount give none.
		for (int first = 0; first + visibleCount <= total; first++) {
			listener.onScroll(list, first, visibleCount, total);
		}
		settle();
	}

	/**
	 * Shows a list's rows from first on, this many at once, as a fling that stops there does; the
	 * loads that its scroll listener starts are left waiting for settle().
	 */
	public static void flingTo(AbsListView list, int first, int visibleCount) {
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScroll(list, first, visibleCount, list.getAdapter().getCount());
	}

	/** Clicks a row of a list, as a tap on it does. */
	public static void clickRow(AdapterView<?> list, int position) {
		// The row view passed is null, so the click listener must rely on position and id.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** The class name of the next started activity's intent; the intent is taken. */
	public static String nextStartedClass() {
		Intent intent = nextStarted();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The text of every shown TextView (buttons included), one a line, in tree order. */
	public static String visibleText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A hidden or gone view drops its whole subtree; only its own flag is checked.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				sb.append(text.toString().trim()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView().getRootView();
		// createBitmap rejects a zero side, which an unlaid-out window has, so each side is at
		// least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// file must have a parent directory, created here if missing.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
