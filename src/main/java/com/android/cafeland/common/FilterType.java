/*
 * Marks a filter row as a group header or as a child entry.
 */
package com.android.cafeland.common;

public enum FilterType {
  GROUP,
  CHILD
}
