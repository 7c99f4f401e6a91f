/*
 * Supplies the item shop category tabs to a ViewPager: a "new" products page and, unless the
 * category type is "event" or "duration", a "hot" products page. Fragments are created lazily in
 * getItem and configured once with the constructor's type, view type and origin flags. They are
 * kept in public fields, so later calls and outside code reach the same instances.
 */
package com.weldedex.cymera.sns.itemshop.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldedex.camera.R;

public final class CategoryPagerAdapter extends FragmentPagerAdapter {
    public com.weldedex.cymera.sns.itemshop.fragment.NewProductsFragment newFragment;
    public com.weldedex.cymera.sns.itemshop.fragment.HotProductsFragment hotFragment;
    private final String viewType;
    private final String type;
    private final boolean fromCameraEdit;
    private final boolean fromLiveFilter;
    private Context mContext;

    public CategoryPagerAdapter(Context context, FragmentManager fm, String type, String viewType, boolean fromCameraEdit, boolean fromLiveFilter) {
        super(fm);

        mContext = context;
        this.type = type;
        this.viewType = viewType;
        this.fromCameraEdit = fromCameraEdit;
        this.fromLiveFilter = fromLiveFilter;
    }

    @Override
    public int getCount() {
        // "event" and "duration" get only position 0; every other type, including null, gets both
        // tabs.
        return ("event".equals(type) || "duration".equals(type)) ? 1 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTitle = null;
        switch (position) {
            case 0:
                tabTitle = mContext.getString(R.string.itemshop_category_new);
                break;

            case 1:
                tabTitle = mContext.getString(R.string.itemshop_category_hot);
                break;
        }
        // Positions other than 0 and 1 yield a null title.
        return tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        com.weldedex.cymera.sns.itemshop.fragment.ItemshopListFragment fragment = null;

        if (position == 0) {
            // The null check means setup runs only once per fragment; a second getItem for the
            // same position returns the instance already configured.
            if (newFragment == null) {
                newFragment = new com.weldedex.cymera.sns.itemshop.fragment.NewProductsFragment();
                newFragment.setup(type, viewType, fromCameraEdit, fromLiveFilter);
            }
            fragment = newFragment;
        } else if (position == 1) {
            if (hotFragment == null) {
                hotFragment = new com.weldedex.cymera.sns.itemshop.fragment.HotProductsFragment();
                hotFragment.setup(type, viewType, fromCameraEdit, fromLiveFilter);
                // Only the hot fragment sets isHotTab here.
                hotFragment.isHotTab = true;
            }
            fragment = hotFragment;
        }

        return fragment;
    }
}
