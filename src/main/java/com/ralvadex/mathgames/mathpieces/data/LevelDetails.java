/*
 * Maps one level's content to JSON, with its cells, its level id under the key "lvlid" and a
 * category. The no-argument constructor leaves cells and category null and lvlid 0 until they are
 * filled.
 */
package com.ralvadex.mathgames.mathpieces.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelDetails {
    @SerializedName("cells")
    public List<Cell> cells;
    @SerializedName("lvlid")
    public int lvlid;
    @SerializedName("category")
    public String category;

    public LevelDetails() {
    }

    public LevelDetails(List<Cell> cells, int lvlid, String category) {
        this.cells = cells;
        this.lvlid = lvlid;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public List<Cell> getCells() {
        return cells;
    }

    public int getLvlid() {
        return lvlid;
    }
}
