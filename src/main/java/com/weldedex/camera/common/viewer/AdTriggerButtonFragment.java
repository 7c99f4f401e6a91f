/*
 * Fragment holding one tappable ad trigger image that slides in from the right and out to the
 * right. Taps go to a ViewClickListener that other code in the package assigns to the listener
 * field. hide removes the image for good: after it, setVisibleAnimated does nothing, and no method
 * clears the flag. The views exist only after onCreateView, so hide and setVisibleAnimated must
 * not be called before it.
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
import android.widget.ImageView;

import com.weldedex.camera.R;

/**
 * Fragment Button
 */
public class AdTriggerButtonFragment extends Fragment implements View.OnClickListener {

    private Context mContext;

    private ViewGroup layout;
    private ImageView adImage;

    ViewClickListener listener = null;

    /**
     * Once true, the view stays GONE and animation requests are ignored.
     */
    private boolean hidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for loading the interpolator in animateVisibility.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.button_ad_trigger, container, false);

        // The whole adLayout is the tap target, and it is what the fragment returns as its view.
        layout = (ViewGroup) view.findViewById(R.id.adLayout);
        layout.setOnClickListener(this);

        adImage = (ImageView) view.findViewById(R.id.adImage);
        adImage.setImageResource(R.drawable.ic_trigger);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void hide() {
        hidden = true;
        layout.setVisibility(View.GONE);
    }

    public final void setVisibleAnimated(boolean visible, long startOffset) {
        if (!hidden) {
            animateVisibility(visible, startOffset, layout);
            // Turning clickability off when hiding stops taps while the view slides out or sits
            // invisible.
            layout.setClickable(visible);
        }
    }

    private void animateVisibility(final boolean visible, long startOffset, final View view) {
        if (!hidden) {

            Animation animation;
            if (visible) {
                // X moves from one full own width to the right back to 0, so the view slides in
                // from the right; Y stays at 0.
                animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f);

                // The decelerating curve applies only above HONEYCOMB, and only to the slide in;
                // other cases use the default interpolator.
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
                    // Made visible at the start, so a view that ended INVISIBLE shows during the
                    // slide in.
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
                        // INVISIBLE keeps the view's space in the layout, unlike the GONE that
                        // hide sets.
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Each slide takes 200 ms after startOffset; for example, an offset of 100 finishes at
            // 300 ms.
            animation.setDuration(200);
            animation.setStartOffset(startOffset);
            view.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Always reports R.id.btn_ad_trigger rather than the tapped view's own id, so the
            // listener can tell this fragment apart.
            listener.onViewClicked(R.id.btn_ad_trigger);
        }
    }
}
