/*
 * Builds the item-shop home screen: a banner pager and a list of product types. Both start empty
 * and are filled from one home API call. Each row of the type list opens that type's category.
 * productTypes and the list adapter are filled in the same order, so a row's position indexes the
 * matching ProductType. The static showPageIndicator keeps a "page / count" label in step with any
 * pager, and the detail screen uses it too.
 */
package com.weldedex.cymera.sns.itemshop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.network.ApiClient;
import com.weldedex.cymera.sns.itemshop.adapter.TopBannerPagerAdapter;
import com.weldedex.cymera.sns.itemshop.data.ItemShopResponse;
import com.weldedex.cymera.sns.itemshop.data.ProductType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The item shop home: the top banners from the API and the product types, each opening its
 * category.
 */
public class ItemShopHomeActivity extends BaseActivity {
    TopBannerPagerAdapter bannerAdapter;
    /**
     * Kept parallel to typeAdapter's strings; the click handler looks up a row's type by its
     * position here.
     */
    final ArrayList<ProductType> productTypes = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemshop_home);

        final ViewPager pager = (ViewPager) findViewById(R.id.itemshop_home_banner_pager);
        final TextView indicator = (TextView) findViewById(R.id.itemshop_home_banner_indicator);
        bannerAdapter = new TopBannerPagerAdapter(this);
        bannerAdapter.indicatorView = indicator;
        // The adapter is attached while empty; onSuccess fills its banner list in place and
        // notifies it.
        pager.setAdapter(bannerAdapter);
        showPageIndicator(pager, indicator);

        ListView typeList = (ListView) findViewById(R.id.itemshop_home_types);
        emptyText = (TextView) findViewById(R.id.itemshop_home_empty);
        // The empty view also shows before the answer arrives, and it is where a load failure is
        // reported.
        typeList.setEmptyView(emptyText);
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener((parent, view, position, id) ->
                ItemShopNavigator.startCategory(this, productTypes.get(position)));

        // "home" tells the my-items screen where it was opened from.
        findViewById(R.id.itemshop_home_my_items).setOnClickListener(v -> ItemShopNavigator.startMyItems(this, "home"));

        ApiClient.getService().itemshopHome(new HashMap<>()).enqueue(new ApiClient.ResponseCallback<ItemShopResponse>() {
            @Override
            public void onSuccess(ItemShopResponse result) {
                // The banners are cleared before being added, so a repeated answer replaces the
                // old banners instead of appending to them.
                bannerAdapter.banners.clear();
                if (result.banners != null) {
                    bannerAdapter.banners.addAll(result.banners);
                }
                bannerAdapter.notifyDataSetChanged();
                // Five banners give "1 / 5"; with none, the label is blank rather than "1 / 0".
                indicator.setText(bannerAdapter.getCount() > 0 ? "1 / " + bannerAdapter.getCount() : "");
                // Both lists are cleared together so their positions stay aligned for the click
                // lookup.
                productTypes.clear();
                typeAdapter.clear();
                if (result.productTypes != null) {
                    productTypes.addAll(result.productTypes);
                    for (ProductType type : result.productTypes) {
                        typeAdapter.add(type.getProductTypeNm());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // The error text goes into the empty view, which is showing because the type list
                // is still empty.
                emptyText.setText(R.string.network_error_text);
            }
        });
    }

    /**
     * Keeps "page / count" in the indicator as the pager turns.
     */
    static void showPageIndicator(final ViewPager pager, final TextView indicator) {
        // Each call adds another listener, so it should be made once per pager. Positions are
        // zero-based; position 2 of 5, for example, shows "3 / 5".
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + " / " + pager.getAdapter().getCount());
            }
        });
    }
}
