/*
 * Two static helpers for a ready wallpaper Bitmap: one hands it to WallpaperManager, the other
 * writes it as a PNG file in the shared Pictures folder. Neither returns anything or throws
 * IOException, so callers cannot tell whether it worked.
 */
package helpers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WallpaperUtils {
    private WallpaperUtils() {}

    /** Sets the bitmap as the device wallpaper. A failure is only printed. */
    public static void applyWallpaper(Activity activity, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the bitmap as a PNG file into the public Pictures folder. A failure is only printed. */
    public static void saveWallpaper(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The file name is wallpaper_ followed by the current time in milliseconds, giving each
        // save its own name.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "wallpaper_" + System.currentTimeMillis() + ".png"))) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
