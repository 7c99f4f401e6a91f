/*
 * Base for one share target. Subclasses fill the fields and shareData, then hand the images to the
 * target app through share. share turns file paths into content Uris with SnsUtils.getShareUri and
 * starts a send intent limited to packageName.
 */
package com.weldedex.cymera.sns.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldedex.cymera.sns.SnsUtils;

import java.util.ArrayList;

/**
 * One share target. shareData holds "tag" (text), "url" (a page to open when directUrl is set)
 * and "data" (the image paths).
 */
public abstract class ShareItem {
    /**
     * Used both to build the share Uris and to start the activity.
     */
    public final Context context;
    public String packageName;
    public String mName;
    /**
     * PostSaveActivity enables this target's button only when this is true.
     */
    public boolean installed;
    public int iconRes;
    public int iconPressedRes;
    public int iconDisabledRes;
    public int buttonRes;
    public Bundle shareData;
    public boolean directUrl;

    public ShareItem(Context context) {
        this.context = context;
    }

    public abstract void performShare();

    /**
     * Does nothing here; PostSaveActivity calls it right after filling shareData, so any subclass
     * work belongs in an override.
     */
    public void prepareShare() {
    }

    /**
     * Sends the images to packageName: one image as ACTION_SEND, any other count as
     * ACTION_SEND_MULTIPLE. A null list sends nothing.
     */
    protected void share(String tag, ArrayList<String> list) {
        if (list == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setPackage(packageName);
        // A null or empty tag adds no EXTRA_TEXT.
        if (!TextUtils.isEmpty(tag)) {
            intent.putExtra(Intent.EXTRA_TEXT, tag);
        }
        // One path gives a single stream Uri. Two or more paths, or an empty list, give a Uri list
        // in list order, so three paths become three stream Uris.
        if (list.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, SnsUtils.getShareUri(context, list.get(0)));
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : list) {
                uris.add(SnsUtils.getShareUri(context, path));
            }
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Without this grant the receiving app could not open the content Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Nothing here catches the ActivityNotFoundException that startActivity throws when no
        // activity in packageName accepts the intent.
        context.startActivity(intent);
    }
}
