/*
 * Builds a settings screen from preferences and routes its taps to dialogs, other activities and
 * system screens. onViewCreated must run first: it sets hostActivity, prefs and typeface, and
 * later callbacks read these. It then sets each toggle, the colour tile, the camera radio groups
 * and the Y labels from stored values. Each control gets a listener object built with this
 * fragment and, for most, an index. onClick opens a colour picker, one of two app-list activities,
 * the gallery picker (request 1133) or the overlay-permission screen (request 9). onActivityResult
 * loads a picked image with Glide for the wallpaper helpers and records whether overlay drawing is
 * allowed.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.appsnetic.activites.AppsFilterListActivity;
import com.appsnetic.activites.AppsListActivity;
import com.appsnetic.ios.dynamic.island.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.flag.BubbleFlag;

import helpers.WallpaperUtils;

import java.io.File;

/**
 * Settings screen. The toggles read the default SharedPreferences directly, while the call, colour,
 * camera and Y settings go through prefs.sharedPreferences, the same preferences.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Zero-valued request code; the requests started below use the literals 1133 and 9 instead.
     */
    public static final int REQUEST_NONE = 0x00;

    /**
     * Null until onViewCreated assigns it, yet onClick and onActivityResult dereference it, so
     * both depend on onViewCreated having run.
     */
    public FragmentActivity hostActivity;
    /**
     * Rebuilt on every onViewCreated from the host activity, so a recreated view gets a fresh
     * instance.
     */
    public helpers.CameraConfig prefs;
    public View rootView;
    public ToggleButton lockToggle;
    public ToggleButton islandToggle;
    public Typeface typeface;
    public ToggleButton fullScreenToggle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_settings2, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Cached once here so that later callbacks reuse the same activity reference.
        this.hostActivity = getActivity();
        prefs = new helpers.CameraConfig(hostActivity);
        rootView = view;

        // The font is loaded on each onViewCreated call and shared by every label below. createFromAsset
        // throws if the asset is missing.
        typeface = Typeface.createFromAsset(hostActivity.getAssets(), "roboto_medium.ttf");

        // These five rows share this fragment as listener, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.cv_tile_color).setOnClickListener(this);
        view.findViewById(R.id.rl_appsList).setOnClickListener(this);
        view.findViewById(R.id.rl_appsFilterList).setOnClickListener(this);
        view.findViewById(R.id.rl_wallpaper).setOnClickListener(this);
        view.findViewById(R.id.rl_overlay).setOnClickListener(this);

        islandToggle = view.findViewById(R.id.enable_island);
        // A missing key reads as true, so the island toggle starts checked until the user changes
        // it. The state is set before the listener is attached, so restoring it does not fire the
        // listener.
        islandToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(hostActivity).getBoolean("CONTROL_GESTURE", true));
        // Index 0 here, 1 for the lock-screen toggle and 2 for auto-close tell the shared listener
        // class which toggle changed.
        islandToggle.setOnCheckedChangeListener(new SettingsToggleListener(0, this));

        lockToggle = view.findViewById(R.id.toggle_show_on_lock);
        lockToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(hostActivity).getBoolean("SHOW_IN_LOCK", true));
        lockToggle.setOnCheckedChangeListener(new SettingsToggleListener(1, this));

        fullScreenToggle = view.findViewById(R.id.toggle_hide_in_full_screen);
        // Defaults to false, unlike the two toggles above. SettingsCheckedListener takes index 0
        // here and 1 for the call toggle.
        fullScreenToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(hostActivity).getBoolean("SHOW_IN_FULL_SCREEN", false));
        fullScreenToggle.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));

        ((ToggleButton) view.findViewById(R.id.toggle_auto_close_noti)).setChecked(PreferenceManager.getDefaultSharedPreferences(hostActivity).getBoolean("AUTO_CLOSE_NOTI", false));
        ((ToggleButton) view.findViewById(R.id.toggle_auto_close_noti)).setOnCheckedChangeListener(new SettingsToggleListener(2, this));

        ((ToggleButton) view.findViewById(R.id.toggle_hide_iphone_call)).setChecked(prefs.sharedPreferences.getBoolean("IPHONE_CALL", false));
        ((ToggleButton) view.findViewById(R.id.toggle_hide_iphone_call)).setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));

        ((ImageView) view.findViewById(R.id.iv_tile_color)).setColorFilter(prefs.sharedPreferences.getInt("default_color", Color.parseColor("#ffffff")));

        LocationManager manager = (LocationManager) (hostActivity.getSystemService(Context.LOCATION_SERVICE));

        ((TextView) view.findViewById(R.id.tv_tile_color)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textViewEnableCC)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_show_on_lock)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_hide_in_full_screen)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.camera_count_text)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.camera_pos_text)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.top_margin_tv)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.top_height_tv)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.y_pos_text)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.y_height_text)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_auto_close_noti)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_reverse_call_btn)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_FilterList)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_iphone_call)).setTypeface(typeface);

        // On the first launch, store the default wallpaper color.
        boolean isFirstTime = PreferenceManager.getDefaultSharedPreferences(hostActivity).getBoolean("IS_FIRST_TIME", true);
        // The flag is read, then cleared at once. A missing key reads as true only on the first
        // call; apply updates the in-memory value immediately, so later calls read false.
        PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putBoolean("IS_FIRST_TIME", false).apply();
        if (isFirstTime) {
            // Runs once per install and seeds WALLPAPER_COLOR from the colour resource.
            int color = hostActivity.getResources().getColor(R.color.default_wallpaper_color);
            PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putInt("WALLPAPER_COLOR", color).apply();
        }
        // Defaults to 1. The checks are independent, so a stored value outside 1–3 leaves no
        // button checked. The group listener is attached only after this restore, so restoring
        // does not trigger it.
        int camCount = prefs.sharedPreferences.getInt("CAM_COUNT", 1);
        if (camCount == 1) {
            ((RadioButton) view.findViewById(R.id.one_camera)).setChecked(true);
        }
        if (camCount == 2) {
            ((RadioButton) view.findViewById(R.id.two_camera)).setChecked(true);
        }
        if (camCount == 3) {
            ((RadioButton) view.findViewById(R.id.three_camera)).setChecked(true);
        }
        ((RadioGroup) view.findViewById(R.id.cam_count_group)).setOnCheckedChangeListener(new CameraCountListener(this));


        // Defaults to 2, which checks the centre button; 1 and 3 check left and right.
        int camPos = prefs.sharedPreferences.getInt("CAM_POS", 2);
        if (camPos == 1) {
            ((RadioButton) view.findViewById(R.id.left_camera)).setChecked(true);
        }
        if (camPos == 2) {
            ((RadioButton) view.findViewById(R.id.center_camera)).setChecked(true);
        }
        if (camPos == 3) {
            ((RadioButton) view.findViewById(R.id.right_camera)).setChecked(true);
        }
        ((RadioGroup) view.findViewById(R.id.cam_pos_group)).setOnCheckedChangeListener(new CameraPositionListener(this));

        ((TextView) view.findViewById(R.id.y_pos_text)).setText((prefs.sharedPreferences.getInt("Y_POS", 5)) + "");

        // Both Y-position buttons get the root view and an index. The height buttons below reuse
        // the same two listener classes with the indices swapped: DialogClickListener takes 0 here
        // and 1 there, YPositionStepListener takes 1 here and 0 there.
        view.findViewById(R.id.y_plus_btn).setOnClickListener(new DialogClickListener(this, view, 0));
        view.findViewById(R.id.y_minus_btn).setOnClickListener(new YPositionStepListener(this,view,  1));


        ((TextView) view.findViewById(R.id.y_height_text)).setText((prefs.sharedPreferences.getInt("Y_HEIGHT", 30)) + "");
        // Y_HEIGHT defaults to 30 and is shown as plain text, like Y_POS above.
        view.findViewById(R.id.y_height_plus_btn).setOnClickListener(new DialogClickListener(this, view, 1));
        view.findViewById(R.id.y_height_minus_btn).setOnClickListener(new YPositionStepListener(this,view, 0));

    }

    @Override
    public final void onClick(View v) {
        // Declared once and shared by the two list-activity cases.
        Intent intent;
        switch (v.getId()) {
            case R.id.cv_tile_color: {
                // The picked colour reaches ColorPickListener through the positive button; the
                // bubble flag is drawn over the picker.
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(hostActivity);
                builder.setTitle("Pick tiles color");
                builder.setPositiveButton(getString(R.string.confirm), new ColorPickListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener());
                builder.getColorPickerView().setFlagView(new BubbleFlag(hostActivity));
                builder.create().show();
                break;
            }
            case R.id.rl_appsList: {
                intent = new Intent(getActivity(), AppsListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_appsFilterList:
                intent = new Intent(getActivity(), AppsFilterListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_wallpaper:
                // Request code 1133 is matched in onActivityResult, which resolves the chosen
                // image to a file path.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1133);
                break;
            case R.id.rl_overlay:
                // The "package:" Uri opens this app's own entry. Code 9 is matched in
                // onActivityResult to store the outcome.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + hostActivity.getPackageName())), 9);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This block runs for any request code whose result carries a Uri. It uses Uri.getPath()
        // directly as a file path and continues only if a file exists there.
        if (data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {

                String path = selectedImage.getPath();

                if (new File(path).exists()) {
                    RequestBuilder<Bitmap> glideRequest = Glide.with(hostActivity)
                            .asBitmap().load(path);
                    glideRequest.into(new CustomTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Only bitmaps wider than 300 px are applied: a 1080 px image goes
                            // through, while a 300 px one is dropped silently.
                            if (bitmap.getWidth() > 300) {
                                WallpaperUtils.applyWallpaper(SettingsFragment.this.getActivity(), bitmap);
                            }
                        }

                        @Override
                        public final void onLoadCleared(Drawable placeholder) {

                        }

                    });
                }

            }
        }
        // Gallery result: the content Uri is resolved through the MediaStore DATA column, and the
        // bitmap goes to WallpaperTarget, which saves it with no width check.
        if (requestCode == 1133) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String path = getPath(hostActivity, selectedImage);
                    // getPath returns null when the query fails, so a null check comes before
                    // building the File.
                    if (path != null && new File(path).exists()) {
                        RequestBuilder<Bitmap> glideRequest = Glide.with(hostActivity)
                                .asBitmap().load(path);
                        glideRequest.into(new WallpaperTarget());
                    }
                }
            }
        }
        // Stores whether the app may draw over other apps.
        if (requestCode == 9) {
            // canDrawOverlays exists only from API 23 on, so on older devices "Lockscreen" is left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(hostActivity)) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(hostActivity).edit();
                    edit.putBoolean("Lockscreen", true);
                    // commit writes synchronously before returning, unlike the apply calls in
                    // onViewCreated; its boolean result is ignored.
                    edit.commit();
                } else {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(hostActivity).edit();
                    edit.putBoolean("Lockscreen", false);
                    edit.commit();
                }
            }
        }
    }



    // Reads the file path behind a content Uri, or null if it cannot be read.
    private String getPath(Context context, Uri uri) {
        // Stays null if the resolver returns no cursor.
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked. On an empty cursor, or if the DATA
                // column is absent (index -1), getString throws, and the catch turns that into
                // null.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(proj[0]);
                result = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            // Closed in finally, so the cursor is released on success and on exception alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
