/*
 * The user's chosen reading text size.
 */
package com.android.cafeland.common;

public enum TextSize {
  NORMAL,
  SMALL,
  BIG
}
