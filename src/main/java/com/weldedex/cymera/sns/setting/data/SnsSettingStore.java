/*
 * Copies SnsSettingData to and from one private SharedPreferences file, using one key per field
 * with the field's own name. load starts from a fresh SnsSettingData, so each missing key falls
 * back to that field's initial value. save writes every field in a single edit. The int fields are
 * stored as ints and previewSizeMode as its enum constant name.
 */
package com.weldedex.cymera.sns.setting.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldedex.cymera.render.RenderView;

/**
 * Loads and saves SnsSettingData in its own preferences file.
 */
public final class SnsSettingStore {
    /**
     * Renaming this file or any key below makes load find nothing stored and return the defaults.
     */
    private static final String PREFS = "sns_setting";

    private SnsSettingStore() {
    }

    public static SnsSettingData load(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SnsSettingData data = new SnsSettingData();
        // Each default is read from the new object, so saveSize falls back to 0 and
        // previewSizeMode to FULL.
        data.saveSize = p.getInt("saveSize", data.saveSize);
        data.saveQuality = p.getInt("saveQuality", data.saveQuality);
        data.touchShot = p.getInt("touchShot", data.touchShot);
        data.flashMode = p.getInt("flashMode", data.flashMode);
        data.gridType = p.getInt("gridType", data.gridType);
        data.cameraIndex = p.getInt("cameraIndex", data.cameraIndex);
        data.timerSeconds = p.getInt("timerSeconds", data.timerSeconds);
        data.burstInterval = p.getInt("burstInterval", data.burstInterval);
        data.storageType = p.getInt("storageType", data.storageType);
        // valueOf throws IllegalArgumentException when the stored text matches no constant, for
        // example after a constant is renamed; nothing here catches it.
        data.previewSizeMode = RenderView.PreviewSizeMode.valueOf(p.getString("previewSizeMode", data.previewSizeMode.name()));
        return data;
    }

    public static void save(Context context, SnsSettingData data) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after save already sees the new values.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("saveSize", data.saveSize)
                .putInt("saveQuality", data.saveQuality)
                .putInt("touchShot", data.touchShot)
                .putInt("flashMode", data.flashMode)
                .putInt("gridType", data.gridType)
                .putInt("cameraIndex", data.cameraIndex)
                .putInt("timerSeconds", data.timerSeconds)
                .putInt("burstInterval", data.burstInterval)
                .putInt("storageType", data.storageType)
                .putString("previewSizeMode", data.previewSizeMode.name())
                .apply();
    }
}
