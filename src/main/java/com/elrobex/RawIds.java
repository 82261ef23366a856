package com.elrobex;

/**
 * Raw resource id used to build the push sound URI.
 */
public final class RawIds {
    public static final int pushSound = 2131755011;
}
