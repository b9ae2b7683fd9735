/*
 * Holds one list entry: an optional icon bitmap, an image URL, an arbitrary data object, and
 * selectable, filter and image-loaded flags. It can be sent through a Parcel, but only the filter
 * flag, the bitmap as bytes and the data object are written. On the receiving side the URL is
 * null, selectable is true and image-loaded is false.
 */
package com.android.cafeland.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.cafeland.common.Utils;

import java.io.Serializable;
import java.util.List;

public class IconTextItem implements Parcelable {
	private String imgUrl;
	private Bitmap bitmap;
	private Object mData;
	private boolean mSelectable = true;
	private boolean isLoadImageCompleted = false;
	/**
	 * Package-private and true by default, so a new item passes the filter until told otherwise.
	 */
	boolean isFilter = true;

	public IconTextItem(Bitmap bitmap, Object obj) {
		this.bitmap = bitmap;
		this.mData = obj;
	}

	public IconTextItem(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<IconTextItem> CREATOR = new Parcelable.Creator<IconTextItem>() {
		public IconTextItem createFromParcel(Parcel in) {
			return new IconTextItem(in);
		}

		public IconTextItem[] newArray(int size) {
			return new IconTextItem[size];
		}
	};

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Object getData() {
		return mData;
	}

	public Bitmap getIcon() {
		return bitmap;
	}

	public boolean isSelectable() {
		return mSelectable;
	}

	public void setData(Object mData) {
		this.mData = mData;
	}

	/**
	 * Stores the list object itself as the data, so writeToParcel later needs that list to be
	 * Serializable.
	 */
	public void setData(List<Object> obj) {
		this.mData = obj;
	}

	public void setIcon(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setSelectable(boolean mSelectable) {
		this.mSelectable = mSelectable;
	}

	// setter and getter for isFilter check
	public boolean isFilter() {
		return this.isFilter;
	}

	public boolean isLoadImageCompleted() {
		return this.isLoadImageCompleted;
	}

	// setter and getter for isLoadImageCompleted check
	public void setLoadImageCompleted(boolean completed) {
		this.isLoadImageCompleted = completed;
	}

	public void setFilter(boolean filter) {
		this.isFilter = filter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(isFilter);
		out.writeByteArray(Utils.convertBitmapToByteArray(bitmap));
		// The cast throws ClassCastException when the data object is not Serializable.
		out.writeSerializable((Serializable) mData);
	}

	/**
	 * Reads in exactly the order writeToParcel writes: filter flag, bitmap bytes, data object.
	 */
	public void readFromParcel(Parcel in) {
		isFilter = (Boolean) in.readValue(null);
		byte[] bitmapBytes = in.createByteArray();
		
		// A null byte array is mapped back to a null bitmap instead of being decoded.
		bitmap = bitmapBytes != null ? BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length) : null;
		mData = in.readSerializable();
	}
}
