/*
 * Looks up the first stored banner of a type, builds a BannerView for it and adds it to the
 * caller's container, which it then makes visible. The factory keeps the activity for creating
 * views and the last banner it showed.
 */
package com.weldedex.cymera.sns.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.weldedex.cymera.data.BasicInfo.BannerInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfoDataManager;

/**
 * Puts the stored banner of a type into a screen's banner container.
 */
public class BannerFactory {
    private final Activity activity;
    /** The banner view shown by the last showBanner, or null. */
    public View banner;

    public BannerFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true when a banner of the type is stored and was put into the container
     */
    public boolean showBanner(String type, View container) {
        BannerInfo info = BasicInfoDataManager.getInstance().getBanner(type);
        if (info == null) {
            // With no banner stored, the container is left as it was, including its visibility.
            return false;
        }
        // Each successful call adds one more view while the container's earlier children are kept;
        // the container must be a ViewGroup.
        BannerView view = new BannerView(activity);
        view.bind(info);
        // as wide as the container, as high as its image: Glide sizes the image to that
        ((ViewGroup) container).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        banner = view;
        return true;
    }
}
