/*
 * Tests AlbumCursorLoader against a fake media store registered under MediaStore.AUTHORITY, so the
 * loader's queries return rows that each test defines. setUp empties those rows and ItemMarker's
 * static state before registering the provider. load runs loadInBackground on the test thread and
 * returns the loader's items. The tests check how taken dates are normalised, the order of the
 * items, and which items are marked for the chosen paths.
 */
package com.weldedex.camera.photoalbum.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldedex.camera.photoalbum.ItemMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumCursorLoaderTest {
    /** A media store that answers with the rows a test gives it, in the columns asked for. */
    public static final class RowsProvider extends ContentProvider {
        /**
         * Static so a test can fill it before the loader queries. setUp clears it so rows do not
         * leak between tests.
         */
        static final ArrayList<Object[]> rows = new ArrayList<Object[]>(); // path, taken, modified

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the loader's projection, so any column it asks for is answered.
            // Columns not listed below get 0.
            final MatrixCursor cursor = new MatrixCursor(projection);
            long id = 1;
            for (Object[] row : rows) {
                final MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    switch (column) {
                        case "_data": builder.add(row[0]); break;
                        case "datetaken": builder.add(row[1]); break;
                        case "date_modified": builder.add(row[2]); break;
                        // _id counts 1, 2, 3… in the order the rows were added, within one query.
                        case "_id": builder.add(id++); break;
                        case "bucket_display_name": builder.add("b"); break;
                        default: builder.add(0); break;
                    }
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        RowsProvider.rows.clear();
        // ItemMarker keeps marked paths and items statically, so they are reset before each test.
        ItemMarker.clear();
        // Every query the loader makes under the media store authority now reaches RowsProvider.
        Robolectric.setupContentProvider(RowsProvider.class, MediaStore.AUTHORITY);
    }

    private static ArrayList<ThumbImageItem> load(ArrayList<String> markedPaths) {
        final AlbumCursorLoader loader = new AlbumCursorLoader(RuntimeEnvironment.getApplication());
        loader.setAlbum(Album.ALL);
        loader.markedPaths = markedPaths;
        // Calls loadInBackground directly, with no loader thread. The returned cursor is closed
        // because the test only reads items.
        loader.loadInBackground().close();
        return loader.items;
    }

    @Test
    public void takenDatesAreFixedAndTheOrderReversed() {
        // The path has no taken date and a modification time of 1400000000, in seconds.
        RowsProvider.rows.add(new Object[] { "/p/none.jpg", null, 1400000000L });
        // A taken date of 1500000000000000 in microseconds, three digits longer than the
        // millisecond value in the next row.
        RowsProvider.rows.add(new Object[] { "/p/micro.jpg", 1500000000000000L, 1L });
        RowsProvider.rows.add(new Object[] { "/p/milli.jpg", 1600000000000L, 1L });

        // Passing null for markedPaths leaves every item unmarked.
        final ArrayList<ThumbImageItem> items = load(null);

        // The third row added comes first, micro is second and none is last.
        assertEquals("/p/milli.jpg", items.get(0).path);
        // A millisecond taken date passes through unchanged.
        assertEquals(1600000000000L, items.get(0).dateTaken);
        // microseconds become milliseconds
        assertEquals(1500000000000L, items.get(1).dateTaken);
        // no taken date: the modification time, seconds to milliseconds
        assertEquals(1400000000000L, items.get(2).dateTaken);
    }

    @Test
    public void chosenPathsAreMarkedAndFound() {
        RowsProvider.rows.add(new Object[] { "/p/a.jpg", 1600000000000L, 1L });
        RowsProvider.rows.add(new Object[] { "/p/b.jpg", 1600000001000L, 1L });
        // The path is marked before loading, so the loader can flag the matching row.
        ItemMarker.getPaths().add("/p/a.jpg");

        final ArrayList<ThumbImageItem> items = load(ItemMarker.getPaths());

        // After the order is reversed, b.jpg comes first and a.jpg is second.
        assertEquals("/p/a.jpg", items.get(1).path);
        assertTrue(items.get(1).mark);
        assertFalse(items.get(0).mark);
        // findItem returns the loaded item only for the marked path.
        assertEquals(items.get(1), ItemMarker.findItem("/p/a.jpg"));
        assertEquals(null, ItemMarker.findItem("/p/b.jpg"));
        // Loading leaves one entry for the marked path, with no duplicate added.
        assertEquals(Arrays.asList("/p/a.jpg"), ItemMarker.getPaths());
    }
}
