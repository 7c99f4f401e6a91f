/*
 * Base holder that records the item it was bound to and takes clicks on the whole row, so a
 * subclass's onClick can read boundData.
 */
package com.weldedex.cymera.sns.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that keeps the data it was bound to and takes its item view's clicks.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Object boundData;

    public BaseViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    /**
     * Overrides should call super, or boundData keeps the previous item.
     */
    public void bind(Object data) {
        boundData = data;
    }
}
