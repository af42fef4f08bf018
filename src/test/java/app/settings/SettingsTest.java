/*
 * Robolectric tests that drive HomeActivity's settings screen. Each builds the activity, clicks
 * views by id and lets the main looper run. It then checks the default SharedPreferences the
 * screen writes, along with view state, started services and activities, dialogs and toasts. The
 * wallpaper test installs WallpaperShadow so that setting a wallpaper records the bitmap, and
 * polls with await because that work completes asynchronously. Preferences are seeded with commit
 * before the activity is built, so the screen reads them as it starts.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appsnetic.activites.AppsFilterListActivity;
import com.appsnetic.activites.AppsListActivity;
import com.appsnetic.activites.HomeActivity;
import com.appsnetic.ios.dynamic.island.R;
import com.appsnetic.services.MAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Robolectric's own wallpaper shadow cannot load on SDK 35; this one keeps the bitmap that is set. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static and never reset, so the width check in the test is what tells this run's bitmap
         * from any earlier one.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            // Keeps the full image only; the crop hint, backup flag and target are ignored.
            wallpaper = fullImage;
            return 1;
        }
    }

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static HomeActivity home() {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and show the stored values.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PorterDuffColorFilter tint(int colour) {
        // The tile's filter is matched by equality, which PorterDuffColorFilter bases on colour
        // and mode.
        return new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 tries 50 ms apart, about five seconds, idling the looper each time so posted
        // results land. The final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void openingSettingsRestoresEveryControl() {
        // commit writes synchronously, so the values are in place before the activity is created.
        prefs.edit().putBoolean("CONTROL_GESTURE", false).putBoolean("SHOW_IN_FULL_SCREEN", true).putBoolean("AUTO_CLOSE_NOTI", true)
                .putBoolean("IPHONE_CALL", true).putInt("default_color", Color.RED).putInt("CAM_COUNT", 3).putInt("CAM_POS", 1)
                .putInt("Y_POS", 7).putInt("Y_HEIGHT", 33).commit();
        HomeActivity home = home();
        StringBuilder states = new StringBuilder();
        for (int id : new int[] {R.id.enable_island, R.id.toggle_show_on_lock, R.id.toggle_hide_in_full_screen, R.id.toggle_auto_close_noti,
                R.id.toggle_hide_iphone_call, R.id.three_camera, R.id.left_camera, R.id.one_camera, R.id.center_camera}) {
            states.append(((CompoundButton) home.findViewById(id)).isChecked() ? 1 : 0);
        }
        // The digits follow the ids above. The island is off, and show-on-lock is on though never
        // stored. Full screen, auto close and call are on. Three cameras and left are on, for
        // CAM_COUNT 3 and CAM_POS 1. One camera and center are off.
        assertEquals("011111100", states.toString());
        assertEquals("7", text(home, R.id.y_pos_text));
        assertEquals("33", text(home, R.id.y_height_text));
        assertEquals(tint(Color.RED), ((ImageView) home.findViewById(R.id.iv_tile_color)).getColorFilter());
        // WALLPAPER_COLOR was never seeded, so opening the screen writes it from the
        // default_wallpaper_color resource.
        assertEquals(home.getResources().getColor(R.color.default_wallpaper_color), prefs.getInt("WALLPAPER_COLOR", 0));
    }

    @Test
    public void switchesStoreTheirKeysAndTheIslandSwitchTellsTheService() {
        HomeActivity home = home();
        // One click each flips every switch from its default.
        for (int id : new int[] {R.id.enable_island, R.id.toggle_show_on_lock, R.id.toggle_hide_in_full_screen, R.id.toggle_auto_close_noti, R.id.toggle_hide_iphone_call}) {
            click(home, id);
        }
        // Island and lock start on and so read false; the others start off and read true.
        assertFalse(prefs.getBoolean("CONTROL_GESTURE", true));
        assertFalse(prefs.getBoolean("SHOW_IN_LOCK", true));
        assertTrue(prefs.getBoolean("SHOW_IN_FULL_SCREEN", false));
        assertTrue(prefs.getBoolean("AUTO_CLOSE_NOTI", false));
        assertTrue(prefs.getBoolean("IPHONE_CALL", false));
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MAccessibilityService.class.getName(), message.getComponent().getClassName());
        // 0 because the island switch was turned off.
        assertEquals(0, message.getIntExtra("com.control.center.intent.MESSAGE", -1));
    }

    @Test
    public void cameraRadiosStoreCountAndPosition() {
        HomeActivity home = home();
        click(home, R.id.two_camera);
        click(home, R.id.right_camera);
        assertEquals(2, prefs.getInt("CAM_COUNT", 0));
        // The right position is stored as 3, beside left as 1 in the restore test.
        assertEquals(3, prefs.getInt("CAM_POS", 0));
    }

    @Test
    public void yStepsStayWithinTheirBounds() {
        HomeActivity home = home();
        // Each click updates both the label and the stored key, so both are checked.
        for (int i = 0; i < 20; i++) {
            click(home, R.id.y_plus_btn);
            click(home, R.id.y_height_plus_btn);
        }
        assertEquals("20", text(home, R.id.y_pos_text));
        assertEquals("40", text(home, R.id.y_height_text));
        assertEquals(20, prefs.getInt("Y_POS", 0));
        assertEquals(40, prefs.getInt("Y_HEIGHT", 0));
        // Twenty-five minus clicks outnumber the twenty plus clicks, so both values are driven to
        // their lower bounds: 0 for position and 24 for height.
        for (int i = 0; i < 25; i++) {
            click(home, R.id.y_minus_btn);
            click(home, R.id.y_height_minus_btn);
        }
        assertEquals("0", text(home, R.id.y_pos_text));
        assertEquals("24", text(home, R.id.y_height_text));
        assertEquals(0, prefs.getInt("Y_POS", -1));
        assertEquals(24, prefs.getInt("Y_HEIGHT", 0));
    }

    private static Dialog confirmColour(HomeActivity home) {
        // Opens the colour picker, confirms it, and returns the newest dialog afterward. That is
        // the rating AlertDialog when the prompt is due, and otherwise the androidx picker, which
        // is not an android.app.AlertDialog.
        click(home, R.id.cv_tile_color);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tileColourIsStoredAndTheRatingPromptFollowsItsRules() {
        HomeActivity home = home();
        AlertDialog rating = (AlertDialog) confirmColour(home);
        // The tile is tinted with the default_color the picker confirmed, read back from prefs.
        assertEquals(tint(prefs.getInt("default_color", 0)), ((ImageView) home.findViewById(R.id.iv_tile_color)).getColorFilter());

        // With no stars, the Rate click only shows a toast; the dialog stays up and nothing is
        // stored.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isShowing());
        assertFalse(prefs.getBoolean("RATING_DIALOUGE_ONETIME", true));
        // With the flag false, confirming a colour again shows no rating prompt.
        assertFalse(confirmColour(home) instanceof AlertDialog);

        // Storing true again makes the next confirm show the prompt.
        prefs.edit().putBoolean("RATING_DIALOUGE_ONETIME", true).commit();
        rating = (AlertDialog) confirmColour(home);
        ((RatingBar) rating.findViewById(R.id.dialog_rating_rating_bar)).setRating(5);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Five stars, which is at least 4, starts a view Intent for this package's store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()), shadowOf(home).getNextStartedActivity().getData());
        assertFalse(rating.isShowing());

        prefs.edit().putBoolean("RATING_DIALOUGE_ONETIME", true).commit();
        rating = (AlertDialog) confirmColour(home);
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog sends DialogInterface button listeners through a Handler message, so the
        // looper must run before the negative listener's markShown and dismiss take effect. The
        // positive button's View listener ran at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
        assertFalse(prefs.getBoolean("RATING_DIALOUGE_ONETIME", true));
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void pickedImagesBecomeTheWallpaperAndTheOverlayAnswerIsStored() throws Exception {
        HomeActivity home = home();
        File image = new File(home.getCacheDir(), "wide.png");
        // 400 by 20 pixels, so a wallpaper of width 400 can only be this image.
        ImageIO.write(new BufferedImage(400, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        click(home, R.id.rl_wallpaper);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A file Uri result, which the screen loads and sets as the wallpaper.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        await(() -> WallpaperShadow.wallpaper != null && WallpaperShadow.wallpaper.getWidth() == 400);

        Uri content = Uri.parse("content://gallery/images/7");
        // A content Uri whose cursor returns the file path under _data, so the screen can resolve
        // it to the same image.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("_data"));
        cursor.setResults(new Object[][] {{image.getPath()}});
        shadowOf(home.getContentResolver()).setCursor(content, cursor);
        click(home, R.id.rl_wallpaper);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(content));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // This pick is checked by a file appearing in the public Pictures folder rather than
        // through the shadow.
        await(() -> pictures.list() != null && pictures.list().length == 1);

        // Granting overlay permission first means the overlay row's result is taken as allowed,
        // and Lockscreen is stored as true.
        ShadowSettings.setCanDrawOverlays(true);
        click(home, R.id.rl_overlay);
        // Null data: only the result code and the granted permission matter.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("Lockscreen", false));
    }

    @Test
    public void appRowsOpenTheirScreensAndTheThemeTabShowsTheThemes() {
        HomeActivity home = home();
        click(home, R.id.rl_appsList);
        assertEquals(AppsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.rl_appsFilterList);
        assertEquals(AppsFilterListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The theme tab swaps the fragment in home_container, which takes the island switch out of
        // the view tree.
        click(home, R.id.tab_theme);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof ThemeFragment);
        assertNull(home.findViewById(R.id.enable_island));
    }
}
