// Stand-in for PictureSelector 2.x (com.luck.picture.lib): media kinds; 1 image, 2 video, 3 audio.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    /** Maps a MIME type such as "image/jpeg" to 1 (image), 2 (video) or 3 (audio). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return 2;
        if (pictureType != null && pictureType.startsWith("audio")) return 3;
        return 1;
    }
}
