// Stand-in for PictureSelector 2.x (com.luck.picture.lib): system gallery/camera picking, JPEG compression, preview.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;
    private int themeStyle = android.R.style.Theme_Black_NoTitleBar_Fullscreen;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType argument is ignored and only images are offered, while the library opens
     * images, videos or both according to this value.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The camera alone, with no picker. */
    public PictureSelectionModel openCamera(int mimeType) {
        PictureSelectionModel m = new PictureSelectionModel(activity);
        m.camera = true;
        return m;
    }

    /** The theme of the preview screen. */
    public PictureSelector themeStyle(int styleResId) {
        themeStyle = styleResId;
        return this;
    }

    /** Full-screen pages of the images, starting at position; a tap closes it. */
    public void openExternalPreview(int position, final List<LocalMedia> medias) {
        // The pages have no pinch zoom, unlike the library's preview screen.
        final Dialog dialog = new Dialog(activity, themeStyle);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView iv = new ImageView(activity);
                iv.setImageBitmap(decode(medias.get(i).getPath(), 1600));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * Playback is handed to another app through a file URI, while the library plays media in its
     * own player.
     */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type));
        } catch (RuntimeException e) {
            e.printStackTrace(); // no player app, or file URIs refused
        }
    }

    /** The earlier selection plus the picked or photographed images, copied into the cache (and compressed if asked). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel m = PictureSelectionModel.last;
        List<LocalMedia> result = new ArrayList<>();
        if (m == null) return result;
        result.addAll(m.selected);
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        List<LocalMedia> picked = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                String type = m.context.getContentResolver().getType(uri);
                File f = newFile(m.context, "");
                try (InputStream in = m.context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
                picked.add(new LocalMedia(f.getPath(), type == null ? "image/jpeg" : type));
            }
            Object thumb = data.getExtras() == null ? null : data.getExtras().get("data");
            // With no output file given, the camera returns only the small thumbnail in the
            // result's data extra, so that thumbnail is what is saved here; the library saves the
            // full-size photo.
            if (uris.isEmpty() && thumb instanceof Bitmap) {
                picked.add(new LocalMedia(save((Bitmap) thumb, newFile(m.context, "")), "image/jpeg"));
            }
            for (LocalMedia media : picked) {
                if (!m.compress) continue;
                // Compression here only samples the image down and re-saves it as JPEG at quality
                // 80; a 4000×3000 photo is read at a sample size of 4, giving 1000×750. The
                // library uses its own compressor instead.
                Bitmap small = new File(media.getPath()).length() <= m.minimumCompressKb * 1024L ? null : decode(media.getPath(), 1280);
                media.setCompressPath(small == null ? media.getPath() : save(small, newFile(m.context, "compress_")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        result.addAll(picked);
        return result;
    }

    private static File newFile(Context context, String prefix) {
        return new File(PictureFileUtils.cacheDir(context), prefix + System.nanoTime() + ".jpg");
    }

    private static String save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getPath();
    }

    /** Decodes with a power-of-two sample size so that the longer side is at most about maxSide. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        read(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSide) o.inSampleSize *= 2;
        return read(path, o);
    }

    /** The file read as a stream (null if it cannot be read). */
    private static Bitmap read(String path, BitmapFactory.Options o) {
        try (InputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
    }
}
