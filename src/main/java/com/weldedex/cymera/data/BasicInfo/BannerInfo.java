/*
 * Holds one banner row: an id, a type that BasicInfoDataManager.getBanner matches exactly, an
 * image URL and a link URL. getBanner copies each field by hand into an unmanaged BannerInfo, so a
 * field added here must be copied there too or it reads null.
 */
package com.weldedex.cymera.data.BasicInfo;

import io.realm.RealmObject;

/**
 * Stored model, kept by Realm through io.realm.BannerInfoRealmProxy.
 */
public class BannerInfo extends RealmObject {
    private String bannerId;
    private String type;
    private String imageUrl;
    private String linkUrl;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
