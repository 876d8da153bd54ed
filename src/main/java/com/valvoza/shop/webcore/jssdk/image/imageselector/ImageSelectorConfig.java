package com.valvoza.shop.webcore.jssdk.image.imageselector;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the image selector, made with {@link Builder}.
 */
public class ImageSelectorConfig {
    public final SelectorImageLoader imageLoader;
    public final int titleBgColor;
    public final int statusBarColor;
    public final int titleColor;
    public final int titleIconColor;
    public final int maxNum;
    public final ArrayList<String> selected;
    /** Folder under the external storage root where camera photos go, e.g. "/shopSdk/camera". */
    public final String cameraPath;
    public final boolean showCamera;
    public final int requestCode;

    private ImageSelectorConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        titleBgColor = builder.titleBgColor;
        statusBarColor = builder.statusBarColor;
        titleColor = builder.titleColor;
        titleIconColor = builder.titleIconColor;
        maxNum = builder.maxNum;
        // The list is not copied here, so every config built from one builder shares the builder's
        // list.
        selected = builder.selected;
        cameraPath = builder.cameraPath;
        showCamera = builder.showCamera;
        requestCode = builder.requestCode;
    }

    public static class Builder {
        private SelectorImageLoader imageLoader;
        private int titleBgColor;
        private int statusBarColor;
        private int titleColor;
        private int titleIconColor;
        /**
         * No bounds are checked; any int given to maxNum() reaches the config as is.
         */
        private int maxNum = 9;
        private ArrayList<String> selected = new ArrayList<>();
        /**
         * Used unless cameraPath() is called. The path is relative to the external storage root.
         */
        private String cameraPath = "/DCIM/Camera";
        /**
         * Stays false unless showCamera() is called, and no builder method turns it off again.
         */
        private boolean showCamera;
        private int requestCode;

        /**
         * The loader is stored as given and is not checked for null.
         */
        public Builder(SelectorImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleIconColor(int color) {
            this.titleIconColor = color;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /**
         * Images shown as already selected.
         */
        public Builder selected(List<String> selected) {
            // Copied so that later changes to the caller's list do not reach the builder. A null
            // list throws NullPointerException.
            this.selected = new ArrayList<>(selected);
            return this;
        }

        public Builder cameraPath(String cameraPath) {
            this.cameraPath = cameraPath;
            return this;
        }

        /**
         * Offers taking a photo as the first cell.
         */
        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageSelectorConfig build() {
            return new ImageSelectorConfig(this);
        }
    }
}
