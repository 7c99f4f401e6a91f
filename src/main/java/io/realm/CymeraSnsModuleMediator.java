/*
 * Routes Realm's schema, table, instance-creation, copy and insert requests for seven model
 * classes to the matching proxy class of each, by comparing the requested class against each model
 * in turn in a fixed if-else chain. MODEL_CLASSES, the schema map and every dispatch method list
 * the same seven classes, so the classes Realm is told about, the schemas it expects and the
 * operations it can run stay in step. validateTable, getTableName and newInstance receive the
 * class directly and pass it through checkClass first. copyOrUpdate and both insert methods
 * instead work out the model class from the object itself, taking the superclass when the object
 * is already a RealmObjectProxy. The only state is the unmodifiable model set, built once when the
 * class loads.
 */
package io.realm;

import com.weldedex.common.data.CommonDataRecord;
import com.weldedex.cymera.data.HomeRecommend;
import com.weldedex.cymera.data.Recommend.RecommendProduct;
import com.weldedex.cymera.drm.data.MyItemsInfo;
import com.weldedex.cymera.drm.data.ProductInfo;
import com.weldedex.cymera.render.data.RenderConfig;
import com.weldedex.cymera.sns.itemshop.data.ProductSetDetail;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every class added to MODEL_CLASSES must also have a branch in each dispatch method below. A
 * class missing from any chain reaches the final throw getMissingProxyClassException(clazz) there
 * instead.
 */
@RealmModule
class CymeraSnsModuleMediator extends RealmProxyMediator {

    /**
     * Shared by every call to getModelClasses and filled exactly once in the static block below,
     * before any method can run.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Adding the same class twice would still leave one entry, so the set's size equals the
        // number of distinct model classes.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(CommonDataRecord.class);
        modelClasses.add(RenderConfig.class);
        modelClasses.add(ProductSetDetail.class);
        modelClasses.add(MyItemsInfo.class);
        modelClasses.add(RecommendProduct.class);
        modelClasses.add(ProductInfo.class);
        modelClasses.add(HomeRecommend.class);
        // Made unmodifiable because getModelClasses hands out this one shared set, so callers cannot add or
        // remove model classes through it. A HashSet keeps no order, so the order of the adds
        // carries no meaning.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, with one entry per model class holding the schema its proxy
     * expects; a caller changing the returned map does not alter what later calls return.
     */
    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        map.put(CommonDataRecord.class, CommonDataRecordRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RenderConfig.class, RenderConfigRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ProductSetDetail.class, ProductSetDetailRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MyItemsInfo.class, MyItemsInfoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RecommendProduct.class, RecommendProductRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ProductInfo.class, ProductInfoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(HomeRecommend.class, HomeRecommendRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * checkClass runs before any comparison, so a class it rejects never reaches the chain; a
     * matching class hands sharedRealm and the unchanged validate flag to its proxy, whose column
     * info becomes the result.
     */
    @Override
    public final ColumnInfo validateTable(Class<? extends RealmModel> clazz,
                                                               SharedRealm sharedRealm,
                                                               boolean validate) {
        checkClass(clazz);
        if (clazz.equals(CommonDataRecord.class)) {
            return CommonDataRecordRealmProxy.validateTable(sharedRealm, validate);
        } else if (clazz.equals(RenderConfig.class)) {
            return RenderConfigRealmProxy.validateTable(sharedRealm, validate);
        } else if (clazz.equals(ProductSetDetail.class)) {
            return ProductSetDetailRealmProxy.validateTable(sharedRealm, validate);
        } else if (clazz.equals(MyItemsInfo.class)) {
            return MyItemsInfoRealmProxy.validateTable(sharedRealm, validate);
        } else if (clazz.equals(RecommendProduct.class)) {
            return RecommendProductRealmProxy.validateTable(sharedRealm, validate);
        } else if (clazz.equals(ProductInfo.class)) {
            return ProductInfoRealmProxy.validateTable(sharedRealm, validate);
        } else if (clazz.equals(HomeRecommend.class)) {
            return HomeRecommendRealmProxy.validateTable(sharedRealm, validate);
        }
        // Reached only when clazz passed checkClass but equals none of the seven models.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns whatever table name the model's proxy reports; for example, RenderConfig.class fails
     * the first comparison, matches the second and returns RenderConfigRealmProxy.getTableName().
     */
    @Override
    public final String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(CommonDataRecord.class)) {
            return CommonDataRecordRealmProxy.getTableName();
        } else if (clazz.equals(RenderConfig.class)) {
            return RenderConfigRealmProxy.getTableName();
        } else if (clazz.equals(ProductSetDetail.class)) {
            return ProductSetDetailRealmProxy.getTableName();
        } else if (clazz.equals(MyItemsInfo.class)) {
            return MyItemsInfoRealmProxy.getTableName();
        } else if (clazz.equals(RecommendProduct.class)) {
            return RecommendProductRealmProxy.getTableName();
        } else if (clazz.equals(ProductInfo.class)) {
            return ProductInfoRealmProxy.getTableName();
        } else if (clazz.equals(HomeRecommend.class)) {
            return HomeRecommendRealmProxy.getTableName();
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * The proxy constructors take no arguments, so the realm, row, column info, default-value flag
     * and excluded fields reach the new proxy through the context obtained from
     * BaseRealm.objectContext rather than as parameters.
     */
    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm,
                                                                 Row row,
                                                                 ColumnInfo columnInfo,
                                                                 boolean acceptDefaultValue,
                                                                 List<String> excludeFields) {
        // The context is filled before the instance is created and cleared in the finally block.
        // It is therefore reset on every exit: a normal return, the throw from
        // getMissingProxyClassException(clazz), or a ClassCastException when baseRealm is not a BaseRealm.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The set must come before any constructor below, since a proxy created without it
            // would not see this row and column info; the cast of baseRealm to BaseRealm also
            // happens here.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(CommonDataRecord.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of E before it
                // is returned as that type.
                return clazz.cast(new CommonDataRecordRealmProxy());
            } else if (clazz.equals(RenderConfig.class)) {
                return clazz.cast(new RenderConfigRealmProxy());
            } else if (clazz.equals(ProductSetDetail.class)) {
                return clazz.cast(new ProductSetDetailRealmProxy());
            } else if (clazz.equals(MyItemsInfo.class)) {
                return clazz.cast(new MyItemsInfoRealmProxy());
            } else if (clazz.equals(RecommendProduct.class)) {
                return clazz.cast(new RecommendProductRealmProxy());
            } else if (clazz.equals(ProductInfo.class)) {
                return clazz.cast(new ProductInfoRealmProxy());
            } else if (clazz.equals(HomeRecommend.class)) {
                return clazz.cast(new HomeRecommendRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    /**
     * Every call returns the same unmodifiable set, so no copy is made per call.
     */
    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Unlike the class-based methods, no checkClass call is made here; the update flag and cache
     * go unchanged to the proxy's copyOrUpdate. For a RenderConfigRealmProxy object the superclass
     * gives RenderConfig, and a plain RenderConfig object gives RenderConfig directly, so both
     * take the same branch. A subclass of a model that is not a proxy yields that subclass,
     * matches no branch and reaches the throw.
     */
    @Override
    public final <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean
            update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch casts obj to its model type for the proxy call and casts the proxy's result
        // back to E with clazz.cast.
        if (clazz.equals(CommonDataRecord.class)) {
            return clazz.cast(CommonDataRecordRealmProxy.copyOrUpdate(realm, (CommonDataRecord) obj, update, cache));
        } else if (clazz.equals(RenderConfig.class)) {
            return clazz.cast(RenderConfigRealmProxy.copyOrUpdate(realm, (RenderConfig) obj, update, cache));
        } else if (clazz.equals(ProductSetDetail.class)) {
            return clazz.cast(ProductSetDetailRealmProxy.copyOrUpdate(realm, (ProductSetDetail) obj, update, cache));
        } else if (clazz.equals(MyItemsInfo.class)) {
            return clazz.cast(MyItemsInfoRealmProxy.copyOrUpdate(realm, (MyItemsInfo) obj, update, cache));
        } else if (clazz.equals(RecommendProduct.class)) {
            return clazz.cast(RecommendProductRealmProxy.copyOrUpdate(realm, (RecommendProduct) obj, update, cache));
        } else if (clazz.equals(ProductInfo.class)) {
            return clazz.cast(ProductInfoRealmProxy.copyOrUpdate(realm, (ProductInfo) obj, update, cache));
        } else if (clazz.equals(HomeRecommend.class)) {
            return clazz.cast(HomeRecommendRealmProxy.copyOrUpdate(realm, (HomeRecommend) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Routes one object by the class taken from the object, not from a parameter, and passes the
     * caller's cache unchanged to the proxy's insert; nothing is returned.
     */
    @Override
    public final void insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // obj is cast to the model type only inside its matching branch, so the cast cannot fail
        // once the comparison has succeeded.
        if (clazz.equals(CommonDataRecord.class)) {
            CommonDataRecordRealmProxy.insert(realm, (CommonDataRecord) obj, cache);
        } else if (clazz.equals(RenderConfig.class)) {
            RenderConfigRealmProxy.insert(realm, (RenderConfig) obj, cache);
        } else if (clazz.equals(ProductSetDetail.class)) {
            ProductSetDetailRealmProxy.insert(realm, (ProductSetDetail) obj, cache);
        } else if (clazz.equals(MyItemsInfo.class)) {
            MyItemsInfoRealmProxy.insert(realm, (MyItemsInfo) obj, cache);
        } else if (clazz.equals(RecommendProduct.class)) {
            RecommendProductRealmProxy.insert(realm, (RecommendProduct) obj, cache);
        } else if (clazz.equals(ProductInfo.class)) {
            ProductInfoRealmProxy.insert(realm, (ProductInfo) obj, cache);
        } else if (clazz.equals(HomeRecommend.class)) {
            HomeRecommendRealmProxy.insert(realm, (HomeRecommend) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The first element alone decides which proxy receives the whole collection, so every element
     * is expected to belong to the same model class. An empty collection makes no proxy call at
     * all, and a single element is handled only by the single-object insert. For three ProductInfo
     * objects, the first goes to ProductInfoRealmProxy.insert(realm, object, cache) and the
     * iterator, with two left, goes to ProductInfoRealmProxy.insert(realm, iter, cache).
     */
    @Override
    public final void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iter = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first-element insert and the
        // iterator insert, so both see the entries each adds.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Checked before next() so that an empty collection never triggers a
        // NoSuchElementException.
        if (iter.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iter.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // This chain inserts only the element already taken from the iterator.
            if (clazz.equals(CommonDataRecord.class)) {
                CommonDataRecordRealmProxy.insert(realm, (CommonDataRecord) object, cache);
            } else if (clazz.equals(RenderConfig.class)) {
                RenderConfigRealmProxy.insert(realm, (RenderConfig) object, cache);
            } else if (clazz.equals(ProductSetDetail.class)) {
                ProductSetDetailRealmProxy.insert(realm, (ProductSetDetail) object, cache);
            } else if (clazz.equals(MyItemsInfo.class)) {
                MyItemsInfoRealmProxy.insert(realm, (MyItemsInfo) object, cache);
            } else if (clazz.equals(RecommendProduct.class)) {
                RecommendProductRealmProxy.insert(realm, (RecommendProduct) object, cache);
            } else if (clazz.equals(ProductInfo.class)) {
                ProductInfoRealmProxy.insert(realm, (ProductInfo) object, cache);
            } else if (clazz.equals(HomeRecommend.class)) {
                HomeRecommendRealmProxy.insert(realm, (HomeRecommend) object, cache);
            } else {
                // An unknown class throws here before the iterator is handed on, so no remaining
                // element is touched.
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already given up the first element, so the proxy's iterator insert
            // starts at the second one; without this check a one-element collection would pass an
            // exhausted iterator.
            if (iter.hasNext()) {
                // The same class comparison is repeated because clazz was fixed from the first
                // element and the branch must pick the iterator overload of the same proxy.
                if (clazz.equals(CommonDataRecord.class)) {
                    CommonDataRecordRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(RenderConfig.class)) {
                    RenderConfigRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ProductSetDetail.class)) {
                    ProductSetDetailRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MyItemsInfo.class)) {
                    MyItemsInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(RecommendProduct.class)) {
                    RecommendProductRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ProductInfo.class)) {
                    ProductInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(HomeRecommend.class)) {
                    HomeRecommendRealmProxy.insert(realm, iter, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Returns a fixed true; no condition or state is checked.
     */
    @Override
    public final boolean transformerApplied() {
        return true;
    }
}
