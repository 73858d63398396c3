/*
 * Gson-mapped coin row: JSON "id" fills recordId and "coin" fills coins, and the constructor sets
 * only coins.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

public class CoinRecord {
    @SerializedName("id")
    public int recordId;

    @SerializedName("coin")
    public int coins;

    public CoinRecord(int c) {
        this.coins = c;
    }
}
