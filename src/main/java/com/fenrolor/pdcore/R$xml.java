/*
 * Holds six static final int constants in the same uninstantiable form as R$string. Their values
 * run from 2132148226 with 2132148227 skipped, and each exceeds every R$string value.
 */
package com.fenrolor.pdcore;

public final class R$xml {
    public static final int image_share_filepaths = 2132148226;
    public static final int standalone_badge = 2132148228;
    public static final int standalone_badge_gravity_bottom_end = 2132148229;
    public static final int standalone_badge_gravity_bottom_start = 2132148230;
    public static final int standalone_badge_gravity_top_start = 2132148231;
    public static final int standalone_badge_offset = 2132148232;

    private R$xml() {}
}
