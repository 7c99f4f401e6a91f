/*
 * Connects eighteen model classes to their matching RealmProxy classes so Realm can reach them
 * through a single RealmProxyMediator. Every method runs the same chain of exact class-equality
 * tests and forwards to a static method on the proxy named after the matched class. When nothing
 * matches, it throws the exception built by getMissingProxyClassException. Schema methods take a
 * model class, while copyOrUpdate and insert take objects and first map a proxy instance back to
 * its model class. MODEL_CLASSES, the schema map and every dispatch chain list the same classes,
 * so a model added to one must be added to all of them.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.AdvertiseInfo;
import com.weldedex.cymera.data.BasicInfo.BannerInfo;
import com.weldedex.cymera.data.BasicInfo.BannerLandingInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfo;
import com.weldedex.cymera.data.BasicInfo.CoercionUpdate;
import com.weldedex.cymera.data.BasicInfo.CommonEventInfo;
import com.weldedex.cymera.data.BasicInfo.PopupInfo;
import com.weldedex.cymera.data.HomeRecommend;
import com.weldedex.cymera.data.Recommend.RecommendProduct;
import com.weldedex.cymera.drm.data.MyItemsInfo;
import com.weldedex.cymera.drm.data.ProductInfo;
import com.weldedex.cymera.sns.data.Profile;
import com.weldedex.cymera.sns.itemshop.data.ProductSetDetail;
import com.weldedex.camera.stat.CameraConfig;
import com.weldedex.camera.stat.CameraInfo;
import com.weldedex.common.data.model.CouponInfo;
import com.weldedex.common.data.CommonDataRecord;
import com.weldedex.cymera.render.data.RenderConfig;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Needed because the object methods use raw Class, Iterator and HashMap types, and copyOrUpdate
 * ends with an unchecked cast to E.
 */
@SuppressWarnings("unchecked")
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

  /**
   * Built once when the class loads and shared by every caller of getModelClasses. It holds
   * exactly the eighteen classes that the dispatch chains below recognise.
   */
  private static final Set<java.lang.Class<? extends RealmModel>> MODEL_CLASSES;
  static {
    // A HashSet keeps no order, so callers of getModelClasses must not rely on iteration order.
    // The duplicate-free set also means listing a class twice would still count it once.
    Set<java.lang.Class<? extends RealmModel>> modelClasses = new HashSet<java.lang.Class<? extends RealmModel>>();
    modelClasses.add(com.weldedex.common.data.model.CouponInfo.class);
    modelClasses.add(AdvertiseInfo.class);
    modelClasses.add(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class);
    modelClasses.add(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class);
    modelClasses.add(com.weldedex.camera.stat.CameraInfo.class);
    modelClasses.add(com.weldedex.cymera.drm.data.ProductInfo.class);
    modelClasses.add(BannerInfo.class);
    modelClasses.add(BannerLandingInfo.class);
    modelClasses.add(com.weldedex.common.data.CommonDataRecord.class);
    modelClasses.add(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class);
    modelClasses.add(RenderConfig.class);
    modelClasses.add(com.weldedex.cymera.data.BasicInfo.PopupInfo.class);
    modelClasses.add(MyItemsInfo.class);
    modelClasses.add(RecommendProduct.class);
    modelClasses.add(Profile.class);
    modelClasses.add(com.weldedex.camera.stat.CameraConfig.class);
    modelClasses.add(com.weldedex.cymera.data.BasicInfo.BasicInfo.class);
    modelClasses.add(com.weldedex.cymera.data.HomeRecommend.class);
    // Wrapping the set makes it read-only from outside, so any add or remove through the returned
    // set fails with UnsupportedOperationException, and the shared constant cannot drift from the
    // dispatch chains.
    MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
  }

  /**
   * Builds a new map on every call, keyed by the same eighteen classes as MODEL_CLASSES. The value
   * for each key is whatever schema description that class's proxy reports, so changing one map
   * does not affect later calls.
   */
  @Override
  public final Map<java.lang.Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
    Map<java.lang.Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<java.lang.Class<? extends RealmModel>, OsObjectSchemaInfo>();
    map.put(com.weldedex.common.data.model.CouponInfo.class, CouponInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(AdvertiseInfo.class, AdvertiseInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class, CommonEventInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class, ProductSetDetailRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.camera.stat.CameraInfo.class, CameraInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.drm.data.ProductInfo.class, ProductInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(BannerInfo.class, BannerInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(BannerLandingInfo.class, BannerLandingInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.common.data.CommonDataRecord.class, CommonDataRecordRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class, CoercionUpdateRealmProxy.getExpectedObjectSchemaInfo());
    map.put(RenderConfig.class, RenderConfigRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.data.BasicInfo.PopupInfo.class, PopupInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(MyItemsInfo.class, MyItemsInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(RecommendProduct.class, RecommendProductRealmProxy.getExpectedObjectSchemaInfo());
    map.put(Profile.class, ProfileRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.camera.stat.CameraConfig.class, CameraConfigRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.data.BasicInfo.BasicInfo.class, BasicInfoRealmProxy.getExpectedObjectSchemaInfo());
    map.put(com.weldedex.cymera.data.HomeRecommend.class, HomeRecommendRealmProxy.getExpectedObjectSchemaInfo());
    return map;
  }

  /**
   * Checks the stored table for one model class against its proxy's expectations and returns the
   * column information that proxy produces. The validateSchema flag is passed through unchanged,
   * so how strict the check is depends entirely on the proxy.
   */
  @Override
  public final ColumnInfo validateTable(java.lang.Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean validateSchema) {
    // checkClass, inherited from RealmProxyMediator, runs before any comparison, so its checks
    // apply ahead of the dispatch.
    checkClass(clazz);
    // The comparison uses equals rather than isAssignableFrom, so only the model class itself
    // matches. A proxy subclass passed here would fall through to the final else.
    if (clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
      return CouponInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(AdvertiseInfo.class)) {
      return AdvertiseInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
      return CommonEventInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
      return ProductSetDetailRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
      return CameraInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
      return ProductInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(BannerInfo.class)) {
      return BannerInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(BannerLandingInfo.class)) {
      return BannerLandingInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
      return CommonDataRecordRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
      return CoercionUpdateRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(RenderConfig.class)) {
      return RenderConfigRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
      return PopupInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(MyItemsInfo.class)) {
      return MyItemsInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(RecommendProduct.class)) {
      return RecommendProductRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(Profile.class)) {
      return ProfileRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
      return CameraConfigRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
      return BasicInfoRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else if (clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
      return HomeRecommendRealmProxy.validateTable(sharedRealm, validateSchema);
    }
    else {
      // Reached only when the class is none of the eighteen listed, for example a model class that
      // was left out of this module.
      throw getMissingProxyClassException(clazz);
    }
  }

  /**
   * Resolves the storage table name by asking the matched proxy. It uses the same guard and
   * exact-match rules as validateTable.
   */
  @Override
  public final String getTableName(java.lang.Class<? extends RealmModel> clazz) {
    checkClass(clazz);
    if (clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
      return CouponInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(AdvertiseInfo.class)) {
      return AdvertiseInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
      return CommonEventInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
      return ProductSetDetailRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
      return CameraInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
      return ProductInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(BannerInfo.class)) {
      return BannerInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(BannerLandingInfo.class)) {
      return BannerLandingInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
      return CommonDataRecordRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
      return CoercionUpdateRealmProxy.getTableName();
    }
    else if (clazz.equals(RenderConfig.class)) {
      return RenderConfigRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
      return PopupInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(MyItemsInfo.class)) {
      return MyItemsInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(RecommendProduct.class)) {
      return RecommendProductRealmProxy.getTableName();
    }
    else if (clazz.equals(Profile.class)) {
      return ProfileRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
      return CameraConfigRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
      return BasicInfoRealmProxy.getTableName();
    }
    else if (clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
      return HomeRecommendRealmProxy.getTableName();
    }
    else {
      throw getMissingProxyClassException(clazz);
    }
  }

  /**
   * Creates an empty proxy for the requested class. Before construction it puts the realm, row,
   * column info, default-value flag and excluded fields into the shared object context, then
   * always clears that context again.
   */
  @Override
  public final <E extends RealmModel> E newInstance(java.lang.Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
    // Obtained before the try, so the finally block below always has a context object to clear.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    try {
      // The context is filled before checkClass and before the proxy constructor runs. The
      // constructor is therefore called while these five values are in place.
      objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
      // If this check throws, the finally still clears the values set on the line above.
      checkClass(clazz);
      if (clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
        // clazz.cast returns the proxy as E without an unchecked cast. The cast succeeds because
        // the proxy is an instance of the matched model class, which equals clazz.
        return clazz.cast(new CouponInfoRealmProxy());
      }
      else if (clazz.equals(AdvertiseInfo.class)) {
        return clazz.cast(new AdvertiseInfoRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
        return clazz.cast(new CommonEventInfoRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
        return clazz.cast(new ProductSetDetailRealmProxy());
      }
      else if (clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
        return clazz.cast(new CameraInfoRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
        return clazz.cast(new ProductInfoRealmProxy());
      }
      else if (clazz.equals(BannerInfo.class)) {
        return clazz.cast(new BannerInfoRealmProxy());
      }
      else if (clazz.equals(BannerLandingInfo.class)) {
        return clazz.cast(new BannerLandingInfoRealmProxy());
      }
      else if (clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
        return clazz.cast(new CommonDataRecordRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
        return clazz.cast(new CoercionUpdateRealmProxy());
      }
      else if (clazz.equals(RenderConfig.class)) {
        return clazz.cast(new RenderConfigRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
        return clazz.cast(new PopupInfoRealmProxy());
      }
      else if (clazz.equals(MyItemsInfo.class)) {
        return clazz.cast(new MyItemsInfoRealmProxy());
      }
      else if (clazz.equals(RecommendProduct.class)) {
        return clazz.cast(new RecommendProductRealmProxy());
      }
      else if (clazz.equals(Profile.class)) {
        return clazz.cast(new ProfileRealmProxy());
      }
      else if (clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
        return clazz.cast(new CameraConfigRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
        return clazz.cast(new BasicInfoRealmProxy());
      }
      else if (clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
        return clazz.cast(new HomeRecommendRealmProxy());
      }
      else {
        // This throw also passes through the finally, so an unknown class never leaves the context
        // populated.
        throw getMissingProxyClassException(clazz);
      }
    } finally {
      // Clearing here on every exit, normal or exceptional, stops the values for this row from
      // reaching the next proxy created with the same context.
      objectContext.clear();
    }
  }

  /**
   * Returns the shared constant itself, not a copy, so every caller sees the same read-only set.
   */
  @Override
  public final Set<Class<? extends RealmModel>> getModelClasses() {
    return MODEL_CLASSES;
  }

  /**
   * Copies a standalone object into the realm, or updates the stored one when update is true, by
   * calling the matched proxy. The cache is passed through so the proxy can reuse objects it has
   * already handled during this call. A null obj fails at getClass below with a
   * NullPointerException.
   */
  @Override
  public final <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // Managed objects are proxies, so the model class is their superclass.
    java.lang.Class clazz = obj instanceof RealmObjectProxy?obj.getClass().getSuperclass():obj.getClass();
    // Held as Object so each branch can assign its proxy's result, then cast to E once at the end.
    Object result;
    if(clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
      // clazz.cast checks at runtime that the proxy returned an instance of the model class before
      // it is stored in result.
      result = clazz.cast(CouponInfoRealmProxy.copyOrUpdate(realm, (CouponInfo)obj, update, cache));
    } else if(clazz.equals(AdvertiseInfo.class)) {
      result = clazz.cast(AdvertiseInfoRealmProxy.copyOrUpdate(realm, (AdvertiseInfo)obj, update, cache));
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
      result = clazz.cast(CommonEventInfoRealmProxy.copyOrUpdate(realm, (CommonEventInfo)obj, update, cache));
    } else if(clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
      result = clazz.cast(ProductSetDetailRealmProxy.copyOrUpdate(realm, (ProductSetDetail)obj, update, cache));
    } else if(clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
      result = clazz.cast(CameraInfoRealmProxy.copyOrUpdate(realm, (CameraInfo)obj, update, cache));
    } else if(clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
      result = clazz.cast(ProductInfoRealmProxy.copyOrUpdate(realm, (ProductInfo)obj, update, cache));
    } else if(clazz.equals(BannerInfo.class)) {
      result = clazz.cast(BannerInfoRealmProxy.copyOrUpdate(realm, (BannerInfo)obj, update, cache));
    } else if(clazz.equals(BannerLandingInfo.class)) {
      // Unlike most branches, this one calls copy without the update argument, so update has no
      // effect for BannerLandingInfo objects. The CoercionUpdate branch works the same way.
      result = clazz.cast(BannerLandingInfoRealmProxy.copy(realm, (BannerLandingInfo)obj, cache));
    } else if(clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
      result = clazz.cast(CommonDataRecordRealmProxy.copyOrUpdate(realm, (CommonDataRecord)obj, update, cache));
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
      // Like BannerLandingInfo, CoercionUpdate goes through copy, and the update argument is not
      // used.
      result = clazz.cast(CoercionUpdateRealmProxy.copy(realm, (CoercionUpdate)obj, cache));
    } else if(clazz.equals(RenderConfig.class)) {
      result = clazz.cast(RenderConfigRealmProxy.copyOrUpdate(realm, (RenderConfig)obj, update, cache));
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
      result = clazz.cast(PopupInfoRealmProxy.copyOrUpdate(realm, (PopupInfo)obj, update, cache));
    } else if(clazz.equals(MyItemsInfo.class)) {
      result = clazz.cast(MyItemsInfoRealmProxy.copyOrUpdate(realm, (MyItemsInfo)obj, update, cache));
    } else if(clazz.equals(RecommendProduct.class)) {
      result = clazz.cast(RecommendProductRealmProxy.copyOrUpdate(realm, (RecommendProduct)obj, update, cache));
    } else if(clazz.equals(Profile.class)) {
      result = clazz.cast(ProfileRealmProxy.copyOrUpdate(realm, (Profile)obj, update, cache));
    } else if(clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
      result = clazz.cast(CameraConfigRealmProxy.copyOrUpdate(realm, (CameraConfig)obj, update, cache));
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
      result = clazz.cast(BasicInfoRealmProxy.copyOrUpdate(realm, (BasicInfo)obj, update, cache));
    } else {
      // No checkClass call precedes this chain, so this test is the only guard. Every class except
      // HomeRecommend that reaches this point gets the missing-proxy exception.
      if(!clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
        throw getMissingProxyClassException(clazz);
      }

      // Only reached when clazz equals HomeRecommend, because the test above throws for every
      // other class.
      result = clazz.cast(HomeRecommendRealmProxy.copyOrUpdate(realm, (HomeRecommend)obj, update, cache));
    }

    // Unchecked but consistent with the input. result was cast to clazz, which is obj's model
    // class, and obj has type E.
    return (E)result;
  }

  /**
   * Writes one object through the matched proxy's insert. The caller supplies the cache, so one
   * map can be shared across several insert calls that each receive it.
   */
  @Override
  public final void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
    // Proxy instances are mapped to their superclass, as in copyOrUpdate, so the proxy's own class
    // never reaches the equality tests.
    java.lang.Class clazz = object instanceof RealmObjectProxy?object.getClass().getSuperclass():object.getClass();
    if(clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
      CouponInfoRealmProxy.insert(realm, (CouponInfo)object, cache);
    } else if(clazz.equals(AdvertiseInfo.class)) {
      AdvertiseInfoRealmProxy.insert(realm, (AdvertiseInfo)object, cache);
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
      CommonEventInfoRealmProxy.insert(realm, (CommonEventInfo)object, cache);
    } else if(clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
      ProductSetDetailRealmProxy.insert(realm, (ProductSetDetail)object, cache);
    } else if(clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
      CameraInfoRealmProxy.insert(realm, (CameraInfo)object, cache);
    } else if(clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
      ProductInfoRealmProxy.insert(realm, (ProductInfo)object, cache);
    } else if(clazz.equals(BannerInfo.class)) {
      BannerInfoRealmProxy.insert(realm, (BannerInfo)object, cache);
    } else if(clazz.equals(BannerLandingInfo.class)) {
      BannerLandingInfoRealmProxy.insert(realm, (BannerLandingInfo)object, cache);
    } else if(clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
      CommonDataRecordRealmProxy.insert(realm, (CommonDataRecord)object, cache);
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
      CoercionUpdateRealmProxy.insert(realm, (CoercionUpdate)object, cache);
    } else if(clazz.equals(RenderConfig.class)) {
      RenderConfigRealmProxy.insert(realm, (RenderConfig)object, cache);
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
      PopupInfoRealmProxy.insert(realm, (PopupInfo)object, cache);
    } else if(clazz.equals(MyItemsInfo.class)) {
      MyItemsInfoRealmProxy.insert(realm, (MyItemsInfo)object, cache);
    } else if(clazz.equals(RecommendProduct.class)) {
      RecommendProductRealmProxy.insert(realm, (RecommendProduct)object, cache);
    } else if(clazz.equals(Profile.class)) {
      ProfileRealmProxy.insert(realm, (Profile)object, cache);
    } else if(clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
      CameraConfigRealmProxy.insert(realm, (CameraConfig)object, cache);
    } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
      BasicInfoRealmProxy.insert(realm, (BasicInfo)object, cache);
    } else {
      // Same guard as in copyOrUpdate. With no checkClass call, an unlisted class is rejected only
      // here.
      if(!clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
        throw getMissingProxyClassException(clazz);
      }

      HomeRecommendRealmProxy.insert(realm, (HomeRecommend)object, cache);
    }
  }

  /**
   * Inserts a whole collection with one shared cache. It dispatches on the first element, then
   * gives the remaining iterator to the same proxy's bulk insert. Example with three CameraInfo
   * objects: the first goes to CameraInfoRealmProxy.insert with the object, and the iterator still
   * holding two goes to CameraInfoRealmProxy.insert with the iterator.
   */
  @Override
  public final void insert(Realm realm, Collection<? extends RealmModel> objects) {
    // A single iterator is used for both phases, so the first element is consumed here and is not
    // inserted twice by the bulk call.
    java.util.Iterator it = objects.iterator();
    // Sized to the collection so that one map can record every object inserted in this call. That
    // map is passed to both the single insert and the bulk insert.
    HashMap map = new HashMap(objects.size());
    // An empty collection skips everything, so nothing is written and no exception is thrown, even
    // though no class can be determined.
    if(it.hasNext()) {
      // The first object decides the model class used for the rest of the collection.
      RealmModel object = (RealmModel)it.next();
      java.lang.Class clazz = object instanceof RealmObjectProxy?object.getClass().getSuperclass():object.getClass();
      if(clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
        CouponInfoRealmProxy.insert(realm, (CouponInfo)object, map);
      } else if(clazz.equals(AdvertiseInfo.class)) {
        AdvertiseInfoRealmProxy.insert(realm, (AdvertiseInfo)object, map);
      } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
        CommonEventInfoRealmProxy.insert(realm, (CommonEventInfo)object, map);
      } else if(clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
        ProductSetDetailRealmProxy.insert(realm, (ProductSetDetail)object, map);
      } else if(clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
        CameraInfoRealmProxy.insert(realm, (CameraInfo)object, map);
      } else if(clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
        ProductInfoRealmProxy.insert(realm, (ProductInfo)object, map);
      } else if(clazz.equals(BannerInfo.class)) {
        BannerInfoRealmProxy.insert(realm, (BannerInfo)object, map);
      } else if(clazz.equals(BannerLandingInfo.class)) {
        BannerLandingInfoRealmProxy.insert(realm, (BannerLandingInfo)object, map);
      } else if(clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
        CommonDataRecordRealmProxy.insert(realm, (CommonDataRecord)object, map);
      } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
        CoercionUpdateRealmProxy.insert(realm, (CoercionUpdate)object, map);
      } else if(clazz.equals(RenderConfig.class)) {
        RenderConfigRealmProxy.insert(realm, (RenderConfig)object, map);
      } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
        PopupInfoRealmProxy.insert(realm, (PopupInfo)object, map);
      } else if(clazz.equals(MyItemsInfo.class)) {
        MyItemsInfoRealmProxy.insert(realm, (MyItemsInfo)object, map);
      } else if(clazz.equals(RecommendProduct.class)) {
        RecommendProductRealmProxy.insert(realm, (RecommendProduct)object, map);
      } else if(clazz.equals(Profile.class)) {
        ProfileRealmProxy.insert(realm, (Profile)object, map);
      } else if(clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
        CameraConfigRealmProxy.insert(realm, (CameraConfig)object, map);
      } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
        BasicInfoRealmProxy.insert(realm, (BasicInfo)object, map);
      } else {
        if(!clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
          throw getMissingProxyClassException(clazz);
        }

        HomeRecommendRealmProxy.insert(realm, (HomeRecommend)object, map);
      }

      // A one-element collection ends after the single insert above, because the iterator is
      // already exhausted.
      if(it.hasNext()) {
        if(clazz.equals(com.weldedex.common.data.model.CouponInfo.class)) {
          // Elements after the first are not re-tested here. They are handed to the proxy chosen
          // from the first element's class, so the collection must contain only that model class.
          CouponInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(AdvertiseInfo.class)) {
          AdvertiseInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CommonEventInfo.class)) {
          CommonEventInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.cymera.sns.itemshop.data.ProductSetDetail.class)) {
          ProductSetDetailRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.camera.stat.CameraInfo.class)) {
          CameraInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.cymera.drm.data.ProductInfo.class)) {
          ProductInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(BannerInfo.class)) {
          BannerInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(BannerLandingInfo.class)) {
          BannerLandingInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.common.data.CommonDataRecord.class)) {
          CommonDataRecordRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.CoercionUpdate.class)) {
          CoercionUpdateRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(RenderConfig.class)) {
          RenderConfigRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.PopupInfo.class)) {
          PopupInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(MyItemsInfo.class)) {
          MyItemsInfoRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(RecommendProduct.class)) {
          RecommendProductRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(Profile.class)) {
          ProfileRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.camera.stat.CameraConfig.class)) {
          CameraConfigRealmProxy.insert(realm, it, map);
        } else if(clazz.equals(com.weldedex.cymera.data.BasicInfo.BasicInfo.class)) {
          BasicInfoRealmProxy.insert(realm, it, map);
        } else {
          // Only an unlisted first element can reach this throw, because the same class already
          // passed the equivalent test in the first chain.
          if(!clazz.equals(com.weldedex.cymera.data.HomeRecommend.class)) {
            throw getMissingProxyClassException(clazz);
          }

          HomeRecommendRealmProxy.insert(realm, it, map);
        }
      }
    }

  }

  /**
   * Returns a fixed value that does not depend on the model classes or on any argument.
   */
  @Override
  public final boolean transformerApplied() {
    // Always true, whatever state the mediator or the realm is in.
    return true;
  }
}
