/*
 * Maps each message kind to a numeric code from 200 to 205, which getValue returns.
 */
package com.android.cafeland.common;

public enum MessageTypes {
  Warning(200),
  Error(201),
  Info(202),
  YesNo(203),
  OKCancel(204),
  YesNoCancel(205);
  private int value;
  private MessageTypes(int value){
    this.value=value;
  }
  public int getValue(){
    return this.value;
  }
}
