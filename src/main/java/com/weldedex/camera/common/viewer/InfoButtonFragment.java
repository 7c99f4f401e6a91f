/*
 * Fragment whose whole view is a single info ImageButton built in code. The button slides in from
 * the right and out to the right, and reports taps to a ViewClickListener set elsewhere in the
 * package. After hide, the hidden flag stays set and animation requests are ignored. Every method
 * apart from the lifecycle ones touches infoButton, so onCreateView must have run first.
 */
package com.weldedex.camera.common.viewer;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;

/**
 * Fragment Button
 */
public class InfoButtonFragment extends Fragment implements View.OnClickListener {

    private Context mContext;

    ViewClickListener listener = null;

    private ImageButton infoButton = null;

    private boolean hidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated; the transparent background leaves only the icon
        // drawn.
        infoButton = new ImageButton(getActivity());
        infoButton.setBackgroundResource(android.R.color.transparent);
        infoButton.setImageResource(R.drawable.imageviewer_info);
        // 21.5 dp is converted by CommonUtil.dipToPx, and the int cast drops any fraction. Padding
        // only on the right and bottom pushes the icon away from those two edges.
        int padding = (int) CommonUtil.dipToPx(getActivity(), 21.5f);
        infoButton.setPadding(0, 0, padding, padding);
        infoButton.setOnClickListener(this);

        return infoButton;
    }

    public final void hide() {
        hidden = true;
        infoButton.setVisibility(View.GONE);
    }

    public final void setVisibleAnimated(boolean visible, long startOffset) {
        if (!hidden) {
            animateVisibility(visible, startOffset, infoButton);
            // Clickability follows the requested state, so the button ignores taps while hiding or
            // invisible.
            infoButton.setClickable(visible);
        }
    }

    private void animateVisibility(final boolean visible, long startOffset, final View view) {
        if (!hidden) {

            Animation animation;
            if (visible) {
                // Starts one own width to the right and ends at the resting place, which gives a
                // slide in from the right edge.
                animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f);

                // The decelerating curve is loaded only above HONEYCOMB, and only for the slide
                // in.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    animation.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                            android.R.interpolator.decelerate_cubic));
                }

            } else {
                animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f);
            }

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible at the start, so a button left INVISIBLE is drawn while it
                    // slides in.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (visible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the button's layout space, unlike the GONE that hide
                        // sets.
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // The slide lasts 200 ms and begins after startOffset milliseconds.
            animation.setDuration(200);
            animation.setStartOffset(startOffset);
            view.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reports the fixed id R.id.btn_photo_info, because the button is created in code
            // without that id.
            listener.onViewClicked(R.id.btn_photo_info);
        }
    }
}
