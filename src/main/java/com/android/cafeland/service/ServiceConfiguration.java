/*
 * Builds the endpoint URLs for the remote service as strings and exposes each one through a
 * getter. Every URL starts from serviceHost, which is read from the system property
 * cafeland.serviceHost with a fixed fallback. Most URLs add the /service.php/ context, but the
 * property endpoints attach PHP paths directly to the host. Templates carry %s placeholders that
 * the caller fills, for example with String.format, in the order they appear. Each call to
 * getServiceConfiguration builds a fresh object, so a changed system property takes effect on the
 * next call.
 */
package com.android.cafeland.service;

public class ServiceConfiguration {

    /**
     * Overwritten by every getServiceConfiguration call; nothing else in this class reads it.
     */
    private static ServiceConfiguration serviceConfiguration;
    /**
     * Read once per instance, when its fields are initialised.
     */
    private String serviceHost = System.getProperty("cafeland.serviceHost", "http://ws.newsportal.example");
    private String serviceContext = "/service.php/";
    /**
     * Instance fields initialise in the order written, so serviceHost and serviceContext must stay
     * above this line and every URL that uses serviceUrl must stay below it. The result is the
     * host followed by /service.php/.
     */
    private String serviceUrl = serviceHost + serviceContext;
    /**
     * Already carries a query string, so any extra parameter needs & rather than ?.
     */
    private String urlSendSMS = serviceUrl + "mobile/sms?format=json";
    private String urlGetAllCategories = serviceUrl + "TheLoai";
    private String urlGetNewsTypeByCategory = serviceUrl + "LoaiTinOfTheLoai/%s";
    /**
     * Three placeholders; formatting with 3, 10 and 1 gives the host plus
     * /service.php/TinOfLoaiTin/3/10/1.
     */
    private String urlGetNewsByType = serviceUrl + "TinOfLoaiTin/%s/%s/%s";
    private String urlGetNewsByCategory = serviceUrl + "TinOfTheLoai/%s/%s/%s";
    private String urlGetTopNews = serviceUrl + "TinTopNew/%s/%s";
    private String urlGetTopVideos = serviceUrl + "VideoTopNew/%s/%s";
    private String urlGetVideoTypes = serviceUrl + "LoaiVideo";
    private String urlGetAllNewsTypes = serviceUrl + "LoaiTin";
    private String urlGetNewsDetail = serviceUrl + "TinDetail/%s";
    private String urlGetBusinesses = serviceUrl + "DoanhNghiepNoiBat/%s/%s";
    private String urlGetBusinessTypes = serviceUrl + "LoaiDoanhNghiep";
    private String urlGetBusinessByType = serviceUrl + "DoanhNghiepOfLoai/%s/%s/%s";
    /**
     * Built on serviceHost, so it skips /service.php/; page comes before pagesize here.
     */
    private String urlGetTopProperties = serviceHost + "/taisanall.php?page=%s&pagesize=%s";
    /**
     * Four placeholders, in the order toadox, toadoy, pagesize, page. Here pagesize precedes page,
     * the reverse of the template above, so each caller must follow the order of its own template.
     */
    private String urlSearchProperties = serviceHost + "/taisan.php?toadox=%s&toadoy=%s&pagesize=%s&page=%s";

    private String urlGetDocumentByBusiness = serviceUrl + "TaiLieuOfDn/%s";
    private String urlGetNews48h = serviceUrl + "Tin48h";
    private String urlGetTextsByCategory = serviceUrl + "ListVanBanOfTl/%s/%s/%s";
    private String urlGetTextsByType = serviceUrl + "ListVanBan/%s/%s/%s";
    private String urlGetTextTypesById = serviceUrl + "ListLoaiVanBanOfTl/%s";
    private String urlGetVideosByType = serviceUrl + "VideoOfLoaiMain/%s/%s/%s";
    private String urlSearchBusiness = serviceUrl + "DoanhNghiepSearch/%s/%s/%s";
    private String urlGetMember =serviceUrl+"TaiSanMember/%s";
    private String urlGetTextCategories=serviceUrl+"TheLoaiVanBan";
    private String urlGetTextTypes=serviceUrl+"ListLoaiVanBan";
    private String urlGetProjectType=serviceUrl+"LoaiDuAn";
    private String urlGetAllProjects=serviceUrl+"DuAn/%s/%s";
    private String urlGetProjectsByType=serviceUrl+"DuAnOfLoai/%s/%s/%s";
    private String urlGetProjectDetail=serviceUrl+"DuanInfo/%s";
    private String urlGetBusinessDetail=serviceUrl+"GetDoanhNghiep/%s";
    /**
     * Also built on the host; its single placeholder takes the id.
     */
    private String urlGetPropertyDetail=serviceHost+"/taisaninfo.php?id=%s";
    private String urlGetAdvertisement=serviceUrl+"Banner400x80";

    /**
     * Creates a new instance on every call instead of reusing the stored one, so every call
     * rereads the system property and rebuilds every URL.
     */
    public static ServiceConfiguration getServiceConfiguration() {

        serviceConfiguration = new ServiceConfiguration();
        return serviceConfiguration;
    }

    public String getServiceHost() {
        return serviceHost;
    }

    public String getServiceContext() {
        return serviceContext;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getUrlSendSms() {
        return urlSendSMS;
    }

    public String getUrlGetAllCategories() {
        return urlGetAllCategories;
    }

    public String getUrlGetNewsTypeByCategory() {
        return urlGetNewsTypeByCategory;
    }

    public String getUrlGetNewsByType() {
        return urlGetNewsByType;
    }

    public String getUrlGetTopNews() {
        return urlGetTopNews;
    }

    public String getUrlGetTopVideos() {
        return urlGetTopVideos;
    }

    public String getUrlGetVideoTypes() {
        return urlGetVideoTypes;
    }

    public String getUrlGetAllNewsTypes() {
        return urlGetAllNewsTypes;
    }

    public String getUrlGetNewsDetail() {
        return urlGetNewsDetail;
    }

    public String getUrlGetBusinesses() {
        return urlGetBusinesses;
    }

    public String getUrlGetBusinessTypes() {
        return urlGetBusinessTypes;
    }

    public String getUrlGetBusinessByType() {
        return urlGetBusinessByType;
    }

    public String getUrlGetTopProperties() {
        return urlGetTopProperties;
    }

    public String getUrlSearchProperties() {
        return urlSearchProperties;
    }

    public String getUrlGetDocumentByBusiness() {
        return urlGetDocumentByBusiness;
    }

    public String getUrlGetNews48h() {
        return urlGetNews48h;
    }

    /**
     * The getter name differs from the field: it returns urlGetTextsByType.
     */
    public String getUrlGetTextByType() {
        return urlGetTextsByType;
    }

    public String getUrlGetTextByCategory() {
        return urlGetTextsByCategory;
    }

    public String getUrlGetNewsByCategory() {
        return urlGetNewsByCategory;
    }

    /**
     * Returns urlGetVideosByType, which has three placeholders.
     */
    public String getUrlGetVideoByType() {
        return urlGetVideosByType;
    }

    public String getUrlSearchBusiness() {
        return urlSearchBusiness;
    }

    public String getUrlGetMember() {
        return urlGetMember;
    }

    public String getUrlGetTextCategories() {
        return urlGetTextCategories;
    }

    /**
     * Its template takes one placeholder; getUrlGetTextType below returns urlGetTextTypes, which
     * has none.
     */
    public String getUrlGetTextTypesById() {
        return urlGetTextTypesById;
    }
    public String getUrlGetTextType() {
        return urlGetTextTypes;
    }

    public String getUrlGetProjectType() {
        return urlGetProjectType;
    }

    public String getUrlGetAllProject() {
        return urlGetAllProjects;
    }

    public String getUrlGetProjectByType() {
        return urlGetProjectsByType;
    }
    public String getUrlGetProjectDetail() {
        return urlGetProjectDetail;
    }
    public String getUrlGetBusinessDetail() {
        return urlGetBusinessDetail;
    }
    public String getUrlGetPropertyDetail() {
        return urlGetPropertyDetail;
    }
    public String getUrlGetAdvertisement() {
        return urlGetAdvertisement;
    }
}
