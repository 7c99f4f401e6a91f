/*
 * Runs the item shop's top banner carousel: each page loads a banner image through one shared
 * Glide request and reacts to taps. The image request is also keyed by the banner's update time,
 * so a banner whose time changes is fetched again instead of served from cache. A tap records a
 * stat with the banner's sequence and dispatches on the banner's operation type to one of seven
 * targets. These are a product page, external link, duration or free-item screen, search, notice
 * or special target, and an analytics event follows. The banners list is public and filled from
 * outside.
 */
package com.weldedex.cymera.sns.itemshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.weldedex.camera.R;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.camera.common.DateUtil;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.camera.common.stat.StatSender;
import com.weldedex.cymera.intent.IntentFactory;
import com.weldedex.cymera.sns.itemshop.data.ShopBanner;
import com.weldedex.cymera.sns.itemshop.search.ItemshopSearchActivity;
import com.weldedex.cymera.sns.itemshop.util.ProductPriceUtils;

import java.util.ArrayList;

public final class TopBannerPagerAdapter extends PagerAdapter {
    final Context context;
    final DrawableRequestBuilder<String> imageRequest;
    public View indicatorView;
    public ArrayList<ShopBanner> banners;

    public TopBannerPagerAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();

        imageRequest = Glide.with(this.context).from(String.class).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return updateIndicator();
            }

            private boolean updateIndicator() {
                try {
                    // Shows the page indicator after the first image loads, and only when there
                    // are at least two banners.
                    if (indicatorView != null && indicatorView.getVisibility() == View.GONE && banners.size() > 1) {
                        indicatorView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemshop_home_top_banner_item, null);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.itemshopHomeTopBannerItem_ThumbnailImageView);
        // The listener captures the page position and reads the banner again at tap time, so it
        // sees the list as it is then.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClick(position);
            }
        });

        ShopBanner banner = banners.get(position);
        // A new update time gives a new signature and so a fresh load of the same URL.
        imageRequest.load(banner.getBannerImg()).signature(new StringSignature(banner.getUpdateTm())).into(thumbnail);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so replaced banners show
        // up.
        return POSITION_NONE;
    }

    final void onBannerClick(int position) {
        try {
            ShopBanner banner = banners.get(position);

            StatSender.addStatInt("itemshop_banner_ac", banner.getBannerSeq());

            // Switching on a null operation type throws, which the catch below absorbs; unknown
            // types fall through with no navigation.
            switch (banner.getOperationType()) {
                case "product":
                    openProduct(banner);
                    break;
                case "link":
                    openLink(banner);
                    break;
                case "duration":
                    ItemShopNavigator.startDuration(context);
                    break;
                case "event":
                    ItemShopNavigator.startTodaysFree(context);
                    break;
                case "search":
                    openSearch(banner);
                    break;
                case "notice":
                    openNotice(banner);
                    break;
                case "special":
                    openSpecial(banner);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Analytics.logEvent("itemshop_main_topbanner");
    }

    private void openProduct(ShopBanner banner) {
        // Banners without a policy price open nothing. The price is formatted with a product
        // sequence parsed from the link and passed on together with the string "main".
        if (banner.getPolicyPrice() != null) {
            ItemShopNavigator.startProductDetailBrand(context, banner.getLink(), banner.getCategorySeq(), banner.getProductTypeSeq(), "main", com.weldedex.cymera.sns.itemshop.billing.price.BillingPriceFormatter.getInstance(context).formatPrice(ProductPriceUtils.toProductSeq(banner.getLink()), banner.getPolicyPrice().getPrice(), banner.getPolicyPrice().getDisplayUnit()), banner.getBannerSeq(), banner.getProviderSeq());
        }
    }

    private void openLink(ShopBanner banner) {
        // A link that DateUtil.isEmptyText reports as empty is ignored; any other link is opened
        // as an ACTION_VIEW URI.
        if (!DateUtil.isEmptyText(banner.getLink(), true)) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(banner.getLink()));
            context.startActivity(intent);
        }
    }

    private void openSearch(ShopBanner banner) {
        Intent intent = new Intent(context, ItemshopSearchActivity.class);
        // The banner's link is used as the search key.
        intent.putExtra("searchKey", banner.getLink());
        context.startActivity(intent);
    }

    private void openNotice(ShopBanner banner) {
        // Notice banners hand their link to IntentFactory to build the intent.
        context.startActivity(IntentFactory.createNoticeIntent(context, banner.getLink()));
    }

    private void openSpecial(ShopBanner banner) {
        // Special banners pass both add-info and link to ItemShopNavigator.
        ItemShopNavigator.startIntent(context, banner.getAddInfo(), banner.getLink());
    }
}
