/*
 * Lets the user build a math puzzle level on a grid of tappable cells and stores it as JSON.
 * onCreate wires the keypad and toolbar, then either builds an empty grid from
 * GameState.gridCellCount or, in edit mode, waits for the cell list from CellViewModel, sizes the
 * grid from its length and fills it. Taps on a cell select it or, in drag mode, toggle its drag
 * mark, and keypad taps append a symbol to the selected cell. Saving reads each cell view's text
 * and tag into Cell objects, wraps them in a LevelDetails for GameState.levelIndex and
 * GameState.mode, and writes the whole AllGames object back through MpJson.
 */
package com.ralvadex.mathgames.mathpieces;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.CellViewModel;
import app.ui.GameState;
import app.ui.LevelViewModel;
import com.google.gson.Gson;

import com.ralvadex.mathgames.mathpieces.data.AllGames;
import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;
import com.ralvadex.mathgames.mathpieces.data.MpJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Using this activity users design the level
 */
public class LevelDesignActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cell view most recently tapped. It is null until the first tap, and while it is null keypad
     * input only shows a toast and delete does nothing.
     */
    public TextView selectedCell;
    /**
     * Level cells: the list loaded from CellViewModel in edit mode, replaced by a freshly built
     * list on each save.
     */
    public List<Cell> cells = new ArrayList<>();
    /**
     * Grid dimensions set by setupGrid. They stay zero until a recognised cell count has been seen
     * and otherwise keep their last values.
     */
    public int columnCount;
    public int rowCount;
    /**
     * When true, cell taps toggle the drag mark instead of selecting a cell for typing. It starts
     * false, which matches the ic_gps_on icon set in onCreate.
     */
    public boolean dragMode;
    /**
     * Read from the "edit" intent extra. It decides whether onCreate loads existing cells and
     * whether save replaces a level or appends one.
     */
    public boolean editMode = false;
    public GridLayout gridLayout;
    public FrameLayout backButton, saveButton, deleteButton,dragToggleButton;
    public FrameLayout button1,button2,button3,button4,button5,button6,button7,button8,button9,button0,addButton,subtractButton,multiplyButton,divideButton,equalsButton;
    /**
     * One TextView per grid cell, in the order they were added to the GridLayout. Index i matches
     * index i of cells in fillCells and in save.
     */
    public ArrayList<TextView> cellViews = new ArrayList<>();
    public CellViewModel cellViewModel;
    public AllGames allGames;
    /**
     * Timer-game level list, taken from stored data or freshly created during save.
     */
    public ArrayList<LevelDetails> savedLevels;
    public Gson jsonMapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate and setContentView, because window
        // features must be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level_design);
        jsonMapper = new Gson();
        editMode = getIntent().getBooleanExtra("edit", false);
        cellViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CellViewModel.class);
        LevelViewModel designViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LevelViewModel.class);
        gridLayout = findViewById(R.id.lvl_grid);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.iv_del);
        deleteButton.setOnClickListener(this);
        dragToggleButton = findViewById(R.id.iv_sl_drag);
        dragToggleButton.setOnClickListener(this);
        button1 = findViewById(R.id.iv_1);
        button1.setOnClickListener(this);
        button2 = findViewById(R.id.iv_2);
        button2.setOnClickListener(this);
        button3 = findViewById(R.id.iv_3);
        button3.setOnClickListener(this);
        button4 = findViewById(R.id.iv_4);
        button4.setOnClickListener(this);
        button5 = findViewById(R.id.iv_5);
        button5.setOnClickListener(this);
        button6 = findViewById(R.id.iv_6);
        button6.setOnClickListener(this);
        button7 = findViewById(R.id.iv_7);
        button7.setOnClickListener(this);
        button8 = findViewById(R.id.iv_8);
        button8.setOnClickListener(this);
        button9 = findViewById(R.id.iv_9);
        button9.setOnClickListener(this);
        button0 = findViewById(R.id.iv_0);
        button0.setOnClickListener(this);
        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        subtractButton = findViewById(R.id.iv_sub);
        subtractButton.setOnClickListener(this);
        multiplyButton = findViewById(R.id.iv_mul);
        divideButton = findViewById(R.id.iv_div);
        multiplyButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        equalsButton = findViewById(R.id.iv_equ);
        equalsButton.setOnClickListener(this);
        // The toggle's icon is its second child, so the layout must keep that child order. The
        // drag case in onClick swaps the icon on the same ImageView.
        ImageView dragButtonImage = (ImageView) dragToggleButton.getChildAt(1);
        dragButtonImage.setImageResource(R.drawable.ic_gps_on);

        if (editMode) {
            // The observer removes itself on the first value, so the grid is built once and later
            // changes to the stored cells neither rebuild it nor overwrite edits.
            final LiveData designData = cellViewModel.getCells();
            designData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    List<Cell> cellList = (List<Cell>)o;
                    designData.removeObserver(this);
                    // Empties the old list before the reference is swapped to the loaded one.
                    cells.clear();
                    cells = cellList;
                    // GameState.gridCellCount holds the cell count that setupGrid switches on. A
                    // count other than 56, 72 or 90 leaves the grid dimensions unchanged.
                    GameState.gridCellCount = cells.size();
                    // setupGrid must run before fillCells, because fillCells indexes into the
                    // cellViews that setupGrid creates.
                    setupGrid();
                    fillCells();
                }
            });
        } else {
            setupGrid();
        }
    }

    /**
     * Picks the dimensions for a 56, 72 or 90 cell board, then adds one square TextView per cell,
     * each wrapped in a centering LinearLayout. Views are appended to the GridLayout without
     * removing earlier ones, and cellViews is cleared first, so each onCreate path calls it
     * exactly once.
     */
    public final void setupGrid() {
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        switch (GameState.gridCellCount) {
            case 56:
                gridLayout.setColumnCount(7);
                gridLayout.setRowCount(8);
                columnCount = 7;
                rowCount = 8;
                break;
            case 72:
                gridLayout.setColumnCount(8);
                gridLayout.setRowCount(9);
                columnCount = 8;
                rowCount = 9;
                break;
            case 90:
                gridLayout.setColumnCount(9);
                gridLayout.setRowCount(10);
                columnCount = 9;
                rowCount = 10;
                break;
            default:
                break;
        }
        // If no case matched and the dimensions were never set, this is 0 and no cells are built.
        int cellsCount = columnCount * rowCount;
        cellViews.clear();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenHeight = metrics.heightPixels/20;
        int screenWidth = metrics.widthPixels;
        // The cell side is the screen width less a 1% margin, split evenly by the column count
        // with integer division. For example, a 1080 px width gives a margin of 10 and a width of
        // 1070, and 1070 / 7 = 152 px per cell on the 56-cell board.
        int margin = screenWidth/100;
        screenWidth = screenWidth-margin;
        for (int i = 0; i < cellsCount; i++) {
            LinearLayout container = new LinearLayout(this);
            container.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    Math.round(screenWidth / columnCount), Math.round(screenWidth / columnCount));
            containerParams.weight = 1;
            container.setLayoutParams(containerParams);

            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Math.round(screenWidth / columnCount), Math.round(screenWidth / columnCount));
            params.weight = 1;
            textView.setLayoutParams(params);
            // rec_grid_lvl is the plain unselected look. Other code restores this drawable to
            // clear a selection or a drag mark.
            textView.setBackgroundResource(R.drawable.rec_grid_lvl);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(25);
            textView.setGravity(Gravity.CENTER);
            // Each cell gets its own CellClickListener, which reads and writes the activity's
            // shared selectedCell and dragMode fields.
            textView.setOnClickListener(new CellClickListener());
            cellViews.add(textView);
            container.addView(textView);
            gridLayout.addView(container);
        }

    }

    /**
     * Handles toolbar and keypad taps. Toolbar cases act directly and leave valueToAppend empty,
     * while keypad cases only set a symbol, which is appended to the selected cell after the
     * switch.
     */
    @Override
    public void onClick(View v) {

        String valueToAppend = "";

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_save:
                allGames = null;
                try {
                    boolean gamesObjectExist = false;
                    // When stored JSON exists, the level list comes from its timer-game levels.
                    // Otherwise a new AllGames and an empty list are used.
                    if (MpJson.getData(this)!=null){
                        allGames  = jsonMapper.fromJson(MpJson.getData(this),AllGames.class);
                        savedLevels = allGames.getTimerGameLevels();
                        Log.d("dsds", "allGames: "+allGames.toString());
                        gamesObjectExist = true;

                    }else{
                        allGames  = new AllGames();
                        savedLevels = new ArrayList<LevelDetails>();
                    }

                    // Every cell view becomes a Cell carrying GameState.levelIndex, its text and
                    // whether it has a drag tag. Empty views are saved with empty text, so the
                    // list length equals the grid's cell count.
                    if (cellViews != null && cellViews.size() > 0) {
                        cells = new ArrayList<>();
                        int sizeOfArray = savedLevels.size();

                        for (int i = 0; i < cellViews.size(); i++) {
                            Cell cell;
                            TextView txtView = cellViews.get(i);
                            // A non-null tag is the drag mark set by toggleDragCell, so it becomes
                            // the draggable flag.
                            if (txtView.getTag() == null) {
                                cell = new Cell(GameState.levelIndex, cellViews.get(i).getText().toString(), false);
                            } else {
                                cell = new Cell(GameState.levelIndex, cellViews.get(i).getText().toString(), true);
                            }
                            cells.add(cell);
                        }
                        if ((cells != null) && cells.size() > 0){
                            // A new level is appended without checking whether its index already
                            // exists. In edit mode, the saved level with the same
                            // GameState.levelIndex is replaced at its position.
                            if (!editMode) {
                                LevelDetails levelDetails = new LevelDetails(cells,GameState.levelIndex,GameState.mode);
                                savedLevels.add(levelDetails);
                            }else{
                                LevelDetails levelDetails = new LevelDetails(cells,GameState.levelIndex,GameState.mode);
                                // Every entry with a matching id is replaced through
                                // allGames.updateLevel. If none matches, nothing is updated and
                                // the toast still reports success.
                                for (int i = 0; i < savedLevels.size(); i++) {
                                    if (savedLevels.get(i).getLvlid() == GameState.levelIndex) {
                                        allGames.updateLevel(i,levelDetails);
                                    }
                                }
                            }
                        }
                        }

                    // setTimerGameLevels is called only for a new AllGames. With stored data, the
                    // level goes into the list that getTimerGameLevels returned.
                    if (!gamesObjectExist){
                        allGames.setTimerGameLevels(savedLevels);
                    }

                    // The whole AllGames object is serialized and written back, so every stored
                    // level is rewritten on each save.
                    String finaljsonObjectString = jsonMapper.toJson(allGames);
                    MpJson.saveData(this,finaljsonObjectString);
                    Toast.makeText(this, !editMode ? "GameLevel has been saved successfully" :
                            "GameLevel has been updated successfully", Toast.LENGTH_SHORT).show();
                    Log.d("dsds", "finaljsonObject.toString(): "+finaljsonObjectString);


                } catch (Exception e) {
                    // Any failure while reading, parsing, building or writing ends here: it is
                    // logged, an error toast is shown, and nothing is retried.
                    e.printStackTrace();
                    Log.d("dsds", e.getMessage() + " print");
                    Toast.makeText(this,"Error Occurs", Toast.LENGTH_SHORT).show();
                    Log.d("ERROR_OCCURS",""+e.toString());
                }
                break;
            case R.id.iv_del:
                // Delete clears the selected cell's text and drag tag but keeps the selection, so
                // further typing goes into the same cell.
                if (selectedCell != null) {
                    selectedCell.setText("");
                    selectedCell.setTag(null);
                }
                break;
            case R.id.iv_sl_drag:
                // Drag mode flips, and the icon shows ic_gps_off while drag mode is on.
                dragMode = !dragMode;
                ImageView dragButtonImage = (ImageView) dragToggleButton.getChildAt(1);
                if (dragMode){
                    dragButtonImage.setImageResource(R.drawable.ic_gps_off);
                }else {
                    dragButtonImage.setImageResource(R.drawable.ic_gps_on);
                }

                break;
            case R.id.iv_0:
                valueToAppend = "0";
                break;
            case R.id.iv_1:
                valueToAppend = "1";
                break;
            case R.id.iv_2:
                valueToAppend = "2";
                break;
            case R.id.iv_3:
                valueToAppend = "3";
                break;
            case R.id.iv_4:
                valueToAppend = "4";
                break;
            case R.id.iv_5:
                valueToAppend = "5";
                break;
            case R.id.iv_6:
                valueToAppend = "6";
                break;
            case R.id.iv_7:
                valueToAppend = "7";
                break;
            case R.id.iv_8:
                valueToAppend = "8";
                break;
            case R.id.iv_9:
                valueToAppend = "9";
                break;
            case R.id.iv_add:
                valueToAppend = "+";
                break;
            case R.id.iv_sub:
                valueToAppend = "-";
                break;
            case R.id.iv_mul:
                // Multiplication is entered as the letter X, so cell text uses X rather than * for
                // products.
                valueToAppend = "X";
                break;
            case R.id.iv_div:
                valueToAppend = "/";
                break;
            case R.id.iv_equ:
                valueToAppend = "=";
                break;

        }
        // Only keypad cases set a symbol, so toolbar taps end here without touching the selected
        // cell.
        if (!valueToAppend.isEmpty()) {
            appendText(valueToAppend);
        }

    }

    /**
     * Per-cell tap handler. Every tap makes the cell the current selection. In normal mode it
     * highlights that cell with float_rec_bg and resets all other cells to the plain background;
     * in drag mode it toggles the cell's drag mark instead.
     */
    public class CellClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            selectedCell = (TextView) view;

            if (!dragMode) {
                view.setBackgroundResource(R.drawable.float_rec_bg);
                TextView selected = selectedCell;
                // Resetting the other cells also replaces the rec_drag_bg look of draggable cells.
                // Their tag is kept, so save still records them as draggable.
                for (TextView cell : cellViews) {
                    if (cell != selected){
                        cell.setBackgroundResource(R.drawable.rec_grid_lvl);
                    }
                }
            } else {
                toggleDragCell(selectedCell);
            }
        }
    }

    /**
     * Shows the loaded cells in the grid and marks the draggable ones.
     */
    public void fillCells() {
        // cells must hold at least as many entries as cellViews, and index i of both lists refers
        // to the same grid position.
        for (int i = 0; i < cellViews.size(); i++) {
            cellViews.get(i).setText(cells.get(i).getCellTxt());
            // Draggable cells are marked through toggleDragCell, which sets the tag only because
            // fresh views start without one. A second fillCells pass over the same views would
            // unmark them.
            if (cells.get(i).getDragable()) {
                toggleDragCell(cellViews.get(i));
            }
        }
    }

    /**
     * Flips a cell between draggable and plain: the tag "1" with rec_drag_bg marks it draggable,
     * and a null tag restores the grid background. Save checks only whether the tag is null, not
     * its value.
     */
    public final void toggleDragCell(TextView cellView) {

        if (cellView.getTag() == null) {
            cellView.setTag("1");
            cellView.setBackgroundResource(R.drawable.rec_drag_bg);
        } else {
            cellView.setTag(null);
            cellView.setBackgroundResource(R.drawable.rec_grid_lvl);
        }
    }

    /**
     * Appends to the current text, so tapping 1 then 2 gives "12". No length limit applies.
     */
    public final void appendText(String newText) {

        if (selectedCell != null) {
            selectedCell.setText(selectedCell.getText() + newText);
        } else {
            Toast.makeText(this, "Please select a grid", Toast.LENGTH_SHORT).show();
        }
    }
}
