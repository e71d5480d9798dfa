/**
 * Stand-in for PictureSelector's entry point (not the real library): create(...).openGallery(...)
 * starts a selection; obtainMultipleResult copies the picked images into the cache dir and, when
 * the last selection asked to compress, writes a JPEG copy as compressPath.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Settings of the last forResult call, read back by obtainMultipleResult. */
    static Context lastContext;
    static boolean lastCompress;
    static int lastMaxSide = 1080;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        // The mimeType argument is ignored here, whereas the library's openGallery filters the
        // gallery by it, for example with ofVideo() or ofAll().
        return new PictureSelectionModel(activity);
    }

    /**
     * The library reads the picked media back from extras of the result Intent; this stub instead
     * takes the content Uris the Intent carries and copies each into the cache dir, and it returns
     * an empty list when no Context was recorded by a selection.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data == null || lastContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            File file = copyToCache(uris.get(i), i);
            if (file == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            File compressed = lastCompress ? compress(file) : null;
            if (compressed != null) {
                media.setCompressPath(compressed.getPath());
                media.setCompressed(true);
            }
            result.add(media);
        }
        return result;
    }

    private static File copyToCache(Uri uri, int index) {
        ContentResolver resolver = lastContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(lastContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index
                + "." + (extension == null ? "jpg" : extension));
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /** JPEG at quality 80, the longer side scaled down to lastMaxSide; null when it cannot be decoded. */
    private static File compress(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= lastMaxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) lastMaxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        String name = source.getName();
        File target = new File(source.getParent(), name.substring(0, name.lastIndexOf('.')) + "_compress.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? target : null;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
