/*
 * Exercises the phone's video channel, the full-screen player and the legal-document screens under
 * Robolectric. Each test starts from AppRunner.freshApp, whose PortalServer supplies the
 * contentRoot used to build the expected video and document addresses. Filter choices go through
 * choose, which settles pending work, clicks a row in the latest popup's list and settles again.
 * Two tests drive the activity lifecycle through an ActivityController to show that a load cut off
 * by pause and stop runs again on return instead of being lost.
 */
package com.android.cafeland.view.mobile;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.TextType;
import com.android.cafeland.model.Video;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.view.FullVideoView;
import com.android.cafeland.view.MessageBoxActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** The phone's video channel, the full-screen player and the legal documents. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndDocumentScreensTest {

	/**
	 * Kept from setUp so tests can build expected addresses from its contentRoot.
	 */
	private PortalServer portal;

	@Before
	public void setUp() {
		portal = AppRunner.freshApp();
	}

	private static Object row(ListView list, int position) {
		return ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	/**
	 * Settling first lets the popup's list fill before the row is clicked; settling afterwards
	 * lets the filtered load reach the screen before the caller counts rows.
	 */
	private static void choose(int position) {
		AppRunner.settle();
		clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lvPopup), position);
		AppRunner.settle();
	}

	@Test
	public void videoChannelPlaysPagesAndFilters() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnTivi).performClick();
		TiviActivity tivi = (TiviActivity) follow();
		VideoView player = (VideoView) tivi.findViewById(R.id.videoView);
		// Without a passed address the channel plays clip.mp4 under the content root.
		assertEquals(portal.contentRoot() + "video/clip.mp4", shadowOf(player).getVideoPath());
		ListView list = (ListView) tivi.findViewById(R.id.lvTivi);
		assertEquals(10, list.getAdapter().getCount());
		AppRunner.scrollToEnd(list, 3);
		assertEquals(20, list.getAdapter().getCount());
		// Clicking row 5 makes its Video the current one held by GlobalResource.
		clickRow(list, 5);
		AppRunner.settle();
		assertEquals(row(list, 5), GlobalResource.getInstance().getCurrentVideo());

		tivi.findViewById(R.id.btnFilter).performClick();
		// Filter choice 1 leaves ten videos, all with parent 7.
		choose(1);
		list = (ListView) tivi.findViewById(R.id.lvTivi);
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(7, ((Video) row(list, i)).getParent());
		}
		// The show-image button turns image loading off on the list adapter.
		tivi.findViewById(R.id.btnShowImage).performClick();
		assertFalse(((com.android.cafeland.adapter.BaseListAdapter) list.getAdapter()).isLoadImage());

		// onConfigurationChanged is called directly with copied configurations. Landscape
		// stretches the video placeholder to MATCH_PARENT, and portrait gives it back a fixed
		// positive height.
		Configuration land = new Configuration(tivi.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		tivi.onConfigurationChanged(land);
		ViewGroup.LayoutParams holder = tivi.findViewById(R.id.videoPlaceholder).getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, holder.height);
		Configuration portrait = new Configuration(land);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		tivi.onConfigurationChanged(portrait);
		assertTrue(tivi.findViewById(R.id.videoPlaceholder).getLayoutParams().height > 0);
	}

	@Test
	public void videoChannelRecreatedAndLeftWhileLoadingLoadsItsListOnReturn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiviActivity.class);
		// setup with a Bundle creates the screen with saved state, as after a recreation. Pause
		// and stop come before the first load settles, and after restart and resume the first ten
		// rows must still arrive.
		ActivityController<TiviActivity> tivi = Robolectric.buildActivity(TiviActivity.class, intent).setup(new Bundle());
		tivi.pause().stop();
		AppRunner.settle();
		tivi.restart().start().resume();
		AppRunner.settle();
		assertEquals(10, ((ListView) tivi.get().findViewById(R.id.lvTivi)).getAdapter().getCount());
	}

	@Test
	public void videoChannelPlaysThePassedVideo() {
		String url = portal.contentRoot() + "video/other.mp4";
		// A VideoUrl extra replaces the default clip.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiviActivity.class).putExtra("VideoUrl", url);
		TiviActivity tivi = AppRunner.launch(TiviActivity.class, intent);
		assertEquals(url, shadowOf((VideoView) tivi.findViewById(R.id.videoView)).getVideoPath());
	}

	@Test
	public void fullScreenVideoPlaysItsUrl() {
		String url = portal.contentRoot() + "video/clip.mp4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullVideoView.class).putExtra("url", url);
		FullVideoView full = AppRunner.launch(FullVideoView.class, intent);
		ShadowVideoView video = shadowOf((VideoView) full.findViewById(R.id.videoView));
		assertEquals(url, video.getVideoURIString());
		// FullVideoView takes its url extra as a URI and starts it at once, so the video state is
		// START.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	/** From the start: the home's document button, then the category row at the position. */
	private static Activity openDocuments(int position) {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnDocument).performClick();
		Activity categories = follow();
		clickRow((ListView) categories.findViewById(R.id.newsListView), position);
		return follow();
	}

	@Test
	public void documentCategoriesLeaveOutThreeAndSix() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnDocument).performClick();
		Activity categories = follow();
		ListView list = (ListView) categories.findViewById(R.id.newsListView);
		// Five categories are listed; the text shows one expected name, leaves out two others and
		// includes the screen title.
		assertEquals(5, list.getAdapter().getCount());
		String text = AppRunner.visibleText(categories);
		assertTrue(text.contains("Quyết định") && !text.contains("Thông tư") && !text.contains("Chỉ thị"));
		assertTrue("the screen shows its title", text.contains("TÀI LIỆU"));
		clickRow(list, 2);
		Intent intent = nextStarted();
		assertEquals(DocumentItemViewActivity.class.getName(), intent.getComponent().getClassName());
		// Category 3 is left out, so row 2 is the fourth category and carries cateid 4, not 3.
		assertEquals(4, intent.getIntExtra("cateid", -1));
		assertEquals("Quyết định", intent.getStringExtra("catename"));
	}

	@Test
	public void documentsPageFilterAndOpen() {
		Activity screen = openDocuments(0);
		assertEquals("LUẬT", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.newsListView);
		AppRunner.scrollToEnd(list, 3);
		AppRunner.scrollToEnd(list, 3);
		// Two scrolls reach 21 rows, so the third page held one item, and 21 distinct ids show
		// that no row was loaded twice.
		assertEquals(21, list.getAdapter().getCount());
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < 21; i++) {
			ids.add(((Text) row(list, i)).getId());
		}
		assertEquals(21, ids.size());

		// Row 3 opens an ACTION_VIEW on the viewer prefix followed by the encoded address of
		// vanban/4.pdf.
		clickRow(list, 3);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://docs.google.com/viewer?embedded=true&url=" + android.net.Uri.encode(portal.contentRoot() + "vanban/4.pdf"),
				view.getData().toString());

		screen.findViewById(R.id.btnFilter).performClick();
		// Filter choice 1 keeps only type 12, and even after scrolling to the end there are ten
		// such rows.
		choose(1);
		list = (ListView) screen.findViewById(R.id.newsListView);
		AppRunner.scrollToEnd(list, 3);
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(12, ((Text) row(list, i)).getType());
		}

		// Opening the documents again must clear the filter flags of category 1's text types held
		// by the FilterResource singleton.
		openDocuments(0);
		for (TextType type : FilterResource.getInstance().getMapTextType().get(1)) {
			assertFalse("a new visit starts unfiltered", type.isFilter());
		}
	}

	@Test
	public void documentsCancelledByAPauseLoadOnReturn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentItemViewActivity.class)
				.putExtra("cateid", 1).putExtra("catename", "Luật");
		ActivityController<DocumentItemViewActivity> screen = Robolectric.buildActivity(DocumentItemViewActivity.class, intent).setup();
		// Pausing right after setup cuts the load off, so the list is still empty after settle.
		// Resuming must then load at least one page of ten.
		screen.pause().stop();
		AppRunner.settle();
		ListView list = (ListView) screen.get().findViewById(R.id.newsListView);
		assertEquals(0, list.getAdapter().getCount());
		screen.restart().start().resume();
		AppRunner.settle();
		assertTrue(list.getAdapter().getCount() >= 10);
	}

	@Test
	public void offlineDocumentOpensTheErrorBox() {
		Activity screen = openDocuments(1);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the row click opens MessageBoxActivity instead of the document.
		shadowOf(cm).setActiveNetworkInfo(null);
		clickRow((ListView) screen.findViewById(R.id.newsListView), 0);
		assertEquals(MessageBoxActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
