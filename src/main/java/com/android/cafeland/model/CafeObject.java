/*
 * Base model that holds one bitmap image, which subclasses such as Property inherit.
 */
package com.android.cafeland.model;

import android.graphics.Bitmap;

public class CafeObject {
	
	protected Bitmap image;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

}
