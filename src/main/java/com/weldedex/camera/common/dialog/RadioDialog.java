/*
 * Single-choice list dialog. The setters store the title, an optional sub message, the row labels
 * and their values, and the first show builds a separate AlertDialog from them through a Builder
 * and shows that inner dialog. Picking a row passes that row's value, not its index, to
 * ItemSelectListener and dismisses the dialog. Because init runs only while the inner dialog is
 * null, changes made through the setters or to checkedItem after the first show are not picked up.
 */
package com.weldedex.camera.common.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weldedex.camera.R;

/**
 * 선택형 라디오 Dialog입니다.
 */
public final class RadioDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private Context mContext;
    private AlertDialog dialog;
    /**
     * Index of the row that is pre-selected when the list is built; it is read only in init.
     */
    public int checkedItem = 0;

    private AlertDialog.Builder builder;

    private CharSequence items[]; // 선택 view Items Title
    /**
     * Must line up with items index for index; a tap on row n reports values[n].
     */
    private Integer values[]; // 선택 view Items values (this values worked in listener)
    private String title; // 메시지 타이틀
    private String subMessage; // 타이틀 설명 
    public ItemSelectListener listener;

    public RadioDialog(Context context) {
        super(context);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View titleView = inflater.inflate(R.layout.setting_dialog_radio_view, null);

        // Older platforms get a white title with light gray sub text; ICS and later get a holo
        // blue title with dark gray sub text.
        int subTextColor = Color.LTGRAY; // default color
        TextView titleMessageView = (TextView) titleView.findViewById(R.id.radio_dialog_sub_message);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            titleMessageView.setTextColor(mContext.getResources().getColor(android.R.color.holo_blue_light));
            subTextColor = Color.DKGRAY;
        } else {
            titleMessageView.setTextColor(mContext.getResources().getColor(android.R.color.white));
        }

        builder = new AlertDialog.Builder(mContext);

        // 타이틀뷰 세팅
        if (subMessage != null) {

            // 설명부분 SPAN 조정
            SpannableString spacing = new SpannableString("\n\n");
            // Shrinks the two line breaks to 0.3 of the text size, so the gap between title and
            // sub message stays small.
            spacing.setSpan(new RelativeSizeSpan(0.3f), 0, spacing.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString sub = new SpannableString(subMessage);
            sub.setSpan(new ForegroundColorSpan(subTextColor), 0, subMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sub.setSpan(new RelativeSizeSpan(0.7f), 0, subMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Title and sub message share one TextView in the custom title view; without a sub
            // message the builder's plain title is used instead.
            titleMessageView.setText(TextUtils.concat(title, spacing, sub));

            builder.setCustomTitle(titleView);

        } else {
            builder.setTitle(title);
        }

        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // With no listener, a tap only moves the radio check and the dialog stays open.
                if (listener != null) {
                    listener.onItemSelected(values[which]);

                    dialog.dismiss();
                }
            }
        });
        dialog = builder.create();
    }

    /**
     * Empty handler; item taps go through the anonymous listener built in init.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    public void setDialogTitle(int resId) {
        title = mContext.getResources().getString(resId);
    }

    public void setSubMessage(int resId) {
        subMessage = mContext.getResources().getString(resId);
    }

    public void setItems(CharSequence items[], Integer values[]) {
        this.items = items;
        this.values = values;
    }

    @Override
    public void show() {
        if (dialog == null)
            init();

        dialog.show();
    }

    public interface ItemSelectListener {
        public void onItemSelected(int value);
    }
}
