/*
 * Loads camera or album photos for display and maps image files to MediaStore content Uris. The
 * decoder reads only the image bounds first, picks a power-of-two sample size against the screen
 * width, decodes at that size, and then rescales anything still wider than the screen. The Uri
 * lookup searches the external images table for the file's absolute path and inserts a new row
 * only when no row matches.
 */
package hz.mxkj.manager.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

/**
 * Helpers for photos taken with the camera or picked from the album.
 */
public class PhotoFileUtils {

    /**
     * Decodes a local image file, scaled down so it is no wider than the screen.
     */
    public static Bitmap getBitmapFromUrl(String path, WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight, which the
        // sample-size loop below reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample while halving once more still leaves at least a screen width. For
        // example, an image 4000 wide on a 1080 screen stops at 2, because 4000/4 = 1000 < 1080,
        // so it decodes at about 2000 wide.
        while (options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && bitmap.getWidth() > screenWidth) {
            // Keeps the aspect ratio, and the long product avoids int overflow. For example, a
            // 2000×1500 decode on a 1080 screen gives 1500 × 1080 / 2000 = 810.
            int height = (int) ((long) bitmap.getHeight() * screenWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
            // The unscaled bitmap is recycled at once, since only the scaled copy is returned.
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * content:// Uri of the image file in the MediaStore; the file is added to it when not yet
     * known there.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Matches rows on the DATA column, which holds the file path, and fetches only the row id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                }
            } finally {
                // The finally block also closes the cursor on the early return above.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        // No existing row, so a row is inserted with just the path, and whatever insert returns is
        // passed on.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
