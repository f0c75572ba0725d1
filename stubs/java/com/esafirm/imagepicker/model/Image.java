package com.esafirm.imagepicker.model;

/**
 * Stand-in for the esafirm image picker's Image model: one picked image file.
 */
public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
