/*
 * Lets the screens beside the photo grid share the host PhotoBoxActivity's item list. They read it
 * through getItemList and push a rebuilt one back with onListLoaded, and the activity drives them
 * through the four abstract calls.
 */
package com.weldedex.camera.photoalbum;

import android.support.v4.app.Fragment;

import com.weldedex.camera.photoalbum.data.ThumbImageItem;

import java.util.ArrayList;

/**
 * Base of the screens that PhotoBoxActivity shows beside its photo grid (the calendar). The
 * activity calls refreshList after each load, and onShown and onHidden when it switches screens.
 */
public abstract class PhotoBoxBaseFragment extends Fragment {

    /**
     * Id of the album the list was last built for; a change tells the subclass to rebuild.
     */
    protected String currentAlbumId;

    public abstract void refreshList();

    /**
     * Called when the activity enters or leaves selection mode.
     */
    public abstract void onSelectModeChanged(boolean on);

    public abstract void onShown();

    public abstract void onHidden();

    /**
     * The items the hosting PhotoBoxActivity loaded for its current album, or null when detached.
     */
    public ArrayList<ThumbImageItem> getItemList() {
        // getActivity is null before attach and after detach, so both helpers check it before they
        // touch the activity.
        PhotoBoxActivity activity = (PhotoBoxActivity) getActivity();
        return activity == null ? null : activity.photoItems;
    }

    /**
     * Hands the shown list back to the activity, as the photo grid does after it reloads.
     */
    public void onListLoaded(ArrayList<ThumbImageItem> list) {
        PhotoBoxActivity activity = (PhotoBoxActivity) getActivity();
        if (activity != null) {
            activity.syncItems(list);
        }
    }
}
