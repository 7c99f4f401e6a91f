/*
 * Adds only the code and XML constructors to LoadableImageView, so the view can be created in code
 * or inflated from a layout.
 */
package com.weldedex.camera.photoalbum.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One cell of a day list row: a LoadableImageView that carries the photo it shows, so a tap on a
 * recycled cell reports its current item.
 */
public class ThumbnailImageView extends LoadableImageView {

	public ThumbnailImageView(Context context) {
		super(context);
	}

	public ThumbnailImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
