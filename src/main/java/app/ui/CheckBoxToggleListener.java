/*
 * Listens on one box of a pair. Checking it unchecks the partner and shows the OK area with the
 * given animation. Unchecking it does nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * One of the welcome dialog's two age boxes: checking it clears the other box and shows the OK
 * area with its animation.
 */
public class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeActivity activity;
    public final CheckBox otherBox;
    public final RelativeLayout okArea;
    public final Animation animation;

    public CheckBoxToggleListener(HomeActivity activity, CheckBox otherBox, RelativeLayout okArea, Animation animation) {
        this.activity = activity;
        this.otherBox = otherBox;
        this.okArea = okArea;
        this.animation = animation;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // If the partner has the same kind of listener, that listener is called with isChecked
            // false and returns at once, so the pair does not bounce back and forth.
            otherBox.setChecked(false);
            // Nothing here hides the area again; it stays visible even if both boxes end up
            // unchecked.
            okArea.setVisibility(View.VISIBLE);
            okArea.startAnimation(animation);
        }
    }
}
