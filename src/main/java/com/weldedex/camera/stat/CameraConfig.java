/*
 * Holds a string value with a timestamp as a Realm row. Its getters and setters only read and
 * write the two private fields.
 */
package com.weldedex.camera.stat;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.CameraConfigRealmProxy.
 */
public class CameraConfig extends RealmObject {
    private long timestamp;
    private String value;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
