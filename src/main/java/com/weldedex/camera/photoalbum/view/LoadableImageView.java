/*
 * ImageView base for album thumbnails that carries the bound ThumbImageItem and AlbumItem and,
 * when drawing, clips to the padded area and skips a recycled bitmap.
 */
package com.weldedex.camera.photoalbum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.weldedex.camera.photoalbum.data.AlbumItem;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;

public class LoadableImageView extends ImageView {

	private ThumbImageItem item;
	private AlbumItem albumInfo;

	boolean selectMode = false;

	public LoadableImageView(Context context) {
		super(context, null);
	}

	public LoadableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public void setItem(ThumbImageItem item) {
		this.item = item;
	}

	public ThumbImageItem getItem() {
		return item;
	}

	public void setAlbumInfo(AlbumItem albumInfo) {
		this.albumInfo = albumInfo;
	}

	public AlbumItem getAlbumInfo() {
		return albumInfo;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		// clip drawing to the padded content area
		int left = getScrollX() + getPaddingLeft();
		int top = getScrollY() + getPaddingTop();
		int right =  getScrollX() + getRight() - getLeft() - getPaddingRight();
		int bottom =  getScrollY() + getBottom() - getTop() - getPaddingBottom();
		// With no scroll, a 100 by 100 view with 5 pixels of padding clips to 5,5 to 95,95, so the
		// image never paints into the padding.
		canvas.clipRect(left, top, right, bottom);

		Drawable drawable = getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
			// Canvas throws when it is asked to draw a recycled bitmap, so the frame is left blank
			// instead; the restore before return keeps the save count balanced.
			if (bitmap != null && bitmap.isRecycled()) {
				// skip drawing a recycled bitmap
				canvas.restore();
				return;
			}
		}
		super.onDraw(canvas);

		canvas.restore();
	}
}
