/*
 * A single shared holder for filter choices: news and text types grouped by an integer key, plus
 * project and business type lists. getInstance creates it on first use without locking, so the
 * first call should come from one thread. The two maps start out empty and the two lists start out
 * null until their setters run. Each setter stores the caller's reference as is, so later changes
 * the caller makes show through here.
 */
package com.android.cafeland.common;

import com.android.cafeland.model.BusinessType;
import com.android.cafeland.model.NewsType;
import com.android.cafeland.model.ProjectType;
import com.android.cafeland.model.TextType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterResource {

  private Map<Integer, List<NewsType>> mapNewsType;
  private List<ProjectType> projectTypes;
  private List<BusinessType> businessTypes;
  private Map<Integer, List<TextType>> mapTextType;
  private static FilterResource instance = null;

  public static FilterResource getInstance() {
    if (instance == null) {
      instance = new FilterResource();
    }
    return instance;
  }

  /**
   * Private, so getInstance is the only way to get an instance.
   */
  private FilterResource() {
    mapNewsType = new HashMap<Integer, List<NewsType>>();
    mapTextType = new HashMap<Integer, List<TextType>>();
  }

  
  
  public Map<Integer, List<NewsType>> getMapNewsType() {
    return mapNewsType;
  }


  public void setMapNewsType(Map<Integer, List<NewsType>> mapNewsType) {
    this.mapNewsType = mapNewsType;
  }


  public List<ProjectType> getProjectTypes() {
    return projectTypes;
  }


  public void setProjectTypes(List<ProjectType> projectTypes) {
    this.projectTypes = projectTypes;
  }


  public List<BusinessType> getBusinessTypes() {
    return businessTypes;
  }


  public void setBusinessTypes(List<BusinessType> businessTypes) {
    this.businessTypes = businessTypes;
  }


  public Map<Integer, List<TextType>> getMapTextType() {
    return mapTextType;
  }


  public void setMapTextType(Map<Integer, List<TextType>> mapTextType) {
    this.mapTextType = mapTextType;
  }
  
  
  
}
