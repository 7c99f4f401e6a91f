/*
 * Opens the item shop, login, photo edit and post-save screens through static helpers. Most
 * helpers build an explicit Intent, put their arguments in as extras under fixed string keys such
 * as "productSeq" and "from", and start it from the given context or activity. The product detail
 * variants differ only in which extras they set. startLoginForProduct first saves the product to
 * CommonPrefs and then opens login. launchCameraEdit hands SnsRouter an intent with no target
 * class. The two for-result helpers use request codes 100 and 101, and the calling activity gets
 * those codes back with the result.
 */
package com.weldedex.camera.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldedex.camera.R;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.cymera.sns.SnsRouter;
import com.weldedex.cymera.sns.itemshop.ItemShopCategoryActivity;
import com.weldedex.cymera.sns.itemshop.ItemShopDetailDialogActivity;
import com.weldedex.cymera.sns.itemshop.ItemShopMyItemActivity;
import com.weldedex.cymera.sns.itemshop.data.ProductType;
import com.weldedex.cymera.ui.PostSaveActivity;
import com.weldedex.cymera.intent.IntentFactory;
import com.skcomms.nextmem.auth.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemShopNavigator
{

    public ItemShopNavigator()
    {
    }

    /**
     * The analytics event is logged only for the "event" product type, which is the same event
     * startTodaysFree logs.
     */
    public static void startCategory(Context context, ProductType productType)
    {
        if("event".equals(productType.getProductTypeCode()))
            Analytics.logEvent("itemshop_category_todaysfree");
        // Code, view type and title are all copied from productType into the extras.
        Intent intent = new Intent(context, ItemShopCategoryActivity.class);
        intent.putExtra("code", productType.getProductTypeCode());
        intent.putExtra("viewType", productType.getViewType());
        intent.putExtra("title", productType.getProductTypeNm());
        context.startActivity(intent);
    }

    /**
     * Opens the same category screen as startCategory, with code "event", view type "E" and a
     * localized title, without needing a ProductType.
     */
    public static void startTodaysFree(Context context)
    {
        Analytics.logEvent("itemshop_category_todaysfree");
        Intent intent = new Intent(context, ItemShopCategoryActivity.class);
        intent.putExtra("code", "event");
        intent.putExtra("viewType", "E");
        intent.putExtra("title", context.getString(R.string.itemshop_category_todaysfree));
        context.startActivity(intent);
    }

    /**
     * Sets code "duration" and view type "E" but no title extra.
     */
    public static void startDuration(Context context)
    {
        Intent intent = new Intent(context, ItemShopCategoryActivity.class);
        intent.putExtra("code", "duration");
        intent.putExtra("viewType", "E");
        context.startActivity(intent);
    }

    /**
     * IntentFactory builds the intent from className and link; this method only starts it.
     */
    public static void startIntent(Context context, String className, String link)
    {
        context.startActivity(IntentFactory.create(context, className, link));
    }

    /**
     * Only the "from" extra is set, so no edit-related extras reach the screen.
     */
    public static void startMyItems(Context context, String from)
    {
        Intent intent = new Intent(context, ItemShopMyItemActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Adds the camera-edit flag and the allowed product type code to the extra that startMyItems
     * sets.
     */
    public static void startMyItemsFromEdit(Context context, String from, String availableProductTypeCode, boolean fromCameraEdit)
    {
        Intent intent = new Intent(context, ItemShopMyItemActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("fromCameraEdit", fromCameraEdit);
        intent.putExtra("availableProductTypeCode", availableProductTypeCode);
        context.startActivity(intent);
    }

    /**
     * Builds the intent with buildProductIntent and starts it.
     */
    public static void startProductDetail(Context context, String buyTypeCode, String productSeq, String from, String price, int categorySeq, int productTypeSeq, int brandSeq, int providerSeq)
    {
        context.startActivity(buildProductIntent(context, buyTypeCode, productSeq, from, price, categorySeq, productTypeSeq, brandSeq, providerSeq));
    }

    /**
     * Sets the buy type, the product, category, product type, brand and provider sequences, the
     * source and the price. A null or empty price is stored as "", so the price extra is never
     * null.
     */
    private static Intent buildProductIntent(Context context, String buyTypeCode, String productSeq, String from, String price, 
            int categorySeq, int productTypeSeq, int brandSeq, int providerSeq)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", buyTypeCode);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        intent.putExtra("brandSeq", brandSeq);
        intent.putExtra("providerSeq", providerSeq);
        intent.putExtra("from", from);
        if(TextUtils.isEmpty(price))
            intent.putExtra("price", "");
        else
            intent.putExtra("price", price);
        return intent;
    }

    /**
     * Only the product, category and product type sequences are set; buy type, source, price and
     * the brand and provider sequences are left out.
     */
    public static void startProductDetailSimple(Context context, String productSeq, int categorySeq, int productTypeSeq)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        context.startActivity(intent);
    }

    /**
     * Sets the same three sequences as startProductDetailSimple, plus the live filter flag.
     */
    public static void startProductDetailLive(Context context, String productSeq, int categorySeq, int productTypeSeq, boolean fromLiveFilter)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        intent.putExtra("fromLiveFilter", fromLiveFilter);
        context.startActivity(intent);
    }

    /**
     * Sets the same three sequences, plus the camera-edit flag and the allowed product type code.
     */
    public static void startProductDetailEdit(Context context, String productSeq, int categorySeq, int productTypeSeq, String availableProductTypeCode, boolean fromCameraEdit)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        intent.putExtra("fromCameraEdit", fromCameraEdit);
        intent.putExtra("availableProductTypeCode", availableProductTypeCode);
        context.startActivity(intent);
    }

    /**
     * Sets every extra that the other detail helpers use, with an empty or null price stored as
     * "".
     */
    public static void startProductDetailFull(Context context, String buyTypeCode, String productSeq, String from, String price, 
            String availableProductTypeCode, boolean fromCameraEdit, boolean fromLiveFilter, int categorySeq, int productTypeSeq, int brandSeq, int providerSeq)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", buyTypeCode);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        intent.putExtra("brandSeq", brandSeq);
        intent.putExtra("providerSeq", providerSeq);
        intent.putExtra("from", from);
        intent.putExtra("fromCameraEdit", fromCameraEdit);
        intent.putExtra("fromLiveFilter", fromLiveFilter);
        intent.putExtra("availableProductTypeCode", availableProductTypeCode);
        if(TextUtils.isEmpty(price))
            intent.putExtra("price", "");
        else
            intent.putExtra("price", price);
        context.startActivity(intent);
    }

    /**
     * Puts buyTypeCode in as an explicit null string instead of leaving it out, alongside the
     * brand and provider sequences and the normalized price.
     */
    public static void startProductDetailBrand(Context context, String productSeq, int categorySeq, int productTypeSeq, String from, String price, int brandSeq, int providerSeq)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", (String)null);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        intent.putExtra("brandSeq", brandSeq);
        intent.putExtra("providerSeq", providerSeq);
        intent.putExtra("from", from);
        if(TextUtils.isEmpty(price))
            intent.putExtra("price", "");
        else
            intent.putExtra("price", price);
        context.startActivity(intent);
    }

    /**
     * Request code 100 lets the caller tell this result apart from startPostSave's 101. No price
     * extra is set.
     */
    public static void startProductDetailForResult(Activity activity, String buyTypeCode, String productSeq, String availableProductTypeCode, boolean fromCameraEdit, int categorySeq, int productTypeSeq, int brandSeq, int providerSeq, 
            String from)
    {
        Intent intent = new Intent(activity, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", buyTypeCode);
        intent.putExtra("productSeq", productSeq);
        intent.putExtra("from", from);
        intent.putExtra("categorySeq", categorySeq);
        intent.putExtra("productTypeSeq", productTypeSeq);
        intent.putExtra("brandSeq", brandSeq);
        intent.putExtra("providerSeq", providerSeq);
        intent.putExtra("fromCameraEdit", fromCameraEdit);
        intent.putExtra("availableProductTypeCode", availableProductTypeCode);
        activity.startActivityForResult(intent, 100);
    }

    // Stores the product to return to after login, then opens the login screen
    public static void startLoginForProduct(Context context, int productSeq, String price, int categorySeq, int productTypeSeq, int brandSeq, int providerSeq)
    {
        // Every value is stored as a string: the int sequences go through String.valueOf,
        // buyTypeCode is null and price is kept as given, even when null.
        HashMap<String, String> purchase = new HashMap<String, String>();
        purchase.put("buyTypeCode", null);
        purchase.put("productSeq", String.valueOf(productSeq));
        purchase.put("price", price);
        purchase.put("categorySeq", String.valueOf(categorySeq));
        purchase.put("productTypeSeq", String.valueOf(productTypeSeq));
        purchase.put("brandSeq", String.valueOf(brandSeq));
        purchase.put("providerSeq", String.valueOf(providerSeq));
        CommonPrefs.getInstance();
        CommonPrefs.savePendingPurchase(context, purchase);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Opens login without storing any pending product.
     */
    public static void startLoginClearTop(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        // Activities above an existing LoginActivity are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Wraps one path in a single-element list for launchCameraEdit.
     */
    public static void startPhotoEdit(String path, String workingType)
    {
        ArrayList<String> paths = new ArrayList<String>(1);
        paths.add(path);
        launchCameraEdit(paths, workingType);
    }

    /**
     * The intent names no target class; SnsRouter picks the destination for PATH_CAMERA_EDIT.
     */
    public static void launchCameraEdit(ArrayList<String> paths, String workingType)
    {
        Intent intent = new Intent();
        intent.putExtra("fromClass", "home");
        // A null workingType defaults to "edit".
        if(workingType != null)
            intent.putExtra("workingType", workingType);
        else
            intent.putExtra("workingType", "edit");
        intent.putExtra("photoSelectPath", paths);
        // fromClass is always "home" and skipAuth is always true, whatever the caller passes.
        intent.putExtra("skipAuth", true);
        SnsRouter.getInstance().navigate(SnsRouter.SnsPath.PATH_CAMERA_EDIT, intent);
    }

    /**
     * Started for result with request code 101, passing the isEditedPriority flag as an extra.
     */
    public static void startPostSave(Activity activity, boolean isEditedPriority)
    {
        Intent intent = new Intent(activity, PostSaveActivity.class);
        intent.putExtra("isEditedPriority", isEditedPriority);
        activity.startActivityForResult(intent, 101);
    }
}
