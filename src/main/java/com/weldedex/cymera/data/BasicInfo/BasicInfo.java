/*
 * Holds app-wide values in a single row: BasicInfoDataManager reads only the first row it finds,
 * and setVersion creates that row on the first write, so any extra rows are ignored.
 */
package com.weldedex.cymera.data.BasicInfo;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.BasicInfoRealmProxy.
 */
public class BasicInfo extends RealmObject {
    private String noticeFrontCamera;
    private String version;

    public String getNoticeFrontCamera() {
        return noticeFrontCamera;
    }

    public void setNoticeFrontCamera(String noticeFrontCamera) {
        this.noticeFrontCamera = noticeFrontCamera;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
