/*
 * Drives ImageViewerActivity under Robolectric over three empty files in a temporary folder. The
 * files are registered in the static PhotoRepository and served through the MediaStoreProvider
 * stub. Tests start the viewer at index 1, then click bottom-bar buttons, page through the
 * ViewPager or tap a PhotoView, and check dialogs, started intents, files on disk and repository
 * contents. Because PhotoRepository and ItemMarker are static, setUp clears both before adding
 * this test's photos. click and tap idle the main looper after each event so work posted by the
 * activity runs before the assertions.
 */
package com.weldedex.camera.common.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldedex.camera.R;
import com.weldedex.camera.photoalbum.ItemMarker;
import com.weldedex.camera.photoalbum.data.Photo;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.stub.media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The three photos in repository order; the viewer's page indexes refer to this list.
     */
    private final ArrayList<Photo> photos = new ArrayList<Photo>();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Each photo points at a real file, so the delete test can check the file is gone.
            File file = folder.newFile("photo" + i + ".jpg");
            photos.add(new Photo(i, 1L, "DCIM", file.getPath(), 1000L * i, 0, 0, 0, 0));
        }
        // Cleared first so photos from an earlier test do not stay in the shared repository.
        PhotoRepository.getInstance().clear();
        PhotoRepository.getInstance().addPhotos(photos);
        ItemMarker.clear();
        MediaStoreProvider.setFolder(folder.getRoot());
        // Registers the stub under the media store authority so queries to it are answered from
        // the temporary folder.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Starts the viewer at the second photo with the given extras, as the gallery does. */
    private ImageViewerActivity start(String... booleanExtras) {
        // Index 1 is the middle photo, so pages exist on both sides.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtra("Index", 1);
        for (String name : booleanExtras) {
            // Every named extra is set to false; passing a name turns that feature off.
            intent.putExtra(name, false);
        }
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    private static void click(ImageViewerActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String infoMessage(ImageViewerActivity activity) {
        // The info dialog's message starts with the shown photo's path, which tells which page is
        // current.
        click(activity, R.id.viewer_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startsAtIndexAndPagesThroughRepository() {
        ImageViewerActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewer_pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(infoMessage(activity).startsWith(photos.get(1).path));

        // Paging to 2 changes what the info dialog reports.
        pager.setCurrentItem(2);
        assertTrue(infoMessage(activity).startsWith(photos.get(2).path));
    }

    @Test
    public void deleteRemovesFileAndPageThenFinishesWhenEmpty() {
        ImageViewerActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewer_pager);

        // Deleting at index 1 removes the file and its page, and the former index 2 becomes the
        // shown photo.
        click(activity, R.id.btn_bottom_delete);
        assertFalse(new File(photos.get(1).path).exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(infoMessage(activity).startsWith(photos.get(2).path));
        // No page view still holds the deleted photo as its tag, so the views left were rebound.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(photos.get(1) != ((PhotoView) pager.getChildAt(i)).getCustomTag());
        }

        // The second delete removes photo 2 and shows photo 0, so one page is left and the viewer
        // stays open.
        click(activity, R.id.btn_bottom_delete);
        assertFalse(activity.isFinishing());
        // Deleting the last page finishes the activity.
        click(activity, R.id.btn_bottom_delete);
        assertTrue(activity.isFinishing());
        // Photo 0 was the last one shown and deleted.
        assertFalse(new File(photos.get(0).path).exists());
    }

    @Test
    public void extrasHideBottomBarAndAdTrigger() {
        ImageViewerActivity shown = start();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.viewer_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.viewer_ad_trigger).getVisibility());
        // Without the choice extra the choice view stays hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.viewer_choice).getVisibility());

        // Both features are turned off by passing false for their extras.
        ImageViewerActivity hidden = start("cymera.viewer.extra.useFunctionBar", "cymera.viewer.extra.useTriggerAd");
        assertEquals(View.GONE, hidden.findViewById(R.id.viewer_bottom_bar).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.viewer_ad_trigger).getVisibility());
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, form a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling a full second lets any delayed single-tap callback run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tapOnPhotoHidesAndShowsBars() {
        ImageViewerActivity activity = start();
        View bottomBar = activity.findViewById(R.id.viewer_bottom_bar);
        PhotoView page = (PhotoView) ((ViewPager) activity.findViewById(R.id.viewer_pager)).getChildAt(0);
        // The attacher takes touches only on a photo that shows.
        Glide.clear(page);
        // A bitmap set directly gives the page a drawable that takes touches.
        page.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

        // The first tap hides the bottom bar and the second shows it again.
        tap(page);
        assertEquals(View.GONE, bottomBar.getVisibility());
        tap(page);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
    }

    @Test
    public void initialBitmapMayComeBeforeLayoutOrBeNull() {
        // Has no assertions: it passes when a bitmap set before layout and a later null bitmap
        // both go through without throwing.
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setOnlyIntialBitmap(true);
        view.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.setImageBitmap(null);
    }

    @Test
    public void choiceAddsShownPhotoUntilMaxNumber() {
        // Maximum two, with one already chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("Index", 1)
                .putExtra("com.weldedex.camera.viewer.extra.allowChoice", true)
                .putExtra("cymera.viewer.extra.maxNumber", 2)
                .putExtra("cymera.viewer.extra.currentNumber", 1);
        // The already chosen photo, matching currentNumber 1.
        ItemMarker.getPaths().add(photos.get(0).path);
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        TextView choice = (TextView) activity.findViewById(R.id.viewer_choice);

        assertEquals(View.VISIBLE, choice.getVisibility());
        // The first click adds the shown photo and reaches the maximum. The second click neither
        // adds nor removes it.
        choice.performClick();
        choice.performClick();
        assertEquals(2, ItemMarker.getPaths().size());
        assertEquals(photos.get(1).path, ItemMarker.getPaths().get(1));
        // The label shows the chosen count against the maximum, here 2 of 2.
        assertEquals(activity.getString(R.string.viewer_choice, 2, 2), choice.getText().toString());
    }

    @Test
    public void editAndCollageOpenTheEditorWithThePhoto() {
        ImageViewerActivity activity = start();

        click(activity, R.id.btn_bottom_edit);
        // Started intents are read from the application in start order: edit first, then collage.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.weldedex.camera.action.EDIT", edit.getAction());
        assertEquals("edit", edit.getStringExtra("workingType"));
        assertEquals(Collections.singletonList(photos.get(1).path), edit.getStringArrayListExtra("photoSelectPath"));

        click(activity, R.id.btn_bottom_collage);
        Intent collage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("collage", collage.getStringExtra("workingType"));
        assertEquals(Collections.singletonList(photos.get(1).path), collage.getStringArrayListExtra("photoSelectPath"));
    }

    @Test
    public void uploadOpensPostSaveWithThePhotoInRepository() {
        ImageViewerActivity activity = start();

        click(activity, R.id.btn_bottom_upload);
        // The upload starts PostSaveActivity for a result with request code 101.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.weldedex.cymera.ui.PostSaveActivity", started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);
        // The repository now holds only the shown photo.
        assertEquals(Collections.singletonList(photos.get(1)), PhotoRepository.getInstance().getPhotos());
        // The pages keep all three photos.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewer_pager)).getAdapter().getCount());
    }

    @Test
    public void wallpaperAsksForConfirmationAndAdTriggerIsLogged() {
        ImageViewerActivity activity = start();

        click(activity, R.id.btn_bottom_wallpaper);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.share_dialog_setwallpaper_confirm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The ad trigger click is checked only through a log line that names it.
        click(activity, R.id.viewer_ad_trigger);
        boolean logged = false;
        // Scans every captured log entry, because the line's tag and position are not fixed by the
        // test.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains("viewer_ad_trigger");
        }
        assertTrue(logged);
    }
}
