package com.android.cafeland.view.tablet;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.RealTabHost;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.Video;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.view.DocumentActivity;
import com.android.cafeland.view.MapViewActivity;
import com.android.cafeland.view.MessageBoxActivity;
import com.android.cafeland.view.NewsListViewActivity;
import com.android.cafeland.view.WebviewActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadow.api.Shadow;

/** The tablet's video screen, business directory and document library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land", shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class TabletVideoBusinessDocumentTest {

	private PortalServer portal;

	@Before
	public void setUp() {
		portal = AppRunner.freshApp();
	}

	/** From the start: the tablet home's button with this id. */
	private static Activity open(int button) {
		Activity home = AppRunner.startApp();
		home.findViewById(button).performClick();
		return follow();
	}

	private static Object row(AdapterView<?> list, int position) {
		return ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	/** The intent of a tab that starts an activity. */
	private static Intent tabIntent(TabHost tabs, int index) {
		return ((RealTabHost) Shadow.extract(tabs)).getActivityTabIntent(index);
	}

	private static void select(AdapterView<?> gallery, int position) {
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, position, position);
		AppRunner.settle();
	}

	@Test
	public void videoPlaysBrowsesByTypeAndPauses() {
		VideoActivity video = (VideoActivity) open(R.id.btnTivi);
		VideoView player = (VideoView) video.findViewById(R.id.videoView);
		assertEquals(portal.contentRoot() + "video/clip.mp4", shadowOf(player).getVideoURIString());
		VideoFragmentRight right = (VideoFragmentRight) video.getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
		assertEquals("Khám Phá: phóng sự 1", ((TextView) right.getVideo2().findViewById(R.id.txt_title)).getText().toString());

		TabHost tabs = (TabHost) video.findViewById(R.id.TabHost01);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		AdapterView<?> gallery = (AdapterView<?>) video.findViewById(R.id.glVideo);
		assertEquals(10, gallery.getAdapter().getCount());
		View cell = gallery.getAdapter().getView(0, null, gallery);
		gallery.getAdapter().getView(1, cell, gallery);
		assertEquals(((Video) row(gallery, 1)).getTitle(), ((TextView) cell.findViewById(R.id.txtVideoTitle)).getText().toString());
		select(gallery, 6);
		assertEquals(20, gallery.getAdapter().getCount());
		tabs.setCurrentTab(1);
		AppRunner.settle();
		assertEquals(7, ((Video) row(gallery, 0)).getParent());
		tabs.setCurrentTab(0);
		select(gallery, 16);
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
			ids.add(((Video) row(gallery, i)).getId());
		}
		assertEquals(21, gallery.getAdapter().getCount());
		assertEquals(21, ids.size());

		gallery.performItemClick(null, 3, 3);
		assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
		shadowOf(player).getOnPreparedListener().onPrepared(null);
		video.onPause();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
		video.onResume();
		assertEquals(ShadowVideoView.RESUME, shadowOf(player).getCurrentVideoState());
	}

	@Test
	public void videoPlaysThePassedUrl() {
		String url = portal.contentRoot() + "video/other.mp4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", url);
		VideoActivity video = AppRunner.launch(VideoActivity.class, intent);
		assertEquals(url, shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
	}

	@Test
	public void businessDirectoryListsTypesGridAndDetail() {
		BusinessActivity screen = (BusinessActivity) open(R.id.btnBusiness);
		assertEquals("DOANH NGHIỆP", ((TextView) screen.findViewById(R.id.txt_header_name)).getText().toString());
		ListView types = (ListView) screen.findViewById(R.id.group);
		assertEquals(4, types.getAdapter().getCount());
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.gridview);
		assertEquals(10, grid.getAdapter().getCount());

		ListView businesses = (ListView) screen.findViewById(R.id.child);
		clickRow(types, 0);
		AppRunner.settle();
		assertEquals(20, businesses.getAdapter().getCount());
		AppRunner.scrollToEnd(businesses, 4);
		assertEquals(21, businesses.getAdapter().getCount());
		clickRow(types, 1);
		AppRunner.settle();
		clickRow(types, 0);
		AppRunner.scrollToEnd(businesses, 4);
		assertEquals(21, businesses.getAdapter().getCount());

		Business chosen = (Business) row(businesses, 2);
		clickRow(businesses, 2);
		assertEquals(View.GONE, grid.getVisibility());
		String text = AppRunner.visibleText(screen);
		assertTrue(text, text.contains(chosen.getName()) && text.contains("Email: " + chosen.getEmail()));
		TabHost tabs = (TabHost) screen.findViewById(R.id.fragmentRight).findViewById(R.id.TabHost01);
		Class<?>[] screens = { WebviewActivity.class, NewsListViewActivity.class, NewsListViewActivity.class,
				MapViewActivity.class, DocumentActivity.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), tabIntent(tabs, i).getComponent().getClassName());
		}
		assertEquals(chosen.getContent(), tabIntent(tabs, 0).getStringExtra("Content"));
		assertEquals(chosen.getId(), tabIntent(tabs, 4).getIntExtra("id", -1));
		int[] news = tabIntent(tabs, 1).getIntArrayExtra("NewsIds");
		NewsListViewActivity newsTab = AppRunner.launch(NewsListViewActivity.class, tabIntent(tabs, 1));
		assertEquals(news.length, ((ListView) newsTab.findViewById(R.id.lvList)).getAdapter().getCount());

		clickRow(grid, 1);
		assertTrue(AppRunner.visibleText(screen).contains(((Business) row(grid, 1)).getName()));
	}

	@Test
	public void documentLibraryListsPagesAndOpens() {
		com.android.cafeland.view.tablet.DocumentActivity screen = (com.android.cafeland.view.tablet.DocumentActivity) open(R.id.btnDocument);
		ListView categories = (ListView) screen.findViewById(R.id.group);
		assertEquals(5, categories.getAdapter().getCount());
		ListView first = (ListView) screen.findViewById(R.id.lvList1);
		assertEquals(20, first.getAdapter().getCount());
		assertEquals(1, ((Text) row(first, 0)).getId());

		clickRow(categories, 1);
		AppRunner.settle();
		ListView texts = (ListView) screen.findViewById(R.id.child);
		assertEquals(20, texts.getAdapter().getCount());
		AppRunner.flingTo(texts, 16, 4);
		AppRunner.settle();
		assertEquals(21, texts.getAdapter().getCount());
		Text chosen = (Text) row(texts, 20);
		clickRow(texts, 20);
		WebView web = (WebView) screen.findViewById(R.id.webView);
		assertEquals("https://docs.google.com/viewer?embedded=true&url=" + android.net.Uri.encode(chosen.getFileUrl()),
				shadowOf(web).getLastLoadedUrl());
		assertEquals(chosen.getName(), ((TextView) screen.findViewById(R.id.txt_doctype)).getText().toString());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		clickRow(texts, 0);
		assertEquals(MessageBoxActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
