/*
 * Draws a price label made of a hidden-by-default icon followed by a text view, both built in
 * code. setEnableIcon chooses and shows or hides the icon. setTextPaid and setTextFree set the
 * text and its colour, so the latest call decides the style.
 */
package com.weldedex.cymera.sns.itemshop.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldedex.camera.R;

/**
 * A price label: an optional icon before the text, which shows in the paid or the free style.
 */
public class PriceView extends LinearLayout {

    public enum IconType {
        NONE, DURATION, MISSION
    }

    final ImageView iconView;
    final TextView textView;

    /**
     * Only the attribute-set constructor exists, so the view is meant to be inflated from layout
     * XML.
     */
    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // The icon stays hidden until setEnableIcon asks for DURATION or MISSION.
        iconView.setVisibility(GONE);
        addView(iconView);
        textView = new TextView(context);
        addView(textView);
    }

    public void setEnableIcon(IconType type) {
        // NONE leaves the previous image in place and only hides the view.
        if (type == IconType.DURATION) {
            iconView.setImageResource(R.drawable.itemshop_ic_duration);
        } else if (type == IconType.MISSION) {
            iconView.setImageResource(R.drawable.itemshop_ic_mission);
        }
        iconView.setVisibility(type == IconType.NONE ? View.GONE : View.VISIBLE);
    }

    public void setTextPaid(CharSequence text) {
        textView.setText(text);
        // The colour is read from resources on each call, so the paid and free styles can
        // alternate on the same view.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.itemshop_price_paid));
    }

    public void setTextFree(CharSequence text) {
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.itemshop_price_free));
    }
}
