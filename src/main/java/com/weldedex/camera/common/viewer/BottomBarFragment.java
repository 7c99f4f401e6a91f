/*
 * Fragment for the image viewer's bottom bar of six action buttons. All six are wired to onClick,
 * which forwards the tapped button's id to a ViewClickListener set by other code in the package.
 * Unlike hide, setHidden can be reversed. While the bar is hidden, setButtonsEnabled does nothing,
 * so the buttons keep the state they had when it was hidden. All methods use views created in
 * onCreateView and need it to have run.
 */
package com.weldedex.camera.common.viewer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.weldedex.camera.R;

/**
 * Fragment Button
 */
public class BottomBarFragment extends Fragment implements View.OnClickListener {

    private Context mContext;

    /**
     * Null means taps are ignored.
     */
    ViewClickListener listener = null;

    private ImageButton editButton = null;
    private ImageButton collageButton = null;
    private ImageButton uploadButton = null;
    private ImageButton deleteButton = null;
    private ImageButton printButton = null;
    private ImageButton wallpaperButton = null;

    private View root = null;

    /**
     * Set by both hide and setHidden; it gates setButtonsEnabled.
     */
    private boolean hidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.image_viewer_bottom, container, false);

        editButton = (ImageButton) root.findViewById(R.id.btn_bottom_edit);
        collageButton = (ImageButton) root.findViewById(R.id.btn_bottom_collage);
        uploadButton = (ImageButton) root.findViewById(R.id.btn_bottom_upload);
        deleteButton = (ImageButton) root.findViewById(R.id.btn_bottom_delete);
        printButton = (ImageButton) root.findViewById(R.id.btn_bottom_print);
        wallpaperButton = (ImageButton) root.findViewById(R.id.btn_bottom_wallpaper);

        editButton.setOnClickListener(this);
        collageButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);

        return root;
    }

    public final void hide() {
        hidden = true;
        root.setVisibility(View.GONE);
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
        // GONE removes the bar from the layout entirely rather than only hiding it.
        root.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
    }

    public final void setButtonsEnabled(boolean enabled) {
        if (!hidden) {
            editButton.setEnabled(enabled);
            collageButton.setEnabled(enabled);
            uploadButton.setEnabled(enabled);
            deleteButton.setEnabled(enabled);
            printButton.setEnabled(enabled);
            wallpaperButton.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The id is the button's own, for example R.id.btn_bottom_delete for delete, so the
            // listener can dispatch on it.
            listener.onViewClicked(v.getId());
        }
    }
}
