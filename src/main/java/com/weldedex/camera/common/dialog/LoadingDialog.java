/*
 * Shows a transparent-themed dialog whose content is the popup_loading layout, set once at
 * construction.
 */
package com.weldedex.camera.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.weldedex.camera.R;

/**
 * LoadingDialog입니다.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Transparent);

        setContentView(R.layout.popup_loading);
    }
}
