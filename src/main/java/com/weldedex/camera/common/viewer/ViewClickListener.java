/*
 * Callback through which the viewer's fragments report a tap, by the tapped button's view id.
 */
package com.weldedex.camera.common.viewer;

/**
 * Receives the id of the button tapped in the viewer's fragments.
 */
public interface ViewClickListener {

    void onViewClicked(int id);
}
