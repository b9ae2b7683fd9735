/*
 * Real-estate listing that is read from a taisan XML element with the Simple XML library. Every
 * annotated element is optional, so absent numbers stay 0 and absent strings stay null. Several
 * getters combine raw fields instead of returning them directly: the coordinates come from
 * point_google when it is present, and the image URL comes from pic_thumb1 when it is present.
 * Other getters format size and price for display, and the owning member comes from an attached
 * Members list.
 */
package com.android.cafeland.model;

import java.text.DecimalFormat;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "taisan")
public class Property extends CafeObject {
    @Element(required = false, name = "realestate_id")
    private int id;
    @Element(required = false, name = "title")
    private String title;
    private String data;
    private String imgUrl;    
    @Element(required = false, name = "cat_id")
    private int cat_id;
    @Element(required = false, name = "cat_title")
    private String cat_title;
    @Element(required = false, name = "member_id")
    private int member_id;
    @Element(required = false, name = "city_id")
    private int city_id;
    @Element(required = false, name = "district_id")
    private int district_id;
    @Element(required = false, name = "price")
    private long price;
    @Element(required = false, name = "currency")
    private String currency;
    @Element(required = false, name = "type_id")
    private int type_id;
    @Element(required = false, name = "type_title")
    private String type_title;
    @Element(required = false, name = "detail")
    private String detail;
    @Element(required = false, name = "code")
    private long code;
    @Element(required = false, name = "mapgx")
    private String mapx;
    @Element(required = false, name = "mapgy")
    private String mapy;
    
    @Element(required = false, name = "unit_area")
    private String unit_area;
    @Element(required = false, name = "point_google")
    private String point_google;
    @Element(required = false, name = "area_home")
    private String area_home;
    @Element(required = false, name = "area_used")
    private int area_used;
    @Element(required = false, name = "project_id")
    private int project_id;
    /**
     * members and project are also unannotated and must be attached through their setters.
     */
    private Members members;
    private Project project;
    @Element(required = false, name = "pic_thumb")
    private String pic_thumb;
    @Element(required = false, name = "pic_thumb1")
    private String pic_thumb1;
    @Element(required = false, name = "posted_date")
    private long posted_date;

    @Element(required = false, name = "stratum_id")
    private int stratum_id;
    @Element(required = false, name = "number_house")
    private String number_house;
    @Element(required = false, name = "street_house")
    private String street_house;
    @Element(required = false, name = "expired_vip")
    private int expired_vip;
    @Element(required = false, name = "record_type")
    private boolean record_type;
    @Element(required = false, name = "created")
    private long created;
    @Element(required = false, name = "hits")
    private int hits;
    @Element(required = false, name = "newsline_id")
    private int newsline_id;
    @Element(required = false, name = "wards_id")
    private int wards_id;
    @Element(required = false, name = "brokerage_id")
    private int brokerage_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImgUrl() {
        // When pic_thumb1 is present it always wins, so a value set through setImgUrl is returned
        // only when pic_thumb1 is null.
        return pic_thumb1 != null ? pic_thumb1 : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getMapy() {
        // A non-empty point_google such as "10.7|106.6" is split on '|', and its second part
        // "106.6" is returned. A null or empty value falls back to mapy. A value with no '|'
        // throws.
        return (point_google != null) && (point_google.length() > 0) ? point_google.split("\\|")[1] : mapy;
    }

    public void setMapy(String mapy) {
        this.mapy = mapy;
    }

    public String getMapx() {
        // This uses the same point_google rule as getMapy but takes the first part, so "a|b"
        // gives "a".
        return (point_google != null) && (point_google.length() > 0) ? point_google.split("\\|")[0] : mapx;
    }

    public void setMapx(String mapx) {
        this.mapx = mapx;
    }

    public long getPosted_date() {
        return posted_date;
    }

    public void setPosted_date(long posted_date) {
        this.posted_date = posted_date;
    }

    public String getType_title() {
        return type_title;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    /**
     * area_home must be "a|b", so "5|20" gives "5x20"; a missing area gives "". A missing '|'
     * throws.
     */
    public String getDTKV() {
        if (area_home == null)
            return "";
        String[] tmp = area_home.split("\\|");
        return tmp[0] + "x" + tmp[1];
    }

    public String getDTSD() {
        // Joins area_used and unit_area with a space, so 50 and "m2" give "50 m2".
        return area_used + " " + unit_area;
     }

    public String getPriceName() {
        // The pattern groups digits in threes with the default locale's separator, so 1500000 with
        // currency "VND" gives "1,500,000 VND" under an English locale.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(price) + " " + currency;
    }

    public Member getMember() {
        // Returns the first member of the attached list, or null when no Members object has been
        // set.
        return members != null ? members.getMembers().get(0) : null;
    }

    public void setMembers(Members members) {
        this.members = members;
    }

    public String getPic_thumb() {
        return pic_thumb;
    }

    public void setPic_thumb(String pic_thumb) {
        this.pic_thumb = pic_thumb;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }
}
