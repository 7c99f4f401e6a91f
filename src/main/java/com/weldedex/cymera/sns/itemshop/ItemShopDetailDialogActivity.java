/*
 * Shows one product's detail screen. It starts from the price and ids passed in the intent, then
 * fetches the full product by productSeq and fills in the title, preview pager, set list, duration
 * and price. Set selection is driven by ProductSetAdapter through its listener, which refreshes
 * the old row and shows the loaded set name. The buy button reads the fields only when tapped, so
 * it always uses the latest price that show() stored.
 */
package com.weldedex.cymera.sns.itemshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.network.ApiClient;
import com.weldedex.cymera.sns.itemshop.adapter.DetailPreviewPagerAdapter;
import com.weldedex.cymera.sns.itemshop.adapter.ProductSetAdapter;
import com.weldedex.cymera.sns.itemshop.billing.price.BillingPriceFormatter;
import com.weldedex.cymera.sns.itemshop.data.ItemShopResponse;
import com.weldedex.cymera.sns.itemshop.data.Product;
import com.weldedex.cymera.sns.itemshop.data.ProductSetDetail;
import com.weldedex.cymera.sns.itemshop.util.ProductPriceUtils;
import com.weldedex.cymera.sns.itemshop.view.PriceView;

import java.util.HashMap;
import java.util.Map;

/**
 * A product's detail: its preview images, its sets (the selected set's name is read from the
 * set's XML) and its price. Buying needs sign-in first: the product is kept as the pending
 * purchase and the sign-in screen opens.
 */
public class ItemShopDetailDialogActivity extends BaseActivity {
    String productSeq;
    /**
     * Starts as the caller's price text and is replaced by the formatted API price in show(); the
     * buy click sends whichever value is current.
     */
    String price;
    /**
     * These four ids default to 0 when the intent lacks them, and are passed unchanged to the
     * sign-in flow.
     */
    int categorySeq;
    int productTypeSeq;
    int brandSeq;
    int providerSeq;
    DetailPreviewPagerAdapter previewAdapter;
    ProductSetAdapter setAdapter;
    private TextView titleText;
    private TextView setNameText;
    private TextView durationText;
    private PriceView priceView;
    private TextView indicator;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemshop_detail);
        Intent intent = getIntent();
        productSeq = intent.getStringExtra("productSeq");
        price = intent.getStringExtra("price");
        categorySeq = intent.getIntExtra("categorySeq", 0);
        productTypeSeq = intent.getIntExtra("productTypeSeq", 0);
        brandSeq = intent.getIntExtra("brandSeq", 0);
        providerSeq = intent.getIntExtra("providerSeq", 0);

        titleText = (TextView) findViewById(R.id.itemshop_detail_title);
        setNameText = (TextView) findViewById(R.id.itemshop_detail_set_name);
        durationText = (TextView) findViewById(R.id.itemshop_detail_duration);
        priceView = (PriceView) findViewById(R.id.itemshop_detail_price);
        // An empty or absent price leaves the price text blank until the API answer arrives.
        if (!TextUtils.isEmpty(price)) {
            priceView.setTextPaid(price);
        }

        pager = (ViewPager) findViewById(R.id.itemshop_detail_preview_pager);
        indicator = (TextView) findViewById(R.id.itemshop_detail_indicator);
        previewAdapter = new DetailPreviewPagerAdapter(this);
        previewAdapter.indicatorView = indicator;
        // The listener reads pager.getAdapter() only when a page is selected, so it still works
        // with the preview adapter that show() attaches later.
        ItemShopHomeActivity.showPageIndicator(pager, indicator);

        setAdapter = new ProductSetAdapter(this);
        // Both callbacks run inside ProductSetAdapter; this activity only redraws the previously
        // selected row and the name label.
        setAdapter.selectListener = new ProductSetAdapter.ProductSetSelectListener() {
            @Override
            public void onSelectionChanged(int oldIndex, int newIndex, ProductSetDetail detail) {
                // rebinding the old row clears its selected icon
                if (oldIndex >= 0) {
                    setAdapter.notifyItemChanged(oldIndex);
                }
            }

            @Override
            public void onNameLoaded(String name) {
                setNameText.setText(name);
            }
        };
        RecyclerView sets = (RecyclerView) findViewById(R.id.itemshop_detail_sets);
        sets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sets.setAdapter(setAdapter);

        // toProductSeq turns a non-numeric productSeq extra into 0, so the sign-in flow then
        // receives product 0.
        findViewById(R.id.itemshop_detail_buy).setOnClickListener(v -> ItemShopNavigator.startLoginForProduct(this,
                ProductPriceUtils.toProductSeq(productSeq), price, categorySeq, productTypeSeq, brandSeq, providerSeq));

        Map<String, Object> params = new HashMap<>();
        params.put("productSeq", productSeq);
        ApiClient.getService().itemshopProduct(params).enqueue(new ApiClient.ResponseCallback<ItemShopResponse>() {
            @Override
            public void onSuccess(ItemShopResponse result) {
                // Skips filling views when the answer comes after the activity has started
                // finishing.
                if (!isFinishing()) {
                    show(result.product);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On failure the title line shows the network error text, and the rest of the
                // screen keeps its initial state.
                titleText.setText(R.string.network_error_text);
            }
        });
    }

    void show(Product product) {
        titleText.setText(product.getProductNm());
        // The adapter reports one page even without images, so the pager gets it only with some.
        if (product.getPreviewImgs() != null && !product.getPreviewImgs().isEmpty()) {
            previewAdapter.setImageUrls(product.getPreviewImgs().toArray(new String[0]));
            pager.setAdapter(previewAdapter);
            // The indicator starts on the first page; three preview images, for example, give "1 /
            // 3".
            indicator.setText("1 / " + previewAdapter.getCount());
        }
        // The list reference is swapped outright, so a full data-set refresh is needed rather than
        // item-level updates.
        setAdapter.productSets = product.getProductSets();
        setAdapter.notifyDataSetChanged();

        BillingPriceFormatter formatter = BillingPriceFormatter.getInstance(this);
        Product.PolicyPrice policyPrice = product.getPolicyPrice();
        String duration = formatter.getDurationText(product);
        durationText.setText(duration);
        // The duration icon appears only when getDurationText returned text, that is, when a
        // parsable end date exists.
        priceView.setEnableIcon(TextUtils.isEmpty(duration) ? PriceView.IconType.NONE : PriceView.IconType.DURATION);
        // isFree treats any price of 0 or below as free, and shows the free label in the free
        // style.
        if (ProductPriceUtils.isFree(policyPrice.getPrice())) {
            priceView.setTextFree(getString(R.string.itemshop_home_recommend_free));
        } else {
            // Storing the formatted text in the field means a later buy tap sends this price, not
            // the intent's.
            price = formatter.formatPrice(product.getProductSeq(), policyPrice.getPrice(), policyPrice.getDisplayUnit());
            priceView.setTextPaid(price);
        }
    }
}
