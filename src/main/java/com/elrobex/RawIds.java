/*
 * Exposes the raw resource id of the sound used for push notifications.
 */
package com.elrobex;

import nl.at5.app.R;

public final class RawIds {
    public static final int pushSound = R.raw.push_sound;
}
