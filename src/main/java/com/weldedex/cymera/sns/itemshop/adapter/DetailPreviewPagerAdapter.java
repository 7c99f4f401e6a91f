package com.weldedex.cymera.sns.itemshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g.b.e;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g.f;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.a.b;
import com.weldedex.camera.R;

import java.util.ArrayList;

public final class DetailPreviewPagerAdapter extends PagerAdapter {
    final ArrayList<String> imageUrls;
    final c_2<String> imageRequest;
    final Context context;

    public View indicatorView;

    public DetailPreviewPagerAdapter(Context context) {
        this.context = context;
        imageUrls = new ArrayList<String>();

        imageRequest = g_2.G(this.context).a(String.class).b(new f() {
            @Override
            public boolean d(j target) {
                return revealTaggedView(target);
            }

            // The image view's tag holds its background view, set in instantiateItem. This shows
            // that background; onImageLoaded hides it again once a resource arrives.
            private boolean revealTaggedView(j<b> target) {
                ImageView iv = (ImageView) ((e) target).getView();
                Object tag = iv.getTag(R.id.tag_data);
                if (tag != null && tag instanceof View) {
                    ((View) tag).setVisibility(View.VISIBLE);
                }

                return false;
            }

            @Override
            public boolean a(Object resource, j target) {
                return onImageLoaded((b) resource, target);
            }

            private boolean onImageLoaded(b resource, j<b> target) {
                try {
                    // show the page indicator once an image is loaded and there are several pages
                    if (indicatorView != null && indicatorView.getVisibility() == View.GONE && getCount() > 1) {
                        indicatorView.setVisibility(View.VISIBLE);
                    }

                    ImageView iv = (ImageView) ((e) target).getView();

                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();

                    // Only a drawable of exactly 720 by 530 is stretched with FIT_XY; any other
                    // size is center-cropped.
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
                    com.google.a.a.a.a.a.a_2.m(ex);
                }

                return false;
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and then added to the container explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.itemshop_detail_preview_pager_item, null);
        View bg = view.findViewById(R.id.itemshop_preview_bg);
        ImageView iv = (ImageView) view.findViewById(R.id.itemshop_preview_image);
        iv.setTag(R.id.tag_data, bg);

        imageRequest.X(imageUrls.get(position)).c(iv);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // The count is never zero: with no URLs it still reports one page. The indicator therefore
        // needs a count above 1, which means at least two URLs.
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
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a new URL
        // set replaces all old pages.
        return POSITION_NONE;
    }

    /**
     * This replaces the whole list and drops null and empty URLs. It does not notify the pager
     * itself.
     */
    public void setImageUrls(String... imageUrls) {
        this.imageUrls.clear();
        for (String url : imageUrls) {
            if (!TextUtils.isEmpty(url)) {
                this.imageUrls.add(url);
            }
        }
    }
}
