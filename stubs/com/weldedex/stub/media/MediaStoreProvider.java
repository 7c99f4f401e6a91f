/*
 * Stand-in for Android's media store, which Robolectric does not have: a ContentProvider for the
 * "media" authority that answers image queries from the image files under one folder
 * (setFolder). Each file is a row; its folder is its bucket. The selection forms the app uses
 * ("col in (?, ?)", "col = ?", joined by "and") and "col [asc|desc]" sort orders are understood;
 * a delete removes the selected rows' files.
 * Registered by the start class and the tests (Robolectric.setupContentProvider), never in the
 * manifest.
 */
package com.weldedex.stub.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = MediaStore.AUTHORITY;

    private static final String[] COLUMNS = {
            "_id", "_data", "_display_name", "mime_type", "bucket_id", "bucket_display_name",
            "datetaken", "date_added", "date_modified", "orientation", "latitude", "longitude"
    };
    private static final Pattern IN_CLAUSE = Pattern.compile("(\\w+)\\s+in\\s*\\(([?,\\s]+)\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern EQ_CLAUSE = Pattern.compile("(\\w+)\\s*=\\s*\\?");

    private static volatile File folder;

    /** Points the media store at a folder of images; its sub-folders are the albums. */
    public static void setFolder(File imageFolder) {
        folder = imageFolder;
    }

    public static File getFolder() {
        return folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final List<Map<String, Object>> rows = filter(scan(), selection, selectionArgs);
        sort(rows, sortOrder);

        final String[] columns = projection == null ? COLUMNS : projection;
        for (String column : columns) {
            if (!Arrays.asList(COLUMNS).contains(column)) {
                throw new IllegalArgumentException("no such column: " + column);
            }
        }
        final MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Map<String, Object> row : rows) {
            final Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** One row per image file, numbered in the order the files were written, as they were added. */
    private static List<Map<String, Object>> scan() {
        final ArrayList<File> files = new ArrayList<File>();
        if (folder != null) {
            collect(folder, files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                final int byTime = Long.compare(a.lastModified(), b.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });

        final ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < files.size(); i++) {
            final File file = files.get(i);
            final File parent = file.getParentFile();
            final Map<String, Object> row = new HashMap<String, Object>();
            // _id is the file's position after sorting by modification time and is recomputed on
            // every scan. Adding or deleting a file therefore renumbers the others, whereas ids in
            // Android's media store stay with their rows.
            row.put("_id", (long) (i + 1));
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("mime_type", mimeType(file));
            // as Android does: the folder path's hash is the bucket id
            row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", parent.getName());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            readExif(file, row);
            rows.add(row);
        }
        return rows;
    }

    private static void collect(File dir, List<File> files) {
        final File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, files);
            } else if (mimeType(child) != null) {
                files.add(child);
            }
        }
    }

    private static String mimeType(File file) {
        final String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        }
        return null;
    }

    /** Taken date, orientation and location from the file's EXIF data; absent ones stay null or 0. */
    private static void readExif(File file, Map<String, Object> row) {
        row.put("orientation", 0);
        row.put("latitude", 0.0);
        row.put("longitude", 0.0);
        try {
            final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (taken == null) {
                taken = exif.getAttribute(ExifInterface.TAG_DATETIME);
            }
            if (taken != null) {
                row.put("datetaken", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken).getTime());
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: row.put("orientation", 90); break;
                case ExifInterface.ORIENTATION_ROTATE_180: row.put("orientation", 180); break;
                case ExifInterface.ORIENTATION_ROTATE_270: row.put("orientation", 270); break;
                default: break;
            }
            final float[] latLong = new float[2];
            if (exif.getLatLong(latLong)) {
                row.put("latitude", (double) latLong[0]);
                row.put("longitude", (double) latLong[1]);
            }
        } catch (java.io.IOException | ParseException | RuntimeException e) {
            // no readable EXIF: the row keeps its defaults
        }
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return rows;
        }
        final ArrayList<String[]> clauses = new ArrayList<String[]>(); // column, allowed values...
        int next = 0;
        for (String part : selection.split("(?i)\\s+and\\s+")) {
            final Matcher in = IN_CLAUSE.matcher(part.trim());
            final Matcher eq = EQ_CLAUSE.matcher(part.trim());
            final int count;
            final String column;
            if (in.matches()) {
                column = in.group(1);
                count = in.group(2).replaceAll("[^?]", "").length();
            } else if (eq.matches()) {
                column = eq.group(1);
                count = 1;
            } else {
                // Any other selection, such as like, or, <, or a column compared with a literal
                // instead of ?, throws here. Android's media store runs the selection as SQL.
                throw new IllegalArgumentException("unsupported selection: " + part);
            }
            final String[] clause = new String[count + 1];
            clause[0] = column;
            System.arraycopy(args, next, clause, 1, count);
            next += count;
            clauses.add(clause);
        }

        final ArrayList<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            boolean matches = true;
            for (String[] clause : clauses) {
                final Object value = row.get(clause[0]);
                final List<String> allowed = Arrays.asList(clause).subList(1, clause.length);
                matches &= value != null && allowed.contains(String.valueOf(value));
            }
            if (matches) {
                result.add(row);
            }
        }
        return result;
    }

    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        final String order = sortOrder == null || sortOrder.trim().isEmpty() ? "_id" : sortOrder;
        final String[] terms = order.trim().split("\\s*,\\s*");
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                for (String term : terms) {
                    final String[] words = term.split("\\s+");
                    final Comparable x = (Comparable) a.get(words[0]);
                    final Comparable y = (Comparable) b.get(words[0]);
                    int result = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    if (words.length > 1 && words[1].equalsIgnoreCase("desc")) {
                        result = -result;
                    }
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        });
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting and updating throw in this stub, while Android's media store accepts both; new
        // images show up only as files written into the folder.
        throw new UnsupportedOperationException("the media store stand-in is read from its folder");
    }

    /** Removes the selected rows' files, and so their rows, and tells the uri's observers. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : filter(scan(), selection, selectionArgs)) {
            if (new File((String) row.get("_data")).delete()) {
                count++;
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read from its folder");
    }
}
