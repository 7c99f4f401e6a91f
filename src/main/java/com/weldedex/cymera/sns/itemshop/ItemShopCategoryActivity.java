/*
 * Opens one item-shop category in a swipeable pager. It reads the category's code, view type,
 * title and the editor or live-filter origin from the launching intent. It hands all of them to
 * CategoryPagerAdapter, which builds the pages.
 */
package com.weldedex.cymera.sns.itemshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.sns.itemshop.adapter.CategoryPagerAdapter;

/**
 * A category of the item shop: its new products and, for product types, its hot products, in a
 * pager. The category comes in the "code", "viewType" and "title" extras.
 */
public class ItemShopCategoryActivity extends BaseActivity {
    CategoryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemshop_category);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title extra leaves the activity's default title in place.
        if (title != null) {
            setTitle(title);
        }
        CommonUtil.setupActionBar(this);

        ViewPager pager = (ViewPager) findViewById(R.id.itemshop_category_pager);
        // Absent string extras reach the adapter as null, and absent boolean flags as false.
        pagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager(), intent.getStringExtra("code"),
                intent.getStringExtra("viewType"), intent.getBooleanExtra("fromCameraEdit", false),
                intent.getBooleanExtra("fromLiveFilter", false));
        pager.setAdapter(pagerAdapter);
    }
}
