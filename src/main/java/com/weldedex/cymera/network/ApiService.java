/*
 * Declares the server's GET endpoints for Retrofit; each takes its query as a map, and ApiClient's
 * interceptor appends the shared stat parameters before sending. The notification list parses into
 * NotificationListResponse, while all four item shop calls share ItemShopResponse.
 */
package com.weldedex.cymera.network;

import com.weldedex.cymera.sns.api.NotificationListResponse;
import com.weldedex.cymera.sns.itemshop.data.ItemShopResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The app's server API (Retrofit). Paths are relative to R.string.server_base_url.
 */
public interface ApiService {

    /**
     * Retrofit rejects a null value in a query map, so callers leave absent parameters out of it.
     */
    @GET("sns/snsNotificationList")
    Call<NotificationListResponse> snsNotificationList(@QueryMap Map<String, Object> params);

    // item shop: banners and product types of the home
    @GET("itemshop/home")
    Call<ItemShopResponse> itemshopHome(@QueryMap Map<String, Object> params);

    // item shop: a category's products (productTypeCode, sort "new" or "hot")
    @GET("itemshop/products")
    Call<ItemShopResponse> itemshopProducts(@QueryMap Map<String, Object> params);

    // item shop: one product (productSeq)
    @GET("itemshop/product")
    Call<ItemShopResponse> itemshopProduct(@QueryMap Map<String, Object> params);

    // item shop: products whose name holds searchKey
    @GET("itemshop/search")
    Call<ItemShopResponse> itemshopSearch(@QueryMap Map<String, Object> params);
}
