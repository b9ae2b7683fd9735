/*
 * Pins three conversions in Utils with one example each: the date-time text, parsing
 * comma-separated ids, and degree strings to GeoPoint.
 */
package com.android.cafeland.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the lists' date columns, the business tabs and the maps rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void timeFormatIsDateSpaceTime() {
		// Only the shape is fixed: month and year, and minutes of 00. Day and hour depend on the
		// default time zone, so each is matched as any two digits.
		String[] parts = Utils.convertLongToTimeFormat(1765800000L).split(" ");
		assertEquals(2, parts.length);
		assertTrue(parts[0], parts[0].matches("\\d\\d/12/2025"));
		assertTrue(parts[1], parts[1].matches("\\d\\d:00"));
	}

	@Test
	public void idListsParseWithSpacesAndBadEntries() {
		// Entries are trimmed, and an entry that does not parse becomes 0 instead of failing: " 3"
		// gives 3, "x" gives 0, " 15" gives 15.
		assertArrayEquals(new int[] { 3, 0, 15 }, Utils.convertStringArrayToIntArray(" 3,x, 15".split(",")));
	}

	@Test
	public void geoPointsFromDegreesTolerateMissingValues() {
		// Degrees are scaled by one million into E6 units, so 10.77 gives 10770000. A null
		// longitude gives 0 rather than an exception.
		GeoPoint p = Utils.convertToGeoPoint("10.77", null);
		assertEquals(10770000, p.getLatitudeE6());
		assertEquals(0, p.getLongitudeE6());
	}
}
