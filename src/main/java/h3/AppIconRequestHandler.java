/*
 * Plugs into Picasso as a RequestHandler. canHandleRequest claims Uris with the app-icon scheme,
 * and load looks the scheme-specific part up in icons and converts the found Drawable to a Bitmap
 * for Picasso. The map is only read here and never changed, but toBitmap does reset the bounds of
 * the non-bitmap drawables it holds.
 */
package h3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.HashMap;

/**
 * Answers the "app-icon" Uris that AppsListAdapter builds. The Uri's scheme-specific part is
 * appName + packageName + key, and icons holds each app's launcher icon under that same string.
 */
public final class AppIconRequestHandler extends RequestHandler {

    public final Context context;
    public final HashMap<String, Drawable> icons;

    public AppIconRequestHandler(Context context, HashMap<String, Drawable> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Calling equals on the literal means a Uri with no scheme, where getScheme is null, is
        // declined instead of throwing.
        return "app-icon".equals(data.uri.getScheme());
    }

    /**
     * Runs on one of Picasso's worker threads. An app without an icon in the map fails the
     * request, so its row keeps an empty icon.
     */
    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Drawable icon = icons.get(request.uri.getSchemeSpecificPart());
        if (icon == null) {
            throw new IOException("No icon for " + request.uri);
        }
        return new Result(toBitmap(icon), Picasso.LoadedFrom.DISK);
    }

    /**
     * A bitmap icon is answered as it is; any other drawable (an adaptive icon, say) is drawn at
     * its own size onto a bitmap of the screen's density.
     */
    private Bitmap toBitmap(Drawable icon) {
        // The drawable's own bitmap is returned, not a copy.
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables without a size of their own, like a plain colour, report -1.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        // draw paints into the drawable's bounds, so they are set to the bitmap's full size first.
        // This also changes the bounds of the shared drawable in icons.
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
