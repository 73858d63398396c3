package app.ui;

/**
 * Process-wide game state shared by the screens: the selected mode ("normal" or "timer"), the
 * level being played or designed, and the flags the home screen reads on return.
 */
public class GameState {
    public static String playerName = "normal";
    public static int levelIndex;
    public static int highScore;
    public static int timeLeft;
    public static boolean isPaused;
    public static int moveCount;
}
