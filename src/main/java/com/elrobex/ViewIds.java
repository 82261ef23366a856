/*
 * Copies R.id values into static int constants; the collapsed ids are found in a notification's
 * contentView and the expanded ones in its bigContentView.
 */
package com.elrobex;

import nl.at5.app.R;

/**
 * View ids of the two notification layouts, set through RemoteViews in RNPushModule.
 */
public final class ViewIds {
    public static final int collapsedImage = R.id.notification_collapsed_image;
    public static final int collapsedTitle = R.id.notification_collapsed_title;
    public static final int collapsedBody = R.id.notification_collapsed_body;
    /**
     * Only the expanded layout has a tag view.
     */
    public static final int expandedImage = R.id.notification_expanded_image;
    public static final int expandedTag = R.id.notification_expanded_tag;
    public static final int expandedTitle = R.id.notification_expanded_title;
    public static final int expandedBody = R.id.notification_expanded_body;
}
