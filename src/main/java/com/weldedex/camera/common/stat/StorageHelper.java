/*
 * Keeps the list of places photos can be saved, which init rebuilds. Index 0 is the public
 * DCIM/Camera folder, and index 1 is the app's DCIM folder on a second external volume when one
 * exists. Until init runs, getStorage returns null for every type; both methods lock the
 * singleton, so a lookup never sees a half-built list.
 */
package com.weldedex.camera.common.stat;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The places photos can be saved: storage 0 is the primary storage, storage 1 a removable one
 * when the device has it.
 */
public final class StorageHelper {
    private static final StorageHelper instance = new StorageHelper();

    private final List<StorageInfo> storages = new ArrayList<>();

    public static StorageHelper getInstance() {
        return instance;
    }

    public static File getDefaultDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    public synchronized void init(Context context) {
        storages.clear();
        storages.add(new StorageInfo(getDefaultDirectory().getPath()));
        File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DCIM);
        // getExternalFilesDirs lists the primary volume first and may hold null for a volume that
        // is not available, so a second entry is added only when it is present.
        if (dirs.length > 1 && dirs[1] != null) {
            storages.add(new StorageInfo(dirs[1].getPath()));
        }
    }

    /** The storage of that type, or null when the device has none. */
    public synchronized StorageInfo getStorage(int type) {
        return type >= 0 && type < storages.size() ? storages.get(type) : null;
    }

    public static final class StorageInfo {
        private final String path;

        StorageInfo(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
