/*
 * Maps an integer share type code to a concrete ShareItem built with the stored context.
 */
package com.weldedex.cymera.sns.share;

import android.content.Context;

public final class ShareItemFactory {
    private final Context context;

    public ShareItemFactory(Context context) {
        this.context = context;
    }

    /**
     * Codes 11, 12, 14, 15 and 16 select Facebook, Twitter, Tumblr, Weibo and the generic chooser
     * item. Code 10 and every other value, including 13, fall through to Instagram, so the method
     * never returns null.
     */
    public final ShareItem createShareItem(int type) {
        ShareItem shareItem;

        switch (type) {
            case 11:
                shareItem = new FacebookShareItem(context);
                break;
            case 12:
                shareItem = new TwitterShareItem(context);
                break;
            case 14:
                shareItem = new TumblrShareItem(context);
                break;
            case 15:
                shareItem = new WeiboShareItem(context);
                break;
            case 16:
                shareItem = new OtherShareItem(context);
                break;
            case 10:
            default:
                shareItem = new InstagramShareItem(context);
                break;
        }

        return shareItem;
    }
}
