/*
 * Checks the tablet screens under Robolectric, with the xlarge-land qualifier and RealTabHost
 * shadows, reaching the article reader from the tablet home's news button. The reader's right
 * fragment puts the article into a WebView, and page reads the last HTML passed to
 * loadDataWithBaseURL. Checks on article text therefore come after the settle that follows a
 * click. The last tests cover a service outage and a category with no news.
 */
package com.android.cafeland.view.tablet;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static com.android.cafeland.AppRunner.nextStartedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.RealTabHost;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.controller.tablet.TabletHomeController;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.view.MessageBoxActivity;
import com.android.cafeland.view.WebviewActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tablet's header menu, news overview and article reader. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land", shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class TabletNewsTest {

	// Kept so the banner's expected document address can be built from contentRoot.
	private PortalServer portal;

	@Before
	public void setUp() {
		portal = AppRunner.freshApp();
	}

	/** From the start: the tablet home's news button opens the reader on the newest article. */
	private static NewsDetailActivity openReader() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnNews).performClick();
		return (NewsDetailActivity) follow();
	}

	private static Object row(ListView list, int position) {
		return ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	// Returns the data of the last loadDataWithBaseURL call on the right fragment's view; it shows
	// the newest article only once pending work has settled.
	private static String page(NewsDetailActivity reader) {
		NewsDetailFragmentRight right = (NewsDetailFragmentRight) reader.getSupportFragmentManager()
				.findFragmentById(R.id.fragmentRight);
		return shadowOf(right.getExView()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void headerMenuOpensTheTabletScreens() {
		NewsDetailActivity reader = openReader();
		int[] buttons = { R.id.btnHome, R.id.btnNews, R.id.btnTivi, R.id.btnHouse, R.id.btnBusiness, R.id.btnDocument };
		Class<?>[] screens = { HomeActivity.class, NewsActivity.class, VideoActivity.class, MapGalleryActivity.class,
				BusinessActivity.class, DocumentActivity.class };
		// Each header button, in order, must start the screen at the same index of screens.
		for (int i = 0; i < buttons.length; i++) {
			reader.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStartedClass());
		}
	}

	@Test
	public void overviewShowsSevenListsThatPage() {
		NewsDetailActivity reader = openReader();
		reader.findViewById(R.id.btnNews).performClick();
		NewsActivity overview = (NewsActivity) follow();
		NewsFragmentLeft left = (NewsFragmentLeft) overview.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
		NewsFragmentMidle midle = (NewsFragmentMidle) overview.getSupportFragmentManager().findFragmentById(R.id.fragmentMidle);
		NewsFragmentRight right = (NewsFragmentRight) overview.getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
		// The panels are listed in banner order, which is why the left fragment's third panel
		// comes before its second.
		View[] panels = { left.getNews1(), left.getNews3(), left.getNews2(), midle.getNews1(), midle.getNews2(),
				right.getNews1(), right.getNews2() };
		String[] banners = { "THỊ TRƯỜNG", "CHÍNH SÁCH", "DỰ ÁN", "PHÂN TÍCH", "KIẾN TRÚC", "PHONG THỦY", "QUY HOẠCH" };
		for (int i = 0; i < panels.length; i++) {
			assertEquals(banners[i], ((TextView) panels[i].findViewById(R.id.txt_news_baner1)).getText().toString());
			// Every panel list starts with 20 rows; scrolling the architecture list with 4 adds 2
			// more, to 22.
			assertEquals(20, ((ListView) panels[i].findViewById(R.id.lvList)).getAdapter().getCount());
		}
		ListView architecture = (ListView) midle.getNews2().findViewById(R.id.lvList);
		assertEquals("Kiến trúc: bản tin số 1", ((News) row(architecture, 0)).getTitle());
		AppRunner.scrollToEnd(architecture, 4);
		assertEquals(22, architecture.getAdapter().getCount());

		// Clicking the architecture banner passes NewsId 4, and row 1 of the project panel opens
		// the reader with ProjectId 2.
		midle.getNews2().findViewById(R.id.txt_news_baner1).performClick();
		assertEquals(4, nextStarted().getIntExtra("NewsId", -1));
		clickRow((ListView) left.getNews2().findViewById(R.id.lvList), 1);
		Intent project = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), project.getComponent().getClassName());
		assertEquals(2, project.getIntExtra("ProjectId", -1));
	}

	@Test
	public void readerShowsTheArticleBannerAndCategories() {
		NewsDetailActivity reader = openReader();
		assertTrue(page(reader).contains("Nội dung bản tin 1 của chuyên mục thị trường."));
		View banner = reader.findViewById(R.id.baner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent ad = nextStarted();
		assertEquals(WebviewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(portal.contentRoot() + "banner.png", ad.getStringExtra("document"));
		// Idling the main looper for seven seconds hides the banner again, so it is visible only
		// for a limited time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(View.GONE, banner.getVisibility());

		NewsDetailFragmentLeft left = (NewsDetailFragmentLeft) reader.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
		ListView groups = left.getGroupView();
		// Seven categories are listed. Row 3 loads 20 items and pages to 22, and clicking row 21,
		// the last, shows the 22nd article.
		assertEquals(7, groups.getAdapter().getCount());
		clickRow(groups, 3);
		AppRunner.settle();
		ListView items = left.getChildView();
		assertEquals(20, items.getAdapter().getCount());
		assertEquals("Phân tích: bản tin số 1", ((News) row(items, 0)).getTitle());
		AppRunner.scrollToEnd(items, 4);
		assertEquals(22, items.getAdapter().getCount());
		clickRow(items, 21);
		AppRunner.settle();
		assertTrue(page(reader).contains("Nội dung bản tin 22 của chuyên mục phân tích."));

		// Row 2 lists Project items instead of News, and clicking one shows that project's
		// content.
		clickRow(groups, 2);
		AppRunner.settle();
		Project project = (Project) row(left.getChildView(), 0);
		clickRow(left.getChildView(), 0);
		AppRunner.settle();
		assertTrue(page(reader).contains(project.getContent()));
	}

	@Test
	public void overviewWithTheServiceDownClosesItsProgressDialog() throws Exception {
		AppRunner.serviceDown();
		AppRunner.launch(NewsActivity.class, new Intent());
		assertEquals(MessageBoxActivity.class.getName(), nextStartedClass());
		// With the service down, the overview opens the error box and must also dismiss its
		// progress dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aCategoryWithNoNewsLoadsAsAnEmptyList() {
		// Asking the controller for category 99 gives an empty list instead of a failure.
		assertEquals(0, TabletHomeController.getNews(99, 10, RuntimeEnvironment.getApplication()).size());
	}
}
