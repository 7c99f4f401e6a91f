/*
 * An ImageView for one stored banner: bind records its id, loads its image with Glide and, only
 * when a link is present, makes a tap open that link through IntentFactory.createNoticeIntent.
 */
package com.weldedex.cymera.sns.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldedex.cymera.data.BasicInfo.BannerInfo;
import com.weldedex.cymera.intent.IntentFactory;

/**
 * Shows one stored banner's image, opening its link as a web notice when tapped; bannerId names
 * the banner for the stats.
 */
public class BannerView extends ImageView {
    public String bannerId;

    public BannerView(Context context) {
        super(context);
        // Lets the view's bounds follow the loaded image's aspect ratio rather than stretching the
        // image.
        setAdjustViewBounds(true);
    }

    void bind(BannerInfo info) {
        bannerId = info.getBannerId();
        Glide.with(getContext()).load(info.getImageUrl()).into(this);
        final String link = info.getLinkUrl();
        // A null or empty link sets no click listener.
        if (!TextUtils.isEmpty(link)) {
            setOnClickListener(v -> getContext().startActivity(IntentFactory.createNoticeIntent(getContext(), link)));
        }
    }
}
