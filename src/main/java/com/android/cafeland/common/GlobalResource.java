/*
 * A lazily created singleton holding data shared across screens: text categories and their text
 * types, video, news and business types, properties, the current video, device type and screen
 * density. Text types depend on call order: setTextCategories must run first so that setTextTypes
 * has a list for each category id to fill. Other setters store the given reference as is.
 */
package com.android.cafeland.common;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.android.cafeland.model.BusinessTypes;
import com.android.cafeland.model.Category;
import com.android.cafeland.model.NewsTypes;
import com.android.cafeland.model.Property;
import com.android.cafeland.model.TextCategory;
import com.android.cafeland.model.TextType;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.VideoType;
import com.android.cafeland.model.VideoTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalResource {

  private int deviceDpi;
  private Map<Integer, List<TextType>> textTypes;
  private List<Category> categories;
  private List<Property> properties;
  private List<TextCategory> textCategories;
  private VideoTypes videoTypes;
  private NewsTypes newsTypes;
  private BusinessTypes businessTypes;
  private Video currentVideo;
  private DeviceType deviceType;

  /**
   * True once setTextTypes has been called, even if it added nothing.
   */
  public boolean IsLoadTextTypes() {
    return isLoadTextTypes;
  }

  private boolean isLoadTextTypes = false;
  private static GlobalResource instance = null;

  /**
   * Returns null for a category id that setTextCategories never registered.
   */
  public List<TextType> getTextTypes(int category) {
    return textTypes.get(category);
  }

  /**
   * Appends to the existing lists rather than replacing them, so a second call adds duplicates.
   */
  public void setTextTypes(List<TextType> textTypes) {
    isLoadTextTypes = true;
    for (TextType textType : textTypes) {
      int cateId = textType.getCategoryId();
      // A type whose category id was not registered is dropped. For example, with categories 1 and
      // 2 registered, a type with category id 3 is skipped.
      if (this.textTypes.containsKey(cateId)) {
        this.textTypes.get(cateId).add(textType);
      }
    }
  }

  public List<Category> getCategories() {
    return categories;
  }

  public void setCategories(List<Category> categories) {
    this.categories = categories;
  }

  public List<TextCategory> getTextCategories() {
    return textCategories;
  }

  public void setTextCategories(List<TextCategory> textCategories) {
    this.textCategories = textCategories;
    // Gives each category a fresh empty list, which wipes any text types already stored under that
    // id.
    for(TextCategory category : this.textCategories ) {
      this.textTypes.put(category.getId(), new ArrayList<TextType>());
    }
  }

  public List<Property> getProperties() {
    return properties;
  }

  public void setProperties(List<Property> properties) {
    this.properties = properties;
  }

  public static GlobalResource getInstance() {
    if (instance == null) {
      instance = new GlobalResource();
    }
    return instance;
  }

  public int getDeviceDpi() {
    return deviceDpi;
  }

  /**
   * Reads densityDpi from the activity's default display; until this runs, getDeviceDpi returns 0.
   */
  public void setDeviceDpi(Activity activity) {
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    this.deviceDpi = dm.densityDpi;
  }

  public VideoTypes getVideoTypes() {
    return videoTypes;
  }

  /**
   * Linear search by id that returns null when nothing matches; setVideoTypes must have been
   * called first, because a null videoTypes throws a NullPointerException here.
   */
  public VideoType getVideoType(int id) {
    for (VideoType type : videoTypes.getTypes()) {
      if (type.getId() == id) {
        return type;
      }
    }
    return null;
  }

  public void setVideoTypes(VideoTypes videoTypes) {
    this.videoTypes = videoTypes;
  }

  public NewsTypes getNewsTypes() {
    return newsTypes;
  }

  public void setNewsTypes(NewsTypes newsTypes) {
    this.newsTypes = newsTypes;
  }

  private GlobalResource() {
    this.textTypes = new HashMap<Integer, List<TextType>>();
  }

  public BusinessTypes getBusinessTypes() {
    return businessTypes;
  }

  public void setBusinessTypes(BusinessTypes businessTypes) {
    this.businessTypes = businessTypes;
  }

  public Video getCurrentVideo() {
    return currentVideo;
  }

  public void setCurrentVideo(Video currentVideo) {
    this.currentVideo = currentVideo;
  }

  public DeviceType getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(DeviceType deviceType) {
    this.deviceType = deviceType;
  }

}
