/*
 * Shows a browsable list of the external storage directory and records the file the user taps.
 * entries and names are parallel lists that show refills together: the adapter displays names, and
 * a tap looks up the File at the same position in entries. Tapping a folder (or the ".." row)
 * calls show again. Tapping a file adds it to the shared PickerManager list and finishes with
 * RESULT_OK.
 */
package com.evvirio.filepicker.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvirio.filepicker.filepicker.model.FileEntity;
import com.evvirio.filepicker.filepicker.model.FileType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user walk the external storage and pick one file: a folder opens, ".." goes up, a
 * file is put into PickerManager's list and the screen closes with RESULT_OK. Back closes it with
 * the list left empty.
 */
public class FilePickerActivity extends Activity {

    /**
     * Same length and order as names, so the row at position p stands for entries.get(p).
     */
    private final List<File> entries = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // The adapter holds the names list itself, so show only edits that list and then notifies
        // it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    // FileType.of gives null for any extension other than the PDF and IMG ones, so
                    // the picked entity may carry no type.
                    PickerManager.getInstance().files.add(new FileEntity(file.getAbsolutePath(), FileType.of(file.getName())));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File dir) {
        setTitle(dir.getAbsolutePath());
        entries.clear();
        names.clear();
        // No ".." row at root or at the top of the filesystem, where getParentFile is null, so the
        // user cannot climb above the external storage directory.
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        // listFiles returns null when the path can't be listed, which leaves only the ".." row.
        File[] files = dir.listFiles();
        if (files != null) {
            // File's natural order compares pathnames, case-sensitively on Android, so "B.pdf"
            // sorts before "a.pdf".
            Arrays.sort(files);
            for (File file : files) {
                if (!file.isHidden()) {
                    entries.add(file);
                    // A trailing slash marks folders; for example "Download" shows as "Download/".
                    names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
