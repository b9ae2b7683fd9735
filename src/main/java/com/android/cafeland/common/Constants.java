/*
 * Holds app-wide settings as static fields: result codes, item and filter sizes in dp or pixels,
 * paging limits, preference keys, and HTML script snippets for web views. Fields not marked final
 * can be reassigned at run time, and every reader then sees the new value.
 */
package com.android.cafeland.common;

public class Constants {

  /**
   * A failure code of -1 and a success code of 0.
   */
  public final static int RES_FAIL = -1;
  public final static int RES_OK = 0;
  public static int GROUP_ITEM_HEIGHT = 48;
  public static int NEWS_BUSINESS_ITEM_HEIGHT = 150;
  public static int NEWS_BUSINESS_ITEM_DETAIL_HEIGHT = 600;
  /**
   * Read once when the class loads, from the system property cafeland.rootFolder, with a default
   * used if the property is unset; changing the property later has no effect unless this field is
   * reassigned.
   */
  public static String ROOT_FOLDER = System.getProperty("cafeland.rootFolder", "http://static1.newsportal.example/content/");
  public static String IMAGE_EX_TYPE = "-126x96" ;
  public static  final String USER_PHONE_NUMBER="phonenumber";
  public static final String PHONE_NUMBER_NA = "";  
  public static  final int FILTER_ALL_ID = 100 ;  
  public static  final String PREFS_NAME = "UserDescriptionFile";
  public static  final int FONT_SIZE_CHANGE = 5;
  public static  int PHONE_FILTER_WIDTH = 300;
  public static int PHONE_FILTER_HEIGHT = 500;
  public static final int PHONE_PROPERTY_GALLERY_HEIGHT = 150;
  public static  int PROJECT_ID=100;
  public static int BUSINESS_ID=0;
  /**
   * The count of items loaded per page on a phone; the tablet value follows.
   */
  public static int MAX_ITEM_LOAD = 10;
  public static int MAX_ITEM_LOAD_TABLET = 20;
  public static final int PROGRESS_DIALOG = 0;
  public static String SCRIPT_JQUERY = "<script src='http://ajax.googleapis.com/ajax/libs/jquery/1.4.4/jquery.min.js' type='text/javascript'></script>";
  /**
   * Runs when the page is ready and depends on jQuery's $ function, so SCRIPT_JQUERY must be
   * placed earlier in the same page; it strips image borders, caps image width at 310px, resets
   * paragraph margins and font, and stores each image's id and src in page-level variables.
   */
  public static  String SCRIPT_WEB_MOBILE="<script>" +
  		"$(document).ready(function() { " +
  		"  $('.hienthinoidungchitiet img').css('border','0px').css('width','auto').css('height','auto').css('max-width','310px');" +
  		"\t$('.hienthinoidungchitiet p').css('margin','0px').css('font-family','sans-serif').css('font-size','95%');" +
  		"   $('.hienthinoidungchitiet img').each(function(){  " +
  		"\t\tt = $(this).attr('id') ; " +
  		"\t\tlinkhinhnoidung=$(this).attr('src');" +
  		"\t});" +
  		"});" +
  		"</script>";
}
