/*
 * A plain holder: photoUrls is public, and setPhotoUrls replaces the whole joined string at once.
 */
package com.weldedex.cymera;

/**
 * A saved photo and the comma-joined URLs it was posted to.
 */
public class PhotoRecord {
    public String photoUrls;

    public void setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
    }
}
