/*
 * Starts the app through AppRunner and checks where each home screen leads. The resource
 * qualifiers choose between the phone and tablet screens, and a missing network or an unreachable
 * service choose the message box. Clicks are checked through the intents they start, read one at a
 * time with nextStarted or nextStartedClass, so each click must be read before the next one. The
 * info screen and the message box are also launched on their own.
 */
package com.android.cafeland.view;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.nextStarted;
import static com.android.cafeland.AppRunner.nextStartedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.view.mobile.DocumentMainViewActivity;
import com.android.cafeland.view.mobile.NewsDetail;
import com.android.cafeland.view.mobile.NewsViewActivity;
import com.android.cafeland.view.mobile.PropertyViewActivity;
import com.android.cafeland.view.mobile.TiviActivity;
import com.android.cafeland.view.tablet.BusinessActivity;
import com.android.cafeland.view.tablet.DocumentActivity;
import com.android.cafeland.view.tablet.HomeFragmentLeft;
import com.android.cafeland.view.tablet.HomeFragmentRight;
import com.android.cafeland.view.tablet.MapGalleryActivity;
import com.android.cafeland.view.tablet.NewsDetailActivity;
import com.android.cafeland.view.tablet.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start, the phone and tablet homes, the info screen and the message box. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	private PortalServer portal;

	@Before
	public void setUp() {
		// freshApp returns the PortalServer in use, whose contentRoot the URL checks below compare
		// against.
		portal = AppRunner.freshApp();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void offlineStartShowsTheNetworkMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes startApp end on MessageBoxActivity, showing the network-failure
		// text instead of any home screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity screen = AppRunner.startApp();
		assertTrue(screen instanceof MessageBoxActivity);
		assertEquals(string(R.string.text_check_net_fail), ((TextView) screen.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void phoneHome() {
		com.android.cafeland.view.mobile.HomeActivity home = (com.android.cafeland.view.mobile.HomeActivity) AppRunner.startApp();
		assertEquals("Thị Trường: phóng sự 1", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Thị Trường", ((TextView) home.findViewById(R.id.txtVideoType)).getText().toString());
		ListView videos = (ListView) home.findViewById(R.id.lvVideo);
		assertEquals(2, videos.getAdapter().getCount());
		assertTrue(AppRunner.visibleText(home).contains("Dự Án: phóng sự 1"));
		ListView news = (ListView) home.findViewById(R.id.lvTopNews);
		assertEquals(10, news.getAdapter().getCount());

		clickRow(news, 1);
		Intent detail = nextStarted();
		assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
		// Row 1 carries NewsId 2: on this list each row's id is its position plus one.
		assertEquals(2, detail.getIntExtra("NewsId", -1));
		clickRow(videos, 0);
		Intent video = nextStarted();
		assertEquals(TiviActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(portal.contentRoot() + "video/clip.mp4", video.getStringExtra("VideoUrl"));
		// The play button starts the same URL as the first video row.
		home.findViewById(R.id.btnPlayVideo).performClick();
		assertEquals(portal.contentRoot() + "video/clip.mp4", nextStarted().getStringExtra("VideoUrl"));

		// Parallel arrays: buttons[i] must start screens[i], so any change must keep both in the
		// same order and length.
		int[] buttons = { R.id.btnNews, R.id.btnHouse, R.id.btnTivi, R.id.btnDocument, R.id.btnInfo };
		Class<?>[] screens = { NewsViewActivity.class, PropertyViewActivity.class, TiviActivity.class,
				DocumentMainViewActivity.class, InfoView.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStartedClass());
		}
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletHome() {
		com.android.cafeland.view.tablet.HomeActivity home = (com.android.cafeland.view.tablet.HomeActivity) AppRunner.startApp();
		HomeFragmentLeft left = (HomeFragmentLeft) home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentLeft);
		HomeFragmentRight right = (HomeFragmentRight) home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentRight);
		assertEquals("Doanh Nhân: phóng sự 1",
				((TextView) left.getVideoView4().findViewById(R.id.txtVideoTitle)).getText().toString());
		ListView news48h = left.getListView();
		// The left fragment's list holds 24 rows on first load.
		assertEquals(24, news48h.getAdapter().getCount());
		ListView projects = (ListView) right.getNews1().findViewById(R.id.lvList);
		ListView analysis = (ListView) right.getNews2().findViewById(R.id.lvList);
		assertEquals(20, projects.getAdapter().getCount());
		assertEquals(20, analysis.getAdapter().getCount());
		assertTrue(AppRunner.visibleText(home).contains("Phân tích: bản tin số 1"));

		// Scrolling the analysis list to its end loads one more page, which brings it from 20 rows
		// to 22.
		AppRunner.scrollToEnd(analysis, 4);
		assertEquals(22, analysis.getAdapter().getCount());

		clickRow(news48h, 0);
		Intent detail = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("NewsId", -1));
		clickRow(projects, 2);
		// Row 2 of the projects list carries ProjectId 3.
		assertEquals(3, nextStarted().getIntExtra("ProjectId", -1));

		left.getVideoView2().performClick();
		Intent video = nextStarted();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(portal.contentRoot() + "video/clip.mp4", video.getStringExtra("url"));
		int[] buttons = { R.id.btnTivi, R.id.btnBusiness, R.id.btnDocument, R.id.btnHouse, R.id.btnInfo };
		Class<?>[] screens = { VideoActivity.class, BusinessActivity.class, DocumentActivity.class,
				MapGalleryActivity.class, InfoView.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStartedClass());
		}
		// On the tablet the news button opens NewsId 1 directly; it does not open a list screen.
		home.findViewById(R.id.btnNews).performClick();
		assertEquals(1, nextStarted().getIntExtra("NewsId", -1));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletHomeWithTheServiceDownClosesItsProgressDialog() throws Exception {
		// With the service down, the tablet home must start the message box and also dismiss its
		// progress dialog, so the latest dialog is no longer showing.
		AppRunner.serviceDown();
		AppRunner.launch(com.android.cafeland.view.tablet.HomeActivity.class, new Intent());
		assertEquals(MessageBoxActivity.class.getName(), nextStartedClass());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void infoAndMessageBoxShow() {
		assertTrue(AppRunner.visibleText(AppRunner.launch(InfoView.class, new Intent())).contains(string(R.string.information)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class).putExtra("Message", "Xin chào");
		// Built directly, so the Message extra reaches the activity as given; setup takes it
		// through create, start and resume.
		MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
		assertEquals("Xin chào", ((TextView) box.findViewById(R.id.text)).getText().toString());
		box.findViewById(R.id.okButton).performClick();
		// The OK button finishes the box.
		assertTrue(box.isFinishing());
	}
}
