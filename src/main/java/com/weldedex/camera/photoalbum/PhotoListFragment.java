/*
 * Shows a photo grid for the album loaded by the hosting PhotoBoxActivity, plus an optional
 * horizontal strip of the paths held in ItemMarker's shared list. The grid reads thumbItems, which
 * reloadItems refills from the activity's photoItems and hands back through syncItems. The strip
 * reads ItemMarker's list directly, so both adapters must be notified after any pick changes. Taps
 * and long presses go to the activity's openViewer; the touched cell is then rebound and
 * refreshAfterChange updates the strip. Camera and viewer launches return through onActivityResult
 * under request codes 10 and 0.
 */
package com.weldedex.camera.photoalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.weldedex.camera.R;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.camera.common.viewer.ImageViewerActivity;
import com.weldedex.camera.photoalbum.data.Album;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.CheckableImageView;
import com.weldedex.cymera.CymeraCamera;
import com.weldedex.cymera.intent.IntentFactory;
import com.weldedex.cymera.sns.view.BaseViewHolder;

import java.util.ArrayList;

/**
 * Implements PhotoBoxCallbacks so the hosting activity can push reloads, collage-mode changes and
 * data-change notices into this grid without knowing its adapters.
 */
public final class PhotoListFragment extends Fragment implements PhotoBoxCallbacks {
    private RecyclerView photoList;
    private PhotoGridAdapter gridAdapter;
    private BucketAdapter bucketAdapter;
    private LinearLayout bucketBox;
    private TextView bucketText;
    private TextView emptyBucketText;
    private View emptyView;

    private boolean useBucket;
    private boolean bucketPickMode;
    private boolean isMultiple;
    private boolean collageMode;
    private boolean hasShortcutCamera;
    private boolean useDetailButton;
    /**
     * Stays -1 when no argument supplies a limit, and -1 is never greater than a list size. In
     * that case onActivityResult adds no captured path to the selection.
     */
    private int maxSelectedCount = -1;
    private String redirectType;

    /**
     * Read from the grid's layout manager in onCreateView; the item decoration uses it to find the
     * first row and the last column.
     */
    private int spanCount;

    /**
     * Owned by this fragment and shared by reference: the grid adapter indexes into it,
     * getThumbItems returns it, and openViewer and syncItems receive it.
     */
    private ArrayList<ThumbImageItem> thumbItems;
    /**
     * Album path from the previous reload. The grid scrolls back to the top only when a reload
     * brings a different album.
     */
    private String lastAlbumId;

    /**
     * Only clearPendingItems reads and resets this flag, and it acts only while the flag is set.
     */
    private boolean pendingClear;

    /**
     * Built once in onCreate and reused by every grid cell and strip cell, so all thumbnails share
     * one placeholder color and a 150 ms cross-fade.
     */
    private DrawableRequestBuilder<String> thumbRequest;

    /**
     * True when the current album is Album.ALL. Together with hasShortcutCamera it decides whether
     * the grid gains a leading camera cell.
     */
    private boolean isAllAlbum;
    private boolean instanceCamera;
    private boolean confirmCamera;
    private CymeraCamera.ShareEditMode shareEditMode;
    /**
     * Set after a result from the camera request so that the following onResume does not overwrite
     * collageMode from the activity.
     */
    private boolean skipNextResume;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an arguments bundle every flag keeps its field default, so there is no camera
        // cell, no strip, single pick and a selection limit of -1.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            hasShortcutCamera = arguments.getBoolean("cymera.gallery.extra.hasShortcutCamera", false);
            isMultiple = arguments.getBoolean("cymera.gallery.extra.isMultiple", false);
            maxSelectedCount = arguments.getInt("cymera.gallery.extra.maxSelectedCount", -1);
            useDetailButton = arguments.getBoolean("cymera.gallery.extra.useDetailButton", false);
            useBucket = arguments.getBoolean("cymera.gallery.extra.useBucket", false);
            bucketPickMode = arguments.getBoolean("cymera.gallery.extra.pickBucketMode", false);
            redirectType = arguments.getString("cymera.gallery.extra.redirect");
            instanceCamera = arguments.getBoolean("cymera.gallery.extra.INSTANCE_CAMERA");
            confirmCamera = arguments.getBoolean("cymera.gallery.extra.CONFIRM_CAMEMRA");
            shareEditMode = (CymeraCamera.ShareEditMode) arguments.getSerializable("cymera.gallery.extra.SHARE_EDIT_MODE");
        }

        // Tied to this fragment through Glide.with(this), so Glide follows the fragment's
        // lifecycle for these loads.
        thumbRequest = Glide.with(this).from(String.class)
                .placeholder(R.color.gallery_thumbnail_placeholder)
                .crossFade(150);

        // Created here, before onCreateView, because the grid adapter built next reads this list
        // for its item count.
        thumbItems = new ArrayList<ThumbImageItem>();

        gridAdapter = new PhotoGridAdapter();
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photobox_list, parent, false);

        photoList = (RecyclerView) view.findViewById(R.id.list_photo);
        photoList.setHasFixedSize(true);
        photoList.setAdapter(gridAdapter);

        // The cast assumes the photobox_list layout attaches a GridLayoutManager to the list;
        // spanCount is taken from it here, after inflation.
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) photoList.getLayoutManager();
        spanCount = gridLayoutManager.getSpanCount();

        // Adds a top gap to every cell below the first row. It also pushes the first column left
        // and the last column right by the same gap, so the outer columns reach past the list
        // edges while gaps still separate the cells. With 3 spans, adapter position 4 gets a top
        // gap; whether it gets side offsets depends on its span index. Cells in middle columns get
        // no side offsets.
        photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int gap = getResources().getDimensionPixelSize(R.dimen.gallery_list_thumbnail_gap);

            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);

                final int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (parent.getChildAdapterPosition(view) >= spanCount) {
                    rect.top = gap;
                }

                if (spanIndex == 0) {
                    rect.left = -gap;
                    rect.right = gap;

                } else if (spanIndex == spanCount - 1) {
                    rect.left = gap;
                    rect.right = -gap;
                }
            }
        });

        emptyView = view.findViewById(R.id.empty_list);
        EmptyViewHelper.setUp(getActivity(), (TextView) emptyView);

        // The strip, its adapter and its views exist only when useBucket was passed. Later code
        // tests bucketAdapter or the strip views for null instead of re-reading the flag.
        if (useBucket) {
            bucketAdapter = new BucketAdapter();

            view.findViewById(R.id.bucket).setVisibility(View.VISIBLE);

            final RecyclerView bucketList = (RecyclerView) view.findViewById(R.id.list_bucket);
            bucketList.setHasFixedSize(true);
            bucketList.setAdapter(bucketAdapter);
            bucketList.addItemDecoration(new RecyclerView.ItemDecoration() {
                private final int gap = getResources().getDimensionPixelSize(R.dimen.gallery_list_bucket_gap);

                @Override
                public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, parent, state);

                    // No left gap at adapter position 0; every other bucket item gets the gap on its
                    // left.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        rect.left = gap;
                    }
                }
            });

            setupBucketViews(view);
        }

        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 comes only from the camera cell when isMultiple or instanceCamera is
        // set. Any other code, such as 0 from the detail viewer, takes the else branch below.
        if (requestCode == 10) {
            final Activity activity = getActivity();
            if (instanceCamera) {
                // In instance-camera mode the picker ends here. It cancels when nothing was
                // captured, when no URI came back, or when the result carries photoSelectPath.
                // Otherwise it copies the result, tags it with the redirect working type and
                // returns it to the caller.
                if (data == null || data.getData() == null || data.hasExtra("photoSelectPath")) {
                    activity.setResult(Activity.RESULT_CANCELED);

                } else {
                    final Intent result = new Intent(data);
                    result.putExtra("workingType", redirectType);
                    activity.setResult(resultCode, result);
                }

                activity.finish();

            } else {
                // Adds the captured file's path only while the selection is below its limit. With
                // a limit of 9 and 9 paths already held, the capture is ignored, but the strip is
                // still refreshed.
                if (resultCode == Activity.RESULT_OK) {
                    if (maxSelectedCount > ItemMarker.getPaths().size()) {
                        ItemMarker.getPaths().add(data.getData().getPath());
                    }
                    refreshAfterChange();
                }

                // Keeps the camera's return from letting onResume reset collage mode from the
                // activity.
                skipNextResume = true;
            }

        } else {
            // gridAdapter is checked for null because a result can arrive outside the onCreate and
            // onCreateView order.
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            refreshAfterChange();
        }
    }

    @Override public final void onResume() {
        super.onResume();

        // The flag skips exactly one resume and is cleared at once, so later resumes sync collage
        // mode again.
        if (skipNextResume) {
            skipNextResume = false;

        } else {
            setCollageMode(((PhotoBoxActivity) getActivity()).isCollageMode());
        }
    }

    /**
     * Empties and refills thumbItems from the activity's current album, notifying the grid after
     * each step. It then shows the empty view when nothing was loaded and refreshes the strip.
     */
    @Override
    public final void reloadItems() {
        // thumbItems is null only before onCreate has run, so a call that early does nothing.
        if (thumbItems == null) {
            return;
        }
        if (!thumbItems.isEmpty()) {
            thumbItems.clear();
            gridAdapter.notifyDataSetChanged();
        }

        final PhotoBoxActivity activity = (PhotoBoxActivity) getActivity();
        if (activity != null) {
            final String albumId = activity.currentAlbum.path;
            // Recomputed on every reload because it changes getItemCount and every
            // position-to-index mapping in the grid adapter.
            isAllAlbum = TextUtils.equals(albumId, Album.ALL.path);

            thumbItems.addAll(activity.photoItems);
            gridAdapter.notifyDataSetChanged();

            if (!TextUtils.equals(lastAlbumId, albumId)) {
                lastAlbumId = albumId;
                photoList.scrollToPosition(0);
            }

            // Hands the refreshed list back to the activity after the grid has been updated from
            // it.
            activity.syncItems(thumbItems);

        } else {
            gridAdapter.notifyDataSetChanged();
        }

        if (bucketAdapter != null) {
            bucketAdapter.notifyDataSetChanged();
        }

        if (emptyView != null) {
            emptyView.setVisibility(thumbItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The strip's hint and box are switched after the reload, in case the picks changed while
        // the album loaded.
        if (useBucket) {
            updateBucketVisibility();
        }

    }

    @Override public final void clearPendingItems() {
        // Clears the shown photos and forces the empty view visible. Resetting the flag makes
        // repeated calls do nothing until it is set again.
        if (pendingClear) {
            thumbItems.clear();
            gridAdapter.notifyDataSetChanged();

            if (bucketAdapter != null) {
                bucketAdapter.notifyDataSetChanged();
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }

            pendingClear = false;
        }
    }

    /**
     * Every cell must rebind, because a cell decides whether it is checkable from collageMode
     * while it binds. The strip hint text also depends on the mode.
     */
    @Override public final void setCollageMode(boolean collageMode) {
        this.collageMode = collageMode;

        gridAdapter.notifyDataSetChanged();
        if (bucketAdapter != null) bucketAdapter.notifyDataSetChanged();

        updateBucketHint(collageMode);
        updateBucketVisibility();
    }

    /**
     * The forceRefresh argument is not read; both adapters are always fully notified.
     */
    @Override public final void notifyDataChanged(boolean forceRefresh) {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (bucketAdapter != null) {
            bucketAdapter.notifyDataSetChanged();
        }
    }

    @Override public final ArrayList<ThumbImageItem> getThumbItems() {
        return thumbItems;
    }

    /**
     * Finds the strip views and sets the first hint from isMultiple, since collageMode is not yet
     * known here. The count text is written only when paths are already picked.
     */
    private void setupBucketViews(View view) {
        bucketBox = (LinearLayout) view.findViewById(R.id.box_list_bucket);
        bucketText = (TextView) view.findViewById(R.id.txt_list_bucket);
        emptyBucketText = (TextView) view.findViewById(R.id.empty_bucket);

        updateBucketHint(isMultiple);

        if (!updateBucketVisibility()) {
            updateBucketText();
        }
    }

    /**
     * Builds the limit message with an "(n/max)" suffix, colors it all gray and colors the count
     * digits teal. With max 9 and 3 picks the suffix is "(3/9)", and the teal span runs from just
     * after "(" up to "/", covering "3". Nothing is written when the strip views are missing or
     * nothing is picked.
     */
    private void updateBucketText() {
        final int size = ItemMarker.getPaths().size();
        if (bucketBox != null && size > 0) {
            final String msg = getString(R.string.photo_collage_max_alert, maxSelectedCount) + '(' + size + '/' + maxSelectedCount + ')';

            final SpannableString styledText = new SpannableString(msg);
            styledText.setSpan(new ForegroundColorSpan(Color.rgb(125, 125, 125)), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.rgb(74, 169, 164)), msg.indexOf("(") + 1, msg.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            bucketText.setText(styledText);
        }
    }

    /**
     * Chooses the collage hint in collage mode. Otherwise it chooses the grid-collage hint when
     * redirectType is "collage_grid_image_selection", and the edit hint for every other redirect,
     * including null.
     */
    private void updateBucketHint(boolean collageMode) {
        final int hint;
        if (collageMode) {
            hint = R.string.home_collage_info;

        } else {
            if ("collage_grid_image_selection".equals(redirectType)) {
                hint = R.string.collage_pick_none;

            } else {
                hint = R.string.home_edit_info;
            }
        }

        if (emptyBucketText != null) {
            emptyBucketText.setText(hint);
        }
    }

    /**
     * Shows the hint when nothing is picked and the strip box otherwise. It returns true for
     * "nothing to count", which also covers the case where the strip views were never set up, so
     * callers update the count text only on false.
     */
    private boolean updateBucketVisibility() {
        boolean empty = true;

        if (emptyBucketText != null && bucketBox != null) {
            if (ItemMarker.getPaths().isEmpty()) {
                emptyBucketText.setVisibility(View.VISIBLE);
                bucketBox.setVisibility(View.GONE);

            } else {
                emptyBucketText.setVisibility(View.GONE);
                bucketBox.setVisibility(View.VISIBLE);

                empty = false;
            }
        }

        return empty;
    }

    /**
     * Rewrites the count text only in bucket pick mode and only when the strip box is showing. The
     * strip's items are refreshed whenever it exists.
     */
    private void refreshAfterChange() {
        if (bucketPickMode && !updateBucketVisibility()) {
            updateBucketText();
        }
        if (bucketAdapter != null) {
            bucketAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists the paths from ItemMarker's shared list in reverse order. It holds the list object
     * itself, so it must be notified whenever other code changes that list.
     */
    final class BucketAdapter extends RecyclerView.Adapter {
        ItemMarker.PathList<String> paths;

        BucketAdapter() {
            setHasStableIds(true);
            // Stable ids come from the path list's own ids, letting RecyclerView keep a cell's
            // identity when earlier paths change.
            paths = ItemMarker.getPaths();
        }

        private BaseViewHolder createBucketHolder(ViewGroup parent) {
            final View view = PhotoListFragment.this.getLayoutInflater().inflate(R.layout.gallery_list_item_horizontal, parent, false);
            return new BucketItemHolder(view);
        }

        private void bindBucketItem(BaseViewHolder viewHolder, int position) {
            final String path = getPathAt(position);
            final BucketItemHolder holder = ((BucketItemHolder) viewHolder);

            holder.bindPath(path);
        }

        @Override
        public final int getItemCount() {
            return paths.size();
        }

        @Override
        public final long getItemId(int position) {
            // Out-of-range positions get id 0 instead of throwing. This can happen when the list
            // shrinks before the adapter is notified.
            final int index = getIndex(position);
            if (index >= 0 && index < paths.size()) {
                return paths.getIdAt(index);

            } else {
                return 0;
            }
        }

        private String getPathAt(int position) {
            final int index = getIndex(position);
            if (index >= 0 && index < paths.size()) {
                return paths.get(index);

            } else {
                return null;
            }
        }

        // the most recently added path is shown first
        final int getIndex(int position) {
            // With 5 paths, position 0 maps to index 4, the last one added, and position 4 maps to
            // index 0.
            return paths.size() - position - 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBucketHolder(parent);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBucketItem((BaseViewHolder) holder, position);
        }

        /**
         * One strip cell: a thumbnail loaded through the shared Glide request, and a delete button
         * wired to this holder's onClick.
         */
        final class BucketItemHolder extends BaseViewHolder {
            ImageView thumbnail;
            View deleteButton;

            public BucketItemHolder(View view) {
                super(view);

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                deleteButton = view.findViewById(R.id.deleteBtn);

                deleteButton.setOnClickListener(this);
            }

            @Override
            public final void bind(Object data) {
                bindPath((String) data);
            }

            /**
             * The delete button appears only when ItemMarker can resolve the path to a loaded
             * item; otherwise the cell shows just the image.
             */
            public final void bindPath(String path) {
                super.bind(path);

                thumbRequest.load(path).into(thumbnail);

                deleteButton.setVisibility(ItemMarker.findItem(path) == null ? View.GONE : View.VISIBLE);
            }

            @Override
            public final void onClick(View view) {
                // The position is mapped through the reversed index, and the bound path is looked
                // up again when the button is pressed.
                final int index = getIndex(getAdapterPosition());
                if (index < paths.size()) {
                    final ThumbImageItem item = ItemMarker.findItem((String) boundData);

                    // Passes the item, its strip index and the grid's list to openViewer with the
                    // last flag set. It then refreshes the grid, removes this cell from the strip,
                    // and updates the hint or the count to match the new selection.
                    if (ItemMarker.findItem((String) boundData) != null) {
                        ((PhotoBoxActivity) PhotoListFragment.this.getActivity()).openViewer(item, index, thumbItems, true);

                        gridAdapter.notifyDataSetChanged();
                        BucketAdapter.this.notifyItemRemoved(getAdapterPosition());
                        if (!updateBucketVisibility()) {
                            updateBucketText();
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps grid positions to thumbItems indexes, with an optional camera cell at position 0. The
     * camera cell's view type and item id are both -1, so it never collides with photo ids.
     */
    final class PhotoGridAdapter extends RecyclerView.Adapter {
        /**
         * These constant fields serve as switch case labels. That works only because they are
         * final with constant initializers.
         */
        final int cameraType = -1;
        final int itemType = 0;

        PhotoGridAdapter() {
            setHasStableIds(true);
        }

        private BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                // getItemViewType returns the negative index for the camera cell, which is -1 and
                // matches this case. Every other type falls through to the photo layout.
                case cameraType: {
                    final View view = PhotoListFragment.this.getLayoutInflater().inflate(R.layout.gallery_list_item_camera, parent, false);
                    return new CameraItemHolder(view);
                }

                case itemType:
                default: {
                    final View view = PhotoListFragment.this.getLayoutInflater().inflate(R.layout.gallery_list_item, parent, false);
                    return new PhotoItemHolder(view);
                }
            }
        }

        private void bindHolder(BaseViewHolder viewHolder, int position) {
            // Camera cells have nothing to bind; only photo cells read from thumbItems.
            if (viewHolder instanceof PhotoItemHolder) {
                final ThumbImageItem item = thumbItems.get(getIndex(position));
                final PhotoItemHolder holder = ((PhotoItemHolder) viewHolder);

                holder.bindThumb(item);
            }
        }

        @Override
        public final int getItemCount() {
            // In the "all" album with the shortcut on, 12 photos give 13 cells.
            return thumbItems.size() + (hasShortcutCamera && isAllAlbum ? 1 : 0);
        }

        @Override
        public final int getItemViewType(int position) {
            final int index = getIndex(position);

            if (index < 0) {
                return index;
            }
            return itemType;
        }

        // the camera shortcut takes position 0 in the "all" album
        final int getIndex(int position) {
            // With the shortcut active, position 0 maps to -1 and position 3 maps to index 2.
            // Without it, positions and indexes are equal.
            if (hasShortcutCamera && isAllAlbum && position == 0) {
                return -1;

            } else {
                return position - (hasShortcutCamera && isAllAlbum ? 1 : 0);
            }
        }

        @Override
        public final long getItemId(int position) {
            final int index = getIndex(position);

            if (index < 0) {
                return index;

            } else {
                return thumbItems.get(index).id;
            }
        }

        @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder) holder, position);
        }

        /**
         * The camera cell. Its click starts the capture action either for a result, so the picture
         * joins the selection, or as a plain launch that continues into editing.
         */
        final class CameraItemHolder extends BaseViewHolder {
            public CameraItemHolder(View view) {
                super(view);
            }

            @Override
            public final void onClick(View view) {
                Intent cameraIntent = IntentFactory.createIntent(view.getContext(), "com.weldedex.camera.action.IMAGE_CAPTURE");
                // In multi-pick and instance-camera modes the capture returns here under request
                // code 10 and skips the after-edit step. The working type is passed so
                // onActivityResult can tag the result.
                if (isMultiple || instanceCamera) {
                    Analytics.logEvent("home_collage_camera");

                    cameraIntent.putExtra("workingType", redirectType);
                    cameraIntent.putExtra("com.weldedex.camera.EXTRA_AFTER_EDIT", false);
                    startActivityForResult(cameraIntent, 10);

                } else {
                    // A single-pick launch does not return a result. It forwards the share-edit
                    // mode, the confirm flag and, if one is set, the redirect working type to the
                    // camera.
                    cameraIntent.putExtra("share_edit_mode", shareEditMode);
                    cameraIntent.putExtra("com.weldedex.camera.EXTRA_CAPTURE_AFTER_BYPASS", confirmCamera);
                    if (!TextUtils.isEmpty(redirectType)) {
                        cameraIntent.putExtra("redirectWorkingType", redirectType);
                    }
                    startActivity(cameraIntent);
                }
            }
        }

        /**
         * One photo cell. It handles tap, long press and the optional detail button, and it sets
         * its check, mark, selection and count badge once the thumbnail has loaded.
         */
        final class PhotoItemHolder extends BaseViewHolder implements View.OnLongClickListener {
            FrameLayout countBox;
            TextView countText;
            CheckableImageView thumbImage;

            public PhotoItemHolder(View view) {
                super(view);

                countBox = (FrameLayout) view.findViewById(R.id.box_count);
                countText = (TextView) view.findViewById(R.id.txt_count);
                thumbImage = (CheckableImageView) view.findViewById(R.id.thumbnail);

                if (useDetailButton) {
                    final ImageButton button = (ImageButton) view.findViewById(R.id.detail);
                    button.setOnClickListener(this);
                    button.setVisibility(View.VISIBLE);
                }

                // Cells start checked unless the fragment is in bucket pick mode.
                thumbImage.checked = !bucketPickMode;

                view.setOnLongClickListener(this);
            }

            @Override
            public final void bind(Object data) {
                bindThumb((ThumbImageItem) data);
            }

            /**
             * The cell's look is set only after Glide reports success or failure. A cell that has
             * not finished loading keeps the state it had before.
             */
            public final void bindThumb(ThumbImageItem item) {
                super.bind(item);

                thumbRequest.load(item.path)
                        .error(R.drawable.ic_image_loadingfail_thumbnail)
                        .into(new GlideDrawableImageViewTarget(thumbImage) {
                            @Override
                            public final void onResourceReady(GlideDrawable resource,
                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);

                                setThumbState(false);
                            }

                            @Override
                            public final void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                                // Recording the failure on the item makes later long presses on it
                                // do nothing.
                                item.loadFailed = true;
                                setThumbState(true);

                                getView().setBackgroundColor(Color.rgb(0x12, 0x12, 0x12));
                            }

                            // On error the image gets 30 dp of padding and cannot be checked. On
                            // success checkability follows collageMode. The view is redrawn only
                            // when checkability or the mark actually changed.
                            private void setThumbState(boolean hasError) {
                                boolean dirty = false;
                                boolean selected = false;

                                final int padding;
                                if (hasError) {
                                    padding = (int) CommonUtil.dipToPx(PhotoListFragment.this.getContext(), 30.0F);
                                    thumbImage.setCheckable(false);

                                } else {
                                    padding = 0;
                                    if (collageMode != thumbImage.checkable) {
                                        thumbImage.setCheckable(collageMode);
                                        dirty = true;
                                    }
                                }

                                thumbImage.setPadding(padding, padding, padding, padding);

                                if (thumbImage.mark != item.mark) {
                                    thumbImage.setMark(item.mark);
                                    dirty = true;
                                }

                                if (dirty) {
                                    thumbImage.postInvalidate();
                                }

                                // A cell counts as selected when its path is in the shared pick
                                // list; failed images never count.
                                if (!hasError && ItemMarker.getPaths().contains(item.path)) {
                                    selected = true;
                                }

                                // Only bucket pick mode shows the badge, with countOf giving how
                                // many times this path was picked, for example "2" for a photo
                                // chosen twice.
                                if (selected && bucketPickMode) {
                                    countBox.setVisibility(View.VISIBLE);
                                    countText.setText(Integer.toString(ItemMarker.getPaths().countOf(item.path)));

                                } else {
                                    countBox.setVisibility(View.GONE);
                                    countText.setText("");
                                }

                                thumbImage.setSelected(selected);
                            }
                        });
            }

            @Override
            public final void onClick(View view) {
                final int position = getAdapterPosition();

                // The detail button and the thumbnail share this listener, and the clicked view's
                // id picks the action. Any other id is treated as a thumbnail tap.
                switch (view.getId()) {
                    case R.id.detail:
                        if (collageMode) {
                            Analytics.logEvent("home_collage_view_enlarged");
                        } else {
                            Analytics.logEvent("home_edit_view_enlarged");
                        }

                        // The shared repository is refilled with the whole current list so the
                        // viewer can page through it from the tapped index.
                        final PhotoRepository photoRepo = PhotoRepository.getInstance();
                        photoRepo.clear();
                        photoRepo.addPhotos(thumbItems);

                        final Context context = view.getContext();
                        final Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putExtra("Index", getIndex(position));
                        intent.putExtra("cymera.viewer.extra.useFunctionBar", false);
                        intent.putExtra("cymera.viewer.extra.useFavorite", false);
                        // In multi-pick mode the viewer receives the limit and the current count
                        // so it can allow picking within the limit. Its result returns under
                        // request code 0.
                        intent.putExtra("com.weldedex.camera.viewer.extra.allowChoice", isMultiple);
                        intent.putExtra("cymera.viewer.extra.useTriggerAd", false);
                        if (isMultiple) {
                            intent.putExtra("cymera.viewer.extra.maxNumber", maxSelectedCount);
                            intent.putExtra("cymera.viewer.extra.currentNumber", ItemMarker.getPaths().size());
                        }

                        startActivityForResult(intent, 0);
                        break;

                    // Passes the tapped item and its list index to openViewer. In collage mode the
                    // cell is rebound and the strip refreshed, since the tap may have changed the
                    // selection.
                    case R.id.thumbnail:
                    default:
                        ((PhotoBoxActivity) PhotoListFragment.this.getActivity()).openViewer((ThumbImageItem) boundData, getIndex(position), thumbItems, false);
                        if (collageMode) {
                            PhotoGridAdapter.this.notifyItemChanged(position);
                            refreshAfterChange();
                        }
                        break;
                }
            }

            @Override
            public final boolean onLongClick(View view) {
                final int position = getAdapterPosition();

                // Declines long presses at the camera cell's position and leaves them to the
                // default handling.
                if (hasShortcutCamera && isAllAlbum && position == 0) {
                    return false;
                }

                // ignore process if load failed
                if (((ThumbImageItem) boundData).loadFailed) {
                    // Returning true consumes the press, so a failed image does nothing on long
                    // press.
                    return true;
                }

                // Outside collage mode it shows the collage hint with a 100 ms vibration; in
                // collage mode it gives a 10 ms tick. Either way the item goes to openViewer with
                // its adapter position and no list, and the cell and strip are then refreshed.
                if (!collageMode) {
                    ((PhotoBoxActivity) PhotoListFragment.this.getActivity()).showCollageHint();
                    ((Vibrator) PhotoListFragment.this.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);

                } else {
                    ((Vibrator) PhotoListFragment.this.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
                }

                ((PhotoBoxActivity) PhotoListFragment.this.getActivity()).openViewer((ThumbImageItem) boundData, position, null, false);
                PhotoGridAdapter.this.notifyItemChanged(position);
                refreshAfterChange();

                return true;
            }
        }
    }
}
