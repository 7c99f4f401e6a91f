/*
 * Stand-in for the camera renderer's view (a GPU renderer is not rebuilt here): it holds only the
 * preview size modes that the settings and the stat code name.
 */
package com.weldedex.cymera.render;

public final class RenderView {
    private RenderView() {
    }

    public enum PreviewSizeMode {
        ONE_ONE,
        FULL
    }
}
