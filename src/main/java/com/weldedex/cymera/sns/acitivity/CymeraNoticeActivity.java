package com.weldedex.cymera.sns.acitivity;

import android.os.Bundle;

import com.weldedex.camera.R;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.camera.common.stat.StatSender;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.sns.banner.BannerFactory;
import com.weldedex.cymera.sns.banner.BannerView;

/**
 * Shows the notice screen: at creation it fills the banner slot through BannerFactory, sets the
 * action bar with up navigation and a title, and logs an analytics event. On each resume it
 * records a banner-view stat, but only when the banner was shown.
 */
public class CymeraNoticeActivity extends BaseActivity {
    private BannerView bannerView;
    private boolean bannerShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_cymera_notice);
        BannerFactory bannerFactory = new BannerFactory(this);
        // The result decides whether onResume records a banner view.
        bannerShown = bannerFactory.showBanner("A", findViewById(R.id.banner));
        bannerView = (BannerView) bannerFactory.banner;
        setupActionBar();
        Analytics.logEvent("home_noti_push_list");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerShown && bannerView != null) {
            // Runs on every resume, so returning to the screen counts another view.
            StatSender.addStatIfValue("activity_banner_view", bannerView.bannerId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setTitle(R.string.system_activity_title);
    }
}
