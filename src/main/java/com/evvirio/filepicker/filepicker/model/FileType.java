package com.evvirio.filepicker.filepicker.model;

import java.util.Locale;

/**
 * A kind of file the picker knows, named by its title ("PDF", "IMG") and told by the name's
 * extension.
 */
public class FileType {

    public static final FileType PDF = new FileType("PDF", new String[]{"pdf"});
    public static final FileType IMG = new FileType("IMG", new String[]{"jpg", "jpeg", "png", "heic"});

    private final String title;
    private final String[] extensions;

    public FileType(String title, String[] extensions) {
        this.title = title;
        this.extensions = extensions;
    }

    public String getTitle() {
        return title;
    }

    /** The known kind of the file with this name, or null. */
    public static FileType of(String fileName) {
        // Locale.ROOT keeps the lower-casing independent of the device language, so "SCAN.PDF"
        // matches "pdf".
        String name = fileName.toLowerCase(Locale.ROOT);
        for (FileType type : new FileType[]{PDF, IMG}) {
            for (String extension : type.extensions) {
                // The dot is required: "a.jpeg" matches IMG, but a name that is just "pdf" matches
                // nothing. PDF is tried before IMG.
                if (name.endsWith("." + extension)) {
                    return type;
                }
            }
        }
        return null;
    }
}
