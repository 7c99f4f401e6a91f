/*
 * Bar that slides in from below and out again as content scrolls, with the face_scan_bar layout
 * inflated into it. onScrolled turns scroll deltas into show and hide calls. animState records
 * which of the two was started last, so a repeated call is ignored. The animations exist only once
 * auto hiding has been enabled, which the two-argument constructor does.
 */
package com.weldedex.camera.photoalbum.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.weldedex.camera.R;

/**
 * 얼굴인식영역 View
 */
public class FaceScanBar extends RelativeLayout {
	private Context mContext;

	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;

	/**
	 * -1 before any animation, 0 once show has started, 1 once hide has started.
	 */
	private int animState = -1;

	private boolean autoHiding = true;
	private boolean movable = true;
	private boolean firstScroll = true;

	public FaceScanBar(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public FaceScanBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.face_scan_bar, this, true);

		setAutoHidingEnable(true);
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	public final void show() {
		if (animState != 0 && showAnimation != null) {
			animState = 0;

			showAnimation.reset();
			showAnimation.setStartTime(0);
			// A gone view runs no animation, so it is made visible before the show starts.
			setVisibility(View.VISIBLE);
			startAnimation(showAnimation);
		}
	}

	public final void hide() {
		if (animState != 1 && hideAnimation != null) {
			animState = 1;

			hideAnimation.reset();
			startAnimation(hideAnimation);
		}
	}

	public void setAutoHidingEnable(boolean enable) {
		autoHiding = enable;

		if (autoHiding) {
			showAnimation = new AnimationSet(true);
			// The decelerating interpolator is set only above API 11; older platforms keep the
			// set's default.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				showAnimation.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.interpolator.decelerate_cubic));
			}
			Animation slideAnim;
			// Moves from one full own height below into place while alpha rises from 0.5 to 1,
			// both over 250 ms.
			slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			Animation fadeAnim = new AlphaAnimation(0.5f, 1.0f);
			slideAnim.setDuration(250);
			fadeAnim.setDuration(250);
			showAnimation.addAnimation(fadeAnim);
			showAnimation.addAnimation(slideAnim);
			showAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(View.VISIBLE);
				}
			});

			// Each enable rebuilds the show animation, but the hide animation is built only the
			// first time.
			if (hideAnimation == null) {
				hideAnimation = new AnimationSet(true);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					hideAnimation.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.interpolator.decelerate_cubic));
				}
				slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
				fadeAnim = new AlphaAnimation(1.0f, 0.5f);
				slideAnim.setDuration(250);
				fadeAnim.setDuration(250);
				hideAnimation.addAnimation(fadeAnim);
				hideAnimation.addAnimation(slideAnim);
				hideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Set to GONE when the slide ends, so the bar no longer takes layout
						// space.
						setVisibility(View.GONE);
					}
				});
			}
		}
	}

	public final void onScrolled(int pastY, int currentY) {
		// With auto hiding off or the bar not movable, scrolling never moves it, though show and
		// hide still work when called directly.
		if (movable && autoHiding) {
			// delta is the scroll change; for example, pastY 200 and currentY 150 give delta = -50, which
			// hides the bar.
			int delta = currentY - pastY;

			// Changes above 100, such as a jump from 0 to 400, and changes within 5 either way are
			// ignored.
			if (Math.abs(delta) <= 100) {
				if (delta < -5) {
					hide();
				} else if (delta > 5) {
					// The first qualifying downward-content scroll is swallowed without showing
					// the bar; setFirstScroll(true) arms this again.
					if (firstScroll) {
						firstScroll = false;
					} else {
						show();
					}
				}
			}
		}
	}

	public void setFirstScroll(boolean firstScroll) {
		this.firstScroll = firstScroll;
	}
}
