/*
 * Holds the two notification layout resource ids that the push module inflates into RemoteViews.
 */
package com.elrobex;

import nl.at5.app.R;

public final class LayoutIds {
    public static final int notificationExpanded;
    public static final int notificationCollapsed;

    static {
        notificationExpanded = R.layout.notification_expanded;
        notificationCollapsed = R.layout.notification_collapsed;
    }
}
