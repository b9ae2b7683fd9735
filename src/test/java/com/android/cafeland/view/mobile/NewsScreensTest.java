/*
 * Reaches the phone's news screens from the start and checks the category list, a category's news,
 * the projects and the article screen. Rows are IconTextItem wrappers, and clicks are checked
 * through the extras of the intents they start. Paging is driven by scrolling or flinging to the
 * end. Some tests interrupt a pending page with a tap or a pause, to show that the page loads
 * again afterwards. The article tests also cover the banner, the mail dialog, the text size dialog
 * and the case where the service is down.
 */
package com.android.cafeland.view.mobile;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static com.android.cafeland.AppRunner.nextStartedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.view.MailDialog;
import com.android.cafeland.view.MessageBoxActivity;
import com.android.cafeland.view.WebviewActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The phone's news: categories, one category's news, the projects and the article screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

	private PortalServer portal;

	@Before
	public void setUp() {
		portal = AppRunner.freshApp();
	}

	/** From the start: the home's news button, then the category row at the position. */
	private Activity openCategory(int position) {
		// Starts from the home screen each time, so the category list is always freshly loaded.
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnNews).performClick();
		Activity categories = follow();
		clickRow((ListView) categories.findViewById(R.id.newsListView), position);
		return follow();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.newsListView);
	}

	private static Object row(ListView list, int position) {
		return ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void categoriesOpenTheirScreens() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnNews).performClick();
		Activity categories = follow();
		ListView list = list(categories);
		assertEquals(8, list.getAdapter().getCount());
		assertTrue(AppRunner.visibleText(categories).contains("Dự án"));
		// Row 0 opens plain news with cateid 1, row 2 opens the projects with cateid 100, and row
		// 7 opens the businesses with cateid 0.
		int[] rows = { 0, 2, 7 };
		Class<?>[] screens = { NewsItemViewActivity.class, NewsProjectViewActivity.class, NewsBusinessViewActivity.class };
		int[] ids = { 1, 100, 0 };
		for (int i = 0; i < rows.length; i++) {
			clickRow(list, rows[i]);
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(ids[i], intent.getIntExtra("cateid", -1));
		}
	}

	@Test
	public void newsOfACategoryPageAndFilter() {
		Activity screen = openCategory(1);
		assertEquals("CHÍNH SÁCH", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
		ListView list = list(screen);
		assertEquals(10, list.getAdapter().getCount());
		AppRunner.scrollToEnd(list, 3);
		assertEquals(20, list.getAdapter().getCount());
		// Row 19 holds item number 20, so pages append in ascending order.
		assertEquals("Chính sách: bản tin số 20", ((News) row(list, 19)).getTitle());

		screen.findViewById(R.id.btnFilter).performClick();
		AppRunner.settle();
		// Popup row 1 selects news type 22, and the list restarts at one page of 10 rows of that
		// type.
		clickRow((ListView) popup().getContentView().findViewById(R.id.lvPopup), 1);
		AppRunner.settle();
		list = list(screen);
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(22, ((News) row(list, i)).getNewsTypeId());
		}
		screen.findViewById(R.id.btnFilter).performClick();
		ListView types = (ListView) popup().getContentView().findViewById(R.id.lvPopup);
		// The chosen type's row has a background. When that view is reused for row 0 its
		// background must be cleared, or a recycled row would show as chosen.
		View chosenRow = types.getAdapter().getView(1, null, types);
		assertTrue(chosenRow.findViewById(R.id.txtData).getBackground() != null);
		types.getAdapter().getView(0, chosenRow, types);
		assertEquals(null, chosenRow.findViewById(R.id.txtData).getBackground());
		// The "all" entry drops the type filter and brings back 20 rows.
		popup().getContentView().findViewById(R.id.txtFiterAll).performClick();
		AppRunner.settle();
		assertEquals(20, list(screen).getAdapter().getCount());

		screen.findViewById(R.id.btnShowImage).performClick();
		// btnShowImage switches the adapter's image loading off.
		assertFalse(((com.android.cafeland.adapter.BaseListAdapter) list(screen).getAdapter()).isLoadImage());
		clickRow(list(screen), 3);
		Intent detail = nextStarted();
		assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
		// Row 3 of the unfiltered list carries NewsId 20.
		assertEquals(20, detail.getIntExtra("NewsId", -1));
	}

	@Test
	public void aFlingToTheEndPagesOnAndAPageCancelledByATapLoadsAgain() {
		ListView list = list(openCategory(1));
		AppRunner.flingTo(list, 7, 3);
		// One task after the fling, the list still has 10 rows. The new rows are added on the main
		// thread, not when the load finishes.
		AppRunner.runNextTask();
		assertEquals("rows reach the list on the main thread", 10, list.getAdapter().getCount());
		AppRunner.settle();
		assertEquals(20, list.getAdapter().getCount());
		AppRunner.flingTo(list, 17, 3);
		// A tap while the page is pending cancels that page, so the count stays at 20. A later
		// fling loads it, which brings the list to 22.
		clickRow(list, 0);
		AppRunner.settle();
		assertEquals(20, list.getAdapter().getCount());
		AppRunner.flingTo(list, 17, 3);
		AppRunner.settle();
		assertEquals(22, list.getAdapter().getCount());
	}

	@Test
	public void projectsCancelledByAPauseLoadOnReturn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsProjectViewActivity.class)
				.putExtra("cateid", 100).putExtra("catename", "Dự án");
		ActivityController<NewsProjectViewActivity> screen = Robolectric.buildActivity(NewsProjectViewActivity.class, intent).setup();
		// Pausing before the first page has run leaves the list empty; it fills with 10 rows only
		// after the screen resumes.
		screen.pause().stop();
		AppRunner.settle();
		assertEquals(0, list(screen.get()).getAdapter().getCount());
		screen.restart().start().resume();
		AppRunner.settle();
		assertEquals(10, list(screen.get()).getAdapter().getCount());
	}

	@Test
	public void projectsPageAndFilter() {
		Activity screen = openCategory(2);
		ListView list = list(screen);
		assertEquals(10, list.getAdapter().getCount());
		AppRunner.scrollToEnd(list, 3);
		assertEquals(20, list.getAdapter().getCount());
		screen.findViewById(R.id.btnFilter).performClick();
		AppRunner.settle();
		// Popup row 2 selects project type 3. The opened project's intent carries its id and the
		// type's name.
		clickRow((ListView) popup().getContentView().findViewById(R.id.lvPopup), 2);
		AppRunner.settle();
		list = list(screen);
		assertEquals(10, list.getAdapter().getCount());
		Project project = (Project) row(list, 1);
		assertEquals(3, project.getType());
		clickRow(list, 1);
		Intent detail = nextStarted();
		assertEquals(project.getId(), detail.getIntExtra("ProjectId", -1));
		assertEquals("Văn phòng", detail.getStringExtra("ProjectType"));
	}

	@Test
	public void articleShowsNewsWithBannerMailAndTextSize() {
		Activity screen = openCategory(0);
		clickRow(list(screen), 0);
		NewsDetail detail = (NewsDetail) follow();
		// The header joins the category and the news type with " - ".
		assertEquals("Thị trường - Tin tức", ((TextView) detail.findViewById(R.id.txtNewsType)).getText().toString());
		WebView web = (WebView) detail.findViewById(R.id.webview1);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Nội dung bản tin 1 của chuyên mục thị trường."));

		View banner = detail.findViewById(R.id.baner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent ad = nextStarted();
		assertEquals(WebviewActivity.class.getName(), ad.getComponent().getClassName());
		// The banner opens its image URL in WebviewActivity through the "document" extra.
		assertEquals(portal.contentRoot() + "banner.png", ad.getStringExtra("document"));
		// Within seven seconds the banner hides itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(View.GONE, banner.getVisibility());

		detail.findViewById(R.id.btnMail).performClick();
		Dialog mail = ShadowDialog.getLatestDialog();
		((EditText) mail.findViewById(R.id.txt_mail_to)).setText("ban@example.com");
		mail.findViewById(R.id.btnOk).performClick();
		Intent chooser = nextStarted();
		// The mail button builds a chooser. The wrapped ACTION_SEND carries the address typed into
		// the dialog and text that includes the article's title.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("ban@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Thị trường: bản tin số 1"));

		detail.findViewById(R.id.btnTextsize).performClick();
		Dialog size = ShadowDialog.getLatestDialog();
		size.findViewById(R.id.rdtext_size_big).performClick();
		size.findViewById(R.id.btnOk).performClick();
		// Choosing the big text size sets the web view's default zoom to CLOSE.
		assertEquals(WebSettings.ZoomDensity.CLOSE, web.getSettings().getDefaultZoom());
	}

	@Test
	public void articleThatFailedToLoadHasNothingToMail() throws Exception {
		AppRunner.serviceDown();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class).putExtra("NewsId", 1);
		NewsDetail detail = AppRunner.launch(NewsDetail.class, intent);
		assertEquals(MessageBoxActivity.class.getName(), nextStartedClass());
		detail.findViewById(R.id.btnMail).performClick();
		// When the article could not be loaded, the mail button opens no MailDialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof MailDialog);
	}

	@Test
	public void articleShowsAProject() {
		Activity screen = openCategory(2);
		clickRow(list(screen), 0);
		NewsDetail detail = (NewsDetail) follow();
		// A project article shows its project type in the header instead of a category and news
		// type.
		assertEquals("Căn hộ", ((TextView) detail.findViewById(R.id.txtNewsType)).getText().toString());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data
				.contains("Chi tiết dự án số 1."));
	}

	@Test
	public void headerMenuOpensTheSections() {
		Activity screen = openCategory(0);
		// Parallel arrays: each header button must start the screen at the same index.
		int[] buttons = { R.id.btnHome, R.id.btnNews, R.id.btnHouse, R.id.btnTivi, R.id.btnDocument };
		Class<?>[] screens = { HomeActivity.class, NewsViewActivity.class, PropertyViewActivity.class,
				TiviActivity.class, DocumentMainViewActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStartedClass());
		}
	}
}
