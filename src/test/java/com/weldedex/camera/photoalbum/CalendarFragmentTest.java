/*
 * Tests the calendar mode of PhotoBoxActivity: month rows running from the current month back to
 * the oldest photo, day cells whose back shows a day's first photo, and months that expand and
 * collapse. setUp pins the default zone to Seoul, which tearDown restores, gives the activity an
 * empty media store and waits for the loading dialog to close. Each test then assigns photoItems
 * directly and switches to the calendar through the view mode button. Times are built by at
 * relative to the current month, so the tests do not depend on today's date.
 */
package com.weldedex.camera.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.CalendarThumbnailImageView;
import com.weldedex.stub.media.MediaStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The zone in force before the test, restored in tearDown so later tests see the usual
     * default.
     */
    private TimeZone savedZone;
    private PhotoBoxActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        // 00:30 here is still the day before in UTC, so only local days keep such photos together.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        // an empty media store: the test hands the gallery its items itself
        MediaStoreProvider.setFolder(folder.newFolder());
        // Registered under the stub's own authority constant.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        activity = Robolectric.buildActivity(PhotoBoxActivity.class).setup().get();
        // the album load runs in the background; the loading dialog closes when it is done
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /** A time in the month monthsBack months before this one. */
    private static long at(int monthsBack, int day, int hour, int minute) {
        // Starting from day 1 means stepping back months never has to clamp a 29th to 31st. The
        // wanted day and time are set afterwards.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static ThumbImageItem item(long taken, String path) {
        return new ThumbImageItem(taken, 1L, "b", path, taken, 0, 0, 0, taken);
    }

    /** Switches to the calendar, as the view mode button does, over the given newest-first items. */
    private void showCalendar(ThumbImageItem... items) {
        // Replaces the loaded items directly, with no media store involved.
        activity.photoItems = new ArrayList<>(Arrays.asList(items));
        activity.findViewById(R.id.btn_view_mode).performClick();
        list = (ListView) activity.findViewById(android.R.id.list);
    }

    private View month(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Maps a date to its cell in the month grid.
     */
    private static View dayThumbnail(View month, long day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cell = (weekday of the 1st − 1) + (day − 1). For example, with the 1st on a Wednesday
        // (4), day 10 gives 3 + 9 = 12.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + dayOfMonth - 1;
        // what the cell shows at its back is the day's first photo
        return ((ViewGroup) month.findViewById(CalendarFragment.dayCellIds[cell])).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void monthRowsRunFromThisMonthBackToTheOldestPhoto() {
        showCalendar(item(at(0, 3, 10, 0), "a.jpg"), item(at(14, 20, 10, 0), "b.jpg"));
        // Months 0 through 14 give 15 rows.
        assertEquals(15, list.getAdapter().getCount());

        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentByTag("calendar");
        activity.photoItems = new ArrayList<>(Arrays.asList(item(at(0, 3, 10, 0), "a.jpg")));
        // refreshList rereads photoItems. With one photo this month there is one row; with none
        // there are no rows.
        calendar.refreshList();
        assertEquals(1, list.getAdapter().getCount());

        activity.photoItems = new ArrayList<>();
        calendar.refreshList();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void photosAreGroupedByLocalDayAndADayOpensItsList() {
        ThumbImageItem next = item(at(0, 2, 12, 0), "c.jpg");
        ThumbImageItem late = item(at(0, 1, 23, 30), "b.jpg");
        ThumbImageItem early = item(at(0, 1, 0, 30), "a.jpg");
        // Items are given newest first. The fourth is 14 months back and is outside month 0.
        showCalendar(next, late, early, item(at(14, 10, 9, 0), "d.jpg"));
        View month = month(0);
        // The count covers only this month's three photos.
        assertEquals("3 photos", text(month, R.id.counts));
        // Day 3 has no photos, so its cell is invisible.
        assertEquals(View.INVISIBLE, dayThumbnail(month, at(0, 3, 0, 0)).getVisibility());

        View first = dayThumbnail(month, at(0, 1, 0, 0));
        assertTrue(first instanceof CalendarThumbnailImageView);
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBoxSubListActivity.class.getName(), intent.getComponent().getClassName());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(at(0, 1, 0, 0));
        assertEquals(DateFormat.format(activity.getString(R.string.gallery_date_format), day).toString(), intent.getStringExtra("date"));
        assertEquals(String.valueOf(day.get(Calendar.YEAR)), intent.getStringExtra("year"));
        // Both photos of the 1st, at 00:30 and 23:30 local time, form one day list in newest-first
        // order.
        assertEquals(Arrays.asList(late, early), PhotoRepository.getInstance().getItemList());

        // the next day's list replaces the first one's
        dayThumbnail(month, at(0, 2, 0, 0)).performClick();
        // Each day click replaces the repository's list.
        assertEquals(Arrays.asList(next), PhotoRepository.getInstance().getItemList());
    }

    @Test
    public void monthsWithPhotosStartExpandedAndATapTogglesThem() {
        // This month and two months back have photos; the month in between has none.
        showCalendar(item(at(0, 1, 9, 0), "a.jpg"), item(at(2, 5, 9, 0), "b.jpg"));
        View month = month(0);
        assertTrue(month.findViewById(R.id.expand).isSelected());
        ViewGroup box = (ViewGroup) month.findViewById(R.id.calendar_box);
        // Child 2 of the box is visible while the month is expanded.
        assertEquals(View.VISIBLE, box.getChildAt(2).getVisibility());
        // today's cell is marked even without photos
        assertEquals(View.VISIBLE, dayThumbnail(month, System.currentTimeMillis()).getVisibility());

        // The empty month starts collapsed, with child 1 hidden and no count.
        View empty = month(1);
        assertFalse(empty.findViewById(R.id.expand).isSelected());
        assertEquals(View.GONE, ((ViewGroup) empty.findViewById(R.id.calendar_box)).getChildAt(1).getVisibility());
        assertEquals("", text(empty, R.id.counts));

        // Clicking the row collapses it.
        list.performItemClick(month, 0, list.getAdapter().getItemId(0));
        month = month(0);
        assertFalse(month.findViewById(R.id.expand).isSelected());
        assertEquals(View.GONE, ((ViewGroup) month.findViewById(R.id.calendar_box)).getChildAt(2).getVisibility());
        // The count stays while collapsed.
        assertEquals("1 photo", text(month, R.id.counts));

        // Clicking the empty month expands it too.
        list.performItemClick(empty, 1, list.getAdapter().getItemId(1));
        assertTrue(month(1).findViewById(R.id.expand).isSelected());
    }
}
