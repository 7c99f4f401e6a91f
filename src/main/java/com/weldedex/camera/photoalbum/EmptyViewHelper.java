/*
 * Static helpers for the gallery's empty-list text view: setUp writes the no-photos text and hides
 * the view, and the caller shows it later.
 */
package com.weldedex.camera.photoalbum;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldedex.camera.R;

/**
 * Text of the gallery lists' empty views: no photos.
 */
public final class EmptyViewHelper {
    private EmptyViewHelper() {
    }

    /**
     * Fills the text and keeps the view hidden until the first load says the list is empty.
     */
    public static void setUp(Activity activity, TextView emptyView) {
        setEmptyText(activity, emptyView);
        emptyView.setVisibility(View.GONE);
    }

    public static void setEmptyText(Activity activity, TextView emptyView) {
        // A null activity or view makes this a no-op.
        if (activity == null || emptyView == null) {
            return;
        }
        emptyView.setText(R.string.photobox_empty);
    }
}
