/*
 * Lays out photos as list rows that each hold numColumns consecutive items. A row whose first item
 * is a separator becomes a date header instead of a photo row. Row position p covers items p *
 * numColumns through p * numColumns + numColumns - 1, and getCount, getItemViewType and getView
 * all rely on this mapping. Header rows report themselves to StickyListView as sticky headers.
 * Photo rows load each cell with Glide and send cell clicks and long clicks to onThumbnailClick
 * and onThumbnailLongClick.
 */
package com.weldedex.camera.photoalbum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.StickyListView;
import com.weldedex.camera.photoalbum.view.ThumbnailImageView;

import java.util.ArrayList;

/** 모든 사진 **/
public final class ThumbnailGridAdapter extends PhotoBoxBaseAdapter implements StickyListView.StickyHeaderAdapter {

    private int cellSize;
    private int columnSpacing;
    private int sectionPaddingTop;
    private int sectionPaddingBottom;
    /**
     * Inset applied around the error drawable when a thumbnail fails to load.
     */
    private int errorPadding;

    public ThumbnailGridAdapter(Context context, ArrayList<ThumbImageItem> items) {
        super(context, items);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int gridPadding = (int) CommonUtil.dipToPx(context, 12.0F);
        columnSpacing = (int) CommonUtil.dipToPx(context, 7.5F);
        sectionPaddingTop = (int) CommonUtil.dipToPx(context, 9.5F);
        sectionPaddingBottom = (int) CommonUtil.dipToPx(context, 9.5F);
        // Cells share the width left after 12dp of padding on each side and one spacing gap
        // between each pair of columns. Example: a width of 1080, padding of 36, spacing of 22 and
        // 4 columns give (1080 - 72 - 66) / 4 = 235 px.
        cellSize = (screenWidth - (gridPadding * 2) - columnSpacing * (numColumns - 1)) / numColumns;
        errorPadding = (int) CommonUtil.dipToPx(context, 30.0F);
    }



    @Override
    public final boolean isEnabled(int position) {
        // Rows are never selectable as list items; taps are handled by each thumbnail's own
        // listeners.
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RowViewHolder holder = null;
        // Index of the first item in this row; its separator flag decides the row layout.
        int rowPosIndex = position * numColumns;

        if (rowPosIndex >= items.size()) {
            view = null;
        } else {
            ThumbImageItem firstItem = items.get(rowPosIndex);

            if (firstItem == null) {
                view = null;
            } else {
                // A recycled convertView is reused without checking its layout. getViewTypeCount
                // and getItemViewType make the list pass back only a view of the same kind, so the
                // holder has the fields this row needs.
                if (convertView == null) {
                    if (firstItem.isSeparator) {
                        view = inflater.inflate(R.layout.photobox_row_seperator, parent, false);
                        holder = new RowViewHolder();
                        holder.dateText = (TextView)view.findViewById(R.id.photobox_txt_datetaken);
                        holder.yearText = (TextView)view.findViewById(R.id.photobox_txt_yeartaken);
                        holder.countText = (TextView)view.findViewById(R.id.photobox_txt_num_picture);
                        view.setTag(holder);
                    } else {
                        view = inflater.inflate(R.layout.photobox_row_photo, parent, false);
                        holder = new RowViewHolder();
                        holder.thumbnails = new ThumbnailImageView[numColumns];
                        view.setTag(holder);
                        ThumbnailImageView imageView;
                        LinearLayout.LayoutParams cellParams;
                        for (int i = 0; i < numColumns; i++) {
                            imageView = new ThumbnailImageView(mContext);
                            cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
                            // Only columns after the first get a left margin, which matches the
                            // numColumns - 1 gaps counted in cellSize.
                            if (i > 0) {
                                cellParams.setMargins(columnSpacing, 0, 0, 0);
                            }
                            imageView.setLayoutParams(cellParams);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ViewGroup)view).addView(imageView);
                            holder.thumbnails[i] = imageView;

                            // The listener reads the item from the cell at click time, so a
                            // recycled cell reports the item it shows now. Cells with no item set
                            // are ignored.
                            holder.thumbnails[i].setOnClickListener((cell) -> {
                                if(cell != null) {
                                    ThumbImageItem item = ((ThumbnailImageView) cell).getItem();
                                    if(item != null) {
                                        onThumbnailClick(cell, item);
                                    }
                                }

                            });

                            holder.thumbnails[i].setOnLongClickListener((cell) -> {
                                if(cell != null) {
                                    ThumbImageItem item = ((ThumbnailImageView) cell).getItem();
                                    if(item != null) {
                                        onThumbnailLongClick(cell, item);
                                    }
                                }

                                // Returning true consumes the long press, so no click follows it.
                                return true;
                            });
                        }
                    }
                } else {
                    holder = (RowViewHolder) convertView.getTag();
                    view = convertView;
                }

                if (firstItem.isSeparator) {
                    holder.dateText.setText(firstItem.dateText);
                    holder.yearText.setText(firstItem.yearText);
                    String dateDesc;
                    // The plural string is used only for more than one photo; a count of one or
                    // zero uses the singular string.
                    if (firstItem.photoCount > 1) {
                        dateDesc = mContext.getString(R.string.photobox_date_num_pics, firstItem.photoCount);
                    } else {
                        dateDesc = mContext.getString(R.string.photobox_date_num_pic);
                    }
                    holder.countText.setText(dateDesc);
                } else {
                    // A row gets section padding above or below if any of its items asks for it.
                    boolean rowHasTopPadding = false;
                    boolean rowHasBottomPadding = false;

                    ImageView imageView;
                    ThumbImageItem thumb;
                    for (int i = 0; i < numColumns; i++) {
                        int index = (position * numColumns) + i;
                        if (index < items.size()) {
                            thumb = items.get(index);

                            if (thumb.hasTopPadding) {
                                rowHasTopPadding = true;
                            }

                            if (thumb.hasBottomPadding) {
                                rowHasBottomPadding = true;
                            }

                            if (!TextUtils.isEmpty(thumb.path)) {
                                if (thumb.visible) {
                                    holder.thumbnails[i].setSelectMode(selectMode);
                                    holder.thumbnails[i].setVisibility(View.VISIBLE);
                                    holder.thumbnails[i].setItem(thumb);
                                    // Reset before each load and set again only when this request
                                    // succeeds.
                                    thumb.isLoaded = false;
                                    final ThumbImageItem finalThumb = thumb;
                                    Glide.with(mContext).load(thumb.path)
                                            .error(R.drawable.ic_image_loadingfail_thumbnail)
                                            .dontAnimate()
                                            .into(new GlideDrawableImageViewTarget(holder.thumbnails[i]) {
                                                @Override
                                                public final void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable> animation) {
                                                    super.onResourceReady(resource, animation);
                                                    finalThumb.isLoaded = true;
                                                    // Clears any error padding left on a recycled cell
                                                    // from an earlier failed load.
                                                    getView().setPadding(0, 0, 0, 0);
                                                }

                                                @Override
                                                public final void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    super.onLoadFailed(e, errorDrawable);
                                                    finalThumb.loadFailed = true;
                                                    // A failed load shows the error drawable inset by
                                                    // 30dp on a dark background.
                                                    getView().setPadding(errorPadding, errorPadding, errorPadding, errorPadding);
                                                    getView().setBackgroundColor(Color.rgb(18, 18, 18));
                                                }
                                            });
                                } else {
                                    // Cells are made INVISIBLE rather than GONE, so they keep
                                    // their width and the row's other columns stay in place. This
                                    // applies to hidden items, to items without a path and to
                                    // slots past the end of the list.
                                    imageView = holder.thumbnails[i];
                                    imageView.setImageBitmap(null);
                                    imageView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                imageView = holder.thumbnails[i];
                                imageView.setImageBitmap(null);
                                imageView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            imageView = holder.thumbnails[i];
                            imageView.setImageBitmap(null);
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    view.setPadding(0, rowHasTopPadding ? sectionPaddingTop : 0, 0, rowHasBottomPadding ? sectionPaddingBottom : 0);
                }
            }
        }

        return view;
    }

    @Override
    public final int getCount() {
        // Rounds up so a partial last row is counted; for example, 10 items in 4 columns give 3
        // rows.
        return (int) Math.ceil(items.size() / (float) numColumns);
    }

    @Override
    public final Object getItem(int position) {
        // Indexes items directly, not rows, which is why getItemViewType passes position *
        // numColumns. Indexes past the end return null.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two row kinds, photo rows and separator headers, keep recycled views matched to their
        // layout.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        ThumbImageItem thumbItem = (ThumbImageItem) getItem(position * numColumns);
        // Type 1 for rows that start with a separator; otherwise 0, including rows past the end.
        return thumbItem == null ? 0 : thumbItem.isSeparator ? 1 : 0;
    }

    @Override
    public final boolean isStickyHeader(int position) {
        // Separator rows are the sticky headers.
        return getItemViewType(position) == 1;
    }

    /**
     * Separator rows fill only the three text fields. Photo rows fill only thumbnails, one view
     * per column.
     */
    private final class RowViewHolder {
        TextView dateText;
        TextView yearText;
        TextView countText;

        ThumbnailImageView[] thumbnails;
    }
}
