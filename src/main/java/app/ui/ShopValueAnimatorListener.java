/*
 * Android calls onAnimationUpdate once per frame of the animator this listener is added to, and
 * each call replaces the coin text with the current animated value turned into text by toString.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.ShopActivity;

/**
 * Writes each value of the shop's coin count-up into the coin text.
 */
public class ShopValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ShopActivity activity;
    private final TextView coinText;

    public ShopValueAnimatorListener(ShopActivity activity, TextView coinText) {
        this.activity = activity;
        this.coinText = coinText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        coinText.setText(animation.getAnimatedValue().toString());
    }
}
