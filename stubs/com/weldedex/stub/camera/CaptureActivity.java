/*
 * Stand-in for the camera's capture screen (a device the host does not have). It answers the
 * app's IMAGE_CAPTURE action: it lists the extras it was given and, on "Capture", writes a plain
 * picture into the media store stand-in's folder (its "Camera" album), tells the media store that
 * it changed, and returns the file's Uri as RESULT_OK.
 */
package com.weldedex.stub.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldedex.stub.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CaptureActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final StringBuilder given = new StringBuilder("Camera stand-in\n");
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                given.append(key).append(" = ").append(extras.get(key)).append('\n');
            }
        }

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView text = new TextView(this);
        text.setText(given);
        layout.addView(text);
        final Button capture = new Button(this);
        capture.setText("Capture");
        capture.setOnClickListener(this);
        layout.addView(capture);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        // Any output Uri among the extras is only listed on screen. The picture always goes to a
        // new file in the Camera album, and its file Uri is returned as the result's data. A
        // standard camera app instead writes to the Uri given as MediaStore.EXTRA_OUTPUT.
        final File file = new File(new File(MediaStoreProvider.getFolder(), "Camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();

        final Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(74, 169, 164));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
