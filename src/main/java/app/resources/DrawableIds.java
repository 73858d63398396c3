/*
 * Holds integer constants named after drawables: check, X and disclosure-arrow icons, plus two
 * mute and unmute transitions.
 */
package app.resources;

public final class DrawableIds {
    public static final int applovin_ic_check_mark = 2131099747;
    public static final int applovin_ic_disclosure_arrow = 2131099748;
    public static final int applovin_ic_x_mark = 2131099749;
    public static final int mute_to_unmute = 2131099845;
    public static final int unmute_to_mute = 2131099894;

    public DrawableIds() {
    }
}
