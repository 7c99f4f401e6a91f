/*
 * Stores BannerInfo's four string fields through ProxyState by column name, not in Java fields.
 * The same four names appear in getExpectedObjectSchemaInfo. copyOrUpdate and insert read the
 * values back through the getters and pass them to ProxyState in that order. The static methods
 * also give the table name and the column check.
 */
package io.realm;

import com.weldedex.cymera.data.BasicInfo.BannerInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;

import java.util.Iterator;
import java.util.Map;

/**
 * Managed BannerInfo: reads and writes its row in the open realm.
 */
public class BannerInfoRealmProxy extends BannerInfo implements RealmObjectProxy {
    /**
     * One final state per proxy, created with this instance.
     */
    private final ProxyState<BannerInfo> proxyState = new ProxyState<BannerInfo>(this);

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String getBannerId() {
        // The column string must match the name listed in getExpectedObjectSchemaInfo; keep both
        // in step when renaming.
        return proxyState.getString("bannerId");
    }

    @Override
    public void setBannerId(String value) {
        // Writes through ProxyState, so the value goes to the row rather than to a field of this
        // object.
        proxyState.set("bannerId", value);
    }

    @Override
    public String getType() {
        return proxyState.getString("type");
    }

    @Override
    public void setType(String value) {
        proxyState.set("type", value);
    }

    @Override
    public String getImageUrl() {
        return proxyState.getString("imageUrl");
    }

    @Override
    public void setImageUrl(String value) {
        proxyState.set("imageUrl", value);
    }

    @Override
    public String getLinkUrl() {
        return proxyState.getString("linkUrl");
    }

    @Override
    public void setLinkUrl(String value) {
        proxyState.set("linkUrl", value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Columns are listed as bannerId, type, imageUrl, linkUrl, the same order as the arguments
        // in copyOrUpdate and insert.
        return new OsObjectSchemaInfo("BannerInfo", "bannerId", "type", "imageUrl", "linkUrl");
    }

    public static String getTableName() {
        // The table name is the model name with "class_" in front.
        return "class_BannerInfo";
    }

    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean validate) {
        return new ColumnInfo(sharedRealm, getTableName(), getExpectedObjectSchemaInfo(), validate);
    }

    public static BannerInfo copyOrUpdate(Realm realm, BannerInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Values are read through the getters of the object passed in, so if that object is itself
        // a proxy they come from its row.
        return ProxyState.copy(realm, BannerInfo.class, object, cache, object.getBannerId(), object.getType(), object.getImageUrl(), object.getLinkUrl());
    }

    public static long insert(Realm realm, BannerInfo object, Map<RealmModel, Long> cache) {
        // Takes the same four values in the same order as copyOrUpdate.
        return ProxyState.insert(realm, BannerInfo.class, object, cache, object.getBannerId(), object.getType(), object.getImageUrl(), object.getLinkUrl());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            // Each element is cast to BannerInfo; an element of another type throws
            // ClassCastException after the earlier ones were inserted.
            insert(realm, (BannerInfo) objects.next(), cache);
        }
    }
}
