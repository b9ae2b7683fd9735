/*
 * Calls ICreatMarkService from ServiceFactory against a PortalServer started fresh for each test,
 * and checks the rows and fields that come back. The counts and ids asserted below depend on the
 * portal's seeded data. The tests cover category and type lists, paging by type and category,
 * detail lookups by id, text and geographic search, and sending an SMS. The last test covers what
 * the service returns when the host cannot be reached.
 */
package com.android.cafeland.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.cafeland.AppRunner;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Property;
import com.android.cafeland.portal.PortalServer;
import com.android.cafeland.view.tablet.MobileSMS;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data layer as the app reaches it, through ServiceFactory, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreatMarkServiceTest {

	private PortalServer portal;
	private ICreatMarkService service;

	@Before
	public void setUp() {
		// The portal starts before the service is fetched, so the service reaches the running
		// portal.
		portal = PortalServer.start();
		service = ServiceFactory.getInstance().getService();
	}

	@Test
	public void categoriesAndTypes() {
		assertEquals("Thị trường", service.getAllCategories().getCategories().get(0).getTitle());
		assertEquals(2, service.getNewsTypes(3).getTypes().size());
		assertEquals(31, service.getNewsTypes(3).getTypes().get(0).getId());
		assertEquals(4, service.getVideoTypes().getTypes().size());
		assertEquals("Xây dựng", service.getBusinessTypes().getTypes().get(1).getName());
		assertEquals(3, service.getProjectType().getTypes().size());
		assertEquals(7, service.getTextCategories().getCategories().size());
		assertEquals(2, service.getTextsType(2).getTypes().size());
	}

	@Test
	public void pagedListsByTypeAndCategory() {
		// Paging is (id, pageSize, page) with pages counted from 1. Category 2 has 22 news items,
		// so page 1 holds 10 and page 3 holds the last 2.
		List<News> page1 = service.getNewsByCategory(2, 10, 1).getNews();
		List<News> page3 = service.getNewsByCategory(2, 10, 3).getNews();
		assertEquals(10, page1.size());
		assertEquals(2, page3.size());
		assertEquals(2, page3.get(0).getCategoryId());
		assertEquals("Chính sách: bản tin số 21", page3.get(0).getTitle());
		for (News news : service.getNewsByType(12, 5, 2).getNews()) {
			assertEquals(12, news.getNewsTypeId());
		}
		// Page 2 with a page size of 14 starts at id 15, so properties come in ascending id order
		// with no gaps.
		List<Property> properties = service.getProperties(14, 2).getListProperty();
		assertEquals(14, properties.size());
		assertEquals(15, properties.get(0).getId());
		assertEquals(5, service.getVideosByType(7, 5, 2).getVideos().size());
		assertEquals(1, service.getProjectByType(2, 10, 2).getProjects().size());
		assertEquals(1, service.getTextByCategory(3, 1, 2).getTexts().size());
		assertEquals(2, service.getBusinesses(10, 2).getBusinesses().size());
		// Asking for a page beyond the last row returns an empty list, not null.
		assertEquals("a page past the end has no rows", 0, service.getBusinesses(1, 20, 3).getBusinesses().size());
	}

	@Test
	public void detailById() {
		News news = service.getNewsDetail(8).getNews().get(0);
		assertEquals("Chính sách: bản tin số 2", news.getTitle());
		assertEquals("<p>Nội dung bản tin 2 của chuyên mục chính sách.</p>", news.getContent());
		Business business = service.getBusinessDetail(6).getBusinesses().get(0);
		assertEquals("028 3822 0006", business.getPhone());
		assertEquals(2, service.getDocuments(6).getDocuments().size());
		Property property = service.getPropertyDetail(7).getListProperty().get(0);
		assertEquals("4x21", property.getDTKV());
		assertEquals("Trần Thị Bình", service.getMember(2).getMembers().get(0).getFullname());
		assertEquals(5, service.getProjectDetail(5).getProjects().get(0).getId());
		assertTrue(service.getAdvertisement().getAdvertisements().get(0).getImgUrl().startsWith(portal.contentRoot()));
	}

	@Test
	public void businessSearchByText() {
		// The match ignores case: the lowercase query finds names containing "Hà Nội".
		List<Business> found = service.searchBusiness("hà nội", 10, 1).getBusinesses();
		assertEquals(10, found.size());
		for (Business business : found) {
			assertTrue(business.getName().contains("Hà Nội"));
		}
		assertEquals(0, service.searchBusiness("không có", 10, 1).getBusinesses().size());
		// Braces, slash, ampersand, equals and question mark in the query must not change the
		// request's parameters. The result has to match nothing rather than fail or return
		// unrelated rows.
		assertEquals(0, service.searchBusiness("{hà nội}/ & loại=1?", 10, 1).getBusinesses().size());
	}

	@Test
	public void propertySearchNearAPointAndByFilter() {
		// searchProperties takes latitude, longitude, page size and page, and returns the nearest
		// properties first. Id 11 is closest. Ids 10 and 12 tie, so the test accepts either one
		// second.
		List<Property> near = service.searchProperties(10.8, 106.7, 3, 1).getListProperty();
		assertEquals(11, near.get(0).getId());
		assertEquals(3, near.size());
		assertTrue(near.get(1).getId() == 10 || near.get(1).getId() == 12);
		// searchProperty takes a complete URL. fcid lists category ids and fprice is min~max.
		// Every row must have a category id of 2 or less and a price no higher than 20000000.
		String url = portal.getHost() + "/taisan_search.php?fcid=1,2&ftype=&fply=&fprice=0~20000000&pagesize=10&page=1";
		List<Property> filtered = service.searchProperty(url).getListProperty();
		for (Property p : filtered) {
			assertTrue(p.getCat_id() <= 2 && p.getPrice() <= 20000000);
		}
		assertEquals(10, filtered.size());
		List<Property> above = service.searchProperty(portal.getHost()
				+ "/taisan_search.php?fcid=&ftype=&fply=&fprice=5000000000~0&pagesize=10&page=1").getListProperty();
		assertEquals(5, above.size());
	}

	@Test
	public void sendSms() {
		MobileSMS sms = new MobileSMS();
		sms.Sms = "Cần mua nhà";
		sms.PhoneNumber = "0903000001";
		sms.Date = "16/12/2026";
		int before = portal.messages.size();
		// sendSms is called through the concrete CreatMarkService type.
		String reply = ((CreatMarkService) service).sendSms(sms);
		// The reply is JSON whose id is the portal's message count after the send. Reading before
		// first keeps the check valid whatever other tests have already sent.
		assertEquals("{\"id\":" + (before + 1) + "}", reply);
		assertEquals("0903000001", portal.messages.get(before).get("PhoneNumber"));
	}

	@Test
	public void serviceDownGivesNull() throws Exception {
		// When the service is down, the getters return null and sendSms returns an empty string;
		// none of them throws.
		AppRunner.serviceDown();
		try {
			assertNull(service.getAllCategories());
			assertNull(service.getNewsDetail(1));
			assertEquals("", ((CreatMarkService) service).sendSms(new MobileSMS()));
		} finally {
			// Points cafeland.serviceHost back at this portal so that later tests in the same JVM
			// reach it even if an assertion fails.
			System.setProperty("cafeland.serviceHost", portal.getHost());
		}
	}
}
