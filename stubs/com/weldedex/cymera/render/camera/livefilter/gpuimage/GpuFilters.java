/*
 * Stand-in for the GPU filter set of the camera renderer (not rebuilt here): only the filter type
 * names that a saved live filter refers to.
 */
package com.weldedex.cymera.render.camera.livefilter.gpuimage;

public final class GpuFilters {
    private GpuFilters() {
    }

    public enum FilterType {
        NORMAL,
        LOOKUP
    }
}
