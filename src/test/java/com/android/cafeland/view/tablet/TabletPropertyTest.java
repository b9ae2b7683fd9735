package com.android.cafeland.view.tablet;

import static com.android.cafeland.AppRunner.clickRow;
import static com.android.cafeland.AppRunner.follow;
import static com.android.cafeland.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.cafeland.AppRunner;
import com.android.cafeland.R;
import com.android.cafeland.RealTabHost;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.model.Member;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.MessageBoxActivity;
import com.android.cafeland.view.PushPinMapView;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tablet's property map search, property grid and property detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land", shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class TabletPropertyTest {

	private LocationManager lm;

	@Before
	public void setUp() {
		AppRunner.freshApp();
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(10.80, 106.70));
	}

	private static Location location(double lat, double lon) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		here.setTime(System.currentTimeMillis());
		return here;
	}

	private static MapGalleryActivity openMap() {
		Activity home = AppRunner.startApp();
		home.findViewById(R.id.btnHouse).performClick();
		return (MapGalleryActivity) follow();
	}

	private static Property row(AdapterView<?> list, int position) {
		return (Property) ((IconTextItem) list.getAdapter().getItem(position)).getData();
	}

	private static int markers(PushPinMapView map) {
		Overlay last = map.getOverlays().get(map.getOverlays().size() - 1);
		return ((ItemizedOverlay<?>) last).size();
	}

	@Test
	public void mapListsTheNearestAndOpensTheDetail() {
		MapGalleryActivity screen = openMap();
		PushPinMapView map = (PushPinMapView) screen.findViewById(R.id.map);
		assertEquals(10800000, map.getMapCenter().getLatitudeE6());
		ListView list = (ListView) screen.findViewById(R.id.group);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(11, row(list, 0).getId());
		TabHost tabs = (TabHost) screen.findViewById(R.id.TabHost01);
		TextView count = (TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.txtTabName);
		assertEquals("10 kết quả", count.getText().toString());
		assertEquals(10, markers(map));
		AppRunner.flingTo(list, 6, 4);
		AppRunner.runNextTask();
		assertEquals("rows reach the list on the main thread", 10, list.getAdapter().getCount());
		AppRunner.scrollToEnd(list, 4);
		assertEquals(20, list.getAdapter().getCount());

		map.getController().setZoom(10);
		float x = map.getWidth() / 4f;
		float y = map.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppRunner.settle();
		list = (ListView) screen.findViewById(R.id.group);
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(map.getMapCenter().getLongitudeE6() < 106700000);
		assertTrue(row(list, 0).getId() < 11);

		Property first = row(list, 0);
		clickRow(list, 0);
		AppRunner.settle();
		assertEquals(1, tabs.getCurrentTab());
		String text = AppRunner.visibleText(screen);
		assertTrue(text, text.contains(first.getTitle()) && text.contains(first.getPriceName()) && text.contains(first.getDTKV()));
		Member owner = ServiceFactory.getInstance().getService().getMember(first.getMember_id()).getMembers().get(0);
		assertTrue(text, text.contains(owner.getFullname()) && text.contains(owner.getMobile()));
		assertEquals(1, ((AdapterView<?>) screen.findViewById(R.id.galery1)).getAdapter().getCount());

		AppRunner.scrollToEnd(list, 4);
		AppRunner.scrollToEnd(list, 4);
		int last = list.getAdapter().getCount() - 1;
		assertEquals(30, row(list, last).getId());
		clickRow(list, last);
		AppRunner.settle();
		assertEquals("", ((TextView) screen.findViewById(R.id.txtMemberName)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.txt_detail)).getText().toString());
	}

	@Test
	public void filterSearchUsesTheServiceHost() {
		MapGalleryActivity screen = openMap();
		screen.findViewById(R.id.btnFilter).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView newsTypes = (ListView) popup.findViewById(R.id.lvHouseNewsType);
		newsTypes.getAdapter().getView(2, null, newsTypes).findViewById(R.id.rdFilter).performClick();
		popup.findViewById(R.id.btnOk).performClick();
		AppRunner.settle();
		ListView list = (ListView) screen.findViewById(R.id.group);
		AppRunner.scrollToEnd(list, 4);
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(3, row(list, i).getCat_id());
		}
	}

	@Test
	public void gpsAndRequestButtons() {
		MapGalleryActivity screen = openMap();
		PushPinMapView map = (PushPinMapView) screen.findViewById(R.id.map);
		screen.findViewById(R.id.btnGps).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.settle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		screen.findViewById(R.id.btnGps).performClick();
		shadowOf(lm).simulateLocation(location(10.90, 106.80));
		AppRunner.settle();
		assertEquals(10900000, map.getMapCenter().getLatitudeE6());

		screen.findViewById(R.id.btnRequest).performClick();
		Dialog mail = ShadowDialog.getLatestDialog();
		mail.findViewById(R.id.btnOk).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	@Test
	public void gridPagesAndOpensTheDetail() {
		MapGalleryActivity map = openMap();
		map.findViewById(R.id.btn_gallery).performClick();
		PropertyGalleryActivity grid = (PropertyGalleryActivity) follow();
		AdapterView<?> items = (AdapterView<?>) grid.findViewById(R.id.gView1);
		for (int i = 0; i < 3; i++) {
			AppRunner.scrollToEnd((android.widget.AbsListView) items, 8);
		}
		assertEquals(30, items.getAdapter().getCount());
		assertNull("a page past the end opens no box", nextStarted());
		for (int i = 0; i < 30; i++) {
			assertEquals(i + 1, row(items, i).getId());
		}
		clickRow(items, 20);
		Intent detail = nextStarted();
		assertEquals(PropertyGalleryViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(21, detail.getIntExtra("id", -1));
		grid.findViewById(R.id.btn_map).performClick();
		assertTrue(grid.isFinishing());
	}

	@Test
	public void detailShowsThePropertyWithMailAndTextSize() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyGalleryViewActivity.class).putExtra("id", 8);
		PropertyGalleryViewActivity detail = AppRunner.launch(PropertyGalleryViewActivity.class, intent);
		String text = AppRunner.visibleText(detail);
		assertTrue(text, text.contains("Đất bán nhà tạm, Quận 8") && text.contains("Lê Văn Cường") && text.contains("5x22"));
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.galery1)).getAdapter().getCount());

		detail.findViewById(R.id.btnMail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Lê Văn Cường"));

		TextView title = (TextView) detail.findViewById(R.id.txt_title);
		float before = title.getTextSize();
		detail.findViewById(R.id.btnTextsize).performClick();
		Dialog size = ShadowDialog.getLatestDialog();
		size.findViewById(R.id.rdtext_size_small).performClick();
		size.findViewById(R.id.btnOk).performClick();
		assertEquals(before - 5, title.getTextSize(), 0.01);
	}

	@Test
	public void detailOfAPropertyThatIsGoneShowsTheErrorBox() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyGalleryViewActivity.class).putExtra("id", 999);
		AppRunner.launch(PropertyGalleryViewActivity.class, intent);
		assertEquals(MessageBoxActivity.class.getName(), AppRunner.nextStartedClass());
	}
}
