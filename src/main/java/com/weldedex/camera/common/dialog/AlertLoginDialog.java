/*
 * Shows a dimmed message dialog with an optional title, body and up to three buttons. The setters
 * only store text, and onCreate writes it into the layout; Dialog runs onCreate on the first show,
 * so setters called after that do not change the views. Each visible button sends its click to
 * onClick, which asks the ButtonClickListener first and cancels the dialog unless the listener
 * returns true. The middle view bt2 pairs with BUTTON3 and bt3 with BUTTON2, in both setButtonText
 * and onClick, so the two mappings agree.
 */
package com.weldedex.camera.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldedex.camera.R;

/**
 * 메세지를 전달하는 Alert 팝업 (UX 버튼 클릭 컨트롤)
 */
public final class AlertLoginDialog extends Dialog implements View.OnClickListener {
    public AlertLoginDialog(Context context) {
        super(context, R.style.DialogTransparentDim);
    }

    protected String button1Text = null;
    protected String button2Text = null;
    protected String button3Text = null;
    protected String titleText = null;
    protected String bodyText = null;
    protected String bodySubText = null;

    /**
     * Null means every button click simply cancels the dialog.
     */
    protected ButtonClickListener listener = null;

    /**
     * When set and reporting blocked, onKeyDown swallows key presses instead of passing them on.
     */
    protected BackPressInterceptor keyInterceptor = null;

    public interface ButtonClickListener {

        /**
         * 버튼클릭에 대한 리스너입니다.
         *
         * @return true를 반환하면 기본 동작을 하지 않습니다.
         */
        public boolean onButtonClick(int which);
    }

    public interface BackPressInterceptor {

        /**
         * 백버튼을 막을것인지 결정합니다.
         *
         * @return true 인경우 백버튼을 막습니다.
         */
        public boolean isBackBlocked();
    }

    /**
     * 리스너를 지정합니다.
     */
    public final void setButtonClickListener(ButtonClickListener buttonClickListener) {
        listener = buttonClickListener;
    }

    /**
     * 버튼 텍스트를 지정합니다.
     */
    public void setButtonText(int which, int resId) {

        // A which value other than BUTTON1, BUTTON2 or BUTTON3 is ignored, and a later call for
        // the same button replaces its text.
        if (which == DialogInterface.BUTTON1) {
            button1Text = getContext().getString(resId);
        } else if (which == DialogInterface.BUTTON3) {
            button2Text = getContext().getString(resId);
        } else if (which == DialogInterface.BUTTON2) {
            button3Text = getContext().getString(resId);
        }
    }

    /**
     * Stores the text instead of passing it to Dialog, so the title appears in the layout's
     * text_title view, and only if set before the first show.
     */
    public void setTitle(int resId) {
        titleText = getContext().getString(resId);
    }

    public void setBodyText(String text) {
        bodyText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes as a whole, leaving
        // FLAG_DIM_BEHIND with a 0.8 dim as the only flag set.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);

        super.setContentView(R.layout.alert_login3_dialog);

        if (titleText != null) {
            ((TextView) findViewById(R.id.text_title)).setText(titleText);
        }

        if (bodyText != null) {
            ((TextView) findViewById(R.id.body_text)).setText(bodyText);
        }

        // The sub text view is made visible only when there is text; otherwise it keeps the
        // visibility the layout gives it.
        if (bodySubText != null) {
            TextView subTextView = ((TextView) findViewById(R.id.body_sub_text));
            subTextView.setVisibility(View.VISIBLE);
            subTextView.setText(bodySubText);
        }

        // A button with no text is set to GONE and gets no click listener, so its which value can
        // never reach the listener.
        if (button1Text != null) {
            TextView b1 = (TextView) findViewById(R.id.bt1);
            b1.setVisibility(View.VISIBLE);
            b1.setOnClickListener(this);
            b1.setText(button1Text);
        } else {
            ((TextView) findViewById(R.id.bt1)).setVisibility(View.GONE);
        }

        if (button2Text != null) {
            TextView b2 = (TextView) findViewById(R.id.bt2);
            b2.setVisibility(View.VISIBLE);
            b2.setOnClickListener(this);
            b2.setText(button2Text);
        } else {
            ((TextView) findViewById(R.id.bt2)).setVisibility(View.GONE);
        }

        if (button3Text != null) {
            TextView b3 = (TextView) findViewById(R.id.bt3);
            b3.setVisibility(View.VISIBLE);
            b3.setOnClickListener(this);
            b3.setText(button3Text);
        } else {
            ((TextView) findViewById(R.id.bt3)).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {

        if (listener != null) {

            int id = view.getId();

            // Short-circuit evaluation calls the listener only for the tapped button. A true
            // result keeps the dialog open, while false, or a view id matching none of the three,
            // cancels it. Example: tapping bt2 calls onButtonClick(BUTTON3), and a false result
            // cancels.
            if (!((id == R.id.bt1 && listener.onButtonClick(DialogInterface.BUTTON1))
                    || (id == R.id.bt2 && listener.onButtonClick(DialogInterface.BUTTON3))
                    || (id == R.id.bt3 && listener.onButtonClick(DialogInterface.BUTTON2)))) {
                super.cancel();
            }
        } else {
            super.cancel();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no interceptor, or when it reports not blocked, the key goes to the default
        // handling, where back cancels the dialog. When blocked, returning false without calling
        // super stops that handling for every key code, not only back.
        return keyInterceptor == null || !keyInterceptor.isBackBlocked() ? super.onKeyDown(keyCode, event) : false;
    }
}
