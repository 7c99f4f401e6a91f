/*
 * Stand-in for the photo editor (a renderer, not part of these sources). It handles the
 * "com.weldedex.camera.action.EDIT" action, shows the working type and the photo paths it was
 * given, and answers RESULT_CANCELED: nothing is edited.
 */
package com.weldedex.stub.editor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PhotoEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Photo editor stand-in\n" + getIntent().getStringExtra("workingType") + "\n"
                + getIntent().getStringArrayListExtra("photoSelectPath"));
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
