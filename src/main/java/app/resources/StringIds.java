/*
 * Holds integer constants named after a dialog title and an image description.
 */
package app.resources;

public final class StringIds {
    public static final int applovin_instructions_dialog_title = 2131558430;
    public static final int applovin_list_item_image_description = 2131558431;

    public StringIds() {
    }
}
