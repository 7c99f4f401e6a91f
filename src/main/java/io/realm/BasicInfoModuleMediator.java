/*
 * Routes Realm's per-class operations (schema info, table checks, table names, proxy creation,
 * copying and inserting) for seven model classes to the static methods of each class's generated
 * proxy. Each method matches the class with Class.equals, so only the exact model class is
 * recognised. copyOrUpdate and both insert overloads first turn a proxy instance into its model
 * class by taking the superclass. newInstance shares state through the object context from
 * BaseRealm.objectContext: it fills the context before building a proxy and clears it afterwards.
 * The only other state is the fixed MODEL_CLASSES set.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.AdvertiseInfo;
import com.weldedex.cymera.data.BasicInfo.BannerInfo;
import com.weldedex.cymera.data.BasicInfo.BannerLandingInfo;
import com.weldedex.cymera.data.BasicInfo.BasicInfo;
import com.weldedex.cymera.data.BasicInfo.CoercionUpdate;
import com.weldedex.cymera.data.BasicInfo.CommonEventInfo;
import com.weldedex.cymera.data.BasicInfo.PopupInfo;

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
 * Dispatches each operation to the generated proxy of one of seven model classes. Every method's
 * if-chain must name the same classes as MODEL_CLASSES; a class left out of a chain reaches the final else,
 * and the result of getMissingProxyClassException is thrown.
 */
@RealmModule
class BasicInfoModuleMediator extends RealmProxyMediator {

    /**
     * Read-only view, so callers of getModelClasses cannot change which classes belong to this module.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The order of the adds has no effect on the set. What matters is that these same seven
        // classes appear in every dispatch chain below and in the schema map.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(BannerLandingInfo.class);
        modelClasses.add(AdvertiseInfo.class);
        modelClasses.add(CoercionUpdate.class);
        modelClasses.add(CommonEventInfo.class);
        modelClasses.add(PopupInfo.class);
        modelClasses.add(BannerInfo.class);
        modelClasses.add(BasicInfo.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call, one entry per model class, each value taken from that
        // proxy's getExpectedObjectSchemaInfo.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Keys are the model classes, not the proxy classes, which matches how copyOrUpdate and
        // insert turn a proxy instance back into its model class before looking it up.
        infoMap.put(BannerLandingInfo.class, BannerLandingInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AdvertiseInfo.class, AdvertiseInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CoercionUpdate.class, CoercionUpdateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CommonEventInfo.class, CommonEventInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PopupInfo.class, PopupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BannerInfo.class, BannerInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BasicInfo.class, BasicInfoRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * The ColumnInfo comes from the matching proxy's validateTable, and the immutable flag is
     * passed through unchanged.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean immutable) {
        // checkClass comes from the base class and runs before any matching, so whatever it
        // rejects never reaches the chain.
        checkClass(clazz);
        // Class.equals matches only the exact model class. Passing a proxy class or any other
        // subclass here falls through to the final else.
        if (clazz.equals(BannerLandingInfo.class)) {
            return BannerLandingInfoRealmProxy.validateTable(sharedRealm, immutable);
        } else if (clazz.equals(AdvertiseInfo.class)) {
            return AdvertiseInfoRealmProxy.validateTable(sharedRealm, immutable);
        } else if (clazz.equals(CoercionUpdate.class)) {
            return CoercionUpdateRealmProxy.validateTable(sharedRealm, immutable);
        } else if (clazz.equals(CommonEventInfo.class)) {
            return CommonEventInfoRealmProxy.validateTable(sharedRealm, immutable);
        } else if (clazz.equals(PopupInfo.class)) {
            return PopupInfoRealmProxy.validateTable(sharedRealm, immutable);
        } else if (clazz.equals(BannerInfo.class)) {
            return BannerInfoRealmProxy.validateTable(sharedRealm, immutable);
        } else if (clazz.equals(BasicInfo.class)) {
            return BasicInfoRealmProxy.validateTable(sharedRealm, immutable);
        } else {
            // Reached only by a class outside the seven. The exception comes from the base class
            // and is thrown here, not returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Same check-then-match order as validateTable. Each branch returns the name reported by
        // that class's proxy.
        checkClass(clazz);
        if (clazz.equals(BannerLandingInfo.class)) {
            return BannerLandingInfoRealmProxy.getTableName();
        } else if (clazz.equals(AdvertiseInfo.class)) {
            return AdvertiseInfoRealmProxy.getTableName();
        } else if (clazz.equals(CoercionUpdate.class)) {
            return CoercionUpdateRealmProxy.getTableName();
        } else if (clazz.equals(CommonEventInfo.class)) {
            return CommonEventInfoRealmProxy.getTableName();
        } else if (clazz.equals(PopupInfo.class)) {
            return PopupInfoRealmProxy.getTableName();
        } else if (clazz.equals(BannerInfo.class)) {
            return BannerInfoRealmProxy.getTableName();
        } else if (clazz.equals(BasicInfo.class)) {
            return BasicInfoRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // One holder is read once and reused for both the set call and the clear in the finally
        // block.
        final BaseRealm.RealmObjectContext contextHolder = BaseRealm.objectContext.get();
        try {
            // The proxy constructors below take no arguments, so this holder is the only place
            // this method puts baseRealm, row, columnInfo, acceptDefaultValue and excludeFields.
            // It must be filled before construction. The cast of baseRealm sits inside the try, so
            // a wrong type still reaches the clear.
            contextHolder.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Because checkClass runs inside the try, a rejected class still has the context
            // cleared on the way out.
            checkClass(clazz);
            if (clazz.equals(BannerLandingInfo.class)) {
                // clazz.cast only narrows the static type. The branch has already proved the proxy
                // is an instance of clazz, since each proxy subclasses its model class.
                return clazz.cast(new BannerLandingInfoRealmProxy());
            } else if (clazz.equals(AdvertiseInfo.class)) {
                return clazz.cast(new AdvertiseInfoRealmProxy());
            } else if (clazz.equals(CoercionUpdate.class)) {
                return clazz.cast(new CoercionUpdateRealmProxy());
            } else if (clazz.equals(CommonEventInfo.class)) {
                return clazz.cast(new CommonEventInfoRealmProxy());
            } else if (clazz.equals(PopupInfo.class)) {
                return clazz.cast(new PopupInfoRealmProxy());
            } else if (clazz.equals(BannerInfo.class)) {
                return clazz.cast(new BannerInfoRealmProxy());
            } else if (clazz.equals(BasicInfo.class)) {
                return clazz.cast(new BasicInfoRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on success and on every throw above. Without it, values from this call would
            // stay in the holder for the next newInstance on the same holder.
            contextHolder.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable instance on every call, built once in the static block.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy subclasses its model class, so the model type is the proxy's superclass
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Unlike the methods above, checkClass is not called first; an unlisted class reaches only the
        // final throw.
        if (clazz.equals(BannerLandingInfo.class)) {
            // BannerLandingInfo and CoercionUpdate go to their proxy's copy, which is not given
            // the update flag. The other five classes use copyOrUpdate and pass update through.
            return clazz.cast(BannerLandingInfoRealmProxy.copy(realm, (BannerLandingInfo) obj, cache));
        } else if (clazz.equals(AdvertiseInfo.class)) {
            // The caller's cache map is handed to the proxy unchanged, so one map is shared across
            // every object copied in the same call.
            return clazz.cast(AdvertiseInfoRealmProxy.copyOrUpdate(realm, (AdvertiseInfo) obj, update, cache));
        } else if (clazz.equals(CoercionUpdate.class)) {
            return clazz.cast(CoercionUpdateRealmProxy.copy(realm, (CoercionUpdate) obj, cache));
        } else if (clazz.equals(CommonEventInfo.class)) {
            return clazz.cast(CommonEventInfoRealmProxy.copyOrUpdate(realm, (CommonEventInfo) obj, update, cache));
        } else if (clazz.equals(PopupInfo.class)) {
            return clazz.cast(PopupInfoRealmProxy.copyOrUpdate(realm, (PopupInfo) obj, update, cache));
        } else if (clazz.equals(BannerInfo.class)) {
            return clazz.cast(BannerInfoRealmProxy.copyOrUpdate(realm, (BannerInfo) obj, update, cache));
        } else if (clazz.equals(BasicInfo.class)) {
            return clazz.cast(BasicInfoRealmProxy.copyOrUpdate(realm, (BasicInfo) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A proxy subclasses its model class, so the model type is the proxy's superclass
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Example: an instance of BannerInfoRealmProxy is a RealmObjectProxy, so getSuperclass
        // yields BannerInfo and the BannerInfo branch runs. A plain BannerInfo object matches the
        // same branch through getClass.
        if (clazz.equals(BannerLandingInfo.class)) {
            BannerLandingInfoRealmProxy.insert(realm, (BannerLandingInfo) object, cache);
        } else if (clazz.equals(AdvertiseInfo.class)) {
            AdvertiseInfoRealmProxy.insert(realm, (AdvertiseInfo) object, cache);
        } else if (clazz.equals(CoercionUpdate.class)) {
            CoercionUpdateRealmProxy.insert(realm, (CoercionUpdate) object, cache);
        } else if (clazz.equals(CommonEventInfo.class)) {
            CommonEventInfoRealmProxy.insert(realm, (CommonEventInfo) object, cache);
        } else if (clazz.equals(PopupInfo.class)) {
            PopupInfoRealmProxy.insert(realm, (PopupInfo) object, cache);
        } else if (clazz.equals(BannerInfo.class)) {
            BannerInfoRealmProxy.insert(realm, (BannerInfo) object, cache);
        } else if (clazz.equals(BasicInfo.class)) {
            BasicInfoRealmProxy.insert(realm, (BasicInfo) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // Sized to the collection so the map rarely needs to grow. One map serves the first
        // element and the rest of the iteration.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns here before any class is resolved, so it never throws, even
        // though the first-element logic below cannot run.
        if (iterator.hasNext()) {
            object = iterator.next();
        } else {
            return;
        }
        // A proxy subclasses its model class, so the model type is the proxy's superclass
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Only the first element's class picks the branch. Example: for [BannerInfo, BannerInfo,
        // PopupInfo], the first BannerInfo goes through the single-object insert, and the two
        // remaining elements go to BannerInfoRealmProxy's iterator overload without being checked
        // here.
        if (clazz.equals(BannerLandingInfo.class)) {
            BannerLandingInfoRealmProxy.insert(realm, (BannerLandingInfo) object, cache);
        } else if (clazz.equals(AdvertiseInfo.class)) {
            AdvertiseInfoRealmProxy.insert(realm, (AdvertiseInfo) object, cache);
        } else if (clazz.equals(CoercionUpdate.class)) {
            CoercionUpdateRealmProxy.insert(realm, (CoercionUpdate) object, cache);
        } else if (clazz.equals(CommonEventInfo.class)) {
            CommonEventInfoRealmProxy.insert(realm, (CommonEventInfo) object, cache);
        } else if (clazz.equals(PopupInfo.class)) {
            PopupInfoRealmProxy.insert(realm, (PopupInfo) object, cache);
        } else if (clazz.equals(BannerInfo.class)) {
            BannerInfoRealmProxy.insert(realm, (BannerInfo) object, cache);
        } else if (clazz.equals(BasicInfo.class)) {
            BasicInfoRealmProxy.insert(realm, (BasicInfo) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
        // The iterator has already moved past the first element, so the proxy's iterator overload
        // receives only the rest. The same cache map passes to both calls, so they share it.
        if (iterator.hasNext()) {
            if (clazz.equals(BannerLandingInfo.class)) {
                BannerLandingInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(AdvertiseInfo.class)) {
                AdvertiseInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(CoercionUpdate.class)) {
                CoercionUpdateRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(CommonEventInfo.class)) {
                CommonEventInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(PopupInfo.class)) {
                PopupInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(BannerInfo.class)) {
                BannerInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(BasicInfo.class)) {
                BasicInfoRealmProxy.insert(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    @Override
    public boolean transformerApplied() {
        // Returns the constant true; no field or argument affects it.
        return true;
    }
}
