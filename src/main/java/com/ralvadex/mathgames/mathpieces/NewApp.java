/*
 * Shows a full-screen promotion dialog with an image from PromoConfig and three buttons. onCreate
 * builds the screen, reads the sound setting from the "gamedata" preferences and creates the
 * PreferenceStore only if none was assigned. onClick bounces the tapped view, plays a click when
 * sound is on, and then handles the button. Yes and Never both record through the PreferenceStore
 * that the promotion was shown, and Yes also opens PromoConfig.promoLink when it is not empty;
 * Cancel closes without recording anything.
 */
package com.ralvadex.mathgames.mathpieces;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import app.ui.PreferenceStore;
import app.ui.PromoConfig;
import app.ui.SoundPlayer;

public class NewApp extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the flag that records whether the promotion was already shown; it is written only by
     * the Yes and Never buttons.
     */
    public PreferenceStore showOnceFlag;
    public TextView cancelButton;
    public TextView neverButton;
    public TextView yesButton;
    public ImageView promoImage;

    public boolean soundOn;
    public TextView titleView;

    public SoundPlayer soundPlayer;
    public SharedPreferences gameData;



    @Override
    public void onClick(View view) {

        // The bounce is shortened to 100 ms so the feedback ends quickly, before the screen
        // closes.
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        bounce.setDuration(100);
        view.startAnimation(bounce);
        if (soundOn)
            soundPlayer.playSound(R.raw.click);

        switch (view.getId()) {

            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnYes:
                System.err.println("promolink:" + PromoConfig.promoLink);
                showOnceFlag.setNewAppShown(this, true);
                finish();
                // finish() only schedules the close, so the viewer can still be started after it;
                // an empty link just closes the dialog.
                if(!PromoConfig.promoLink.equals(""))
                    openUrl(PromoConfig.promoLink);
                break;
            case R.id.btnNever:
                showOnceFlag.setNewAppShown(this, true);
                finish();
                break;
        }

    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which is why it comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.new_app);


        soundPlayer = new SoundPlayer(this);

        gameData = getSharedPreferences("gamedata", MODE_PRIVATE);

        final Typeface font = Typeface.createFromAsset(getAssets(), "Oswald_Regular.ttf");

        // A store assigned to this public field before onCreate is kept instead of being replaced.
        if (showOnceFlag == null)
            showOnceFlag = new PreferenceStore(
                    "pref_name_isshownewapp",
                    "pref_key_isshownewapp");


        promoImage = findViewById(R.id.imageView);
        promoImage.setImageBitmap(PromoConfig.promoBitmap);
        System.err.println("promo code new app::" + PromoConfig.promoBitmap+","+PromoConfig.promoCode);
        titleView = findViewById(R.id.title);
        titleView.setTypeface(font);


        yesButton = findViewById(R.id.btnYes);
        yesButton.setTypeface(font);
        yesButton.setOnClickListener(this);

        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        zoom.setDuration(800);
        yesButton.startAnimation(zoom);



        neverButton = findViewById(R.id.btnNever);
        neverButton.setTypeface(font);
        neverButton.setOnClickListener(this);


        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setTypeface(font);
        cancelButton.setOnClickListener(this);


        System.err.println("promo code::" + PromoConfig.promoCode);

        // A missing "soundon" key counts as true, so sound is on by default.
        if (gameData.getBoolean("soundon",true) == true) {
            soundOn = true;
        } else {
            soundOn = false;
        }



    }

    public void openUrl(String url)
    {
        // Any exception, such as no app being able to open the link, is caught and ignored, so the
        // tap only closes the dialog.
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        catch(Exception e)
        {

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the screen returns to the foreground, not only on the first start.
        AdManager.instance.resume(this);
    }




}
