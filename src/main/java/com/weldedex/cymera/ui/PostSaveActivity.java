/*
 * Shows the photo just saved and one button per share target. onCreate picks the photo path from
 * PhotoRepository and builds the buttons from ShareItemFactory. A tap passes that path to the
 * chosen ShareItem through share and marks the result OK. photoPath stays null when the repository
 * is empty, which disables every button.
 */
package com.weldedex.cymera.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.weldedex.camera.R;
import com.weldedex.camera.photoalbum.data.Photo;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.sns.share.ShareItem;
import com.weldedex.cymera.sns.share.ShareItemFactory;

import java.util.ArrayList;

/**
 * After a save: the saved photo (from PhotoRepository; the last one when the edited photo has
 * priority) and a button for each share target. A share answers RESULT_OK to its caller
 * (ItemShopNavigator.startPostSave, request 101); leaving without one answers RESULT_CANCELED.
 */
public class PostSaveActivity extends BaseActivity {
    /**
     * Each value is passed to ShareItemFactory.createShareItem, and the buttons appear in this
     * order.
     */
    static final int[] SHARE_TYPES = {10, 11, 12, 14, 15, 16};

    String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_save);
        setResult(RESULT_CANCELED);

        ArrayList<Photo> photos = PhotoRepository.getInstance().getPhotos();
        // The check keeps get from throwing on an empty list.
        if (!photos.isEmpty()) {
            boolean editedPriority = getIntent().getBooleanExtra("isEditedPriority", false);
            // With three photos, the edited-priority flag picks index 2; otherwise index 0 is
            // used.
            photoPath = photos.get(editedPriority ? photos.size() - 1 : 0).path;
            Glide.with(this).load(photoPath).into((ImageView) findViewById(R.id.post_save_photo));
        }

        LinearLayout targets = (LinearLayout) findViewById(R.id.post_save_targets);
        ShareItemFactory factory = new ShareItemFactory(this);
        for (int type : SHARE_TYPES) {
            final ShareItem item = factory.createShareItem(type);
            Button button = new Button(this);
            button.setText(item.mName);
            button.setBackgroundResource(item.buttonRes);
            // A disabled button takes no clicks, so share only runs with a non-null path and an
            // installed target.
            button.setEnabled(item.installed && photoPath != null);
            button.setOnClickListener(v -> share(item));
            targets.addView(button);
        }
    }

    void share(ShareItem item) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoPath);
        // A fresh Bundle on each tap replaces the previous one, so repeated taps never pile up
        // paths.
        item.shareData = new Bundle();
        // "data" is the key ShareItem reads for image paths; the list holds one path.
        item.shareData.putStringArrayList("data", paths);
        item.prepareShare();
        // This replaces the RESULT_CANCELED set in onCreate. The activity stays open, and the
        // caller gets the result when it finishes.
        setResult(RESULT_OK);
    }
}
