/*
 * Represents the Facebook entry in the share list. The constructor looks up the installed app's
 * label by package name, marks the item installed when a label is found, and otherwise takes the
 * display name from a string resource. performShare has two paths: it opens the "url" value of
 * shareData in any viewer when directUrl is set, or, when the app is installed, it passes the
 * "tag" and "data" values to the inherited share method. prepareShare runs the superclass step and
 * then hands the same values to share without checking installed.
 */
package com.weldedex.cymera.sns.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weldedex.camera.R;
import com.weldedex.cymera.sns.SnsUtils;

import java.util.ArrayList;

public class FacebookShareItem extends ShareItem {
    private final String targetPackage = "com.facebook.katana";

    public FacebookShareItem(Context context) {
        super(context);
        packageName = "com.facebook.katana";
        mName = SnsUtils.getAppName(this.context, "com.facebook.katana");
        installed = !TextUtils.isEmpty(mName);
        iconRes = R.drawable.ic_popup_facebook_mission;
        iconPressedRes = R.drawable.ic_popup_facebook_mission;
        iconDisabledRes = R.drawable.ic_popup_facebook_mission;
        buttonRes = R.drawable.selector_button_share_facebook;

        // This runs after installed has been set, so the fallback name cannot make a missing app
        // count as installed.
        if (TextUtils.isEmpty(mName)) {
            mName = context.getString(R.string.share_facebook);
        }
    }

    @Override
    public final void performShare() {
        if (shareData != null) {
            String tag = shareData.getString("tag");
            String url = shareData.getString("url");
            if (directUrl) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
            } else if (installed) {
                ArrayList<String> imageUrlList = shareData.getStringArrayList("data");
                share(tag, imageUrlList);
            }
        }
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
