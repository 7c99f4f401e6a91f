/*
 * Searches the shop for the "searchKey" extra and lists the matches. The key becomes the screen
 * title and the API parameter. Results fill a ProductListAdapter in plain mode, with no rank
 * badges, and the empty text appears when nothing is found. A tap formats the row's price with the
 * same free rule as the category pages and opens the product detail tagged with the "search"
 * origin.
 */
package com.weldedex.cymera.sns.itemshop.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.network.ApiClient;
import com.weldedex.cymera.sns.itemshop.adapter.ProductListAdapter;
import com.weldedex.cymera.sns.itemshop.billing.price.BillingPriceFormatter;
import com.weldedex.cymera.sns.itemshop.category.CategoryItemList;
import com.weldedex.cymera.sns.itemshop.data.ItemShopResponse;
import com.weldedex.cymera.sns.itemshop.data.Product;
import com.weldedex.cymera.sns.itemshop.util.ProductPriceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The products that the API finds for the "searchKey" extra; a tap opens the product's detail.
 */
public class ItemshopSearchActivity extends BaseActivity implements CategoryItemList.ProductSelectionListener {
    ProductListAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemshop_list);
        String searchKey = getIntent().getStringExtra("searchKey");
        // The raw search key is shown as the title.
        setTitle(searchKey);

        emptyText = (TextView) findViewById(R.id.itemshop_list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.itemshop_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Mode 0 is the non-hot list style, so search results never show rank badges.
        adapter = new ProductListAdapter(this, this, 0);
        list.setAdapter(adapter);

        Map<String, Object> params = new HashMap<>();
        params.put("searchKey", searchKey);
        ApiClient.getService().itemshopSearch(params).enqueue(new ApiClient.ResponseCallback<ItemShopResponse>() {
            @Override
            public void onSuccess(ItemShopResponse result) {
                adapter.products = result.products;
                adapter.notifyDataSetChanged();
                // An answer with no products shows the empty text; any products hide it.
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // The network error replaces the empty text, which is forced visible.
                emptyText.setText(R.string.network_error_text);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProductSelected(Product product) {
        Product.PolicyPrice price = product.getPolicyPrice();
        // A price of 0 or below sends "" so the detail screen shows no price before its own load;
        // otherwise the formatted currency or unit text is sent.
        String priceText = ProductPriceUtils.isFree(price.getPrice()) ? "" : BillingPriceFormatter.getInstance(this)
                .formatPrice(product.getProductSeq(), price.getPrice(), price.getDisplayUnit());
        // Unlike the category pages, this launches the detail without editor or live-filter flags,
        // under the "search" origin.
        ItemShopNavigator.startProductDetail(this, product.getBuyTypeCode(), String.valueOf(product.getProductSeq()),
                "search", priceText, product.getCategorySeq(), product.getProductType().getProductTypeSeq(),
                product.getBrandSeq(), product.getProviderSeq());
    }
}
