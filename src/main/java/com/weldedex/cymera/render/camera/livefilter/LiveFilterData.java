/*
 * A namespace with a private constructor, never instantiated; its nested LiveFilterItem is a plain
 * public-field record of one live filter.
 */
package com.weldedex.cymera.render.camera.livefilter;

import com.weldedex.cymera.render.camera.livefilter.gpuimage.GpuFilters;

/**
 * Live filter data of the camera.
 */
public final class LiveFilterData {
    private LiveFilterData() {
    }

    /**
     * One live filter as saved in JSON (CommonUtil.filterToJson); its settings are kept in
     * CommonPrefs.
     */
    public static class LiveFilterItem {
        /**
         * Fields are public with no accessors, so the serializing code reads and writes them
         * directly; any left unset stay null or false.
         */
        public String filterName;
        public GpuFilters.FilterType filterType;
        public String setGroupName;
        public String setId;
        public String itemId;
        public String lookupPath;
        public boolean liveRotate;
        public boolean isAsset;
        public boolean hasSquareMask;
        public String itemSetting;
        public String commonSetting;
    }
}
