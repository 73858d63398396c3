/*
 * Holds static fields only, which listeners and repositories read and write directly; every field
 * except mode starts at 0 or false.
 */
package app.ui;

/**
 * Process-wide game state shared by the screens: the selected mode ("normal" or "timer"), the
 * level being played or designed, and the flags the home screen reads on return.
 */
public class GameState {
    public static String mode = "normal";
    /**
     * Read when CellViewModel and CellRepository are built, and again by ClearCellsTask when it
     * runs.
     */
    public static int levelIndex;
    public static int gridCellCount;
    public static int lastOpenLevel;
    public static boolean backFromLevels;
    public static int levelNumber;
}
