/*
 * Drives the phone's property screens end to end under Robolectric. Every test starts from a fresh
 * app and reaches the list through the home screen's house button. Listing data is read back
 * through the IconTextItem rows of the list adapters, and launches are checked through the intents
 * returned by nextStarted. Loads finish in the background, so row counts are asserted only after
 * AppRunner.settle or runNextTask. The tests run from paging and filtering, through the request
 * and detail mail dialogs, to the map's GPS and tap searches.
 */
package com.android.cafeland.view.mobile;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyGalleryAdapter;
import com.android.cafeland.model.Property;
import com.android.cafeland.view.MessageBoxActivity;
import com.android.cafeland.view.PushPinMapView;
import com.google.android.maps.ItemizedOverlay;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The phone's properties: the list, filter search, request mail, detail and map search. */
@RunWith(RobolectricTestRunner.class)
public class PropertyScreensTest {

	/**
	 * Runs before every test so each one starts from AppRunner.freshApp rather than from the
	 * screens another test left behind.
	 */
	@Before
	public void setUp() {
		AppRunner.freshApp();
	}

	/**
	 * Reaches the property list as a user would: start the app, click the house button, then
	 * follow to the screen that click opened.
	 */
	private static Activity openProperties() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnHouse).performClick();
		return follow();
	}

	/**
	 * Unwraps the Property held as data by the IconTextItem at the position; the casts assume
	 * property rows, so it is used only on the property list and the map gallery.
	 */
	private static Property row(AdapterView<?> list, int position) {
		return (Property) ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	/**
	 * The mail intent is not started directly but travels as the EXTRA_INTENT of the next started
	 * intent; if nothing was started, this call throws.
	 */
	private static Intent sentMail() {
		return nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void listPagesAndOpensTheDetail() {
		Activity screen = openProperties();
		ListView list = (ListView) screen.findViewById(R.id.lvHouse);
		// The first page holds ten rows, and scrolling to the end loads the second, so the count
		// goes from 10 to 20 with ids 1 to 20 in order.
		assertEquals(10, list.getAdapter().getCount());
		AppRunner.scrollToEnd(list, 3);
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			assertEquals(i + 1, row(list, i).getId());
		}
		screen.findViewById(R.id.btnShowImage).performClick();
		// The show-image button switches image loading off on the list adapter.
		assertTrue(!((com.android.cafeland.adapter.PropertyListAdapter) list.getAdapter()).IsShowImage());
		// Ids equal position plus one, as checked above, so row 12 opens the detail with id 13.
		clickRow(list, 12);
		Intent detail = nextStarted();
		assertEquals(PropertyGalleryViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(13, detail.getIntExtra("id", -1));
	}

	@Test
	public void aFlingToTheEndPagesOnAndAPageCancelledByATapLoadsAgain() {
		ListView list = (ListView) openProperties().findViewById(R.id.lvHouse);
		// A fling toward the end starts the next page, and the row tap right after cuts that load
		// off before settle, so the count stays at ten.
		AppRunner.flingTo(list, 7, 3);
		clickRow(list, 0);
		AppRunner.settle();
		assertEquals(10, list.getAdapter().getCount());
		// A second fling must load the page that was cut off, giving 20 rows that end with id 20,
		// so a cancelled page is fetched again rather than skipped.
		AppRunner.flingTo(list, 7, 3);
		AppRunner.settle();
		assertEquals(20, list.getAdapter().getCount());
		assertEquals(20, row(list, 19).getId());
	}

	@Test
	public void detailOfAListingWithoutAreaOrOwnerKeepsEachPhotoInItsPlace() {
		// Opens the detail directly with id 30 instead of going through the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyGalleryViewActivity.class).putExtra("id", 30);
		PropertyGalleryViewActivity detail = AppRunner.launch(PropertyGalleryViewActivity.class, intent);
		assertTrue(AppRunner.visibleText(detail).contains("Cho thuê văn phòng, Quận 6"));
		List<IconTextItem> photos = ((PropertyGalleryAdapter) ((AdapterView<?>) detail.findViewById(R.id.galery1)).getAdapter()).getItems();
		assertEquals(3, photos.size());
		// Each photo keeps its slot: the first and third finish loading and the second does not,
		// yet the count stays at three in the same order.
		assertTrue(photos.get(0).isLoadImageCompleted() && !photos.get(1).isLoadImageCompleted() && photos.get(2).isLoadImageCompleted());
	}

	@Test
	public void detailOfAPropertyThatIsGoneShowsTheErrorBox() {
		// No property has id 999, so the detail screen opens MessageBoxActivity as its error box.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyGalleryViewActivity.class).putExtra("id", 999);
		AppRunner.launch(PropertyGalleryViewActivity.class, intent);
		assertEquals(MessageBoxActivity.class.getName(), AppRunner.nextStartedClass());
	}

	@Test
	public void filterSearchListsTheMatches() {
		Activity screen = openProperties();
		screen.findViewById(R.id.btn_filter).performClick();
		// The filter is a popup window, so its view comes from the application's latest popup and
		// not from the activity.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView newsTypes = (ListView) popup.findViewById(R.id.lvHouseNewsType);
		// Ticks the first two news types by clicking the radio inside a freshly built view of each
		// row; the matches are then checked to have cat_id 2 or less.
		for (int i = 0; i < 2; i++) {
			newsTypes.getAdapter().getView(i, null, newsTypes).findViewById(R.id.rdFilter).performClick();
		}
		popup.findViewById(R.id.btnOk).performClick();
		// runNextTask runs only the queued search. The list is still empty because the rows reach
		// it on the main thread, and they appear only after settle.
		AppRunner.runNextTask();
		ListView list = (ListView) screen.findViewById(R.id.lvHouse);
		assertEquals("rows reach the list on the main thread", 0, list.getAdapter().getCount());
		AppRunner.settle();
		assertEquals(10, list.getAdapter().getCount());
		AppRunner.scrollToEnd(list, 3);
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			assertTrue(row(list, i).getCat_id() <= 2);
		}

		screen.findViewById(R.id.btn_filter).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioGroup) popup.findViewById(R.id.rdGroup)).getChildAt(6).performClick();
		popup.findViewById(R.id.btnOk).performClick();
		AppRunner.settle();
		// The list view is looked up again after the new search instead of reusing the earlier
		// reference.
		list = (ListView) screen.findViewById(R.id.lvHouse);
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertTrue(row(list, i).getCat_id() <= 2);
			assertEquals(2500000000L, row(list, i).getPrice());
		}
	}

	/** A page past the end, or a search with no match, is an empty answer, not a failure. */
	@Test
	public void listEndAndSearchWithNoMatchOpenNoBox() {
		Activity screen = openProperties();
		ListView list = (ListView) screen.findViewById(R.id.lvHouse);
		// The first two scrolls bring the list from 10 to 30 rows; the third asks for a page past
		// the end, which adds nothing and must start no error box.
		for (int i = 0; i < 3; i++) {
			AppRunner.scrollToEnd(list, 3);
		}
		assertEquals(30, list.getAdapter().getCount());
		assertNull(nextStarted());

		screen.findViewById(R.id.btn_filter).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView newsTypes = (ListView) popup.findViewById(R.id.lvHouseNewsType);
		// The first news type together with price choice 6 matches nothing, so the list ends
		// empty, again without an error box.
		newsTypes.getAdapter().getView(0, null, newsTypes).findViewById(R.id.rdFilter).performClick();
		((RadioGroup) popup.findViewById(R.id.rdGroup)).getChildAt(6).performClick();
		popup.findViewById(R.id.btnOk).performClick();
		AppRunner.settle();
		assertEquals(0, ((ListView) screen.findViewById(R.id.lvHouse)).getAdapter().getCount());
		assertNull(nextStarted());
	}

	@Test
	public void requestMailCarriesTheChoices() {
		Activity screen = openProperties();
		// The requirement button shows a dialog; its spinners and text fields are filled in, and
		// OK sends the mail.
		screen.findViewById(R.id.btn_requirement).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.propertyType)).setSelection(2);
		((Spinner) dialog.findViewById(R.id.propertyPrice)).setSelection(4);
		((EditText) dialog.findViewById(R.id.txtName)).setText("Nguyễn Văn An");
		((EditText) dialog.findViewById(R.id.txtPhone)).setText("0903000001");
		((EditText) dialog.findViewById(R.id.txt_MailBody)).setText("Cần mua gấp");
		dialog.findViewById(R.id.btnOk).performClick();
		Intent mail = sentMail();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("yeucau@cafeland.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Type spinner position 2 supplies the type name in the subject, and price position 4
		// supplies the price range written in the body next to the typed name, phone and message.
		assertEquals("Gửi yêu cầu Villa-Biệt thự", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Nguyễn Văn An") && body.contains("0903000001") && body.contains("Cần mua gấp")
				&& body.contains("500 triệu - 1,2 tỷ"));
	}

	@Test
	public void detailShowsThePropertyWithMailAndTextSize() {
		Activity screen = openProperties();
		// Row 6 is followed to the detail screen, whose visible text must show the title, owner,
		// phone, project, size and area, with one gallery photo.
		clickRow((ListView) screen.findViewById(R.id.lvHouse), 6);
		PropertyGalleryViewActivity detail = (PropertyGalleryViewActivity) follow();
		String text = AppRunner.visibleText(detail);
		assertTrue(text, text.contains("Nhà bán nhà phố, Quận 7"));
		assertTrue(text, text.contains("Trần Thị Bình") && text.contains("0903 000002"));
		assertTrue(text, text.contains("Dự án căn hộ số 3") && text.contains("4x21") && text.contains("90 m2"));
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.galery1)).getAdapter().getCount());

		// The mail button opens a dialog whose OK sends a mail quoting the listing's title and
		// owner.
		detail.findViewById(R.id.btnMail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		String body = sentMail().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Nhà bán nhà phố, Quận 7") && body.contains("Trần Thị Bình"));

		TextView title = (TextView) detail.findViewById(R.id.txt_title);
		// Picking the big size in the text-size dialog must make the title exactly 5 pixels larger
		// than before, within 0.01.
		float before = title.getTextSize();
		detail.findViewById(R.id.btnTextsize).performClick();
		Dialog size = ShadowDialog.getLatestDialog();
		size.findViewById(R.id.rdtext_size_big).performClick();
		size.findViewById(R.id.btnOk).performClick();
		assertEquals(before + 5, title.getTextSize(), 0.01);
	}

	/**
	 * Sends a down and an up at the same point 50 ms apart, sharing the down time t, so the map
	 * view sees a single tap.
	 */
	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mapGpsWithoutAFixWaitsForOneAndASecondTapReplacesTheFirstsResults() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled but has no fix, so the GPS button can only wait until simulateLocation
		// delivers one.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Activity list = openProperties();
		list.findViewById(R.id.btn_map).performClick();
		PropertyMapActivity map = (PropertyMapActivity) follow();
		PushPinMapView mapView = (PushPinMapView) map.findViewById(R.id.mapview);
		map.findViewById(R.id.btnGps).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(10.80);
		fix.setLongitude(106.70);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		AppRunner.settle();
		// 10.80 degrees is 10,800,000 in microdegrees, so the map has centred on the delivered
		// fix.
		assertEquals(10800000, mapView.getMapCenter().getLatitudeE6());

		// Two taps land before anything settles, first at a quarter of the width and then at the
		// centre. The gallery ends with the centre tap's ten results starting at id 11, so the
		// second search replaced the first.
		tap(mapView, mapView.getWidth() / 4f, mapView.getHeight() / 2f);
		tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
		AppRunner.settle();
		AdapterView<?> gallery = (AdapterView<?>) map.findViewById(R.id.gl_map);
		assertEquals(10, gallery.getAdapter().getCount());
		assertEquals(11, row(gallery, 0).getId());
	}

	@Test
	public void mapSearchesNearTheTappedPoint() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is off but a last known location exists, so the map opens centred on it without
		// asking.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(10.80);
		here.setLongitude(106.70);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		Activity list = openProperties();
		list.findViewById(R.id.btn_map).performClick();
		PropertyMapActivity map = (PropertyMapActivity) follow();
		PushPinMapView mapView = (PushPinMapView) map.findViewById(R.id.mapview);
		assertEquals(10800000, mapView.getMapCenter().getLatitudeE6());

		float x = mapView.getWidth() / 2f;
		float y = mapView.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppRunner.settle();
		AdapterView<?> gallery = (AdapterView<?>) map.findViewById(R.id.gl_map);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(10, gallery.getAdapter().getCount());
		assertEquals(11, row(gallery, 0).getId());
		// The first overlay holds one pin per gallery item, ten here.
		assertEquals(10, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());
		// the user brings the last item to the centre (the framework's own selection event)
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 9, 9);
		AppRunner.settle();
		assertEquals(20, gallery.getAdapter().getCount());
		clickRow(gallery, 0);
		// Clicking the first gallery item opens the detail for id 11.
		assertEquals(11, nextStarted().getIntExtra("id", -1));

		// With GPS off, the GPS button asks through an alert, and its positive button opens the
		// location source settings.
		map.findViewById(R.id.btnGps).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.settle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is now on and the map is moved to 0,0. The next GPS click must re-centre on the last
		// known location with no settle in between, leaving a single pin in the overlay.
		mapView.getController().animateTo(new com.google.android.maps.GeoPoint(0, 0));
		map.findViewById(R.id.btnGps).performClick();
		assertEquals(10800000, mapView.getMapCenter().getLatitudeE6());
		assertEquals(1, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());

		// The request button shows a dialog, and the gallery button finishes the map screen.
		map.findViewById(R.id.btnRequest).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		map.findViewById(R.id.btn_gallery).performClick();
		assertTrue(map.isFinishing());
	}
}
