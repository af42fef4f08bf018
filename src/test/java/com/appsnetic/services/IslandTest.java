/*
 * Drives MAccessibilityService directly. Each post builds a Notification and delivers it as a
 * TYPE_NOTIFICATION_STATE_CHANGED accessibility event. The tests then open the island through its
 * pill and click rows, entries and action buttons, checking service.groups, view visibility and
 * recorded broadcasts. Every PendingIntent is a broadcast keyed by its action string, so
 * sent(action) tells which notification or action fired. Each row lookup taps the pill first, so
 * the panel is reopened before it is read.
 */
package com.appsnetic.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import com.appsnetic.ios.dynamic.island.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IslandTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MAccessibilityService service = Robolectric.setupService(MAccessibilityService.class);

    @Before
    public void connect() {
        service.onServiceConnected();
    }

    @Test
    public void notificationsGroupByAppNewestFirstAndFilteredAppsNeverShow() {
        // com.ads is listed in the stored filter JSON, so its notification must never form a
        // group.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("FILTER_PKG", "{\"apps\":[{\"packageName\":\"com.ads\"}]}").apply();
        post("com.chat", notification("Ann"));
        post("com.mail", notification("Invoice"));
        post("com.chat", notification("Bob"));
        post("com.ads", notification("Sale"));
        // A new post moves its app's group to the front, so chat, posted last among the shown
        // apps, leads. Inside a group, entries keep arrival order, Ann before Bob.
        assertEquals(List.of("com.chat", "com.mail"), packages());
        assertEquals("com.chat", ((TextView) row(0).findViewById(R.id.island_app_name)).getText());
        assertEquals("Ann", title(entry(0, 0)));
        assertEquals("Bob", title(entry(0, 1)));
        // getChildAt gives null past the end, and the chat group holds exactly two entries.
        assertNull(entry(0, 2));
    }

    @Test
    public void rowHeaderIconAndCloseControl() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("AUTO_CLOSE_NOTI", true).apply();
        post("com.mail", notification("Invoice").setContentIntent(pending("invoice")));
        post("com.news", notification("News").setAutoCancel(true));
        post("com.chat", notification("Ann").setContentIntent(pending("ann")).setAutoCancel(true));
        post("com.chat", notification("Bob").setContentIntent(pending("bob")).setAutoCancel(true));
        View icon = row(0).findViewById(R.id.island_app_icon);
        icon.performClick();
        assertNotNull(icon.getAnimation());
        // Header: first entry; row: newest.
        row(0).findViewById(R.id.island_app_name).performClick();
        assertTrue(sent("ann") && !sent("bob") && collapsed());
        tap(row(0));
        assertTrue(sent("bob") && collapsed());
        // The row tap fires Bob's intent and collapses the panel, and the chat group is then gone,
        // leaving news ahead of mail.
        assertEquals(List.of("com.news", "com.mail"), packages());
        tap(row(1));
        assertTrue(sent("invoice"));
        // Mail's group goes as well after its intent fires, although it never set auto-cancel.
        assertEquals(List.of("com.news"), packages());
        // This call only reopens the panel so that the close button can be clicked.
        row(0);
        service.islandView.findViewById(R.id.island_close).performClick();
        assertTrue(collapsed());
    }

    @Test
    public void expandingShowsSummaryAndActionsAndCollapsingRestoresTitle() {
        post("com.chat", notification("Ann").setContentText("At 5").addAction(0, "Like", pending("like")));
        post("com.chat", notification("Bob"));
        View ann = entry(0, 0);
        // Opening an entry swaps its title for the content text and shows its action bar, which
        // has top padding when it holds buttons.
        var actions = openActions(ann);
        assertEquals("At 5", title(ann));
        assertEquals("Like", ((TextView) actions.getChildAt(0)).getText());
        assertTrue(actions.getPaddingTop() > 0);
        ann.findViewById(R.id.arrow_iv).performClick();
        assertEquals("Ann", title(ann));
        assertFalse(shown(actions));
        // Bob has no actions. The bar still shows but with zero top padding.
        var none = openActions(entry(0, 1));
        assertTrue(shown(none) && none.getPaddingTop() == 0);
    }

    @Test
    public void plainActionsSendAndClosePanelExceptMediaAndCallsCollapse() {
        post("com.mail", notification("Invoice").addAction(0, "Archive", pending("archive")));
        post("com.music", notification("Song").setStyle(new Notification.MediaStyle()).addAction(0, "Pause", pending("pause")));
        post("com.phone", notification("Caller").setCategory(Notification.CATEGORY_CALL).addAction(0, "Answer", pending("answer")));
        // Groups run newest first, so phone is row 0, music row 1 and mail row 2. A plain action
        // fires and hides its bar.
        var mail = tapAction(2);
        assertTrue(sent("archive") && !shown(mail));
        // A media-style action fires but leaves the bar and panel open. A call-category action
        // fires and collapses the panel.
        var music = tapAction(1);
        assertTrue(sent("pause") && shown(music) && !collapsed());
        tapAction(0);
        assertTrue(sent("answer") && collapsed());
    }

    @Test
    public void replyActionSendsTypedTextFromButtonAndKeyboard() {
        // The reply action carries a RemoteInput keyed "text", so tapping it opens the inline
        // reply row instead of firing.
        post("com.chat", notification("Ann").addAction(new Notification.Action.Builder(null, "Reply", pending("reply")).addRemoteInput(new RemoteInput.Builder("text").build()).build()));
        var actions = tapAction(0);
        View ann = entry(0, 0);
        EditText field = ann.findViewById(R.id.ed_reply);
        View replyRow = ann.findViewById(R.id.island_reply_row);
        assertTrue(!sent("reply") && shown(replyRow));
        field.setText("On my way");
        ann.findViewById(R.id.iv_send_reply).performClick();
        assertTrue(field.length() == 0 && !shown(replyRow));
        // A second round sends through the IME send action, which also hides the action bar.
        tap(actions.getChildAt(0));
        field.setText("Later");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(field.length() == 0 && !shown(replyRow) && !shown(actions));
        // Both broadcasts carry RemoteInput results, in send order: button first, then keyboard.
        assertEquals(List.of("On my way", "Later"), shadowOf(app).getBroadcastIntents().stream().map(intent -> RemoteInput.getResultsFromIntent(intent).getCharSequence("text").toString()).toList());
    }

    @Test
    public void dismissFiresDeleteIntentAndDropsOnlyThatEntry() {
        post("com.chat", notification("Ann").setDeleteIntent(pending("delete")));
        post("com.chat", notification("Bob"));
        View bob = entry(0, 1);
        var entries = (ViewGroup) bob.getParent();
        // Clicking Bob's entry removes nothing. Clicking Ann's, which has a delete intent, fires
        // it and removes only Ann's view and map entry.
        bob.performClick();
        assertTrue(entries.getChildCount() == 2 && service.groups.get(0).notifications.size() == 2);
        entries.getChildAt(0).performClick();
        assertTrue(sent("delete") && entries.getChildCount() == 1 && entries.getChildAt(0) == bob);
        assertEquals("Bob", service.groups.get(0).notifications.values().iterator().next().title);
    }

    @Test
    public void messageZeroHidesAndOneShowsTheIsland() {
        for (int message = 0; message < 2; message++) {
            // Extra 0 hides the island view and 1 shows it. It is the same extra that
            // LaunchFlowTest expects the permissions switch to send.
            service.onStartCommand(new Intent().putExtra("com.control.center.intent.MESSAGE", message), 0, 1);
            assertEquals(message == 1, shown(service.islandView));
        }
    }

    private Notification.Builder notification(String title) {
        return new Notification.Builder(app).setContentTitle(title);
    }

    /**
     * Request code 0 is shared, but intents with different actions are not filter-equal, so each
     * action gets its own PendingIntent. FLAG_MUTABLE lets a reply fill in RemoteInput results.
     */
    private PendingIntent pending(String action) {
        return PendingIntent.getBroadcast(app, 0, new Intent(action), PendingIntent.FLAG_MUTABLE);
    }

    private void post(String packageName, Notification.Builder builder) {
        var event = new AccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setParcelableData(builder.build());
        service.onAccessibilityEvent(event);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs anything the click posted to the main looper before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int index) {
        tap(service.islandView.findViewById(R.id.island_pill));
        return ((ViewGroup) service.islandView.findViewById(R.id.island_list)).getChildAt(index);
    }

    private View entry(int row, int index) {
        return ((ViewGroup) row(row).findViewById(R.id.island_entries)).getChildAt(index);
    }

    private static String title(View entry) {
        return ((TextView) entry.findViewById(R.id.island_entry_title)).getText().toString();
    }

    private List<String> packages() {
        return service.groups.stream().map(group -> group.packageName).toList();
    }

    private LinearLayout openActions(View entry) {
        tap(entry.findViewById(R.id.island_entry_title));
        return entry.findViewById(R.id.island_entry_actions);
    }

    /**
     * Opens the first entry of the given row and taps its first action button.
     */
    private LinearLayout tapAction(int row) {
        LinearLayout actions = openActions(entry(row, 0));
        tap(actions.getChildAt(0));
        return actions;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private boolean collapsed() {
        // Both conditions must hold: the panel is hidden and the window flags include
        // FLAG_NOT_FOCUSABLE. A hidden panel whose window still takes focus does not count as
        // collapsed.
        return !shown(service.islandView.findViewById(R.id.island_panel)) && (service.params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0;
    }

    private boolean sent(String action) {
        // Matches any broadcast recorded so far, so a repeated fire looks the same as a single
        // one.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> action.equals(intent.getAction()));
    }
}
