/*
 * Static helpers with no shared state. They check network and video support, convert units, times,
 * ids and coordinates, download images, read the device and screen, build a property's mail text
 * and size a list to its rows.
 */
package com.android.cafeland.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.cafeland.R;
import com.android.cafeland.model.Member;
import com.android.cafeland.model.Property;
import com.google.android.maps.GeoPoint;

import io.vov.vitamio.LibsChecker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by the screens, adapters and controllers.
 */
public class Utils {

	/**
	 * True when a network connection is up.
	 */
	public static boolean checkInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which this treats as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the video library is ready to play.
	 */
	public static boolean checkVideoPlugin(Activity activity) {
		return LibsChecker.checkVitamioLibs(activity);
	}

	public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * dp to px at the dpi that SplashActivity stored, or at the display's own dpi before that.
	 */
	public static int convertDpiToPixel(int dp) {
		// 0 means SplashActivity has not stored a dpi yet.
		int dpi = GlobalResource.getInstance().getDeviceDpi();
		if (dpi == 0) {
			dpi = android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi;
		}
		// dp*dpi is an int, then divided as a float and rounded; e.g. 10 dp at 240 dpi is 15 px,
		// and 10 dp at 213 dpi is 13.3125, giving 13.
		return Math.round(dp * dpi / 160f);
	}

	public static GeoPoint convertLocationToGeoPoint(Location location) {
		// GeoPoint takes microdegrees; the cast truncates, so 10.7626543 becomes 10762654.
		return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
	}

	/**
	 * Seconds since 1970 as "date time", e.g. "16/12/2026 08:30": callers split it on the one
	 * space.
	 */
	public static String convertLongToTimeFormat(long time) {
		// time*1000 turns seconds into milliseconds. The device's time zone is used, and a new
		// SimpleDateFormat is made each call because that class is not thread-safe.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(time * 1000));
	}

	/**
	 * Parses an id list split from "1, 2,3"; an entry that is not a number gives 0.
	 */
	public static int[] convertStringArrayToIntArray(String[] values) {
		int[] res = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			try {
				// trim copes with spaces after commas, so {"1", " 2", "x"} gives {1, 2, 0}.
				res[i] = Integer.parseInt(values[i].trim());
			} catch (NumberFormatException e) {
				res[i] = 0;
			}
		}
		return res;
	}

	/**
	 * x is the latitude and y the longitude, in degrees; a missing or bad value gives 0.
	 */
	public static GeoPoint convertToGeoPoint(String x, String y) {
		return new GeoPoint((int) (parseDegrees(x) * 1E6), (int) (parseDegrees(y) * 1E6));
	}

	private static double parseDegrees(String value) {
		try {
			// Catching every Exception turns a null value as well as bad text into 0.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Downloads and decodes an image; null on any failure.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			// A bad URL, an I/O error or an HTTP failure all land in the catch and give null.
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				// The stream closes even when decoding throws.
				input.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Downloads an image scaled to the given height in px, keeping its aspect; null on failure.
	 */
	public static Bitmap getBitmapFromURL(String src, int height) {
		Bitmap bitmap = getBitmapFromURL(src);
		// A zero height would divide by zero below, so that bitmap comes back unscaled.
		if (bitmap == null || bitmap.getHeight() == 0) {
			return bitmap;
		}
		// A 400x300 image to height 150 gives width 400*150/300 = 200; max keeps a very narrow
		// image at least 1 px wide.
		int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * {width, height} of the bitmap scaled to the given height, keeping its aspect.
	 */
	public static int[] getBitmapScale(Bitmap bitmap, int size) {
		if (bitmap == null || bitmap.getHeight() == 0) {
			// With no bitmap, or a zero height, the result is a size-by-size square.
			return new int[] { size, size };
		}
		// E.g. a 400x300 bitmap at size 150 gives {200, 150}.
		return new int[] { bitmap.getWidth() * size / bitmap.getHeight(), size };
	}

	public static int getDeviceHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getDeviceWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * The device's own number, or Constants.PHONE_NUMBER_NA when it is not known.
	 */
	public static String getPhoneNumberFromSystem(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Many SIMs do not report a number, so this can be null.
		String number = tm.getLine1Number();
		return number != null ? number : Constants.PHONE_NUMBER_NA;
	}

	/**
	 * The property as HTML for a mail: title, price, areas, contact and detail.
	 */
	public static String getPropertyDetail(Property p, Context context) {
		StringBuilder sb = new StringBuilder();
		// Each part ends with <br/> so the mail body shows it as separate lines.
		sb.append("<b>").append(p.getTitle()).append("</b><br/>");
		sb.append(context.getString(R.string.txt_gia)).append(": ").append(p.getPriceName()).append("<br/>");
		// Both areas go on one line, split by " - ".
		sb.append(p.getDTKV()).append(" - ").append(p.getDTSD()).append("<br/>");
		Member member = p.getMember();
		// Contact lines appear only when the property has a member.
		if (member != null) {
			sb.append(context.getString(R.string.txt_nguoilienhe)).append(": ").append(member.getFullname()).append("<br/>");
			sb.append(context.getString(R.string.txt_dienthoai)).append(": ").append(member.getMobile()).append("<br/>");
			sb.append(context.getString(R.string.txt_diachi)).append(": ").append(member.getAddress()).append("<br/>");
		}
		if (p.getDetail() != null) {
			sb.append(context.getString(R.string.txt_thongtinchitiet)).append(":<br/>").append(p.getDetail());
		}
		return sb.toString();
	}

	/**
	 * Makes a list inside a scroll view as tall as all its rows, so that every row shows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// An unspecified width lets each row take its natural size.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row is built for each position (no convertView), so measuring leaves the
			// list's own rows alone.
			View item = adapter.getView(i, null, listView);
			// UNSPECIFIED is 0, the same as a height spec of size 0 in that mode.
			item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers fall only between rows: 3 rows of 50 px with 2 px dividers give 150 + 2*2 =
		// 154; an empty list gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
