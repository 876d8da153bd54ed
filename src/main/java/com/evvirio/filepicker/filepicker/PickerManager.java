package com.evvirio.filepicker.filepicker;

import com.evvirio.filepicker.filepicker.model.FileEntity;

import java.util.ArrayList;

/**
 * Holds the files picked in FilePickerActivity for the screen that opened it; that screen clears
 * the list before each pick.
 */
public class PickerManager {

    private static PickerManager instance;

    /**
     * Only appended to here; clearing it is the caller's job.
     */
    public final ArrayList<FileEntity> files = new ArrayList<>();

    /**
     * Synchronized so threads racing on the first call still share one instance.
     */
    public static synchronized PickerManager getInstance() {
        if (instance == null) {
            instance = new PickerManager();
        }
        return instance;
    }
}
