/*
 * Copies R.drawable ids into static int constants that the push code reads; the tests expect a
 * push for flavour at5 to carry smallIconAt5 as its small icon, and one for aan smallIconAan.
 */
package com.elrobex;

import nl.at5.app.R;

/**
 * Drawable resource ids of each flavour's tag background, logo and small icon.
 */
public final class DrawableIds {
    public static final int tagBackgroundAan = R.drawable.tag_background_aan;
    public static final int tagBackgroundAt5 = R.drawable.tag_background_at5;
    public static final int tagBackgroundNh = R.drawable.tag_background_nh;
    public static final int tagBackgroundWeeff = R.drawable.tag_background_weeff;
    public static final int logoAan = R.drawable.logo_aan;
    public static final int logoAt5 = R.drawable.logo_at5;
    public static final int logoNh = R.drawable.logo_nh;
    public static final int logoWeeff = R.drawable.logo_weeff;
    /**
     * Gooi appears only among the small icons, with no tag background or logo here.
     */
    public static final int smallIconAan = R.drawable.small_icon_aan;
    public static final int smallIconAt5 = R.drawable.small_icon_at5;
    public static final int smallIconNh = R.drawable.small_icon_nh;
    public static final int smallIconGooi = R.drawable.small_icon_gooi;
    public static final int smallIconWeeff = R.drawable.small_icon_weeff;
}
