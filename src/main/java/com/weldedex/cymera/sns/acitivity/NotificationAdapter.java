/*
 * Shows a notification list in a RecyclerView, one row each with message, formatted show date and
 * a read or unread background. Dates are formatted once in updateItems into dateTexts, kept
 * parallel to items, and onBindViewHolder only looks them up by position. The caller changes its
 * list, calls updateItems, then calls a RecyclerView notify method so rows rebind.
 */
package com.weldedex.cymera.sns.acitivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.cymera.sns.api.CymeraNotificationData;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per notification: its message, its show date and whether it was read. The list is the
 * caller's own instance, so later changes to it are seen here.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final Context context;
    private final List<CymeraNotificationData> items;
    /**
     * Index i holds the formatted date of items.get(i) as of the last updateItems.
     */
    private final List<String> dateTexts = new ArrayList<>();

    public NotificationAdapter(Context context, List<CymeraNotificationData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Formats the show dates of the current items; call after the list has changed.
     */
    public void updateItems() {
        // Rebuilt from scratch, so positions line up with items again after inserts or removals.
        dateTexts.clear();
        for (CymeraNotificationData item : items) {
            dateTexts.add(CommonUtil.formatDateTimeString(context, item.getShowDate()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sns_notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CymeraNotificationData item = items.get(position);
        holder.message.setText(item.getMsg());
        // When the list has grown since the last updateItems, positions past dateTexts show an
        // empty date instead of throwing.
        holder.date.setText(position < dateTexts.size() ? dateTexts.get(position) : "");
        holder.itemView.setBackgroundResource(item.isIsread() ? R.color.noti_read_bg : R.color.noti_unread_bg);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two text views so binding does not search the row each time it is reused.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView message;
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.text_message);
            date = (TextView) itemView.findViewById(R.id.text_date);
        }
    }
}
