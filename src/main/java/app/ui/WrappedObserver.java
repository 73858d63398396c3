/*
 * Holds a LevelListCallback in a public final field and marks it as a GameMarker.
 */
package app.ui;

public class WrappedObserver implements GameMarker {
    public final LevelListCallback source;
    public WrappedObserver(LevelListCallback source) {
        this.source = source;
    }
}
