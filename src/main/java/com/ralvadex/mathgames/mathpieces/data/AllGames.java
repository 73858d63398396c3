/*
 * Holds the ordered list of levels under the JSON key "gameLevels" and edits it by position. Both
 * edits do nothing when the list is null, and an index outside the list makes ArrayList throw.
 */
package com.ralvadex.mathgames.mathpieces.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllGames {
    @SerializedName("gameLevels")
    public ArrayList<LevelDetails> gameLevels;

    public AllGames() {
    }

    public AllGames(ArrayList<LevelDetails> gameLevels) {
        this.gameLevels = gameLevels;
    }

    public void deleteLevel(int levelPosition) {
        if (this.gameLevels != null) {
            this.gameLevels.remove(levelPosition);
        }

    }

    public ArrayList<LevelDetails> getTimerGameLevels() {
        return gameLevels;
    }

    public void setTimerGameLevels(ArrayList<LevelDetails> gameLevels) {
        this.gameLevels = gameLevels;
    }

    /**
     * Remove then insert at the same index keeps the new level in the old slot; the index must be
     * below the current size because remove runs first.
     */
    public void updateLevel(int levelPosition, LevelDetails newLevel) {
        if (this.gameLevels != null) {
            this.gameLevels.remove(levelPosition);
            this.gameLevels.add(levelPosition, newLevel);
        }
    }
}
