/*
 * AndroidViewModel that holds a CellRepository and the level-bound cells LiveData it exposes;
 * insert and clear go straight to the repository's background tasks. The repository binds to
 * GameState.levelIndex when it is built, so that index must be set before this model is
 * constructed or reset. reset builds a new repository for whatever index is current.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ralvadex.mathgames.mathpieces.data.Cell;

import java.util.List;

/**
 * Exposes one level's cells and writes them through CellRepository.
 */
public class CellViewModel extends AndroidViewModel {
    public CellRepository repository;
    public LiveData<List<Cell>> cells;

    public CellViewModel(Application application) {
        super(application);
        // The level comes from GameState.levelIndex at construction time.
        repository = new CellRepository(application, GameState.levelIndex);
        cells = repository.cells;
    }

    public void reset(Application application) {
        // Replaces the cells LiveData; observers of the previous instance get nothing more, so
        // callers must re-read getCells().
        repository = new CellRepository(application, GameState.levelIndex);
        cells = repository.cells;
    }

    public void insert(Cell cell) {
        repository.insertCell(cell);
    }

    public void clear() {
        repository.clearCells();
    }

    /**
     * Returns the field, so after reset it hands out the new level's LiveData.
     */
    public LiveData<List<Cell>> getCells() {
        return cells;
    }
}
