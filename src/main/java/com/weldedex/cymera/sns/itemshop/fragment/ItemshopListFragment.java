/*
 * Shows one category page of products. It takes the category and origin from its arguments, asks
 * the products API with the sort key its subclass gives, and fills a ProductListAdapter. A row tap
 * comes back through onProductSelected, which formats the list price and opens the product detail
 * with the category's origin flags. isHotTab is set from outside after setup and lives only in the
 * saved state, so it must survive re-creation by that route.
 */
package com.weldedex.cymera.sns.itemshop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.cymera.network.ApiClient;
import com.weldedex.cymera.sns.BaseFragment;
import com.weldedex.cymera.sns.DisplayUtils;
import com.weldedex.cymera.sns.itemshop.adapter.ProductListAdapter;
import com.weldedex.cymera.sns.itemshop.category.CategoryItemList;
import com.weldedex.cymera.sns.itemshop.data.ItemShopResponse;
import com.weldedex.cymera.sns.itemshop.data.Product;
import com.weldedex.cymera.sns.itemshop.util.ProductPriceUtils;
import com.weldedex.cymera.sns.itemshop.billing.price.BillingPriceFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of a category: its products from the API, in the order that sort() asks for. The hot
 * tab shows rank badges. A tap opens the product's detail.
 */
public abstract class ItemshopListFragment extends BaseFragment implements CategoryItemList.ProductSelectionListener {
    /**
     * Set by the pager adapter on the pages it creates; it is not in the arguments, so
     * onSaveInstanceState carries it across re-creation.
     */
    public boolean isHotTab;
    String productTypeCode;
    String viewType;
    boolean fromCameraEdit;
    boolean fromLiveFilter;
    ProductListAdapter adapter;
    TextView emptyText;

    /**
     * The category's code and view type, and whether the shop was opened from the editor or the
     * live filter (the detail is told so). Kept in the arguments, so a re-created page has them.
     */
    public void setup(String productTypeCode, String viewType, boolean fromCameraEdit, boolean fromLiveFilter) {
        // Must be called before the fragment is created, since onCreate reads these arguments
        // without a null check.
        Bundle args = new Bundle();
        args.putString("productTypeCode", productTypeCode);
        args.putString("viewType", viewType);
        args.putBoolean("fromCameraEdit", fromCameraEdit);
        args.putBoolean("fromLiveFilter", fromLiveFilter);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        productTypeCode = args.getString("productTypeCode");
        viewType = args.getString("viewType");
        fromCameraEdit = args.getBoolean("fromCameraEdit");
        fromLiveFilter = args.getBoolean("fromLiveFilter");
        // the pager adapter marks the hot tab after setup, on the page it creates
        if (savedInstanceState != null) {
            isHotTab = savedInstanceState.getBoolean("isHotTab");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isHotTab", isHotTab);
    }

    /**
     * The API's sort key of this page.
     */
    abstract String sort();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.itemshop_list, container, false);
        emptyText = (TextView) view.findViewById(R.id.itemshop_list_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.itemshop_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes 1 to ProductListAdapter for the hot tab and 0 otherwise; this mode is what turns
        // the rank badges on.
        adapter = new ProductListAdapter(getActivity(), this, isHotTab ? 1 : 0);
        list.setAdapter(adapter);

        Map<String, Object> params = new HashMap<>();
        params.put("productTypeCode", productTypeCode);
        params.put("sort", sort());
        ApiClient.getService().itemshopProducts(params).enqueue(new ApiClient.ResponseCallback<ItemShopResponse>() {
            @Override
            public void onSuccess(ItemShopResponse result) {
                // The answer can arrive after the page has left its activity; its views are then
                // no longer updated.
                if (!DisplayUtils.isDetached(ItemshopListFragment.this)) {
                    adapter.products = result.products;
                    adapter.notifyDataSetChanged();
                    // Zero products reveal the empty text; any products hide it again.
                    emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (!DisplayUtils.isDetached(ItemshopListFragment.this)) {
                    // The error replaces the empty text, and the view is forced visible whatever
                    // the list holds.
                    emptyText.setText(R.string.network_error_text);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    @Override
    public void onProductSelected(Product product) {
        // The detail shows the list's price until its own answer comes; a free product has none.
        Product.PolicyPrice price = product.getPolicyPrice();
        // A free product sends "" as its price text. A paid one, say 1.99 in "USD", sends the
        // locale's currency text.
        String priceText = ProductPriceUtils.isFree(price.getPrice()) ? "" : BillingPriceFormatter.getInstance(getActivity())
                .formatPrice(product.getProductSeq(), price.getPrice(), price.getDisplayUnit());
        // "category" tells the detail screen where it was opened from, and the editor and
        // live-filter flags are passed on unchanged.
        ItemShopNavigator.startProductDetailFull(getActivity(), product.getBuyTypeCode(),
                String.valueOf(product.getProductSeq()), "category", priceText, null, fromCameraEdit,
                fromLiveFilter, product.getCategorySeq(), product.getProductType().getProductTypeSeq(),
                product.getBrandSeq(), product.getProviderSeq());
    }
}
