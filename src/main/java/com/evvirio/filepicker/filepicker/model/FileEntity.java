package com.evvirio.filepicker.filepicker.model;

/**
 * A file the user picked: its path and its kind (null when the kind is not one the picker knows).
 */
public class FileEntity {

    /**
     * FilePickerActivity stores the absolute path.
     */
    private final String path;
    private final FileType fileType;

    /**
     * fileType may be null.
     */
    public FileEntity(String path, FileType fileType) {
        this.path = path;
        this.fileType = fileType;
    }

    public String getPath() {
        return path;
    }

    public FileType getFileType() {
        return fileType;
    }
}
