/*
 * Holds integer constants named after SDK theme attributes for the colours and backgrounds of the
 * action bar, list views, section text, primary text, check marks, X marks, disclosure buttons and
 * edge effects.
 */
package app.resources;

public final class SdkAttrIds {
    public static final int applovin_sdk_actionBarBackground = 2130968605;
    public static final int applovin_sdk_checkmarkColor = 2130968606;
    public static final int applovin_sdk_colorEdgeEffect = 2130968607;
    public static final int applovin_sdk_disclosureButtonColor = 2130968608;
    public static final int applovin_sdk_listViewBackground = 2130968609;
    public static final int applovin_sdk_listViewSectionTextColor = 2130968610;
    public static final int applovin_sdk_textColorPrimary = 2130968611;
    public static final int applovin_sdk_xmarkColor = 2130968612;

    public SdkAttrIds() {
    }
}
