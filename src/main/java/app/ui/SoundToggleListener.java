package app.ui;

import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * The welcome dialog's other age box; it behaves as CheckBoxToggleListener does.
 */
public class SoundToggleListener extends CheckBoxToggleListener {
    public SoundToggleListener(HomeActivity activity, CheckBox otherBox, RelativeLayout okArea, Animation animation) {
        super(activity, otherBox, okArea, animation);
    }
}
