/*
 * Static helpers for the SNS screens: the screen's pixel size, a check of whether a fragment can
 * still use its activity, and a bottom retry banner that removes itself and calls back. Nothing is
 * kept between calls; showRetryBanner uses the view tree itself to tell whether a banner is
 * already shown.
 */
package com.weldedex.cymera.sns;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weldedex.camera.R;

/**
 * Screen measures and the retry banner of the SNS screens.
 */
public final class DisplayUtils {

    /**
     * Called when the user asks to retry from the retry banner.
     */
    public interface SnsRetryListener {
        void onRetry();
    }

    private DisplayUtils() {
    }

    /**
     * @return {width, height} of the screen in pixels
     */
    public static int[] getScreenSize(Context context) {
        // Metrics come from the current resources, so width and height swap when the orientation
        // changes.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * True when the fragment has no usable activity.
     */
    public static boolean isDetached(Fragment fragment) {
        // isAdded is false both before the fragment is attached and after it is removed, so both
        // cases count as detached.
        return fragment.isDetached() || !fragment.isAdded();
    }

    /**
     * Shows a banner with a retry button at the bottom of the given window view (at most one at
     * a time). Retry removes the banner and calls the listener.
     */
    public static void showRetryBanner(View view, final SnsRetryListener listener) {
        // The view must be a ViewGroup or the cast throws ClassCastException; the bottom gravity
        // takes effect when it is a FrameLayout.
        final ViewGroup parent = (ViewGroup) view;
        // A banner is found by R.id.retry_banner anywhere under the parent, so repeat calls while
        // one is shown do nothing.
        if (parent.findViewById(R.id.retry_banner) != null) {
            return;
        }
        final View banner = LayoutInflater.from(view.getContext()).inflate(R.layout.sns_retry_banner, parent, false);
        banner.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            // Removing first lets a listener whose retry fails again show a new banner, since the
            // check above then finds none.
            parent.removeView(banner);
            listener.onRetry();
        });
        parent.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
