/*
 * Square calendar-cell thumbnail that frames its image with a skin and switches to a second skin
 * for the current day. The normal skin's padding becomes the view's padding, so the image sits
 * inside the frame. Both skins are sized in onMeasure to the measured width.
 */
package com.weldedex.camera.photoalbum.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.weldedex.camera.R;

public class CalendarThumbnailImageView extends LoadableImageView {
	private Drawable normalSkin;
	private Drawable todaySkin;
	private boolean isToday;

	public CalendarThumbnailImageView(Context context) {
		super(context);

		initSkins();
	}

	public CalendarThumbnailImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initSkins();
	}

	public CalendarThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initSkins();
	}

	private void initSkins() {
		normalSkin = ContextCompat.getDrawable(getContext(), R.drawable.photobox_calendar_skin);
		todaySkin = ContextCompat.getDrawable(getContext(), R.drawable.cal_thumb_today);

		if (normalSkin != null) {
			// Drawing stays enabled only when the normal skin loaded.
			setWillNotDraw(false);

			normalSkin.setCallback(this);

			if (normalSkin.isStateful()) normalSkin.setState(getDrawableState());
		} else {
			setWillNotDraw(true);
		}

		Rect padding = new Rect();
		normalSkin.getPadding(padding);

		setPadding(padding.left, padding.top, padding.right, padding.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int skinWidth = getMeasuredWidth();
		// Height is forced to the measured width; a cell measured 120 wide becomes 120 by 120.
		setMeasuredDimension(skinWidth, skinWidth);

		normalSkin.setBounds(0, 0, skinWidth, skinWidth);
		todaySkin.setBounds(0, 0, skinWidth, skinWidth);
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == normalSkin;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void jumpDrawablesToCurrentState() {
		// Drawable.jumpToCurrentState exists from API 11, so older platforms skip both calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.jumpDrawablesToCurrentState();

			if (normalSkin != null) normalSkin.jumpToCurrentState();
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (normalSkin != null && normalSkin.isStateful()) normalSkin.setState(getDrawableState());
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The today skin is drawn even without an image; the normal skin is drawn only once a
		// drawable is set.
		Drawable skin = (isToday)? todaySkin : normalSkin;
		if(isToday || getDrawable() != null) skin.draw(canvas);
	}

	public void setIsToday(boolean isToday) {
		// Takes effect on the next draw, since nothing is invalidated here.
		this.isToday = isToday;
	}

}
