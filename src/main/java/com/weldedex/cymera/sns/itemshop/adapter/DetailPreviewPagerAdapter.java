/*
 * Shows a product's preview images as ViewPager pages, each loaded through one shared Glide
 * request whose listener adjusts the page after loading. Every page's ImageView carries its
 * background view in the tag_data tag: a failed load makes that background visible, and a
 * successful one hides it and picks a scale type. The first successful load also reveals
 * indicatorView when there is more than one page. setImageUrls replaces the list but does not
 * notify the pager itself.
 */
package com.weldedex.cymera.sns.itemshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.weldedex.camera.R;

import java.util.ArrayList;

public final class DetailPreviewPagerAdapter extends PagerAdapter {
    /**
     * Holds only non-empty URLs, as filtered by setImageUrls.
     */
    final ArrayList<String> imageUrls;
    final DrawableRequestBuilder<String> imageRequest;
    final Context context;

    public View indicatorView;

    public DetailPreviewPagerAdapter(Context context) {
        this.context = context;
        imageUrls = new ArrayList<String>();

        imageRequest = Glide.with(this.context).from(String.class).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return revealTaggedView(target);
            }

            private boolean revealTaggedView(Target<GlideDrawable> target) {
                ImageView iv = (ImageView) ((ViewTarget) target).getView();
                Object tag = iv.getTag(R.id.tag_data);
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                if (tag != null && tag instanceof View) {
                    ((View) tag).setVisibility(View.VISIBLE);
                }

                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return onImageLoaded(resource, target);
            }

            private boolean onImageLoaded(GlideDrawable resource, Target<GlideDrawable> target) {
                try {
                    // show the page indicator once an image is loaded and there are several pages
                    if (indicatorView != null && indicatorView.getVisibility() == View.GONE && getCount() > 1) {
                        indicatorView.setVisibility(View.VISIBLE);
                    }

                    ImageView iv = (ImageView) ((ViewTarget) target).getView();

                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();

                    // Only an image of exactly 720 by 530 pixels is stretched to fill the view;
                    // any other size is center-cropped, which can trim its edges.
                    if (720 == width && 530 == height) {
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    Object tag = iv.getTag(R.id.tag_data);
                    if (tag != null && tag instanceof View) {
                        ((View) tag).setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return false;
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemshop_detail_preview_pager_item, null);
        View bg = view.findViewById(R.id.itemshop_preview_bg);
        ImageView iv = (ImageView) view.findViewById(R.id.itemshop_preview_image);
        // The tag links the image to its background so the listener, which only sees the target,
        // can toggle it.
        iv.setTag(R.id.tag_data, bg);

        // With no URLs the one page loads nothing, and the failed load shows its background.
        imageRequest.load(imageUrls.isEmpty() ? null : imageUrls.get(position)).into(iv);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Reports one page for an empty list so the pager still shows a placeholder page.
        return imageUrls.size() > 0 ? imageUrls.size() : 1;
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
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so new URLs reach pages already built.
        return POSITION_NONE;
    }

    public void setImageUrls(String... imageUrls) {
        // Null or empty entries are skipped and later positions shift down: ("a", "", "b") yields
        // two pages.
        this.imageUrls.clear();
        for (String url : imageUrls) {
            if (!TextUtils.isEmpty(url)) {
                this.imageUrls.add(url);
            }
        }
    }
}
