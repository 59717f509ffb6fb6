// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one gallery/camera request and its options.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** The request last sent; its result is read back by PictureSelector.obtainMultipleResult. */
    static PictureSelectionModel last;
    final Context context;
    private final Activity activity;
    final List<LocalMedia> selected = new ArrayList<>();
    boolean compress, camera;
    int minimumCompressKb;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    /** Earlier picks, kept at the front of the result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        if (selected != null) this.selected.addAll(selected);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressKb = kb;
        return this;
    }

    /** Offers the system picker (several images) or the camera; after openCamera, the camera alone. */
    public void forResult(int requestCode) {
        last = this;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(pick, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE) : chooser, requestCode);
    }
}
