/*
 * A bare holder whose list stays null until assigned, since nothing here sets it.
 */
package models;

import f3.NotificationItem;

import java.util.List;

/**
 * What the apps filter screen saves under FILTER_PKG, as JSON: the items that were checked.
 */
public final class AppFilter {

    public List<NotificationItem> apps;
}
