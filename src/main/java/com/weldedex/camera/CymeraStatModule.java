package com.weldedex.camera;

import com.weldedex.camera.stat.CameraConfig;
import com.weldedex.camera.stat.CameraInfo;

import io.realm.annotations.RealmModule;

/**
 * The stat store's classes; served by io.realm.CymeraStatModuleMediator.
 */
@RealmModule(classes = {CameraInfo.class, CameraConfig.class})
public class CymeraStatModule {
}
