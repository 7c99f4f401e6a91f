/*
 * Image view that can paint a star badge at its bottom left and, while checkable, a translucent
 * white wash when selected and a check mark at its top right when checked. onDraw reads the public
 * flags checkable, checked and mark. Their setters only store the value, so the caller has to
 * trigger a redraw.
 */
package com.weldedex.camera.photoalbum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.weldedex.camera.R;

public class CheckableImageView extends AppCompatImageView {
	private Drawable checkDrawable;
	private Drawable starDrawable;

	public boolean checkable;
	public boolean checked;

	public boolean mark;

	public CheckableImageView(Context context) {
		super(context);

		init();
	}

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		checkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_gallery_list_item_check);
		starDrawable = ContextCompat.getDrawable(getContext(), R.drawable.badge_star);

		setHapticFeedbackEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		final int paddingLeft = getPaddingLeft();
		final int paddingBottom = getPaddingBottom();
		final int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();

		final int left = paddingLeft;
		// The star sits on the bottom padding at the left padding: with height 200, bottom padding
		// 6, left padding 4 and a 30 by 30 star, its bounds are 4,164 to 34,194.
		int top = height - paddingBottom;
		Drawable drawable = starDrawable;
		top -= drawable.getIntrinsicHeight();

		drawable.setBounds(left, top, drawable.getIntrinsicWidth() + left, height
				- paddingBottom);

		drawable = checkDrawable;
		// The check is inset by half the right padding: with width 200, right padding 10, top
		// padding 8 and a 40 by 40 check, its bounds are 155,8 to 195,48.
		drawable.setBounds(width - drawable.getIntrinsicWidth() - paddingRight / 2, paddingTop,
				width - paddingRight / 2, drawable.getIntrinsicHeight() + paddingTop);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// The check's state follows the view's only while checked.
		if (checkDrawable != null && checkDrawable.isStateful() && checked) {
			checkDrawable.setState(getDrawableState());
		}
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();

		final Drawable drawable = checkDrawable;
		if (drawable != null && checked) {
			DrawableCompat.jumpToCurrentState(drawable);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		if (mark) {
			starDrawable.draw(canvas);
		}

		if (checkable) {
			if (isSelected()) {
				// Alpha 0x99 is 153 of 255, about 60 percent white over the whole canvas, the star
				// included.
				canvas.drawColor(0x99FFFFFF);
			}

			final Drawable drawable = checkDrawable;
			if (drawable != null && checked) {
				drawable.draw(canvas);
			}
		}
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setMark(boolean mark) {
		this.mark = mark;
	}
}
