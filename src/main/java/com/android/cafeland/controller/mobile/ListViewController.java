/*
 * Declares an empty class with no fields or methods.
 */
package com.android.cafeland.controller.mobile;

public class ListViewController {

}
