/*
 * Stores a user's email and cmn string as a Realm object, with a plain getter and setter for each
 * field.
 */
package com.weldedex.cymera.sns.data;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.ProfileRealmProxy.
 */
public class Profile extends RealmObject {
    private String email;
    private String cmn;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCmn() {
        return cmn;
    }

    public void setCmn(String cmn) {
        this.cmn = cmn;
    }
}
