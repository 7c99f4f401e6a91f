/*
 * The catch-all share entry, which marks itself installed and builds its own system chooser
 * instead of targeting one package. performShare is empty. prepareShare reads the "data" paths,
 * turns each into a share Uri through SnsUtils, and starts either a single-stream chooser or an
 * ACTION_SEND_MULTIPLE chooser.
 */
package com.weldedex.cymera.sns.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

import com.weldedex.camera.R;
import com.weldedex.cymera.sns.SnsUtils;

import java.util.ArrayList;

public final class OtherShareItem extends ShareItem {
    public OtherShareItem(Context context) {
        super(context);
        mName = context.getString(R.string.share_others);
        installed = true;
        buttonRes = R.drawable.selector_button_share_other;
    }

    @Override
    public final void performShare() {
    }

    @Override
    public final void prepareShare() {
        super.prepareShare();

        ArrayList<String> imageUrlList = null;
        if (shareData != null) {
            imageUrlList = shareData.getStringArrayList("data");
        }

        if (imageUrlList != null) {
            // The cast requires context to be an Activity. The type and text set here carry into
            // both branches below.
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from((Activity) context);
            builder.setType("image/*");
            builder.setText("#example");

            // An empty list also takes the else branch, which starts a multiple-send chooser with
            // no streams.
            if (imageUrlList.size() == 1) {
                builder.setStream(SnsUtils.getShareUri(context, imageUrlList.get(0)));
                builder.startChooser();
            } else {
                Intent intent = builder.getIntent();
                ArrayList<Uri> uriList = new ArrayList<>();
                for (String file : imageUrlList) {
                    // A path whose Uri conversion throws a RuntimeException is left out, so the
                    // chooser can receive fewer streams than there are paths.
                    try {
                        uriList.add(SnsUtils.getShareUri(context, file));
                    } catch (RuntimeException ignore) {
                    }
                }

                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, uriList);
                context.startActivity(Intent.createChooser(intent, null));
            }
        }
    }
}
