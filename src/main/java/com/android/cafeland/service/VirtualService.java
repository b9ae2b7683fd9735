/*
 * Answers the service interface with fixed in-memory values and makes no network calls. Only
 * getTopNews, getTopVideo, getVideoTypes and getProperties return data, built fresh on each call
 * by the private list helpers. Every other method returns null, so callers using this
 * implementation must handle null results. No method reads its paging, id, text or coordinate
 * arguments.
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
import com.android.cafeland.model.News;
import com.android.cafeland.model.NewsDetail;
import com.android.cafeland.model.NewsTypes;
import com.android.cafeland.model.ProjectDetails;
import com.android.cafeland.model.ProjectTypes;
import com.android.cafeland.model.Projects;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.model.TextCategories;
import com.android.cafeland.model.TextTypes;
import com.android.cafeland.model.Texts;
import com.android.cafeland.model.TopBusinesses;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.model.VideoTypes;
import com.android.cafeland.model.Videos;

import java.util.ArrayList;
import java.util.List;

public class VirtualService implements ICreatMarkService {

    /**
     * Returns null, like every method here that has no built data.
     */
    @Override
    public Categories getAllCategories() {
        return null;
    }

    @Override
    public NewsTypes getNewsTypes(int categoryId) {
        return null;
    }

    @Override
    public ListNews getNewsByType(int typeId, int pageSize, int pageNum) {
        return null;
    }

    /**
     * Ignores pageSize and pageNum; the result always holds the four entries from getListNews.
     */
    @Override
    public ListNews getTopNews(int pageSize, int pageNum) {
        ListNews list = new ListNews();
        list.setNews(getListNews());
        return list;
    }

    /**
     * Always holds three videos, whatever paging arguments are passed.
     */
    @Override
    public Videos getTopVideo(int pageSize, int pageNum) {
        Videos videos = new Videos();
        videos.setVideos(getListVideo());
        return videos;
    }

    /**
     * Both entries get id 1, so a lookup by id cannot tell them apart; only their names differ.
     */
    @Override
    public VideoTypes getVideoTypes() {
        List<VideoType> list = new ArrayList<VideoType>();
        VideoType type = new VideoType();
        type.setId(1);
        type.setName("Tin dia oc1");
        list.add(type);

        type = new VideoType();
        type.setId(1);
        type.setName("Tin dia oc2");
        list.add(type);

        VideoTypes types = new VideoTypes();
        types.setTypes(list);
        return types;
    }

    /**
     * Adds one Video object three times, so the list holds three references to the same instance;
     * setting a field on one entry changes all three.
     */
    private List<Video> getListVideo(){
        Video video = new Video();
        video.setTitle(" It is an angular measurement, usually expressed ");
        video.setDate(543253L);
        video.setType(1);
        video.setImageUrl("alibaba");

        List<Video> listVideo = new ArrayList<Video>();
        listVideo.add(video);
        listVideo.add(video);
        listVideo.add(video);

        return listVideo;
    }
    /**
     * Adds one News object four times, so every entry shares the same title, date and image value,
     * and a change to one shows in all four.
     */
    private List<News> getListNews(){
        News news = new News();
        news.setTitle("An overview of latitude and longitude from your About.com expert");
        news.setDate(41242L);
        news.setImgUrl("fdsagf");

        List<News> lstNews = new ArrayList<News>();
        lstNews.add(news);
        lstNews.add(news);
        lstNews.add(news);
        lstNews.add(news);

        return lstNews;
    }

    /**
     * Adds the same Property, with id 1, five times, so any change to one entry shows in every
     * entry.
     */
    private List<Property> createListProperty(){
        List<Property> lst=new ArrayList<Property>();
        Property p=new Property();
        p.setId(1);
        p.setData("An overview of latitude and longitude from your About.com expert");
        p.setImgUrl("alibaba");
        p.setTitle("An overview of latitude and longitude from your About.com expert");

        lst.add(p);
        lst.add(p);
        lst.add(p);
        lst.add(p);
        lst.add(p);

        return lst;
    }
    /**
     * Wraps a new five-entry list on each call; the arguments are not used.
     */
    @Override
    public Properties getProperties(int pageSize, int pageNum) {
        Properties p=new Properties();
        p.setListProperty(createListProperty());
        return p;
    }

    @Override
    public NewsTypes getAllNewsTypes() {
        return null;
    }

    @Override
    public NewsDetail getNewsDetail(int id) {
        return null;
    }

    @Override
    public TopBusinesses getBusinesses(int pageSize, int pageNum) {
        return null;
    }

    @Override
    public BusinessTypes getBusinessTypes() {
        return null;
    }

    @Override
    public Businesses getBusinesses(int type, int pageSize, int pageNum) {
        return null;
    }

    /**
     * Ignores the coordinates and paging values and returns null rather than an empty Properties.
     */
    @Override
    public Properties searchProperties(double x, double y, int pageSize, int pageNum) {
        return null;
    }

    @Override
    public Documents getDocuments(int businessId) {
        return null;
    }

    @Override
    public ListNews getNews48h() {
        return null;
    }

    @Override
    public Texts getTextByCategory(int id, int pageSize, int pageNum) {
        return null;
    }

    @Override
    public ListNews getNewsByCategory(int id, int pageSize, int pageNum) {
        return null;
    }

    @Override
    public Videos getVideosByType(int id, int pageSize, int pageNum) {
        return null;
    }

    @Override
    public Businesses searchBusiness(String text, int pageSize, int pageNum) {
        return null;
    }

    @Override
    public Members getMember(int id) {
        return null;
    }

    @Override
    public TextTypes getTextsType(int id) {
        return null;
    }

    @Override
    public TextCategories getTextCategories() {
        return null;
    }

    @Override
    public TextTypes getTextsType() {
        return null;
    }

    @Override
    public ProjectTypes getProjectType() {
        return null;
    }

    @Override
    public Projects getAllProject(int pageSize, int pageNum) {
        return null;
    }

    @Override
    public Projects getProjectByType(int id, int pageSize, int pageNum) {
        return null;
    }

    @Override
    public ProjectDetails getProjectDetail(int id) {
        return null;
    }

    @Override
    public BusinessDetail getBusinessDetail(int id) {
        return null;
    }

    /**
     * Returns null for any URL, including null.
     */
    @Override
    public Properties searchProperty(String url) {
        return null;
    }

    /**
     * Returns null for every id, so callers get no detail from this implementation.
     */
    @Override
    public Properties getPropertyDetail(int id) {
        return null;
    }

    @Override
    public Advertisements getAdvertisement() {
        return null;
    }

    /**
     * Returns null, like the other text queries in this class.
     */
    @Override
    public Texts getTextByType(int id, int pageSize, int pageNum) {
        return null;
    }

}
