/*
 * Reaches the phone's business list from the start through the news categories. It then checks
 * paging, the type filter, text search and the detail screen's five tabs. Rows are IconTextItem
 * wrappers whose data is a Business. A clicked row is checked through the "business" extra of the
 * intent it starts, compared with the id of the row shown at that position. Each tab's intent is
 * launched as its own activity and checked there. Two tests pause the screen with a page load
 * still pending, to show that the page loads after the screen resumes.
 */
package com.android.cafeland.view.mobile;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.Document;
import com.android.cafeland.model.News;
import com.android.cafeland.view.DocumentActivity;
import com.android.cafeland.view.MapViewActivity;
import com.android.cafeland.view.NewsListViewActivity;
import com.android.cafeland.view.WebviewActivity;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone's businesses: the list with filter and search, the detail and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class BusinessScreensTest {

	@Before
	public void setUp() {
		AppRunner.freshApp();
	}

	/** From the start: news, then the categories' business entry. */
	private static Activity openBusinesses() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnNews).performClick();
		Activity categories = follow();
		// Row 7 of the news categories is the business entry.
		clickRow((ListView) categories.findViewById(R.id.newsListView), 7);
		return follow();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.newsListView);
	}

	private static Business row(ListView list, int position) {
		// Reads the adapter's current rows, so after a filter or search it sees the new list
		// rather than an old one.
		return (Business) ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	private static void search(Activity screen, String text) {
		// btnSearch must make the search bar visible before text can be entered. Focus is set on
		// the field first, then btnTimKiem submits the query.
		screen.findViewById(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_search).getVisibility());
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.txt_search));
		((EditText) screen.findViewById(R.id.txt_search)).setText(text);
		screen.findViewById(R.id.btnTimKiem).performClick();
		AppRunner.settle();
	}

	@Test
	public void aPageCancelledByAPauseLoadsOnReturn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsBusinessViewActivity.class)
				.putExtra("cateid", 0).putExtra("catename", "Doanh nghiệp");
		ActivityController<NewsBusinessViewActivity> screen = Robolectric.buildActivity(NewsBusinessViewActivity.class, intent).setup();
		AppRunner.settle();
		ListView list = list(screen.get());
		AppRunner.flingTo(list, 7, 3);
		// The screen pauses and stops before any further work is run. The pending page therefore
		// never adds its rows, and the count stays at 10.
		screen.pause().stop();
		AppRunner.settle();
		assertEquals(10, list.getAdapter().getCount());
		screen.restart().start().resume();
		// After resuming, a new fling loads the page, which brings the list to all 12 featured
		// businesses.
		AppRunner.flingTo(list, 7, 3);
		AppRunner.settle();
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void featuredListPagesAndFiltersByType() {
		Activity screen = openBusinesses();
		assertEquals("DOANH NGHIỆP", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(10, list(screen).getAdapter().getCount());
		AppRunner.scrollToEnd(list(screen), 3);
		// There are 12 businesses in all, so scrolling to the end adds a second page of only 2
		// rows.
		assertEquals(12, list(screen).getAdapter().getCount());

		screen.findViewById(R.id.btnFilter).performClick();
		AppRunner.settle();
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lvPopup);
		// Popup row 1 selects business type 2. After scrolling, all 20 rows shown must be of that
		// type.
		clickRow(popup, 1);
		AppRunner.settle();
		AppRunner.scrollToEnd(list(screen), 3);
		assertEquals(20, list(screen).getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			assertEquals(2, row(list(screen), i).getType());
		}
		clickRow(list(screen), 4);
		assertEquals(row(list(screen), 4).getId(), nextStarted().getIntExtra("business", -1));
	}

	@Test
	public void searchByTextPagesWithoutRepeats() {
		Activity screen = openBusinesses();
		search(screen, "hà nội");
		AppRunner.scrollToEnd(list(screen), 3);
		ListView list = list(screen);
		assertEquals(20, list.getAdapter().getCount());
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < 20; i++) {
			assertTrue(row(list, i).getName().contains("Hà Nội"));
			ids.add(row(list, i).getId());
		}
		// Twenty distinct ids across two pages mean page 2 repeats no row from page 1.
		assertEquals(20, ids.size());
		AppRunner.scrollToEnd(list, 3);
		AppRunner.scrollToEnd(list, 3);
		// Two more scrolls bring the list to 28, so the last search page holds 8 rows.
		assertEquals(28, list.getAdapter().getCount());
		assertTrue(row(list, 27).getName().contains("Hà Nội"));
		clickRow(list, 13);
		assertEquals(row(list, 13).getId(), nextStarted().getIntExtra("business", -1));

		search(screen, "không có");
		// A search with no matches shows the not-found text rather than an empty list alone.
		assertTrue(AppRunner.visibleText(screen).contains(RuntimeEnvironment.getApplication().getString(R.string.kotimthay)));
		screen.findViewById(R.id.btnClose).performClick();
		// Closing the search brings back the first page of featured businesses, 10 rows.
		assertEquals(10, list(screen).getAdapter().getCount());
	}

	@Test
	public void filterChosenDuringSearchOpensTheShownRow() {
		Activity screen = openBusinesses();
		search(screen, "hà nội");
		screen.findViewById(R.id.btnFilter).performClick();
		AppRunner.settle();
		clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lvPopup), 3);
		AppRunner.settle();
		Business shown = row(list(screen), 0);
		assertEquals(4, shown.getType());
		clickRow(list(screen), 0);
		assertEquals(shown.getId(), nextStarted().getIntExtra("business", -1));
	}

	@Test
	public void detailShowsTheBusinessAndItsTabs() {
		Activity screen = openBusinesses();
		Business first = row(list(screen), 0);
		clickRow(list(screen), 0);
		BusinessDetails detail = (BusinessDetails) follow();
		String text = AppRunner.visibleText(detail);
		assertTrue(text.contains(first.getName()));
		assertTrue(text.contains("CHỦ ĐẦU TƯ"));
		// The detail screen shows the business's name, its role heading and its phone number.
		assertTrue(text.contains("028 3822 0001"));
		TabHost tabs = (TabHost) detail.findViewById(R.id.TabHost01);

		// Each tab's content is an intent, which is launched here as its own activity: tag1 is the
		// profile web page, tag2 the news, tag3 the projects, tag4 the map and tag5 the documents.
		Intent profile = shadowOf(shadowOf(tabs).getSpecByTag("tag1")).getContentAsIntent();
		WebviewActivity web = AppRunner.launch(WebviewActivity.class, profile);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
				.contains("Giới thiệu công ty số 1."));

		Intent news = shadowOf(shadowOf(tabs).getSpecByTag("tag2")).getContentAsIntent();
		NewsListViewActivity newsTab = AppRunner.launch(NewsListViewActivity.class, news);
		ListView newsList = (ListView) newsTab.findViewById(R.id.lvList);
		assertEquals(2, newsList.getAdapter().getCount());
		News firstNews = (News) ((IconTextItem) newsList.getAdapter().getItem(0)).getData();
		// The business's first news item has id 2, and clicking it opens NewsDetail with that id.
		assertEquals(2, firstNews.getId());
		clickRow(newsList, 0);
		Intent open = nextStarted();
		assertEquals(NewsDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("NewsId", -1));
		Intent projects = shadowOf(shadowOf(tabs).getSpecByTag("tag3")).getContentAsIntent();
		assertEquals(2, ((ListView) AppRunner.launch(NewsListViewActivity.class, projects).findViewById(R.id.lvList))
				.getAdapter().getCount());

		Intent map = shadowOf(shadowOf(tabs).getSpecByTag("tag4")).getContentAsIntent();
		MapViewActivity mapTab = AppRunner.launch(MapViewActivity.class, map);
		MapView mapView = (MapView) mapTab.findViewById(R.id.map);
		// The map is centred on the business, at latitude 10771000 in E6 units. The first
		// overlay's first item carries the business name.
		assertEquals(10771000, mapView.getMapCenter().getLatitudeE6());
		ItemizedOverlay<?> marker = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		assertEquals(first.getName(), marker.getItem(0).getTitle());

		Intent docs = shadowOf(shadowOf(tabs).getSpecByTag("tag5")).getContentAsIntent();
		DocumentActivity docTab = AppRunner.launch(DocumentActivity.class, docs);
		ListView docList = (ListView) docTab.findViewById(R.id.lvList);
		assertEquals(2, docList.getAdapter().getCount());
		assertTrue(AppRunner.visibleText(docTab).contains("Hồ sơ năng lực 1 - tập 1"));
		// The document rows keep the portal's order: volume 1, then volume 2.
		assertEquals("Hồ sơ năng lực 1 - tập 2", ((Document) ((IconTextItem) docList.getAdapter().getItem(1)).getData()).getTitle());
	}
}
