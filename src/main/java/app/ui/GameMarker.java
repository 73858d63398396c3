/*
 * Declares an empty interface; implementing it adds no behaviour.
 */
package app.ui;

public interface GameMarker {

}
