/*
 * Maps one level cell to JSON keys: its text, the id of its owning level and whether it may be
 * dragged.
 */
package com.ralvadex.mathgames.mathpieces.data;

import com.google.gson.annotations.SerializedName;

public class Cell {
    @SerializedName("id")
    public int id;
    @SerializedName("lvl_id")
    public int lvl_id;
    @SerializedName("cellTxt")
    public String cellTxt;
    @SerializedName("isDragable")
    public Boolean isDragable;

    /**
     * The id is not set here and stays 0 until setId; isDragable is a Boolean, so it can hold null
     * as well as true or false.
     */
    public Cell(int lvl_id, String cellTxt, Boolean isDragable) {
        this.lvl_id = lvl_id;
        this.cellTxt = cellTxt;
        this.isDragable = isDragable;
    }

    public String getCellTxt() {
        return cellTxt;
    }

    public Boolean getDragable() {
        return isDragable;
    }

    public int getId() {
        return id;
    }

    public int getLvl_id() {
        return lvl_id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
