package com.esafirm.imagepicker.features;

import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

/**
 * Stand-in for the esafirm image picker's ImagePicker: reads what ImagePickerActivity returned.
 */
public class ImagePicker {

    /**
     * Returns null when the picker was cancelled (no result Intent or no paths).
     */
    public static ArrayList<Image> getImages(Intent intent) {
        if (intent == null || !intent.hasExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGES)) {
            return null;
        }
        ArrayList<Image> images = new ArrayList<>();
        for (String path : intent.getStringArrayListExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGES)) {
            images.add(new Image(path));
        }
        return images;
    }
}
