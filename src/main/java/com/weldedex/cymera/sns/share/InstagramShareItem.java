/*
 * Represents the Instagram entry in the share list and either opens links or hands images to the
 * inherited share method. performShare chooses among three paths using directUrl, installed and
 * preferWeb: opening the url through a preinstalled app, opening a fixed profile address inside
 * the Instagram package, or sharing the "tag" and "data" values. Each open path falls back to a
 * less specific one when starting an activity fails. openInstagramWeb calls openInstagramApp,
 * which ends with a plain ACTION_VIEW intent that any app may handle.
 */
package com.weldedex.cymera.sns.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.weldedex.camera.R;
import com.weldedex.cymera.sns.SnsUtils;

import java.util.ArrayList;
import java.util.List;

public class InstagramShareItem extends ShareItem {
    private final String targetPackage = "com.instagram.android";
    private final String profileUrl = "http://instagram.com/_u/example_account";
    /**
     * The constructor sets this to false. A caller may set it so that a share with the app
     * installed goes to openInstagramWeb instead.
     */
    public boolean preferWeb;
    
    public InstagramShareItem(Context context) {
        super(context);
        packageName = "com.instagram.android";
        mName = SnsUtils.getAppName(this.context, "com.instagram.android");
        installed = !TextUtils.isEmpty(mName);
        iconRes = R.drawable.ic_popup_instagram_mission;
        iconPressedRes = R.drawable.ic_popup_instagram_mission;
        iconDisabledRes = R.drawable.ic_popup_instagram_mission;
        buttonRes = R.drawable.selector_button_share_insta;

        if (TextUtils.isEmpty(mName)) {
            mName = context.getString(R.string.share_instagram);
        }
        
        preferWeb = false;
    }

    @Override
    public final void performShare() {
        if (shareData != null) {
            String tag = shareData.getString("tag");
            String url = shareData.getString("url");

            // directUrl is checked before installed, so a url is opened even when Instagram is not
            // installed.
            if (directUrl) {
                openInstagramApp(url);
            } else if (installed) {
                if (preferWeb) {
                    openInstagramWeb(url);
                } else {
                    ArrayList<String> imageUrlList = shareData.getStringArrayList("data");
                    share(tag, imageUrlList);
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty url. error starts true and is cleared only after a launch
     * intent has been started. An empty match list, a first system match with no launch intent, or
     * any exception therefore all reach the plain fallback below.
     */
    private void openInstagramApp(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            boolean error = true;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolvedInfoList != null && !resolvedInfoList.isEmpty()) {
                    for (ResolveInfo resolveInfo : resolvedInfoList) {
                        // only the first system app that handles the url is tried
                        if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                            continue;
                        }

                        // The matched package's own launch intent is reused with its action and
                        // data replaced, so the url opens in that app rather than through the
                        // resolver.
                        Intent launchAppIntent = pm.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                        if (launchAppIntent != null) {
                            launchAppIntent.setAction(Intent.ACTION_VIEW);
                            launchAppIntent.setData(Uri.parse(targetUrl));
                            context.startActivity(launchAppIntent);
                            error = false;
                        }

                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }

            // fall back to any app that can view the url
            if (error) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetUrl));
                context.startActivity(intent);
            }
        }
    }

    /**
     * targetUrl is used only by the fallback. The first attempt pins the intent to the Instagram
     * package, so startActivity throws if no activity there handles it, and the catch then hands
     * the url to openInstagramApp.
     */
    private void openInstagramWeb(String targetUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(profileUrl));
            intent.setPackage(targetPackage);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openInstagramApp(targetUrl);
        }
    }

    @Override
    public final void prepareShare() {
        super.prepareShare();

        if (shareData != null) {
            String tag = shareData.getString("tag");
            ArrayList<String> imageUrlList = shareData.getStringArrayList("data");

            // only the first image is shared
            ArrayList<String> list = new ArrayList<>();
            // A null or empty source list produces an empty list, so share never receives null
            // from this method.
            if (imageUrlList != null && imageUrlList.size() > 0) {
                list.add(imageUrlList.get(0));
            }

            share(tag, list);
        }
    }
}
