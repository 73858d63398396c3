/*
 * Holds integer constants named after layouts: three list-row or section layouts and two
 * mediation-debugger screens, main and detail.
 */
package app.resources;

public final class LayoutIds {
    public static final int list_item_detail = 2131361838;
    public static final int list_item_right_detail = 2131361839;
    public static final int list_section = 2131361840;
    public static final int mediation_debugger_activity = 2131361841;
    public static final int mediation_debugger_detail_activity = 2131361842;

    public LayoutIds() {
    }
}
