/*
 * A RecyclerView adapter that shows one row per GameLevel, using the level_item layout. Each row
 * shows its 1-based level number in the bundled Oswald font. A row counts as locked when its
 * number is above GameState.lastOpenLevel. Locked rows show a lock and hide the stars. Unlocked
 * rows show one on or off star per star view, based on the level's star count. Each bind attaches
 * a LevelClickListener that carries the adapter, holder and position.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvadex.mathgames.mathpieces.R;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
    public Typeface font;
    public List<GameLevel> levels;
    public Context context;
    public GameMarker levelStore;

    public LevelAdapter(Context context, List<GameLevel> levels, GameMarker levelStore) {
        this.context = context;
        this.levels = levels;
        this.levelStore = levelStore;
        // The font asset is loaded once per adapter instead of on each bind; createFromAsset
        // throws if the file is missing from assets.
        font = Typeface.createFromAsset(context.getAssets(), "Oswald_Bold.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder for a different position; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(LayoutInflater.from(context).inflate(R.layout.level_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        // GameState.lastOpenLevel holds the last open level number, read by GameLevelsActivity.
        boolean locked = position + 1 > GameState.lastOpenLevel;
        // For example, with lastOpenLevel 3, positions 0 to 2 (levels 1 to 3) are open and
        // position 3 shows level 4 locked.
        holder.levelIdText.setText(String.valueOf(position + 1));
        holder.levelIdText.setTypeface(font);
        // Locked rows hide the stars with INVISIBLE, which keeps their space, while unlocked rows
        // remove the lock with GONE.
        holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.starsLayout.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        // Star i is on when i is below the level's star count; with three star views and 2 stars,
        // the first two are on and the third off.
        for (int i = 0; i < holder.starsLayout.getChildCount(); i++) {
            ((ImageView) holder.starsLayout.getChildAt(i)).setImageResource(
                    i < levels.get(position).getStars() ? R.drawable.star_on : R.drawable.star_off);
        }
        // A new listener is set on each bind so it captures this position.
        holder.itemView.setOnClickListener(new LevelClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    /**
     * Looks up the row's views by id once per holder; LevelClickListener bounces textContainer.
     */
    public class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelIdText;
        public android.widget.LinearLayout starsLayout;
        public ImageView lockIcon;
        public ConstraintLayout background;

        public ConstraintLayout textContainer;


        public LevelViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.lvl_bg);
            levelIdText = itemView.findViewById(R.id.txt_lvlid);
            starsLayout = itemView.findViewById(R.id.stars_lay);
            lockIcon = itemView.findViewById(R.id.lock_img);
            textContainer = itemView.findViewById(R.id.txt_container);
        }
    }
}
