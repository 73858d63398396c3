/*
 * Maps one level's progress record to JSON keys, holding the level id, category, star count and
 * flags for unlocked and coin state. The fields are public and also read through getters.
 */
package com.ralvadex.mathgames.mathpieces.data;

import com.google.gson.annotations.SerializedName;

public class GameLevel {
    @SerializedName("id")
    public int id;

    @SerializedName("lvl_id")
    public int lvl_id;

    @SerializedName("category")
    public String category;

    @SerializedName("stars")
    public int stars;

    @SerializedName("isUnLocked")
    public boolean isUnLocked;

    @SerializedName("isCoin")
    public boolean isCoin;

    /**
     * The id is not set here and stays 0 until setId assigns it. The stars field and both flags
     * are primitives, so they are never null.
     */
    public GameLevel(int lvl_id, String category, int stars, boolean isUnLocked, boolean isCoin) {
        this.lvl_id = lvl_id;
        this.category = category;
        this.stars = stars;
        this.isUnLocked = isUnLocked;
        this.isCoin = isCoin;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public int getLvl_id() {
        return lvl_id;
    }

    public int getStars() {
        return stars;
    }

    public boolean isCoin() {
        return isCoin;
    }

    public boolean isUnLocked() {
        return isUnLocked;
    }

    public void setId(int id) {
        this.id = id;
    }
}
