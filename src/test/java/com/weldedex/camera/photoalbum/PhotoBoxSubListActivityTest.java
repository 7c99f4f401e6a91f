/*
 * Robolectric tests for the day list that the calendar opens. setUp puts five photos into the
 * shared PhotoRepository, starts the activity with the calendar's extras, and keeps the ListView's
 * adapter so each test can build rows directly. The tests check the row layout (spacer, separator,
 * then rows of four), that a tap opens the image viewer at that photo's index, how the face scan
 * bar hides and shows on scrolling, and which grid rows are sticky headers.
 */
package com.weldedex.camera.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.viewer.ImageViewerActivity;
import com.weldedex.camera.photoalbum.data.Album;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.FaceScanBar;
import com.weldedex.camera.photoalbum.view.ThumbnailImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoBoxSubListActivityTest {
    /**
     * The repository and the rows get these same instances, so assertSame checks that a cell holds
     * exactly the photo given here.
     */
    private final ArrayList<ThumbImageItem> photos = new ArrayList<>();
    private PhotoBoxSubListActivity activity;
    private ListView list;
    private ListAdapter adapter;

    @Before
    public void setUp() {
        for (int i = 0; i < 5; i++) {
            // Photo i gets id i, path /sdcard/p<i>.jpg and 1000 * i as its fourth numeric
            // argument.
            photos.add(new ThumbImageItem(i, 1L, "b", "/sdcard/p" + i + ".jpg", 1000L * i, 0, 0, 0, 0L));
        }
        // The repository is a process-wide singleton, so it is cleared first. Otherwise items from
        // an earlier test would stay and the counts below would grow.
        PhotoRepository.getInstance().clearItems();
        PhotoRepository.getInstance().addItems(photos);
        // the extras that CalendarFragment.openDayList puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBoxSubListActivity.class)
                .putExtra("from", "calendar").putExtra("icon", R.drawable.date_btn_tap)
                .putExtra("date", "March 5").putExtra("year", "2026").putExtra("album", Album.ALL);
        // setup() takes the activity through create, start and resume, so the list and its adapter
        // exist before any test reads them.
        activity = Robolectric.buildActivity(PhotoBoxSubListActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.sub_list);
        adapter = list.getAdapter();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside the given row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void dayListShowsItsSeparatorThenRowsOfFour() {
        // the spacer, the separator row, then 5 photos in a full row and a partial one
        assertEquals(4, adapter.getCount());
        // Position 0 is the spacer, so the separator with the date, year and count is at position
        // 1.
        View separator = adapter.getView(1, null, list);
        assertEquals("March 5", text(separator, R.id.photobox_txt_datetaken));
        assertEquals("2026", text(separator, R.id.photobox_txt_yeartaken));
        assertEquals("5 photos", text(separator, R.id.photobox_txt_num_picture));
        assertEquals("All photos", text(activity.findViewById(R.id.face_scan_bar), R.id.face_scan_text));

        // Five photos at four per row give row 2 photos 0 to 3, so its cell 3 holds photos.get(3).
        ViewGroup full = (ViewGroup) adapter.getView(2, null, list);
        assertEquals(4, full.getChildCount());
        assertSame(photos.get(3), ((ThumbnailImageView) full.getChildAt(3)).getItem());

        // Row 3 holds the fifth photo in its first cell. The other three cells stay in the row but
        // are INVISIBLE.
        ViewGroup last = (ViewGroup) adapter.getView(3, null, list);
        assertSame(photos.get(4), ((ThumbnailImageView) last.getChildAt(0)).getItem());
        assertEquals(View.VISIBLE, last.getChildAt(0).getVisibility());
        for (int i = 1; i < 4; i++) {
            assertEquals(View.INVISIBLE, last.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void tapOnAThumbnailOpensTheViewerAtThatPhoto() {
        ((ViewGroup) adapter.getView(2, null, list)).getChildAt(2).performClick();

        // Cell 2 of the first full row is photos.get(2), so the viewer intent carries Index 2.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Index", -1));
        // The repository still lists the five photos in order, compared as a list of Object.
        assertEquals(new ArrayList<Object>(photos), PhotoRepository.getInstance().getPhotos());
    }

    @Test
    public void faceScanBarHidesOnScrollDownAndShowsFromTheSecondScrollUp() {
        FaceScanBar bar = (FaceScanBar) activity.findViewById(R.id.face_scan_bar);
        // A change from 0 to -50 counts as a scroll down and starts the hide animation.
        bar.onScrolled(0, -50);
        Animation hide = bar.getAnimation();
        assertNotNull(hide);

        // a jump of more than 100 px is not a scroll, and the first scroll up is swallowed
        bar.onScrolled(-50, 100);
        bar.onScrolled(-50, 0);
        // The first scroll up after hiding is swallowed, so the bar still carries the hide
        // animation object.
        assertSame(hide, bar.getAnimation());

        // A second scroll up starts a new animation that replaces the hide.
        bar.onScrolled(-50, 0);
        assertNotSame(hide, bar.getAnimation());

        // once a hide has ended the bar is gone, and showing it again brings it back
        bar.onScrolled(0, -50);
        // Puts the bar in the GONE state that a finished hide leaves. The next scroll up must set
        // it back to VISIBLE.
        bar.setVisibility(View.GONE);
        bar.onScrolled(-50, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void theSeparatorRowOfEachSectionSticks() {
        ArrayList<ThumbImageItem> items = new ArrayList<>();
        // The list is filled only after the adapter is built. The checks read it through the
        // adapter.
        ThumbnailGridAdapter grid = new ThumbnailGridAdapter(activity, items);
        // Each entry is added numColumns times, so it fills exactly one row. Rows 0 and 2 are
        // separators, and rows 1 and 3 are photos.
        for (ThumbImageItem row : new ThumbImageItem[]{separator(), photos.get(0), separator(), photos.get(1)}) {
            for (int i = 0; i < grid.numColumns; i++) {
                items.add(row);
            }
        }
        // isStickyHeader takes a row index here, so only the two separator rows answer true.
        assertTrue(grid.isStickyHeader(0));
        assertFalse(grid.isStickyHeader(1));
        assertTrue(grid.isStickyHeader(2));
        assertFalse(grid.isStickyHeader(3));
    }

    private static ThumbImageItem separator() {
        // Only the isSeparator flag is set. The path is null and every numeric field is zero.
        ThumbImageItem separator = new ThumbImageItem(0, 0, "", null, 0, 0, 0, 0, 0);
        separator.isSeparator = true;
        return separator;
    }
}
