/*
 * Holds integer constants named after an image view and a list view.
 */
package app.resources;

public final class ViewIds {
    public static final int imageView = 2131165378;
    public static final int listView = 2131165428;

    public ViewIds() {
    }
}
