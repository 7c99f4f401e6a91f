/*
 * Holds the gallery's selection in static fields that live as long as the process, so the gallery,
 * the viewer and the collage screens share one selection. paths is the ordered list of chosen
 * paths, and items maps each path to the ThumbImageItem last marked for it. unmark clears an
 * item's flag and its map entry only once the path's last choice is gone, and clear empties both.
 */
package com.weldedex.camera.photoalbum;

import com.weldedex.camera.photoalbum.data.ThumbImageItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gallery's selection, shared by its screens: the chosen paths in the order they were chosen
 * (a path may be chosen more than once) and the loaded item of each chosen path.
 */
public final class ItemMarker {
    private static final PathList<String> paths = new PathList<String>();
    private static final HashMap<String, ThumbImageItem> items = new HashMap<String, ThumbImageItem>();

    private ItemMarker() {
    }

    public static PathList<String> getPaths() {
        return paths;
    }

    /**
     * The loaded item of a chosen path, or null when the path is not chosen or its item was never
     * loaded.
     */
    public static ThumbImageItem findItem(String path) {
        return paths.contains(path) ? items.get(path) : null;
    }

    /**
     * Marks a loaded item of a chosen path, so the lists show it as chosen and findItem returns it.
     */
    public static void mark(ThumbImageItem item) {
        item.mark = true;
        // A later item with the same path replaces the earlier one in the map.
        items.put(item.path, item);
    }

    /**
     * Removes one choice of the item's path; the item stays marked while the path is still chosen.
     */
    public static void unmark(ThumbImageItem item) {
        paths.remove(item.path);
        // Example: if a path was chosen twice and is unmarked once, one copy stays, so the item
        // keeps its mark and map entry until the second unmark.
        if (!paths.contains(item.path)) {
            item.mark = false;
            items.remove(item.path);
        }
    }

    public static void clear() {
        paths.clear();
        items.clear();
    }

    /**
     * A list that gives each added entry its own id, so equal entries stay apart in adapters with
     * stable ids.
     */
    public static final class PathList<E> extends ArrayList<E> {
        /**
         * One id per entry, kept at the same index as its entry by add, the remove methods and
         * clear.
         */
        private final ArrayList<Long> ids = new ArrayList<Long>();
        /**
         * Never reset, not even by clear, so one list never hands out the same id twice.
         */
        private long nextId = 1;

        @Override
        public boolean add(E e) {
            ids.add(nextId++);
            return super.add(e);
        }

        @Override
        public E remove(int index) {
            ids.remove(index);
            return super.remove(index);
        }

        /**
         * Removes the last choice of the entry.
         */
        @Override
        public boolean remove(Object o) {
            // Uses lastIndexOf, so the most recent choice goes; remove(index) then drops its id as
            // well.
            final int index = lastIndexOf(o);
            if (index < 0) {
                return false;
            }
            remove(index);
            return true;
        }

        @Override
        public void clear() {
            ids.clear();
            super.clear();
        }

        public int countOf(E e) {
            int count = 0;
            for (E entry : this) {
                if (entry == null ? e == null : entry.equals(e)) {
                    count++;
                }
            }
            return count;
        }

        public long getIdAt(int index) {
            return ids.get(index);
        }
    }
}
