/*
 * Implements the app's remote data service as blocking HTTP calls. Each method reads an endpoint
 * template from the ServiceConfiguration singleton, fills its placeholders with String.format,
 * sends the request through a RestTemplate from RestTemplateFactory, and maps the response body
 * onto a model type. Every GET method accepts any media type and appends a
 * SimpleXmlHttpMessageConverter so XML replies can be bound to the model classes, then returns the
 * body or null. sendSms is the only write: it PUTs a MobileSMS and returns the reply text or an
 * empty string. The class keeps no state between calls. Each method catches its own failures and
 * logs them, except getDocuments, which returns null silently.
 */
package com.android.cafeland.service;

import android.net.Uri;
import android.util.Log;

import com.android.cafeland.model.Advertisements;
import com.android.cafeland.model.BusinessDetail;
import com.android.cafeland.model.BusinessTypes;
import com.android.cafeland.model.Businesses;
import com.android.cafeland.model.Categories;
import com.android.cafeland.model.Documents;
import com.android.cafeland.model.ListNews;
import com.android.cafeland.model.Members;
import com.android.cafeland.model.NewsDetail;
import com.android.cafeland.model.NewsTypes;
import com.android.cafeland.model.ProjectDetails;
import com.android.cafeland.model.ProjectTypes;
import com.android.cafeland.model.Projects;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.TextCategories;
import com.android.cafeland.model.TextTypes;
import com.android.cafeland.model.Texts;
import com.android.cafeland.model.TopBusinesses;
import com.android.cafeland.model.VideoTypes;
import com.android.cafeland.model.Videos;
import com.android.cafeland.view.tablet.MobileSMS;

import java.net.URI;
import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.xml.SimpleXmlHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Has no fields, so every header, entity and URL is built fresh inside each call. The methods come
 * in three shapes: paged lists taking a page size and page number, single records fetched by id,
 * and fixed lookups with no arguments.
 */
public class CreatMarkService implements ICreatMarkService {

	/**
	 * Returns the raw reply text without parsing it. It returns an empty string when any step
	 * fails, and null if the server answers with no body at all. Unlike the GET methods it adds no
	 * converter, so the MobileSMS body is written by whichever converters the factory's template
	 * already holds.
	 */
	public String sendSms(MobileSMS sms) {
		try {
			String url;
			// The SMS endpoint is used exactly as configured; no placeholders are filled, so a
			// format specifier in it would pass through untouched.
			url = ServiceConfiguration.getServiceConfiguration().getUrlSendSms();
			HttpHeaders requestHeaders = new HttpHeaders();
			// JSON is requested, but the reply is read as a String, so any text the server sends
			// back is returned as is.
			requestHeaders.setAccept(Collections.singletonList(new MediaType("application",
					"json")));
			// The message object becomes the PUT body, and the JSON Accept header travels with it.
			HttpEntity<MobileSMS> requestEntity = new HttpEntity<MobileSMS>(sms, requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			// This inner try covers only the exchange: connection, status and body errors are
			// logged here and then fall through to the final empty-string return. The outer catch
			// handles setup failures, such as a configuration or factory error, and returns
			// without logging.
			try {
				ResponseEntity<String> responseEntity = restTemplate.exchange(url,
						HttpMethod.PUT, requestEntity, String.class);
				return responseEntity.getBody();

			} catch (Exception e) {
				// Appending an empty string turns a null exception message into the text "null".
				// Log.e throws on a null message, so without this the handler itself could fail.
				// Every catch below uses the same idiom.
				Log.e("sendSms", e.getMessage() + "");
			}

		} catch (Exception e) {
			return "";
		}
		return "";
	}

	/**
	 * Fetches the full category list from a fixed URL and shows the pattern every GET method below
	 * repeats. res starts as null and is replaced only by a successful body, so an exception
	 * anywhere in the try yields null. An empty reply body also yields null, so callers cannot
	 * tell "no data" from "request failed".
	 */
	@Override
	public Categories getAllCategories() {
		Categories res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetAllCategories();
			HttpHeaders requestHeaders = new HttpHeaders();
			// Accepting any media type leaves the format to the server. The converter used to read
			// the reply is then picked from the response Content-Type, so an XML reply reaches the
			// Simple XML converter added below.
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			// Appended to the template on every call. RestTemplate reads the body with the first
			// converter in list order that can handle both the target type and the Content-Type,
			// so converters already in the list take precedence over this one.
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			// This overload takes url as a String and treats it as a URI template expanded with no
			// variables. A literal brace in the configured URL would make the call throw, and the
			// method would return null.
			ResponseEntity<Categories> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, Categories.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			// If the template keeps the default error handler, 4xx and 5xx responses also arrive
			// here as exceptions, so an error status yields null as well.
			Log.e("getAllCategories", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Lists news types for one category. categoryId fills the template's single placeholder. A
	 * second placeholder in the template would throw MissingFormatArgumentException and end in
	 * null, while surplus arguments are ignored by String.format.
	 */
	@Override
	public NewsTypes getNewsTypes(int categoryId) {
		NewsTypes res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetNewsTypeByCategory();
			url = String.format(url, categoryId);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<NewsTypes> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, NewsTypes.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getNewsTypes", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged news for one type. Arguments fill the template's placeholders in the order type id,
	 * page size, page number. With three positional %d placeholders, typeId 5, pageSize 20 and
	 * pageNum 2 put 5, 20 and 2 into the URL in that order.
	 */
	@Override
	public ListNews getNewsByType(int typeId, int pageSize, int pageNum) {
		ListNews res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetNewsByType();
			url = String.format(url, typeId, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<ListNews> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, ListNews.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getNewsByType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Same paging convention as getNewsByType minus the type id: page size fills the first
	 * placeholder and page number the second.
	 */
	@Override
	public ListNews getTopNews(int pageSize, int pageNum) {
		ListNews res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTopNews();
			url = String.format(url, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<ListNews> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, ListNews.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTopNews", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Uses the same page-size-then-page-number order as getTopNews, but binds the reply to Videos.
	 */
	@Override
	public Videos getTopVideo(int pageSize, int pageNum) {
		Videos res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTopVideos();
			url = String.format(url, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Videos> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Videos.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTopVideo", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Fixed lookup of all video types; the only input is the configured URL.
	 */
	@Override
	public VideoTypes getVideoTypes() {
		VideoTypes res = null;
		try {

			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetVideoTypes();
			// Formatting with no arguments still parses the template. "%%" collapses to "%", and
			// any real conversion such as "%d" throws, which the catch turns into null.
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<VideoTypes> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, VideoTypes.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getVideoTypes", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Fetches the top properties page by page.
	 */
	@Override
	public Properties getProperties(int pageSize, int pageNum) {
		Properties res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTopProperties();
			// The arguments go in as page number first, then page size, the reverse of the other
			// paged methods. The configured template's placeholders must therefore take them in
			// that order: pageSize 10 with pageNum 1 yields 1 then 10.
			url = String.format(url, pageNum, pageSize);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Properties> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Properties.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getProperties", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Returns the same NewsTypes shape as getNewsTypes but from a separate template with no
	 * category filter, so no argument is formatted in.
	 */
	@Override
	public NewsTypes getAllNewsTypes() {
		NewsTypes res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetAllNewsTypes();
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<NewsTypes> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, NewsTypes.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getAllNewsTypes", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * One news item by id; id fills the template's single placeholder, and any failure or empty
	 * body gives null.
	 */
	@Override
	public NewsDetail getNewsDetail(int id) {
		NewsDetail res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetNewsDetail();
			url = String.format(url, id);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<NewsDetail> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, NewsDetail.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getNewsDetail", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * The two-argument overload calls the top-businesses endpoint and binds TopBusinesses. The
	 * three-argument overload below filters by type and binds Businesses. Both log under the tag
	 * "getBusinesses".
	 */
	@Override
	public TopBusinesses getBusinesses(int pageSize, int pageNum) {
		TopBusinesses res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetBusinesses();
			url = String.format(url, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<TopBusinesses> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, TopBusinesses.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("getBusinesses", ex.getMessage() + "");
		}
		return res;
	}

	/**
	 * Fixed lookup of business types; formats the template with no arguments, so the same "%%" and
	 * missing-argument rules as getVideoTypes apply.
	 */
	@Override
	public BusinessTypes getBusinessTypes() {
		BusinessTypes res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetBusinessTypes();
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<BusinessTypes> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, BusinessTypes.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("getBusinessTypes", ex.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged businesses of one type; placeholders take type, page size and page number in that
	 * order.
	 */
	@Override
	public Businesses getBusinesses(int type, int pageSize, int pageNum) {
		Businesses res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetBusinessByType();
			url = String.format(url, type, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Businesses> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, Businesses.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("getBusinesses", ex.getMessage() + "");
		}
		return res;
	}

	/**
	 * Searches properties around a coordinate pair. x and y fill the first two placeholders,
	 * followed by page size and page number.
	 */
	@Override
	public Properties searchProperties(double x, double y, int pageSize, int pageNum) {
		Properties res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlSearchProperties();
			// String.format uses the default locale. A %f placeholder gives six decimals, so 10.5
			// becomes 10.500000, or 10,500000 in a locale with a comma decimal separator. A %s
			// placeholder gives Double.toString output such as 10.5.
			url = String.format(url, x, y, pageSize, pageNum);
			// The fully formatted URL is logged at debug level, showing the exact coordinate text
			// sent to the server.
			Log.d("searchProperties", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Properties> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Properties.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("searchProperties", ex.getMessage() + "");
		}
		return res;
	}

	/**
	 * Unlike the other methods, a failure here is swallowed without any log entry, so the null
	 * result is the only sign of an error.
	 */
	@Override
	public Documents getDocuments(int businessId) {
		Documents res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration()
					.getUrlGetDocumentByBusiness();
			// The template needs one placeholder for businessId.
			url = String.format(url, businessId);
			// The debug log shows the URL after the business id has been filled in.
			Log.d("getDocuments", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Documents> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, Documents.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {

		}
		return res;
	}

	/**
	 * Fixed lookup with no arguments. Like the other no-argument methods, it still passes the
	 * template through String.format, so "%%" in the configured URL becomes "%".
	 */
	@Override
	public ListNews getNews48h() {
		ListNews res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetNews48h();
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<ListNews> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, ListNews.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getNews48h", e.getMessage() + "");
		}
		return res;

	}

	/**
	 * Paged texts for one category; placeholders take id, page size and page number in that order.
	 * Failures are logged under "getTextsByType", the same tag getTextByType uses, so the two
	 * cannot be told apart by tag.
	 */
	@Override
	public Texts getTextByCategory(int id, int pageSize, int pageNum) {
		Texts res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTextByCategory();
			url = String.format(url, id, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Texts> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Texts.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTextsByType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * The overload taking an id reads a different template from the no-argument getTextsType
	 * further down. Both log under "getTextsType".
	 */
	@Override
	public TextTypes getTextsType(int id) {
		TextTypes res = null;
		try {

			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTextTypesById();
			url = String.format(url, id);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<TextTypes> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, TextTypes.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTextsType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged news for one category in id, page size, page number order. The formatted URL is also
	 * written to the debug log.
	 */
	@Override
	public ListNews getNewsByCategory(int id, int pageSize, int pageNum) {
		ListNews res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetNewsByCategory();
			url = String.format(url, id, pageSize, pageNum);
			Log.d("getNewsByCategory", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<ListNews> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, ListNews.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("getNewsByCategory", ex.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged videos for one type; arguments fill the template as id, page size, page number.
	 */
	@Override
	public Videos getVideosByType(int id, int pageSize, int pageNum) {
		Videos res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetVideoByType();
			url = String.format(url, id, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Videos> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Videos.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getVideosByType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Searches businesses by free text, paged. Uri.encode escapes every character other than
	 * letters, digits and a few unreserved marks. For example, "cafe & bar" becomes
	 * "cafe%20%26%20bar", and a "/" in the text becomes "%2F" instead of splitting the path.
	 */
	@Override
	public Businesses searchBusiness(String text, int pageSize, int pageNum) {
		Businesses businesses = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlSearchBusiness();
			// The text is encoded as one path segment and the URL is sent as it is, not read as a
			// URI template, so every character of the text reaches the service as typed.
			url = String.format(url, Uri.encode(text), pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			// URI.create throws IllegalArgumentException if the formatted string is not a valid
			// URI, for instance when the configured template itself holds a space. The catch turns
			// that into a null result.
			ResponseEntity<Businesses> responseEntity = restTemplate
					.exchange(URI.create(url), HttpMethod.GET, requestEntity, Businesses.class);
			businesses = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("searchBusiness", ex.getMessage() + "");
		}
		return businesses;
	}

	/**
	 * One member record by id; the result variable is named members but holds a single Members
	 * reply object.
	 */
	@Override
	public Members getMember(int id) {
		Members members = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetMember();
			url = String.format(url, id);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Members> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Members.class);
			members = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getMember", e.getMessage() + "");
		}
		return members;
	}

	/**
	 * Fixed lookup of text categories, bound to TextCategories; formatted with no arguments.
	 */
	@Override
	public TextCategories getTextCategories() {
		TextCategories res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTextCategories();
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<TextCategories> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, TextCategories.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTextCategories", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * The no-argument overload reads its own template, separate from the id form above, and shares
	 * its log tag with that form.
	 */
	@Override
	public TextTypes getTextsType() {
		TextTypes res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTextType();
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<TextTypes> responseEntity = restTemplate
					.exchange(url, HttpMethod.GET, requestEntity, TextTypes.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTextsType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Fixed lookup of project types, bound to ProjectTypes.
	 */
	@Override
	public ProjectTypes getProjectType() {
		ProjectTypes res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetProjectType();
			url = String.format(url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<ProjectTypes> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, ProjectTypes.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getProjectType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged list of all projects, with page size then page number. The formatted URL is logged
	 * before the request.
	 */
	@Override
	public Projects getAllProject(int pageSize, int pageNum) {
		Projects res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetAllProject();
			url = String.format(url, pageSize, pageNum);
			Log.d("getAllProject", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Projects> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Projects.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getAllProject", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged projects of one type; arguments fill the template as id, page size, page number.
	 */
	@Override
	public Projects getProjectByType(int id, int pageSize, int pageNum) {
		Projects res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetProjectByType();
			url = String.format(url, id, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Projects> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Projects.class);
			res = responseEntity.getBody();

		} catch (Exception ex) {
			Log.e("getProjectByType", ex.getMessage() + "");
		}
		return res;
	}

	/**
	 * One project's details by id. Failures are logged under "getProjectByType", so a tag filter
	 * for that name also catches errors from this method.
	 */
	@Override
	public ProjectDetails getProjectDetail(int id) {
		ProjectDetails res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetProjectDetail();
			url = String.format(url, id);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<ProjectDetails> responseEntity = restTemplate.exchange(
					url, HttpMethod.GET, requestEntity, ProjectDetails.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getProjectByType", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * One business's details by id, bound to BusinessDetail; failure or an empty body gives null.
	 */
	@Override
	public BusinessDetail getBusinessDetail(int id) {
		BusinessDetail res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetBusinessDetail();
			url = String.format(url, id);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<BusinessDetail> responseEntity = restTemplate.exchange(
					url, HttpMethod.GET, requestEntity, BusinessDetail.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getBusinessDetail", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Takes a complete URL from the caller instead of a configured template, so nothing is
	 * formatted or encoded here. The caller is responsible for any encoding the query needs. It
	 * logs under "searchProperties", like the coordinate search above.
	 */
	@Override
	public Properties searchProperty(String url) {
		Properties res = null;
		try {
			Log.d("searchProperties", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Properties> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Properties.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("searchProperties", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * A single property's details by id are bound to Properties, the same type the list and search
	 * methods return.
	 */
	@Override
	public Properties getPropertyDetail(int id) {
		Properties res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetPropertyDetail();
			url = String.format(url, id);
			// The debug log shows the URL with the property id already filled in.
			Log.d("getPropertyDetail", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Properties> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Properties.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getPropertyDetail", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Fixed lookup of advertisements. The template is formatted with no arguments, and the
	 * resulting URL is logged.
	 */
	@Override
	public Advertisements getAdvertisement() {
		Advertisements res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetAdvertisement();
			url = String.format(url);
			Log.d("getAdvertisement", url);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Advertisements> responseEntity = restTemplate.exchange(
					url, HttpMethod.GET, requestEntity, Advertisements.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getAdvertisement", e.getMessage() + "");
		}
		return res;
	}

	/**
	 * Paged texts of one type; arguments fill the template as id, page size, page number. It
	 * shares the "getTextsByType" log tag with getTextByCategory.
	 */
	@Override
	public Texts getTextByType(int id, int pageSize, int pageNum) {
		Texts res = null;
		try {
			String url;
			url = ServiceConfiguration.getServiceConfiguration().getUrlGetTextByType();
			url = String.format(url, id, pageSize, pageNum);
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections
					.singletonList(new MediaType("*", "*")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
			RestTemplate restTemplate = RestTemplateFactory.getHttpRestTemplate();
			restTemplate.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
			ResponseEntity<Texts> responseEntity = restTemplate.exchange(url,
					HttpMethod.GET, requestEntity, Texts.class);
			res = responseEntity.getBody();

		} catch (Exception e) {
			Log.e("getTextsByType", e.getMessage() + "");
		}
		return res;
	}

}
