/*
 * Tells phone layouts from tablet layouts; GlobalResource holds the current one.
 */
package com.android.cafeland.common;

public enum DeviceType {
  PHONE,
  TABLET
}
