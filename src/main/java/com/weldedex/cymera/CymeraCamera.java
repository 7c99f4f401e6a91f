/*
 * Only groups camera types; the private constructor blocks instances.
 */
package com.weldedex.cymera;

/**
 * The camera's settings that other screens hand to it.
 */
public final class CymeraCamera {
    private CymeraCamera() {
    }

    /**
     * What the camera offers after a capture, handed on in the "share_edit_mode" extra.
     */
    public enum ShareEditMode {
        SHARE, EDIT
    }
}
