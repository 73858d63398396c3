/*
 * Gives activities a single AndroidViewModel for level data. Reads return LiveData taken straight
 * from LevelDaoImpl, while writes go through LevelRepository's background tasks. A write therefore
 * reaches observers only when the LiveData next emits, not when the method returns.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.db.LevelDaoImpl;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

public class LevelViewModel extends AndroidViewModel {

    private LevelRepository repository;



    public LiveData<List<GameLevel>> levelsByGroup(String group) {
        // The repository field is read on every call, so after resetRepository new queries go to
        // the new DAO.
        return ((LevelDaoImpl) repository.levelDao).getLevelsByCategory(group);
    }


    public LiveData<List<Integer>> levelIds(String group) {
        return ((LevelDaoImpl) repository.levelDao).getLevelIdsByCategory(group);
    }

    public LiveData<List<GameLevel>> levelsById(int levelId) {
        return ((LevelDaoImpl) repository.levelDao).getLevelsByLvlId(levelId);
    }



    public LevelViewModel(Application application) {
        super(application);

        repository = new LevelRepository(application);

    }


    public void clearLevel(int levelId) {
        repository.clearLevel(levelId);
    }


    public void updateLevelScore(int levelId,int score) {
        repository.updateLevelScore(levelId,score);
    }


    /**
     * Replaces the repository used by later reads and writes. LiveData objects handed out earlier
     * are not replaced.
     */
    public void resetRepository(Application application) {
        repository = new LevelRepository(application);
    }


    public void insertLevel(GameLevel level) {
        repository.insertLevel(level);
    }
    public void completeLevel(int levelId) {
        repository.completeLevel(levelId);
    }


    public void unlockLevel(int levelId){
        repository.unlockLevel(levelId);
    }





}
