/*
 * Lists a product's sets as thumbnails with a select icon, and keeps the choice in a
 * ProductSetSelectListener. Binding sets each icon's position and detail as tags and the listener
 * as its click handler; with no selection yet, binding position 0 selects it. Selecting a set
 * looks up its display name. A cached name is returned right away; otherwise the set's XML is
 * fetched in an AsyncTask and the first name element is delivered through onNameLoaded. The
 * selected index, name cache and running task all live in the listener and are shared by every row
 * it is attached to.
 */
package com.weldedex.cymera.sns.itemshop.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.weldedex.camera.R;
import com.weldedex.cymera.sns.itemshop.data.ProductSetDetail;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class ProductSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DrawableRequestBuilder<String> imageRequest;
    public ProductSetSelectListener selectListener;
    public ArrayList<ProductSetDetail> productSets;
    public ProductSetAdapter(Context context) {

        imageRequest = Glide.with(context).from(String.class).crossFade(300);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemshop_detail_preview_recycler_item, parent, false);
        return new ProductSetViewHolder(view);
    }

    private final class ProductSetViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView selectIcon;

        public ProductSetViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.itemshop_preview_thumb);
            selectIcon = (ImageView) view.findViewById(R.id.itemshop_preview_select);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductSetViewHolder viewHolder = (ProductSetViewHolder) holder;
        final ProductSetDetail detail = productSets.get(position);

        viewHolder.selectIcon.setTag(R.id.tag_index, position);
        viewHolder.selectIcon.setTag(R.id.tag_data, detail);
        viewHolder.selectIcon.setOnClickListener(selectListener);

        imageRequest.load(detail.getProductSetDetailImg()).into(viewHolder.thumbnail);

        if (selectListener != null) {
            // The first bind of position 0 while selectedIndex is -1 selects it and starts the
            // name lookup, so the list shows a default selection without a click.
            if (selectListener.selectedIndex == -1 && position == 0) {
                selectListener.selectedIndex = position;
                selectListener.selectDetail(position, detail);
            }
            // Selection state is reapplied on every bind from selectedIndex, so rows other than
            // the clicked one update only when rebound.
            viewHolder.selectIcon.setSelected(selectListener.selectedIndex == position);
        }
    }

    @Override
    public int getItemCount() {
        return (productSets != null && !productSets.isEmpty()) ? productSets.size() : 0;
    }

    public static abstract class ProductSetSelectListener implements View.OnClickListener {
        /**
         * -1 means nothing is selected yet; onBindViewHolder then selects position 0.
         */
        public int selectedIndex = -1;
        private AsyncTask loadTask;
        /**
         * Names are cached by adapter position, so entries stay valid only while the set list
         * keeps its order.
         */
        private SparseArray<String> nameCache = new SparseArray<>();

        public abstract void onSelectionChanged(int oldIndex, int newIndex, ProductSetDetail detail);

        public abstract void onNameLoaded(String name);

        @Override
        public void onClick(View v) {
            // Clicking an already selected icon does nothing. The old index is captured before the
            // update so onSelectionChanged gets both values, e.g. 0 then 2.
            if (!v.isSelected()) {
                v.setSelected(true);
                int oldIndex = selectedIndex;
                Object indexTag = v.getTag(R.id.tag_index);
                if (indexTag != null && indexTag instanceof Integer) {
                    selectedIndex = (Integer) indexTag;
                }

                Object detailTag = v.getTag(R.id.tag_data);
                if (detailTag != null && detailTag instanceof ProductSetDetail) {
                    final ProductSetDetail detail = (ProductSetDetail) detailTag;
                    // onSelectionChanged runs before the name lookup starts, so it sees the new
                    // index first.
                    onSelectionChanged(oldIndex, selectedIndex, detail);
                    selectDetail(selectedIndex, detail);
                }
            }
        }

        public final void selectDetail(final int index, final ProductSetDetail detail) {
            // A cached name is delivered synchronously, inside the caller's call.
            String name = nameCache.get(index);
            if (name == null) {
                loadSetName(index, detail.getProductSetXml());
            } else {
                onNameLoaded(name);
            }
        }

        private void loadSetName(final int index, final String xmlUrl) {
            // Cancelling the previous task keeps a slower earlier lookup from delivering its name
            // after a newer selection, since a cancelled AsyncTask skips onPostExecute.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void[] params) {
                    return readNameFromXml();
                }

                // returns the text of the first <name> element, or null
                private String readNameFromXml() {
                    String name = null;

                    // try-with-resources closes the stream on every exit, including the early
                    // return from inside the loop.
                    try (InputStream is = new URL(xmlUrl).openConnection().getInputStream()) {
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, null);

                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    if ("name".equals(parser.getName())) {
                                        return parser.nextText();
                                    }
                                    break;
                            }
                            eventType = parser.next();
                        }
                    } catch (Exception ex) {
                        // Network or parse failures are logged and leave the result null.
                        ex.printStackTrace();
                    }

                    return name;
                }

                @Override
                protected void onPostExecute(String name) {
                    deliverName(name);
                }

private void deliverName(String name) {
                    super.onPostExecute(name);
                    // Only real names are cached, so a failed lookup is retried the next time that
                    // set is selected; the listener receives an empty string instead of null.
                    if (name != null) {
                        nameCache.put(index, name);
                    } else {
                        name = "";
                    }
                    onNameLoaded(name);
                }
            }.execute();
        }
    }
}
