package app.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import helpers.WallpaperUtils;

/**
 * Unlike the inline handler in SettingsFragment, b saves every bitmap without the 300 px width
 * check.
 */
public final class WallpaperTarget extends i4.c_2<Bitmap> {
    @Override
    public final void b(Object resource) {
        WallpaperUtils.saveWallpaper((Bitmap) resource);
    }

    @Override
    public final void j(Drawable drawable) {
    }
}
