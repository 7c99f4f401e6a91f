/*
 * Lets PhotoBoxActivity drive whichever list is on screen without knowing its type: reload it,
 * drop pending items, switch collage mode, redraw it, or hand back its thumbnails.
 */
package com.weldedex.camera.photoalbum;

import com.weldedex.camera.photoalbum.data.ThumbImageItem;

import java.util.ArrayList;

/**
 * What PhotoBoxActivity calls on the list it shows after a load, a mode change or a selection.
 */
public interface PhotoBoxCallbacks {
    void reloadItems();

    void clearPendingItems();

    void setCollageMode(boolean collageMode);

    void notifyDataChanged(boolean forceRefresh);

    ArrayList<ThumbImageItem> getThumbItems();
}
