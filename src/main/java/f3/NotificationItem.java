/*
 * A plain record with no behaviour: three strings fixed at construction, and checked, which starts
 * false and is the one field that can change.
 */
package f3;

/**
 * One launcher app as a row of the apps lists. checked is the row's checkbox; the filter screen
 * saves the checked items as JSON, so every field here is part of that saved form.
 */
public final class NotificationItem {

    public final String appName;
    public final String packageName;
    /** The launcher activity's class name, which tells apart two launchers of one package. */
    public final String key;
    public boolean checked;

    public NotificationItem(String appName, String packageName, String key) {
        this.appName = appName;
        this.packageName = packageName;
        this.key = key;
    }
}
