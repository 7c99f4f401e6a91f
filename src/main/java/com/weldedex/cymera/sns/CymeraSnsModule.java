package com.weldedex.cymera.sns;

import com.weldedex.common.data.CommonDataRecord;
import com.weldedex.cymera.data.HomeRecommend;
import com.weldedex.cymera.data.Recommend.RecommendProduct;
import com.weldedex.cymera.drm.data.MyItemsInfo;
import com.weldedex.cymera.drm.data.ProductInfo;
import com.weldedex.cymera.render.data.RenderConfig;
import com.weldedex.cymera.sns.itemshop.data.ProductSetDetail;

import io.realm.annotations.RealmModule;

/**
 * The item store's classes; served by io.realm.CymeraSnsModuleMediator.
 */
@RealmModule(classes = {CommonDataRecord.class, RenderConfig.class, ProductSetDetail.class, MyItemsInfo.class,
        RecommendProduct.class, ProductInfo.class, HomeRecommend.class})
public class CymeraSnsModule {
}
