package app.ui;

/**
 * Coin row; recordId stays 0 unless something outside the constructor assigns it.
 */
public class CoinRecord {
    @b.d.d.b0.c_2("id")
    public int recordId;

    @b.d.d.b0.c_2("coin")
    public int coins;

    public CoinRecord(int c) {
        this.coins = c;
    }
}
