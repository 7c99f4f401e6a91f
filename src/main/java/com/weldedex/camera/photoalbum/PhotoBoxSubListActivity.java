/*
 * Builds a one-day photo list from PhotoRepository's current items, with a date separator row on
 * top, and moves the FaceScanBar as the list scrolls. All input comes from the repository and the
 * launching intent, and onCreate reads it once. After that, onScroll turns each scroll callback
 * into a content offset and hands the bar the old and new values.
 */
package com.weldedex.camera.photoalbum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.camera.photoalbum.data.Album;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.FaceScanBar;
import com.weldedex.camera.photoalbum.view.StickyListView;

import java.util.ArrayList;

/**
 * The photos of one day, opened from the calendar: PhotoRepository's item list under a separator
 * row with the "date" and "year" extras and the count, in a StickyListView whose scrolling moves
 * the FaceScanBar. The bar shows the "icon" extra and the album's name.
 */
public final class PhotoBoxSubListActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

    private FaceScanBar faceScanBar;
    /**
     * Offset from the previous onScroll call, 0 before the first one; it is sent to the bar with
     * each new offset.
     */
    private int lastScrollY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photobox_sub_list);

        String date = getIntent().getStringExtra("date");
        setTitle(date);

        ArrayList<ThumbImageItem> photos = PhotoRepository.getInstance().getItemList();
        // The separator stands alone in the first row: the adapter reads a row's kind from its
        // first item, so the rest of that row is filled with the separator too.
        ThumbImageItem separator = new ThumbImageItem(0, 0, "", null, 0, 0, 0, 0, 0);
        separator.isSeparator = true;
        separator.dateText = date;
        separator.yearText = getIntent().getStringExtra("year");
        // Counted before the separators are added, so it is the number of photos only.
        separator.photoCount = photos.size();

        ArrayList<ThumbImageItem> items = new ArrayList<>();
        // The adapter is built on the still-empty list so that its numColumns can be read. The
        // list is filled afterwards, and the adapter sees the items because it was given this same
        // list object.
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(this, items);
        for (int i = 0; i < adapter.numColumns; i++) {
            // The same separator object fills every cell of the row: with 4 columns the list
            // starts [sep, sep, sep, sep, photo1, ...].
            items.add(separator);
        }
        items.addAll(photos);

        StickyListView listView = (StickyListView) findViewById(R.id.sub_list);
        // A spacer above the separator row, the sticky one.
        View spacer = new View(this);
        spacer.setLayoutParams(new AbsListView.LayoutParams(1, (int) CommonUtil.dipToPx(this, 8.0F)));
        // Added before setAdapter and marked not selectable, so a tap on the spacer does nothing.
        listView.addHeaderView(spacer, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        faceScanBar = (FaceScanBar) findViewById(R.id.face_scan_bar);
        ((ImageView) faceScanBar.findViewById(R.id.face_scan_icon)).setImageResource(getIntent().getIntExtra("icon", R.drawable.date_btn_tap));
        // A missing album extra leaves the bar's text empty, so albumName is never called with
        // null.
        Album album = (Album) getIntent().getSerializableExtra("album");
        ((TextView) faceScanBar.findViewById(R.id.face_scan_text)).setText(album == null ? "" : PhotoBoxActivity.albumName(this, album));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Hands the bar the list content's top edge, which falls as the list scrolls down; rows above
     * the first visible one are counted at its height.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // No child view means nothing is laid out yet, as with an empty list, so there is nothing
        // to measure.
        if (first == null) return;
        // Example: first visible position 3, row height 120 and top at -40 give -40 - 3*120 =
        // -400. Every earlier row is taken to be as tall as the current first one.
        int scrollY = first.getTop() - firstVisibleItem * first.getHeight();
        faceScanBar.onScrolled(lastScrollY, scrollY);
        lastScrollY = scrollY;
    }
}
