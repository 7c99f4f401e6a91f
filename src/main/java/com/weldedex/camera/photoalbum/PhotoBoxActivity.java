/*
 * Gallery screen that loads the current album through one AlbumCursorLoader and hands the items to
 * a grid fragment and a month fragment, only one of which is shown at a time. Collage mode turns
 * taps into choices in ItemMarker's shared selection, which the loader and syncItems use to mark
 * items, and the next button sends the chosen paths to the collage editor. The album, the items
 * and the collage and calendar flags go into a RetainFragment through retain and are read back in
 * onCreate. A loading dialog covers each load, and cancelling it stops the load.
 */
package com.weldedex.camera.photoalbum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldedex.camera.R;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.camera.common.dialog.LoadingDialog;
import com.weldedex.camera.common.viewer.ImageViewerActivity;
import com.weldedex.camera.photoalbum.data.Album;
import com.weldedex.camera.photoalbum.data.AlbumCursorLoader;
import com.weldedex.camera.photoalbum.data.AlbumItem;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.RetainFragment;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.AlbumImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The gallery: the current album's photos as a grid (PhotoListFragment) or by month
 * (CalendarFragment), an album chooser over the media store's folders, and collage mode, in which
 * taps choose photos into ItemMarker's selection.
 */
public final class PhotoBoxActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, DialogCancelHandler, View.OnClickListener {
    /**
     * The only loader id; selectAlbum and handleCancel find the loader by it.
     */
    private static final int LOADER_ALBUM = 0;
    private static final String TAG_LIST = "list";
    private static final String TAG_CALENDAR = "calendar";

    /**
     * photoItems is replaced by a new list on each finished load, and the retained state holds
     * that same list.
     */
    public Album currentAlbum = Album.DEFAULT;
    public ArrayList<ThumbImageItem> photoItems = new ArrayList<ThumbImageItem>();

    private boolean collageMode;
    /**
     * In bucket pick mode, tapping a chosen photo chooses it again instead of unchoosing it.
     */
    private boolean bucketPickMode;
    /**
     * -1 means there is no limit on the number of chosen photos.
     */
    private int maxSelectedCount;

    private PhotoListFragment listFragment;
    private CalendarFragment calendarFragment;
    private boolean calendarShown;
    private LoadingDialog loadingDialog;
    private RetainFragment retainFragment;

    /**
     * What RetainFragment keeps across a recreation of this screen.
     */
    private static final class RetainedState {
        /**
         * A plain holder; retain builds a new one each time, so the fragment never holds
         * half-updated fields.
         */
        Album album;
        ArrayList<ThumbImageItem> items;
        boolean collageMode;
        boolean calendarShown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photobox_main);

        final Intent intent = getIntent();
        collageMode = intent.getBooleanExtra("cymera.gallery.extra.isMultiple", false);
        bucketPickMode = intent.getBooleanExtra("cymera.gallery.extra.pickBucketMode", false);
        maxSelectedCount = intent.getIntExtra("cymera.gallery.extra.maxSelectedCount", -1);

        final FragmentManager fm = getSupportFragmentManager();
        // After a recreation its data holds the last RetainedState saved by retain, whose collage
        // flag wins over the intent's.
        retainFragment = RetainFragment.obtain(fm);
        final RetainedState state = (RetainedState) retainFragment.data;
        if (state != null) {
            currentAlbum = state.album;
            photoItems = state.items;
            collageMode = state.collageMode;
            calendarShown = state.calendarShown;
        }

        listFragment = (PhotoListFragment) fm.findFragmentByTag(TAG_LIST);
        calendarFragment = (CalendarFragment) fm.findFragmentByTag(TAG_CALENDAR);
        // When no list fragment is found by tag, this is a first start; after a recreation the
        // fragment manager brings both fragments back, and they are only looked up.
        if (listFragment == null) {
            listFragment = new PhotoListFragment();
            // the caller's cymera.gallery.extra.* options are the list's arguments
            listFragment.setArguments(intent.getExtras() == null ? new Bundle() : intent.getExtras());
            calendarFragment = new CalendarFragment();
            // commitNow adds both fragments before onCreate goes on and hides the one not in use;
            // on a first start that is calendarFragment, since calendarShown is then false.
            fm.beginTransaction()
                    .add(R.id.photobox_container, listFragment, TAG_LIST)
                    .add(R.id.photobox_container, calendarFragment, TAG_CALENDAR)
                    .hide(calendarShown ? listFragment : calendarFragment)
                    .commitNow();
        }

        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_view_mode).setOnClickListener(this);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_collage_next).setOnClickListener(this);
        updateBar();

        // initLoader reuses a loader that survived a recreation, so its last result comes back
        // without a new query.
        getSupportLoaderManager().initLoader(LOADER_ALBUM, null, this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so it does not outlive this screen's window.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_album:
                showAlbumChooser();
                break;
            case R.id.btn_view_mode:
                setCalendarShown(!calendarShown);
                break;
            case R.id.btn_collage_next:
                // the chosen photos go on to the editor's collage, in the order chosen
                if (!ItemMarker.getPaths().isEmpty()) {
                    ItemShopNavigator.launchCameraEdit(new ArrayList<String>(ItemMarker.getPaths()), "collage");
                }
                break;
            case R.id.btn_collage:
            // Any other id also toggles collage mode.
            default:
                setCollageMode(!collageMode);
                break;
        }
    }

    public boolean isCollageMode() {
        return collageMode;
    }

    private void setCollageMode(boolean on) {
        collageMode = on;
        // leaving collage mode drops the selection
        if (!on) {
            // Only the items shown here are unmarked by hand; ItemMarker.clear then drops the
            // paths and the map.
            for (ThumbImageItem item : photoItems) {
                item.mark = false;
            }
            ItemMarker.clear();
        }
        listFragment.setCollageMode(on);
        retain();
        updateBar();
    }

    private void setCalendarShown(boolean shown) {
        calendarShown = shown;
        // commitNow makes the calendar already shown or hidden when onShown or onHidden runs.
        getSupportFragmentManager().beginTransaction()
                .show(shown ? calendarFragment : listFragment)
                .hide(shown ? listFragment : calendarFragment)
                .commitNow();
        if (shown) {
            calendarFragment.onShown();
        } else {
            calendarFragment.onHidden();
        }
        retain();
        updateBar();
    }

    public void showCollageHint() {
        Toast.makeText(this, R.string.home_collage_info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the marks of the shown items in step with ItemMarker's selection, which the viewer or
     * the camera may have changed while the items were kept.
     */
    public void syncItems(ArrayList<ThumbImageItem> items) {
        // Example: if the viewer chose photo P while these items were kept, P's item here is
        // marked and its map entry set; an item whose path left the selection loses its mark.
        final ItemMarker.PathList<String> paths = ItemMarker.getPaths();
        for (ThumbImageItem item : items) {
            if (paths.contains(item.path)) {
                ItemMarker.mark(item);
            } else {
                item.mark = false;
            }
        }
    }

    /**
     * A tap (list given), a long press (no list) or the bucket's delete button (fromBucket). In
     * collage mode, on a long press and from the bucket the item joins or leaves the selection;
     * otherwise the viewer opens on the list at index.
     */
    public void openViewer(ThumbImageItem item, int index, ArrayList<ThumbImageItem> list, boolean fromBucket) {
        if (item == null) {
            return;
        }

        // There are three ways into selection: collage mode is on, a long press, or the bucket. A
        // long press outside collage mode first turns collage mode on, while the bucket changes
        // only the selection.
        if (collageMode || list == null || fromBucket) {
            if (!collageMode && !fromBucket) {
                setCollageMode(true);
            }

            final ItemMarker.PathList<String> paths = ItemMarker.getPaths();
            // From the bucket the item always leaves; otherwise a chosen item leaves, except in
            // bucket pick mode, where it is added again.
            if (fromBucket || (!bucketPickMode && paths.contains(item.path))) {
                ItemMarker.unmark(item);

            } else if (maxSelectedCount < 0 || paths.size() < maxSelectedCount) {
                // in bucket pick mode a photo may be chosen again
                paths.add(item.path);
                ItemMarker.mark(item);

            } else {
                // Example: with maxSelectedCount 3 and three paths already chosen, a new photo is
                // refused with this toast.
                Toast.makeText(this, getString(R.string.photo_collage_max_alert, maxSelectedCount), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The viewer copies the repository's list in its onCreate, so the repository is filled
        // with this list before the activity starts.
        final PhotoRepository repository = PhotoRepository.getInstance();
        repository.clear();
        repository.addPhotos(list);

        final Intent intent = new Intent(this, ImageViewerActivity.class);
        // Index is the position in list, which the viewer uses as its start page.
        intent.putExtra("Index", index);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader starts on the current album and gets the shared selection list itself, not a
        // copy, so choices made later still count when it loads.
        final AlbumCursorLoader loader = new AlbumCursorLoader(this);
        loader.setAlbum(currentAlbum);
        loader.markedPaths = ItemMarker.getPaths();
        // Every load started here or in selectAlbum is covered by the loading dialog, which
        // onLoadFinished hides.
        showLoading();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        hideLoading();

        final ArrayList<ThumbImageItem> items = ((AlbumCursorLoader) loader).items;
        // A null cursor or a null item list leaves an empty list rather than the old one.
        if (cursor != null && items != null) {
            // Copied, so later changes to the loader's list do not reach the fragments.
            photoItems = new ArrayList<ThumbImageItem>(items);
        } else {
            photoItems = new ArrayList<ThumbImageItem>();
        }
        retain();

        listFragment.reloadItems();
        if (calendarShown) {
            calendarFragment.refreshList();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The loading dialog was cancelled: the running load stops and the list keeps what it shows.
     */
    @Override
    public void handleCancel() {
        // getLoader returns null when no loader with this id exists, so the cancel is guarded.
        final Loader<Cursor> loader = getSupportLoaderManager().getLoader(LOADER_ALBUM);
        if (loader != null) {
            loader.cancelLoad();
        }
        listFragment.clearPendingItems();
    }

    private void selectAlbum(Album album) {
        currentAlbum = album;
        updateBar();

        // Reuses the loader made in onCreate; forceLoad starts a new query for the new album
        // without restarting the loader.
        final AlbumCursorLoader loader = (AlbumCursorLoader) getSupportLoaderManager().<Cursor>getLoader(LOADER_ALBUM);
        if (loader != null) {
            showLoading();
            loader.setAlbum(album);
            loader.forceLoad();
        }
    }

    private void showLoading() {
        // Made once and then reused; its cancel goes through CancelDialogListener to handleCancel.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setOnCancelListener(new CancelDialogListener(this));
        }
        // Never shows a second time while it is up, and never over a screen that is finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stores the current values for the next recreation; the item list is shared, not copied.
     */
    private void retain() {
        final RetainedState state = new RetainedState();
        state.album = currentAlbum;
        state.items = photoItems;
        state.collageMode = collageMode;
        state.calendarShown = calendarShown;
        retainFragment.data = state;
    }

    private void updateBar() {
        ((Button) findViewById(R.id.btn_album)).setText(albumName(this, currentAlbum));
        ((Button) findViewById(R.id.btn_view_mode)).setText(calendarShown ? R.string.photobox_view_grid : R.string.photobox_view_calendar);
        // The selected look marks collage mode, and the next button shows only in that mode.
        findViewById(R.id.btn_collage).setSelected(collageMode);
        findViewById(R.id.btn_collage_next).setVisibility(collageMode ? View.VISIBLE : View.GONE);
    }

    static String albumName(Context context, Album album) {
        // The all-photos album is told apart by its bucket id and gets the localized name; other
        // albums use their bucket's name.
        return album.bucketId == Album.ALL.bucketId ? context.getString(R.string.photobox_album_all) : album.bucketName;
    }

    /**
     * The media store's folders, newest photo first, behind an "all photos" row.
     */
    private ArrayList<AlbumItem> queryAlbums() {
        final ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
        // Only JPEG and PNG rows, newest change first, so the first row seen for each bucket is
        // its newest photo.
        final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                },
                MediaStore.Images.ImageColumns.MIME_TYPE + " in (?, ?)", new String[] { "image/jpeg", "image/png" },
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty list, without even the all-photos row.
        if (cursor == null) {
            return albums;
        }

        // A LinkedHashMap keeps buckets in the order first met, which is by their newest photo;
        // each cover holds that photo's path and the bucket's name.
        final LinkedHashMap<Long, String[]> covers = new LinkedHashMap<Long, String[]>();
        final LinkedHashMap<Long, Integer> counts = new LinkedHashMap<Long, Integer>();
        String newest = null;
        while (cursor.moveToNext()) {
            final String path = cursor.getString(0);
            final long bucketId = cursor.getLong(1);
            if (newest == null) {
                newest = path;
            }
            if (!covers.containsKey(bucketId)) {
                covers.put(bucketId, new String[] { path, cursor.getString(2) });
                counts.put(bucketId, 0);
            }
            // Example: rows from buckets A, B and A give counts of A 2 and B 1, and A comes first.
            counts.put(bucketId, counts.get(bucketId) + 1);
        }
        // The all-photos row comes first, with the newest photo as its cover and the row count as
        // its total; getCount is read before close.
        albums.add(new AlbumItem(Album.ALL, newest, cursor.getCount()));
        cursor.close();

        for (Long bucketId : covers.keySet()) {
            final String[] cover = covers.get(bucketId);
            // The cover's folder, so /storage/DCIM/Camera/a.jpg gives /storage/DCIM/Camera; a path
            // without a slash gives an empty folder instead of a failure.
            final String folder = cover[0].substring(0, Math.max(0, cover[0].lastIndexOf('/')));
            final Album album = new Album(String.valueOf(bucketId), folder, bucketId, cover[1], false);
            albums.add(new AlbumItem(album, cover[0], counts.get(bucketId)));
        }
        return albums;
    }

    private void showAlbumChooser() {
        // Queried each time the chooser opens, so it shows the current folders and counts.
        final ArrayList<AlbumItem> albums = queryAlbums();
        final AlbumAdapter adapter = new AlbumAdapter(albums);
        new AlertDialog.Builder(this)
                .setTitle(R.string.photobox_album_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row's position and the same index as in albums, so the
                        // all-photos row is 0.
                        selectAlbum(albums.get(which).album);
                    }
                })
                .show();
    }

    private final class AlbumAdapter extends BaseAdapter {
        private final ArrayList<AlbumItem> albums;

        AlbumAdapter(ArrayList<AlbumItem> albums) {
            this.albums = albums;
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public AlbumItem getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Bucket ids also serve as item ids.
            return albums.get(position).album.bucketId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one.
            final View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.photobox_album_item, parent, false);
            final AlbumItem item = getItem(position);
            final AlbumImageView cover = (AlbumImageView) view.findViewById(R.id.album_cover);
            cover.setAlbumInfo(item);
            cover.setItemId(item.album.bucketId);
            // coverPath is null for the all-photos row when there are no photos, and then no image
            // is loaded.
            if (item.coverPath != null) {
                Glide.with(PhotoBoxActivity.this).load(item.coverPath).placeholder(R.color.gallery_thumbnail_placeholder).into(cover);
            }
            ((TextView) view.findViewById(R.id.album_name)).setText(albumName(PhotoBoxActivity.this, item.album));
            ((TextView) view.findViewById(R.id.album_count)).setText(String.valueOf(item.count));
            return view;
        }
    }
}
