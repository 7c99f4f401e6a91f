/*
 * Runs PhotoBoxActivity's grid, collage selection, album chooser and camera shortcut over a real
 * folder tree served by the MediaStoreProvider stub. setUp writes three image files in two
 * folders, Camera and Trips, with modification times a minute apart, so newest first is c, b, a.
 * It also clears ItemMarker, which keeps the chosen paths statically. Albums load on background
 * threads, so launch and waitFor spin the main looper until photoItems reaches the expected size.
 * holder idles 50 ms so RecyclerView binds before a view holder is read. Selections are checked
 * both in ItemMarker.getPaths and in each item's mark flag.
 */
package com.weldedex.camera.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.viewer.ImageViewerActivity;
import com.weldedex.camera.photoalbum.data.AlbumItem;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.cymera.sns.view.BaseViewHolder;
import com.weldedex.stub.camera.CaptureActivity;
import com.weldedex.stub.media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoBoxActivityTest {
    /**
     * Bytes written into every image file, so each file has image content.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File root;
    private File oldest;
    private File newest;

    @Before
    public void setUp() throws IOException {
        root = folder.newFolder("media");
        // Minutes 1, 2 and 3 make a the oldest and c the newest.
        oldest = image("Camera/a.png", 1);
        image("Camera/b.png", 2);
        newest = image("Trips/c.png", 3);
        MediaStoreProvider.setFolder(root);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ItemMarker.clear();
    }

    /**
     * Creates any missing folders, writes the bytes, and sets the modification time to a fixed
     * base plus minute × 60,000 ms.
     */
    private File image(String name, int minute) throws IOException {
        final File file = new File(root, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        file.setLastModified(1500000000000L + minute * 60000L);
        return file;
    }

    /**
     * Returns once the background load has produced count items.
     */
    private PhotoBoxActivity launch(Intent extras, int count) throws Exception {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBoxActivity.class).putExtras(extras);
        final PhotoBoxActivity activity = Robolectric.buildActivity(PhotoBoxActivity.class, intent).setup().get();
        waitFor(() -> activity.photoItems.size() == count);
        return activity;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // the loads run on background threads; a busy machine may take a while
        for (final long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            // Idling first delivers results that background loads posted to the main thread before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static BaseViewHolder holder(RecyclerView list, int position) {
        // Lets a pending layout pass bind the holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static View cell(PhotoBoxActivity activity, int position) {
        return holder((RecyclerView) activity.findViewById(R.id.list_photo), position).itemView;
    }

    /**
     * Collage extras: multiple choice, the bucket shown, bucket pick mode, at most 9 chosen, and
     * the camera cell.
     */
    private static Intent collageExtras() {
        return new Intent().putExtra("cymera.gallery.extra.isMultiple", true)
                .putExtra("cymera.gallery.extra.useBucket", true)
                .putExtra("cymera.gallery.extra.pickBucketMode", true)
                .putExtra("cymera.gallery.extra.maxSelectedCount", 9)
                .putExtra("cymera.gallery.extra.hasShortcutCamera", true);
    }

    @Test
    public void gridShowsTheAlbumNewestFirstBehindTheCameraCell() throws Exception {
        final PhotoBoxActivity activity = launch(new Intent().putExtra("cymera.gallery.extra.hasShortcutCamera", true), 3);

        final RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.list_photo)).getAdapter();
        // With the camera cell there are four grid cells: the camera cell plus three photos.
        assertEquals(4, adapter.getItemCount());
        // Position 0 has its own view type, apart from the photo cells.
        assertEquals(-1, adapter.getItemViewType(0));
        assertEquals(newest.getAbsolutePath(), activity.photoItems.get(0).path);
        assertEquals(oldest.getAbsolutePath(), activity.photoItems.get(2).path);
        // Adapter positions are shifted by one, so position 1 is photoItems 0.
        assertEquals(activity.photoItems.get(0).id, adapter.getItemId(1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_list).getVisibility());
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.list_photo);
        assertEquals(activity.photoItems.get(0), holder(grid, 1).boundData);
    }

    @Test
    public void anEmptyAlbumSaysThereAreNoPhotos() throws Exception {
        // The provider is already registered, so pointing it at an empty folder is enough.
        MediaStoreProvider.setFolder(folder.newFolder("empty"));
        final PhotoBoxActivity activity = Robolectric.buildActivity(PhotoBoxActivity.class).setup().get();
        final TextView empty = (TextView) activity.findViewById(R.id.empty_list);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No photos", empty.getText().toString());
    }

    @Test
    public void tapOutsideCollageModeOpensTheViewerAtTheItem() throws Exception {
        final PhotoBoxActivity activity = launch(new Intent(), 3);

        // Without the camera cell, position 1 is photoItems 1.
        cell(activity, 1).performClick();

        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("Index", -1));
        // The repository gets the whole album, and a plain tap chooses nothing.
        assertEquals(activity.photoItems, PhotoRepository.getInstance().getPhotos());
        assertTrue(ItemMarker.getPaths().isEmpty());
    }

    @Test
    public void aPhotoDeletedInTheViewerLeavesTheGallery() throws Exception {
        final PhotoBoxActivity activity = launch(new Intent(), 3);
        cell(activity, 0).performClick();
        // The viewer is built from the intent the gallery started, so it sees the same repository.
        final ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        viewer.findViewById(R.id.btn_bottom_delete).performClick();

        // The gallery reloads after the file is deleted.
        waitFor(() -> activity.photoItems.size() == 2);
        assertFalse(newest.exists());
        // The oldest photo moves up to index 1.
        assertEquals(oldest.getAbsolutePath(), activity.photoItems.get(1).path);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_photo)).getAdapter().getItemCount());
    }

    @Test
    public void comingBackToTheGalleryKeepsItsPhotos() throws Exception {
        // Built without waitFor so the lifecycle can be driven through the controller.
        final ActivityController<PhotoBoxActivity> controller = Robolectric.buildActivity(PhotoBoxActivity.class).setup();
        final PhotoBoxActivity activity = controller.get();
        waitFor(() -> activity.photoItems.size() == 3);

        // as after the viewer: the loader hands its kept result over again
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The items survive the stop and restart without waiting on another load.
        assertEquals(3, activity.photoItems.size());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list_photo)).getAdapter().getItemCount());
    }

    @Test
    public void longPressEntersCollageModeAndChoosesTheItem() throws Exception {
        final PhotoBoxActivity activity = launch(new Intent(), 3);

        // Without the camera cell, position 2 is photoItems 2.
        cell(activity, 2).performLongClick();

        assertTrue(activity.isCollageMode());
        assertEquals(Arrays.asList(activity.photoItems.get(2).path), ItemMarker.getPaths());
        assertTrue(activity.photoItems.get(2).mark);
        // A long press only chooses; it starts no activity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void collageSelectionFillsTheBucketAndItsCount() throws Exception {
        // collageExtras includes the camera cell, so grid positions are photoItems index plus one.
        final PhotoBoxActivity activity = launch(collageExtras(), 3);
        final RecyclerView bucket = (RecyclerView) activity.findViewById(R.id.list_bucket);
        final TextView countText = (TextView) activity.findViewById(R.id.txt_list_bucket);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_bucket).getVisibility());

        // Position 1 is the newest photo and position 2 is b.
        cell(activity, 1).performClick();
        cell(activity, 1).performClick();
        cell(activity, 2).performClick();

        // bucket pick mode: a photo may be chosen twice
        assertEquals(3, ItemMarker.getPaths().size());
        assertEquals(2, ItemMarker.getPaths().countOf(newest.getAbsolutePath()));
        assertEquals(3, bucket.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box_list_bucket).getVisibility());
        // Three chosen out of the maximum of 9.
        assertTrue(countText.getText().toString().endsWith("(3/9)"));

        // the bucket shows the latest choice first; its delete button takes it out again
        holder(bucket, 0).itemView.findViewById(R.id.deleteBtn).performClick();
        // Taking out the latest choice, b, leaves the newest photo chosen twice.
        assertEquals(Arrays.asList(newest.getAbsolutePath(), newest.getAbsolutePath()), ItemMarker.getPaths());
        // b is photoItems 1 and is no longer marked.
        assertFalse(activity.photoItems.get(1).mark);
        assertTrue(countText.getText().toString().endsWith("(2/9)"));
    }

    @Test
    public void nextHandsTheChosenPhotosToTheEditorsCollage() throws Exception {
        final PhotoBoxActivity activity = launch(new Intent(), 3);
        // The next button is hidden outside collage mode.
        final View next = activity.findViewById(R.id.btn_collage_next);
        assertEquals(View.GONE, next.getVisibility());

        activity.findViewById(R.id.btn_collage).performClick();
        next.performClick();
        // With nothing chosen, next starts nothing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);

        // Without the camera cell, positions match photoItems indexes.
        cell(activity, 2).performClick();
        cell(activity, 0).performClick();
        next.performClick();
        final Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("collage", edit.getStringExtra("workingType"));
        // The editor gets the paths in the order they were chosen, not in grid order.
        assertEquals(Arrays.asList(activity.photoItems.get(2).path, activity.photoItems.get(0).path),
                edit.getStringArrayListExtra("photoSelectPath"));
    }

    @Test
    public void selectionStopsAtTheMaximum() throws Exception {
        // Maximum 1 and bucket pick mode off.
        final PhotoBoxActivity activity = launch(collageExtras().putExtra("cymera.gallery.extra.maxSelectedCount", 1)
                .putExtra("cymera.gallery.extra.pickBucketMode", false), 3);

        // Position 1 is the newest photo, which fills the single slot.
        cell(activity, 1).performClick();
        cell(activity, 2).performClick();
        // The second choice is refused at the maximum.
        assertEquals(Arrays.asList(newest.getAbsolutePath()), ItemMarker.getPaths());

        // without bucket pick mode a second tap takes the photo out
        cell(activity, 1).performClick();
        assertTrue(ItemMarker.getPaths().isEmpty());
        // The newest photo is photoItems 0 and is unmarked again.
        assertFalse(activity.photoItems.get(0).mark);
    }

    @Test
    public void cameraResultAddsItsPathAndTheNewPhoto() throws Exception {
        final PhotoBoxActivity activity = launch(collageExtras(), 3);

        // Position 0 is the camera cell, which starts a capture for a result.
        cell(activity, 0).performClick();
        final ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The capture intent uses a custom action, and the package manager resolves it to the stub
        // CaptureActivity.
        assertEquals("com.weldedex.camera.action.IMAGE_CAPTURE", request.intent.getAction());
        assertEquals(CaptureActivity.class.getName(),
                activity.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);

        // The stub camera is built from a copy of the request intent.
        final CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, new Intent(request.intent)).setup().get();
        // Clicking it sets the result that is handed back below.
        camera.onClick(null);
        final Intent result = shadowOf(camera).getResultIntent();
        // The result is delivered to the gallery as if the camera activity had returned.
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).getResultCode(), result);

        final String path = result.getData().getPath();
        // The captured path is chosen as soon as the result arrives.
        assertEquals(Arrays.asList(path), ItemMarker.getPaths());
        // the media store changed: the album reloads with the new photo first, already chosen
        waitFor(() -> activity.photoItems.size() == 4);
        // After the reload the new photo is first, already marked, and the same object ItemMarker
        // finds by path.
        assertEquals(path, activity.photoItems.get(0).path);
        assertTrue(activity.photoItems.get(0).mark);
        assertEquals(activity.photoItems.get(0), ItemMarker.findItem(path));
    }

    @Test
    public void chooserListsTheFoldersAndSwitchesAlbums() throws Exception {
        final PhotoBoxActivity activity = launch(new Intent().putExtra("cymera.gallery.extra.hasShortcutCamera", true), 3);

        // The album button opens a list dialog of albums.
        activity.findViewById(R.id.btn_album).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final ListView list = dialog.getListView();
        // Three entries, the first counting all three photos.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, ((AlbumItem) list.getAdapter().getItem(0)).count);
        // Trips is found by bucket name, because the test does not fix the order of the folder
        // entries.
        int trips = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Trips".equals(((AlbumItem) list.getAdapter().getItem(i)).album.bucketName)) {
                trips = i;
            }
        }
        // The click uses the Trips position as both its position and its id.
        list.performItemClick(list.getAdapter().getView(trips, null, list), trips, trips);

        waitFor(() -> activity.photoItems.size() == 1);
        assertEquals(newest.getAbsolutePath(), activity.photoItems.get(0).path);
        // The current album switches to Trips.
        assertEquals("Trips", activity.currentAlbum.bucketName);
        // the camera cell belongs to the all album only
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list_photo)).getAdapter().getItemCount());
        // With no camera cell, position 0 is the Trips photo itself.
        cell(activity, 0).performLongClick();
        assertEquals(Arrays.asList(newest.getAbsolutePath()), ItemMarker.getPaths());
    }
}
