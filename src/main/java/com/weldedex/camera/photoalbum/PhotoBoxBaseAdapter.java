/*
 * Gives the thumbnail adapters their shared state and tap handling: the item list they page
 * through numColumns to a row, and the two gestures on a cell. A tap copies the non-separator
 * items into PhotoRepository, replacing what it held, and opens ImageViewerActivity at the tapped
 * photo's index. A long press toggles the item's mark through ItemMarker and redraws.
 */
package com.weldedex.camera.photoalbum;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.weldedex.camera.common.viewer.ImageViewerActivity;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;

import java.util.ArrayList;

/**
 * Base of the thumbnail row adapters: the flat item list (separators included), laid out
 * numColumns to a row, and what a tap or a long press on a thumbnail does.
 */
public abstract class PhotoBoxBaseAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater inflater;
    protected final ArrayList<ThumbImageItem> items;
    protected int numColumns = 4;
    protected boolean selectMode;

    public PhotoBoxBaseAdapter(Context context, ArrayList<ThumbImageItem> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Opens the viewer on the list's photos (separators left out), at the tapped one.
     */
    protected void onThumbnailClick(View view, ThumbImageItem item) {
        ArrayList<ThumbImageItem> photos = new ArrayList<>();
        for (ThumbImageItem thumb : items) {
            if (!thumb.isSeparator) photos.add(thumb);
        }
        PhotoRepository repository = PhotoRepository.getInstance();
        // Cleared before the copy is added, so the repository holds only this list's photos when
        // the viewer starts.
        repository.clear();
        repository.addPhotos(photos);

        Intent intent = new Intent(mContext, ImageViewerActivity.class);
        // The index is taken in the separator-free copy, so with rows [sep, sep, A, B] a tap on B
        // sends 1, not 3.
        intent.putExtra("Index", photos.indexOf(item));
        mContext.startActivity(intent);
    }

    /**
     * Adds the photo to the gallery's selection, or takes it out, as a long press in the grid does.
     */
    protected void onThumbnailLongClick(View view, ThumbImageItem item) {
        if (item.mark) {
            ItemMarker.unmark(item);
        } else {
            // The path goes into ItemMarker's path list before mark runs, while unmark is given
            // only the item.
            ItemMarker.getPaths().add(item.path);
            ItemMarker.mark(item);
        }
        // Redraws the rows so the changed mark shows.
        notifyDataSetChanged();
    }
}
