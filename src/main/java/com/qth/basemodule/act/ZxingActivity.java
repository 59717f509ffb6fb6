/*
 * Lets the user take a camera shot or pick a gallery image, decodes a QR code from it with ZXing
 * and hands the text back to the caller. onCreate shows the choice dialog. The chosen source
 * returns through onActivityResult, which downsamples the image with load, decodes it with decode
 * and then always finishes the activity. photoUri is the state shared by openCamera,
 * onActivityResult and the saved instance state.
 */
package com.qth.basemodule.act;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qth.basemodule.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫二维码：拍照或从相册选图，识别出的文字以 extra "text" 返回（setResult）
 */
public class ZxingActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, as when it was reclaimed while
        // the camera or gallery was open. Only photoUri is restored and the dialog is not shown
        // again, leaving the pending request to onActivityResult.
        if (savedInstanceState != null) {
            //相机返回前本页被回收
            photoUri = savedInstanceState.getParcelable("photoUri");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("扫一扫")
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                    }
                })
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            //原图写到相册的一条新记录里，识别后删除；拿不到时相机只返回缩略图
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            // Any failure here, such as no camera app, ends the activity without calling
            // setResult, so the caller sees RESULT_CANCELED.
            Log.e("qth", "相机打开失败" + e);
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        if (resultCode == RESULT_OK) {
            try {
                // Camera results use the saved photoUri and gallery results carry the picked URI
                // in data. When the camera had no photoUri, uri is null and the small bitmap under
                // the "data" extra is decoded instead.
                Uri uri = requestCode == REQUEST_CAMERA ? photoUri : data.getData();
                text = decode(uri != null ? load(uri) : (Bitmap) data.getExtras().get("data"));
            } catch (Exception e) {
                Log.e("qth", "二维码识别失败" + e);
            }
            // text stays null both when loading fails and when decoding throws, for example when
            // no QR code is found. The caller then gets no result, and the activity still
            // finishes.
            if (text == null) {
                showToast("未识别到二维码");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("text", text));
            }
        }
        // The MediaStore row made in openCamera is deleted for every camera result, cancelled ones
        // included, so no empty entry stays in the gallery.
        if (requestCode == REQUEST_CAMERA && photoUri != null) {
            getContentResolver().delete(photoUri, null, null);
        }
        finish();
    }

    /**
     * 读取图片，长边缩到 1024 左右
     */
    private Bitmap load(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // The sample size is the long side divided by 1024, at least 1. A 4000x3000 image gives 3
        // and an 800-pixel one gives 1, which means full size. The first pass reads only the size,
        // which is why the stream is opened twice.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * 用 zxing 识别图片中的二维码
     */
    private String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row by row with stride width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // decode throws when no QR code is found. onActivityResult catches that and shows the
        // not-recognised toast.
        return new QRCodeReader().decode(binaryBitmap, hints).getText();
    }
}
