/*
 * Full-screen photo pager over a private copy of PhotoRepository's list, taken in onCreate, so
 * later changes to the repository do not move the pages. Intent extras set the start index, which
 * overlay fragments show, and whether a choose button adds photos to ItemMarker's shared
 * selection. The overlay fragments report taps through onViewClicked, which acts on the photo
 * under the pager's current item. pageEvents carries full-screen and page-change events to every
 * live page.
 */
package com.weldedex.camera.common.viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.print.PrintHelper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldedex.camera.R;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.camera.photoalbum.ItemMarker;
import com.weldedex.camera.photoalbum.data.Photo;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;

import rx.subscriptions.CompositeSubscription;

/**
 * Pages through PhotoRepository's photos, starting at the "Index" extra, with the bottom bar, the
 * info button and the ad trigger over them. The caller (request 0) redraws its lists on return.
 */
public class ImageViewerActivity extends AppCompatActivity implements ViewClickListener {

    /**
     * The pages' data; deletions change only this list, and the adapter rereads it.
     */
    private final ArrayList<Photo> photos = new ArrayList<Photo>();
    /**
     * Passed to the wallpaper dialog and unsubscribed in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** Tells the pages about full screen (Boolean) and page changes (Integer). */
    private final Observable pageEvents = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            // java.util.Observable notifies only after setChanged, so each call marks a change
            // first; without this, observers would never be told.
            setChanged();
            super.notifyObservers(arg);
        }
    };

    private ViewPager pager;
    private TextView choiceButton;
    private BottomBarFragment bottomBar;
    private InfoButtonFragment infoButton;
    private AdTriggerButtonFragment adTrigger;

    private boolean useFunctionBar;
    private boolean barsVisible = true;
    /**
     * The limit and the count for the choose button, both from the caller's extras; the count goes
     * up by one for each photo chosen here.
     */
    private int maxNumber;
    private int currentNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);

        final Intent intent = getIntent();
        useFunctionBar = intent.getBooleanExtra("cymera.viewer.extra.useFunctionBar", true);
        maxNumber = intent.getIntExtra("cymera.viewer.extra.maxNumber", -1);
        currentNumber = intent.getIntExtra("cymera.viewer.extra.currentNumber", 0);

        // A copy, so the repository can carry the photo to upload without changing the pages.
        photos.addAll(PhotoRepository.getInstance().getPhotos());

        // The three overlays are fragments in the layout, found by id, and this activity becomes
        // their tap listener during onCreate.
        bottomBar = (BottomBarFragment) getSupportFragmentManager().findFragmentById(R.id.viewer_bottom_bar);
        infoButton = (InfoButtonFragment) getSupportFragmentManager().findFragmentById(R.id.viewer_info);
        adTrigger = (AdTriggerButtonFragment) getSupportFragmentManager().findFragmentById(R.id.viewer_ad_trigger);
        bottomBar.listener = this;
        infoButton.listener = this;
        adTrigger.listener = this;
        // Without the function bar, the bottom bar is hidden here and toggleBars leaves it alone.
        if (!useFunctionBar) {
            bottomBar.hide();
        }
        if (!intent.getBooleanExtra("cymera.viewer.extra.useTriggerAd", true)) {
            adTrigger.hide();
        }

        choiceButton = (TextView) findViewById(R.id.viewer_choice);
        // The choose button appears only when the caller allows it; otherwise choosePhoto is never
        // reached.
        if (intent.getBooleanExtra("com.weldedex.camera.viewer.extra.allowChoice", false)) {
            choiceButton.setVisibility(View.VISIBLE);
            choiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhoto();
                }
            });
            updateChoiceText();
        }

        pager = (ViewPager) findViewById(R.id.viewer_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        // false jumps to the start photo without the scroll animation; the listener is added
        // afterwards, so this first selection sends no page event.
        pager.setCurrentItem(intent.getIntExtra("Index", 0), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page zooms back to its minimum scale.
                pageEvents.notifyObservers(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private Photo currentPhoto() {
        final int index = pager.getCurrentItem();
        // Guards against an index past the end, for example right after a deletion; callers treat
        // null as nothing to act on.
        return index < photos.size() ? photos.get(index) : null;
    }

    /** Adds the shown photo to the gallery's selection while it is below maxNumber. */
    private void choosePhoto() {
        final Photo photo = currentPhoto();
        if (photo == null) {
            return;
        }
        // Example: with maxNumber 4 and currentNumber 4, the toast shows and nothing is chosen.
        if (currentNumber >= maxNumber) {
            Toast.makeText(this, getString(R.string.photo_collage_max_alert, maxNumber), Toast.LENGTH_SHORT).show();
            return;
        }
        // The path goes into the shared selection; a ThumbImageItem is also marked, so the gallery
        // lists show it as chosen.
        ItemMarker.getPaths().add(photo.path);
        if (photo instanceof ThumbImageItem) {
            ItemMarker.mark((ThumbImageItem) photo);
        }
        currentNumber++;
        updateChoiceText();
    }

    private void updateChoiceText() {
        choiceButton.setText(getString(R.string.viewer_choice, currentNumber, maxNumber));
    }

    private void toggleBars() {
        // barsVisible starts true, and each tap on a page flips it.
        barsVisible = !barsVisible;
        if (useFunctionBar) {
            bottomBar.setHidden(!barsVisible);
        }
        infoButton.setVisibleAnimated(barsVisible, 0);
        adTrigger.setVisibleAnimated(barsVisible, 0);
        // Sends true when the bars are now hidden, which means full screen.
        pageEvents.notifyObservers(!barsVisible);
    }

    @Override
    public void onViewClicked(int id) {
        // Every button, including the info and ad buttons, is ignored when no photo is shown.
        final Photo photo = currentPhoto();
        if (photo == null) {
            return;
        }

        switch (id) {
            case R.id.btn_bottom_edit:
                ItemShopNavigator.startPhotoEdit(photo.path, null);
                break;

            case R.id.btn_bottom_collage:
                // The collage editor takes a list of paths; here it gets only the current one.
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(photo.path);
                ItemShopNavigator.launchCameraEdit(paths, "collage");
                break;

            case R.id.btn_bottom_upload:
                // The post-save screen shares the photo that the repository holds.
                final ArrayList<Photo> upload = new ArrayList<Photo>();
                upload.add(photo);
                PhotoRepository.getInstance().clear();
                PhotoRepository.getInstance().addPhotos(upload);
                ItemShopNavigator.startPostSave(this, false);
                break;

            case R.id.btn_bottom_delete:
                // through the media store, which drops the row and the file and tells the gallery
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[] { photo.path });
                // Removing the photo and notifying makes the adapter ask getItemPosition for each
                // page; the deleted page gets POSITION_NONE and is dropped.
                photos.remove(photo);
                pager.getAdapter().notifyDataSetChanged();
                // With no photos left there is nothing to page through, so the screen closes.
                if (photos.isEmpty()) {
                    finish();
                }
                break;

            case R.id.btn_bottom_print:
                final PrintHelper printHelper = new PrintHelper(this);
                // Scales the whole photo to fit the page without cropping.
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                try {
                    // The file name becomes the print job's name; printBitmap throws
                    // FileNotFoundException when the file cannot be opened, and that is shown as a
                    // toast.
                    printHelper.printBitmap(new File(photo.path).getName(), Uri.fromFile(new File(photo.path)));
                } catch (FileNotFoundException e) {
                    Toast.makeText(this, R.string.viewer_print_fail, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_bottom_wallpaper:
                CommonUtil.showWallpaperDialog(this, photo.path, subscriptions);
                break;

            case R.id.btn_photo_info:
                // The message shows the path, then photo.dateTaken read as milliseconds in the
                // device's date and time formats.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.viewer_info)
                        .setMessage(getString(R.string.viewer_info_message, photo.path,
                                DateFormat.getDateFormat(this).format(new Date(photo.dateTaken)) + " "
                                        + DateFormat.getTimeFormat(this).format(new Date(photo.dateTaken))))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;

            case R.id.btn_ad_trigger:
                // No ad service is named here: the tap is only recorded.
                Analytics.logEvent("viewer_ad_trigger");
                break;
        }
    }

    /**
     * Each page is a bare PhotoView and is its own key object, tagged with its Photo so that
     * getItemPosition can find it after the list changes.
     */
    private final class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setCustomTag(photos.get(position));
            // A tap on any page shows or hides the overlays.
            photoView.setOnViewTapListener((view, x, y) -> toggleBars());
            // Each live page listens to pageEvents, and destroyItem removes it again, so a dropped
            // page gets no more events and the observable no longer holds it.
            pageEvents.addObserver(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImageViewerActivity.this).load(photos.get(position).path).asBitmap().into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pageEvents.deleteObserver((PhotoView) object);
            container.removeView((View) object);
        }

        /** A deleted photo's page goes; the others move to their photo's new index. */
        @Override
        public int getItemPosition(Object object) {
            // Example: with pages A, B and C, deleting B leaves A at 0, moves C from 2 to 1, and
            // gives B's view POSITION_NONE.
            final int index = photos.indexOf(((PhotoView) object).getCustomTag());
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
