/*
 * Image view that paints a skin drawable over the loaded image, sized to the full view and kept in
 * step with the view's drawable state, and stores an item id for the caller.
 */
package com.weldedex.camera.photoalbum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;

import com.weldedex.camera.R;

public class AlbumImageView extends LoadableImageView {
	private Drawable skinDrawable;
	private long itemId;

	public AlbumImageView(Context context) {
		this(context, null);
	}

	public AlbumImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlbumImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		skinDrawable = ContextCompat.getDrawable(context, R.drawable.photobox_album_skin);

		// Needed so that onDraw runs and the skin gets painted.
		setWillNotDraw(false);
		skinDrawable.setCallback(this);

		if (skinDrawable.isStateful()) skinDrawable.setState(getDrawableState());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Bounds match the whole view, padding included, so the skin covers the full area.
		skinDrawable.setBounds(0, 0, w, h);
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Without this check, invalidate requests from the skin, sent through the callback set in
		// the constructor, would be ignored.
		return super.verifyDrawable(who) || who == skinDrawable;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();

		DrawableCompat.jumpToCurrentState(skinDrawable);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (skinDrawable.isStateful()) 	skinDrawable.setState(getDrawableState());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super, so the skin sits on top of the image.
		skinDrawable.draw(canvas);
	}
	
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
}
