/*
 * Holds one stat record as a Realm row: a code and two string parameters, each read and written
 * only through its getter and setter.
 */
package com.weldedex.camera.stat;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.CameraInfoRealmProxy.
 */
public class CameraInfo extends RealmObject {
    private String statCode;
    /**
     * Both parameters are free strings, and nothing here checks or parses them.
     */
    private String statParam1;
    private String statParam2;

    public String getStatCode() {
        return statCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public String getStatParam1() {
        return statParam1;
    }

    public void setStatParam1(String statParam1) {
        this.statParam1 = statParam1;
    }

    public String getStatParam2() {
        return statParam2;
    }

    public void setStatParam2(String statParam2) {
        this.statParam2 = statParam2;
    }
}
