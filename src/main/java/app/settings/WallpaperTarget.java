package app.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import helpers.WallpaperUtils;

/**
 * Unlike the inline handler in SettingsFragment, onResourceReady saves every bitmap without the 300 px width
 * check.
 */
public final class WallpaperTarget extends CustomTarget<Bitmap> {
    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        WallpaperUtils.saveWallpaper(resource);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
