/*
 * Plain holder for the camera settings that SnsSettingStore reads and writes, with one public
 * field per stored key.
 */
package com.weldedex.cymera.sns.setting.data;

import com.weldedex.cymera.render.RenderView;

/**
 * The camera settings kept by SnsSettingStore.
 */
public final class SnsSettingData {
    /**
     * The int fields start at 0, and load keeps that 0 for any key that was never saved.
     */
    public int saveSize;
    public int saveQuality;
    public int touchShot;
    public int flashMode;
    public int gridType;
    public int cameraIndex;
    public int timerSeconds;
    public int burstInterval;
    public int storageType;
    /**
     * save calls name() on this field, so it must not be null when it is saved.
     */
    public RenderView.PreviewSizeMode previewSizeMode = RenderView.PreviewSizeMode.FULL;

    public RenderView.PreviewSizeMode getPreviewSizeMode() {
        return previewSizeMode;
    }
}
