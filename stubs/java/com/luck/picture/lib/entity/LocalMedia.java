// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked file, with its compressed copy if any.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path, pictureType;
    private String compressPath;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
