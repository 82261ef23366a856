package com.elrobex;

/**
 * Layout resource ids passed to the RemoteViews constructor in RNPushModule.
 */
public final class LayoutIds {
    public static final int notificationExpanded;
    public static final int notificationCollapsed;

    static {
        notificationExpanded = 2131558492;
        notificationCollapsed = 2131558495;
    }
}
