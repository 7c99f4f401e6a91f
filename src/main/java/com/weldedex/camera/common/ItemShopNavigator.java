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

/**
 * No method here sets FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an Activity.
 */
public final class ItemShopNavigator
{

    public ItemShopNavigator()
    {
    }

    public static void startCategory(Context context, ProductType producttype)
    {
        // The "event" category sends the same analytics event as startTodaysFree.
        if("event".equals(producttype.getProductTypeCode()))
            Analytics.logEvent("itemshop_category_todaysfree");
        Intent intent = new Intent(context, ItemShopCategoryActivity.class);
        intent.putExtra("code", producttype.getProductTypeCode());
        intent.putExtra("viewType", producttype.getViewType());
        intent.putExtra("title", producttype.getProductTypeNm());
        context.startActivity(intent);
    }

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
     * No title extra is added, unlike the other category launches.
     */
    public static void startDuration(Context context)
    {
        Intent intent = new Intent(context, ItemShopCategoryActivity.class);
        intent.putExtra("code", "duration");
        intent.putExtra("viewType", "E");
        context.startActivity(intent);
    }

    public static void startIntent(Context context, String s, String s1)
    {
        context.startActivity(IntentFactory.create(context, s, s1));
    }

    public static void startMyItems(Context context, String s)
    {
        Intent intent = new Intent(context, ItemShopMyItemActivity.class);
        intent.putExtra("from", s);
        context.startActivity(intent);
    }

    public static void startMyItemsFromEdit(Context context, String s, String s1, boolean flag)
    {
        Intent intent = new Intent(context, ItemShopMyItemActivity.class);
        intent.putExtra("from", s);
        intent.putExtra("fromCameraEdit", flag);
        intent.putExtra("availableProductTypeCode", s1);
        context.startActivity(intent);
    }

    public static void startProductDetail(Context context, String s, String s1, String s2, String s3, int i, int j, int k, int l)
    {
        context.startActivity(buildProductIntent(context, s, s1, s2, s3, i, j, k, l));
    }

    /**
     * The price extra is never null. A null or empty price is stored as "".
     */
    private static Intent buildProductIntent(Context context, String s, String s1, String s2, String s3, 
            int i, int j, int k, int l)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", s);
        intent.putExtra("productSeq", s1);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        intent.putExtra("brandSeq", k);
        intent.putExtra("providerSeq", l);
        intent.putExtra("from", s2);
        if(TextUtils.isEmpty(s3))
            intent.putExtra("price", "");
        else
            intent.putExtra("price", s3);
        return intent;
    }

    public static void startProductDetailSimple(Context context, String s, int i, int j)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("productSeq", s);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        context.startActivity(intent);
    }

    public static void startProductDetailLive(Context context, String s, int i, int j, boolean flag)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("productSeq", s);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        intent.putExtra("fromLiveFilter", flag);
        context.startActivity(intent);
    }

    public static void startProductDetailEdit(Context context, String s, int i, int j, String s1, boolean flag)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("productSeq", s);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        intent.putExtra("fromCameraEdit", flag);
        intent.putExtra("availableProductTypeCode", s1);
        context.startActivity(intent);
    }

    public static void startProductDetailFull(Context context, String s, String s1, String s2, String s3, 
            String s4, boolean flag, boolean flag1, int i, int j, int k, int l)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", s);
        intent.putExtra("productSeq", s1);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        intent.putExtra("brandSeq", k);
        intent.putExtra("providerSeq", l);
        intent.putExtra("from", s2);
        intent.putExtra("fromCameraEdit", flag);
        intent.putExtra("fromLiveFilter", flag1);
        intent.putExtra("availableProductTypeCode", s4);
        if(TextUtils.isEmpty(s3))
            intent.putExtra("price", "");
        else
            intent.putExtra("price", s3);
        context.startActivity(intent);
    }

    public static void startProductDetailBrand(Context context, String s, int i, int j, String s1, String s2, int k, int l)
    {
        Intent intent = new Intent(context, ItemShopDetailDialogActivity.class);
        // The cast picks the String overload, so buyTypeCode is present but null.
        intent.putExtra("buyTypeCode", (String)null);
        intent.putExtra("productSeq", s);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        intent.putExtra("brandSeq", k);
        intent.putExtra("providerSeq", l);
        intent.putExtra("from", s1);
        if(TextUtils.isEmpty(s2))
            intent.putExtra("price", "");
        else
            intent.putExtra("price", s2);
        context.startActivity(intent);
    }

    public static void startProductDetailForResult(Activity activity, String s, String s1, String s2, boolean flag, int i, int j, int k, int l, 
            String s3)
    {
        Intent intent = new Intent(activity, ItemShopDetailDialogActivity.class);
        intent.putExtra("buyTypeCode", s);
        intent.putExtra("productSeq", s1);
        intent.putExtra("from", s3);
        intent.putExtra("categorySeq", i);
        intent.putExtra("productTypeSeq", j);
        intent.putExtra("brandSeq", k);
        intent.putExtra("providerSeq", l);
        intent.putExtra("fromCameraEdit", flag);
        intent.putExtra("availableProductTypeCode", s2);
        // Request code 100 is what the caller's onActivityResult sees for the product detail
        // result.
        activity.startActivityForResult(intent, 100);
    }

    // Stores the product to return to after login, then opens the login screen
    public static void startLoginForProduct(Context context, int i, String s, int j, int k, int l, int i1)
    {
        // Every number is stored as a string. buyTypeCode is stored as null, and price is stored
        // as given.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("buyTypeCode", null);
        hashmap.put("productSeq", String.valueOf(i));
        hashmap.put("price", s);
        hashmap.put("categorySeq", String.valueOf(j));
        hashmap.put("productTypeSeq", String.valueOf(k));
        hashmap.put("brandSeq", String.valueOf(l));
        hashmap.put("providerSeq", String.valueOf(i1));
        CommonPrefs.getInstance();
        // The pending purchase is saved before the login screen starts.
        CommonPrefs.savePendingPurchase(context, hashmap);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void startLoginClearTop(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing LoginActivity are
        // finished.
        intent.setFlags(0x4000000);
        context.startActivity(intent);
    }

    /**
     * Wraps the single path in a one-item list.
     */
    public static void startPhotoEdit(String s, String s1)
    {
        ArrayList<String> arraylist = new ArrayList<String>(1);
        arraylist.add(s);
        launchCameraEdit(arraylist, s1);
    }

    /**
     * Routed through SnsRouter, so no context is needed. A null working type means "edit", and
     * fromClass is always "home".
     */
    public static void launchCameraEdit(ArrayList<String> arraylist, String s)
    {
        Intent intent = new Intent();
        intent.putExtra("fromClass", "home");
        if(s != null)
            intent.putExtra("workingType", s);
        else
            intent.putExtra("workingType", "edit");
        intent.putExtra("photoSelectPath", arraylist);
        intent.putExtra("skipAuth", true);
        SnsRouter.getInstance().navigate(SnsRouter.SnsPath.PATH_CAMERA_EDIT, intent);
    }

    public static void startPostSave(Activity activity, boolean flag)
    {
        Intent intent = new Intent(activity, PostSaveActivity.class);
        intent.putExtra("isEditedPriority", flag);
        // Request code 101 identifies the PostSaveActivity result.
        activity.startActivityForResult(intent, 101);
    }
}
