/*
 * Represents the Twitter entry in the share list. The constructor derives installed from whether
 * an app label exists for the Twitter package and falls back to a string resource for the name.
 * performShare is empty, and prepareShare, after the superclass step, passes the "tag" and "data"
 * values of shareData to the inherited share method without checking installed.
 */
package com.weldedex.cymera.sns.share;

import android.content.Context;
import android.text.TextUtils;

import com.weldedex.camera.R;
import com.weldedex.cymera.sns.SnsUtils;

import java.util.ArrayList;

public class TwitterShareItem extends ShareItem {
    private final String targetPackage = "com.twitter.android";

    public TwitterShareItem(Context context) {
        super(context);
        packageName = "com.twitter.android";
        mName = SnsUtils.getAppName(this.context, "com.twitter.android");
        installed = !TextUtils.isEmpty(mName);
        buttonRes = R.drawable.selector_button_share_twitter;

        if (TextUtils.isEmpty(mName)) {
            mName = context.getString(R.string.share_twitter);
        }
    }

    @Override
    public final void performShare() {
    }

    @Override
    public final void prepareShare() {
        super.prepareShare();

        if (shareData != null) {
            String tag = shareData.getString("tag");
            ArrayList<String> imageUrlList = shareData.getStringArrayList("data");
            share(tag, imageUrlList);
        }
    }
}
