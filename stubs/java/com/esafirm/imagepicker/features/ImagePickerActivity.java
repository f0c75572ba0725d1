package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the esafirm image picker's ImagePickerActivity: lists the image files under the
 * device's Pictures folder (sub-folders too) and returns the tapped one. Back cancels. Of the
 * extras the screens send, "imageTitle" heads the list; "mode" 1 (single pick) is the only mode.
 */
public class ImagePickerActivity extends Activity {

    /**
     * Result extra: the picked absolute paths (ImagePicker.getImages reads it).
     */
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        Collections.sort(paths);

        TextView header = new TextView(this);
        header.setText(getIntent().getStringExtra("imageTitle"));
        header.setPadding(32, 32, 32, 32);

        ListView listView = new ListView(this);
        listView.addHeaderView(header, null, false);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<>();
                picked.add((String) parent.getItemAtPosition(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, picked));
                finish();
            }
        });
        setContentView(listView);
    }

    private static void listImages(File dir, ArrayList<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listImages(file, paths);
            } else if (file.getName().toLowerCase().matches(".+\\.(jpe?g|png|gif|bmp|webp)")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
