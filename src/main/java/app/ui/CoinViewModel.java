/*
 * Keeps coin data for the UI across configuration changes. It builds its own CoinRepository and
 * reuses that repository's LiveData. It reads the balance from the first coin row.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class CoinViewModel extends AndroidViewModel {
    public CoinRepository repository;
    public LiveData<List<CoinRecord>> coinRecords;

    public CoinViewModel(Application application) {
        super(application);
        repository = new CoinRepository(application);
        coinRecords = repository.coinRecords;
    }

    public void addCoins(int amount) {
        // Both reads need the LiveData to have delivered a non-empty list: getValue() is null
        // before the first load, and get(0) throws on an empty list. For example, a balance of 50
        // plus 10 writes 60.
        int total = coinRecords.getValue().get(0).coins + amount;
        repository.addCoins(total);
    }

    public int getCoinBalance() {
        return coinRecords.getValue().get(0).coins;
    }

    public LiveData<List<CoinRecord>> getCoinRecords() {
        return coinRecords;
    }
}
