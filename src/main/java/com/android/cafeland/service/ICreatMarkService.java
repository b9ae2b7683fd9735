/*
 * Declares the data operations the app needs, covering categories, news, videos, properties,
 * businesses, documents, members, texts, projects and advertisements. Each operation returns a
 * model wrapper, and most list calls take pageSize and pageNum for paging. VirtualService
 * implements it with hard-coded values, so code written against the interface can switch
 * implementations without other changes.
 */
package com.android.cafeland.service;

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

public interface ICreatMarkService {

    Categories getAllCategories();

    NewsTypes getNewsTypes(int categoryId);

    ListNews getNewsByType(int typeId, int pageSize, int pageNum);

    ListNews getTopNews(int pageSize, int pageNum);

    Videos getTopVideo(int pageSize, int pageNum);

    VideoTypes getVideoTypes();

    Properties getProperties(int pageSize, int pageNum);

    NewsTypes getAllNewsTypes();

    NewsDetail getNewsDetail(int id);

    /**
     * Overloaded with the three-argument version below: this form returns TopBusinesses, while the
     * type-filtered form returns Businesses.
     */
    TopBusinesses getBusinesses(int pageSize, int pageNum);

    BusinessTypes getBusinessTypes();

    Businesses getBusinesses(int type, int pageSize, int pageNum);

    BusinessDetail getBusinessDetail(int id);

    /**
     * Takes x and y as doubles before the paging values; the matching template in
     * ServiceConfiguration places them as toadox and toadoy.
     */
    Properties searchProperties(double x, double y, int pageSize, int pageNum);

    /**
     * Takes a whole URL string rather than ids, unlike the other property calls.
     */
    Properties searchProperty(String url);

    /**
     * Returns the same Properties wrapper as the list calls, not a separate detail type.
     */
    Properties getPropertyDetail(int id);

    Documents getDocuments(int businessId);

    ListNews getNews48h();

    ListNews getNewsByCategory(int id, int pageSize, int pageNum);

    Videos getVideosByType(int id, int pageSize, int pageNum);

    Businesses searchBusiness(String text, int pageSize, int pageNum);

    Members getMember(int id);

    TextCategories getTextCategories();

    /**
     * The no-argument form and the id form below both return TextTypes, so callers tell them apart
     * only by the argument.
     */
    TextTypes getTextsType();

    TextTypes getTextsType(int id);

    Texts getTextByType(int id, int pageSize, int pageNum);

    Texts getTextByCategory(int id, int pageSize, int pageNum);

    ProjectTypes getProjectType();

    Projects getAllProject(int pageSize, int pageNum);

    Projects getProjectByType(int id, int pageSize, int pageNum);

    ProjectDetails getProjectDetail(int id);

    Advertisements getAdvertisement();
}
