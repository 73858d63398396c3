/*
 * Settings screen that lets the player toggle music, click sounds and a night theme, and offers
 * more-apps, rate, share and close buttons. onCreate finds the views and builds the switch tint
 * tables. It then sets the three switches from the stored "nightmode", "musicon" and "soundon"
 * values while the initializing flag is set, so their listeners restyle the screen without playing
 * clicks or starting the music service. After setup, each switch listener writes its key back and
 * applies the change at once, including restyling views that HomeActivity publishes as static
 * fields. The busy, finishing and paused flags tie debounced button taps to stopping and
 * restarting the DisplayServiceMode music service across pause and resume.
 */
package com.ralvadex.mathgames.mathpieces;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdManager;
import app.ui.PreferenceStore;
import app.ui.SoundPlayer;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Handles the night-theme switch. On a user flip it plays a click if sounds are on, rebuilds
    * the tint arrays, stores the new "nightmode" value and recolors this screen. When both static
    * HomeActivity views exist it recolors the home screen too, then restarts the music service if
    * music is on. During setup, the last two branches apply the stored mode with no click and no
    * service restart.
    */
   CompoundButton.OnCheckedChangeListener modeListener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
         if(!SettingsActivity.this.initializing) {
            if(SettingsActivity.this.prefs.getBoolean("soundon", true)) {
               SettingsActivity.this.soundPlayer.playClickSound();
            }

            // Rebuilds checkedStates and the four color arrays before tintSwitchesNight or
            // tintSwitchesLight reads them.
            SettingsActivity.this.initColorStates();
            if(isChecked) {
               SettingsActivity.this.prefs.edit().putBoolean("nightmode", true).apply();
               SettingsActivity.this.rootLayout.setBackgroundResource(R.drawable.pop_settings_night);
               SettingsActivity.this.backgroundLayout.setBackgroundColor(Color.parseColor("#00111111"));
               SettingsActivity.this.musicIcon.setImageResource(R.drawable.music_icon_night);
               SettingsActivity.this.soundIcon.setImageResource(R.drawable.sound_icon_night);
               SettingsActivity.this.modeIcon.setImageResource(R.drawable.night_icon_night);
               SettingsActivity.this.titleText.setTextColor(Color.parseColor("#cccccc"));
               SettingsActivity.this.musicText.setTextColor(Color.parseColor("#cccccc"));
               SettingsActivity.this.soundText.setTextColor(Color.parseColor("#cccccc"));
               SettingsActivity.this.modeText.setTextColor(Color.parseColor("#cccccc"));
               // HomeActivity's views are static and may be null when no home screen exists, so
               // both must be set before either one is touched.
               if(HomeActivity.homeLayout != null && HomeActivity.scoreImage != null) {
                  HomeActivity.homeLayout.setBackgroundResource(R.drawable.home_bg_night);
                  HomeActivity.scoreImage.setImageResource(R.drawable.math_biocks_night);
               }

               // Tints the thumb and track of all three switches; this must follow initColorStates
               // so the state and color arrays are non-null.
               SettingsActivity.this.tintSwitchesNight();
               if(SettingsActivity.this.prefs.getBoolean("musicon", true)) {
                  // Restart the music service so it picks up the new mode
                  SettingsActivity.this.stopService(new Intent(SettingsActivity.this, DisplayServiceMode.class));
                  SettingsActivity.this.startService(new Intent(SettingsActivity.this, DisplayServiceMode.class));
               }
            } else {
               SettingsActivity.this.prefs.edit().putBoolean("nightmode", false).apply();
               SettingsActivity.this.backgroundLayout.setBackgroundColor(Color.parseColor("#D9111111"));
               SettingsActivity.this.rootLayout.setBackgroundResource(R.drawable.settings_bg);
               SettingsActivity.this.musicIcon.setImageResource(R.drawable.music_icon);
               SettingsActivity.this.soundIcon.setImageResource(R.drawable.sound_icon);
               SettingsActivity.this.modeIcon.setImageResource(R.drawable.night_icon);
               SettingsActivity.this.titleText.setTextColor(Color.parseColor("#4d4d4d"));
               SettingsActivity.this.musicText.setTextColor(Color.parseColor("#4d4d4d"));
               SettingsActivity.this.soundText.setTextColor(Color.parseColor("#4d4d4d"));
               SettingsActivity.this.modeText.setTextColor(Color.parseColor("#4d4d4d"));
               if(HomeActivity.homeLayout != null && HomeActivity.scoreImage != null) {
                  HomeActivity.homeLayout.setBackgroundResource(R.drawable.home_bg);
                  HomeActivity.scoreImage.setImageResource(R.drawable.math_biocks);
               }

               SettingsActivity.this.tintSwitchesLight();
               if(SettingsActivity.this.prefs.getBoolean("musicon", true)) {
                  SettingsActivity.this.stopService(new Intent(SettingsActivity.this, DisplayServiceMode.class));
                  SettingsActivity.this.startService(new Intent(SettingsActivity.this, DisplayServiceMode.class));
               }
            }
         } else if(isChecked) {
            // Applying the stored mode while the screen is being set up
            SettingsActivity.this.prefs.edit().putBoolean("nightmode", true).apply();
            SettingsActivity.this.rootLayout.setBackgroundResource(R.drawable.pop_settings_night);
            SettingsActivity.this.backgroundLayout.setBackgroundColor(Color.parseColor("#00111111"));
            SettingsActivity.this.musicIcon.setImageResource(R.drawable.music_icon_night);
            SettingsActivity.this.soundIcon.setImageResource(R.drawable.sound_icon_night);
            SettingsActivity.this.modeIcon.setImageResource(R.drawable.night_icon_night);
            SettingsActivity.this.titleText.setTextColor(Color.parseColor("#cccccc"));
            SettingsActivity.this.musicText.setTextColor(Color.parseColor("#cccccc"));
            SettingsActivity.this.soundText.setTextColor(Color.parseColor("#cccccc"));
            SettingsActivity.this.modeText.setTextColor(Color.parseColor("#cccccc"));
            SettingsActivity.this.tintSwitchesNight();
         } else {
            // Reached only when onCreate's setChecked(false) actually changes the switch, since
            // CompoundButton calls its listener only on a state change. onCreate also applies the
            // light styling itself, so the screen ends up styled either way.
            SettingsActivity.this.prefs.edit().putBoolean("nightmode", false).apply();
            SettingsActivity.this.backgroundLayout.setBackgroundColor(Color.parseColor("#D9111111"));
            SettingsActivity.this.rootLayout.setBackgroundResource(R.drawable.settings_bg);
            SettingsActivity.this.musicIcon.setImageResource(R.drawable.music_icon);
            SettingsActivity.this.soundIcon.setImageResource(R.drawable.sound_icon);
            SettingsActivity.this.modeIcon.setImageResource(R.drawable.night_icon);
            SettingsActivity.this.musicText.setTextColor(Color.parseColor("#4d4d4d"));
            SettingsActivity.this.soundText.setTextColor(Color.parseColor("#4d4d4d"));
            SettingsActivity.this.modeText.setTextColor(Color.parseColor("#4d4d4d"));
            if(HomeActivity.homeLayout != null && HomeActivity.scoreImage != null) {
               HomeActivity.homeLayout.setBackgroundResource(R.drawable.home_bg);
               HomeActivity.scoreImage.setImageResource(R.drawable.math_biocks);
            }

            SettingsActivity.this.tintSwitchesLight();
         }

      }
   };
   /**
    * Stores "musicon" and starts or stops DisplayServiceMode on a user flip. While initializing it
    * does nothing, so when onCreate sets the switch from stored prefs it neither rewrites the key
    * nor starts the service.
    */
   CompoundButton.OnCheckedChangeListener musicListener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
         if(!SettingsActivity.this.initializing) {
            if(SettingsActivity.this.prefs.getBoolean("soundon", true)) {
               SettingsActivity.this.soundPlayer.playClickSound();
            }

            if(isChecked) {
               SettingsActivity.this.prefs.edit().putBoolean("musicon", true).apply();
               SettingsActivity.this.startService(new Intent(SettingsActivity.this, DisplayServiceMode.class));
            } else {
               SettingsActivity.this.prefs.edit().putBoolean("musicon", false).apply();
               SettingsActivity.this.stopService(new Intent(SettingsActivity.this, DisplayServiceMode.class));
            }
         }

      }
   };
   /**
    * The click check reads "soundon" before the key is rewritten, so turning sounds off still
    * clicks and turning them on from off stays silent. Unlike the other two listeners, this one
    * writes its key even during setup, which only stores back the value onCreate just read.
    */
   CompoundButton.OnCheckedChangeListener soundListener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
         if(!SettingsActivity.this.initializing && SettingsActivity.this.prefs.getBoolean("soundon", true)) {
            SettingsActivity.this.soundPlayer.playClickSound();
         }

         if(isChecked) {
            SettingsActivity.this.prefs.edit().putBoolean("soundon", true).apply();
         } else {
            SettingsActivity.this.prefs.edit().putBoolean("soundon", false).apply();
         }

      }
   };
   public ImageView closeButton;
   public SwitchCompat musicSwitch;
   public ImageView musicIcon;
   public TextView musicText;
   public SwitchCompat modeSwitch;
   public ImageView modeIcon;
   public TextView modeText;
   public ImageView moreAppsButton;
   public ImageView rateButton;
   public ImageView shareButton;
   public Typeface font;
   public SwitchCompat soundSwitch;
   public ImageView soundIcon;
   public TextView soundText;
   public ConstraintLayout backgroundLayout;
   public ConstraintLayout rootLayout;
   public TextView titleText;
   /**
    * Set when a button is tapped and cleared when its action runs or on resume. A tap while it is
    * true is ignored, which drops double taps during the 300 ms delay.
    */
   public boolean busy = false;
   /**
    * State sets for the switch ColorStateLists; null until initColorStates fills them.
    */
   public int[][] checkedStates;
   /**
    * True once the user leaves by back or the close button, so onPause leaves the music service
    * running for the screen underneath.
    */
   public boolean finishing = false;
   /**
    * Created in onCreate on the main thread and used to delay button actions.
    */
   public Handler handler;
   public int[] lightThumbColors;
   public int[] lightTrackColors;
   public int[] nightThumbColors;
   public int[] nightTrackColors;
   /**
    * Records that onPause stopped the music, so onResume knows to restart it.
    */
   public boolean paused = false;
   public PreferenceStore newAppHelper;
   public SharedPreferences prefs;
   public SoundPlayer soundPlayer;

   /**
    * True until onCreate has set the switches from stored values; the listeners check it to tell
    * setup changes from user taps.
    */
   public boolean initializing = true;

   @Override
   public void onBackPressed() {
      // super finishes the activity, but onPause runs only after this method returns, so setting
      // the flag afterward still takes effect there.
      super.onBackPressed();
      this.finishing = true;
   }

   @Override
   public void onClick(View view) {
      // Every button plays a click when sounds are on and bounces the pressed view; the busy flag
      // drops repeated taps.
      int id = view.getId();

      switch(id) {
         case R.id.more_apps:
            if(!busy) {
               busy = true;
               if(this.prefs.getBoolean("soundon", true)) {
                  this.soundPlayer.playClickSound();
               }

               SoundPlayer.bounceView(view, this.getApplicationContext());
               // handler is set in onCreate, so this branch is the normal path and the one below
               // only recreates it if it were null. Both post the same action 300 ms later, and
               // that action clears busy.
               if(this.handler != null) {
                  this.handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        SettingsActivity.openDeveloperApps(SettingsActivity.this);
                        SettingsActivity.this.busy = false;
                     }
                  }, 300L);
                  return;
               }

               this.handler = new Handler();
               this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     SettingsActivity.openDeveloperApps(SettingsActivity.this);
                     SettingsActivity.this.busy = false;
                  }
               }, 300L);
               return;
            }
            break;
         case R.id.rate:
            if(!busy) {
               busy = true;
               if(this.prefs.getBoolean("soundon", true)) {
                  this.soundPlayer.playClickSound();
               }

               SoundPlayer.bounceView(view, this.getApplicationContext());
               // busy is cleared at once here because the store is opened in this same call rather
               // than after a delay.
               this.busy = false;
               this.newAppHelper.setRateUsCount(this, 1);
               String packageName = this.getPackageName();
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
               boolean found = false;

               // Of all activities that can handle the URI, only the Play Store app's is used.
               // Setting its component explicitly skips any app chooser, and the flags open it in
               // its own task.
               for(ResolveInfo info : this.getPackageManager().queryIntentActivities(intent, 0)) {
                  if(info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                     ActivityInfo activityInfo = info.activityInfo;
                     ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     intent.setComponent(name);
                     this.startActivity(intent);
                     found = true;
                     break;
                  }
               }

               // No Play Store activity matched, so the https page opens in whatever handles web
               // links.
               if(!found) {
                  this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                  return;
               }

               return;
            }
            break;
         case R.id.setting_cross:
            if(!busy) {
               busy = true;
               if(this.prefs.getBoolean("soundon", true)) {
                  this.soundPlayer.playClickSound();
               }

               SoundPlayer.bounceView(view, this.getApplicationContext());
               // Closes after 300 ms. finishing is set before finish() so the onPause that follows
               // keeps the music running.
               if(this.handler != null) {
                  this.handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        SettingsActivity.this.busy = false;
                        SettingsActivity.this.finishing = true;
                        SettingsActivity.this.finish();
                     }
                  }, 300L);
                  return;
               }

               this.handler = new Handler();
               this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     SettingsActivity.this.busy = false;
                     SettingsActivity.this.finishing = true;
                     SettingsActivity.this.finish();
                  }
               }, 300L);
               return;
            }
            break;
         case R.id.share:
            if(!busy) {
               busy = true;
               if(this.prefs.getBoolean("soundon", true)) {
                  this.soundPlayer.playClickSound();
               }

               SoundPlayer.bounceView(view, this.getApplicationContext());
               // As with rate, busy is cleared immediately. The send intent carries plain text
               // containing a store link built from the package name.
               busy = false;
               String packageName = this.getPackageName();
               Intent intent = new Intent();
               intent.setAction(Intent.ACTION_SEND);
               intent.putExtra(Intent.EXTRA_SUBJECT, "Math Pieces");
               intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome Math puzzle game: https://play.google.com/store/apps/details?id=" + packageName);
               intent.setType("text/plain");
               this.startActivity(intent);
            }
            break;
      }

   }

   @Override
   public void onCreate(Bundle bundle) {
      // A window feature must be requested before any content is added, so this comes ahead of
      // super.onCreate and setContentView.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(bundle);
      // FLAG_FULLSCREEN is given as both the flags and the mask.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.activity_settings);
      this.handler = new Handler();
      this.soundPlayer = new SoundPlayer(this);
      // Loads the font from assets; initViews applies it to the four labels, so it must be set
      // before that call.
      this.font = Typeface.createFromAsset(this.getAssets(), "Oswald_Regular.ttf");
      // "gamedata" holds the soundon, musicon and nightmode keys this screen reads and writes.
      this.prefs = this.getSharedPreferences("gamedata", MODE_PRIVATE);
      if(this.newAppHelper == null) {
         this.newAppHelper = new PreferenceStore("pref_name_isshownewapp", "pref_name_isshownewapp");
      }

      // Order matters: initViews fills the view fields and attaches the switch listeners, and
      // initColorStates fills the arrays the tint methods need. Both must run before any
      // setChecked call below.
      this.initViews();
      this.initColorStates();
      // The stored mode defaults to light. Styling is applied here as well as through
      // modeListener, because setChecked reaches the listener only when the switch state actually
      // changes.
      if(this.prefs.getBoolean("nightmode", false)) {
         this.modeSwitch.setChecked(true);
         this.backgroundLayout.setBackgroundColor(Color.parseColor("#00111111"));
         this.rootLayout.setBackgroundResource(R.drawable.pop_settings_night);
         this.musicIcon.setImageResource(R.drawable.music_icon_night);
         this.soundIcon.setImageResource(R.drawable.sound_icon_night);
         this.modeIcon.setImageResource(R.drawable.night_icon_night);
         this.tintSwitchesNight();
      } else {
         this.modeSwitch.setChecked(false);
         this.backgroundLayout.setBackgroundColor(Color.parseColor("#D9111111"));
         this.rootLayout.setBackgroundResource(R.drawable.settings_bg);
         this.musicIcon.setImageResource(R.drawable.music_icon);
         this.soundIcon.setImageResource(R.drawable.sound_icon);
         this.modeIcon.setImageResource(R.drawable.night_icon);
         this.tintSwitchesLight();
      }

      // "musicon" and "soundon" default to true. With initializing still set, these calls store no
      // new value and start no service.
      if(this.prefs.getBoolean("musicon", true)) {
         this.musicSwitch.setChecked(true);
      } else {
         this.musicSwitch.setChecked(false);
      }

      if(this.prefs.getBoolean("soundon", true)) {
         this.soundSwitch.setChecked(true);
      } else {
         this.soundSwitch.setChecked(false);
      }
      // From here on, switch changes are treated as user taps.
      this.initializing = false;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Music is stopped only when the screen is left some other way than back or close, for
      // example by pressing home or opening the store or a share target. On back or close it keeps
      // playing.
      if(!this.finishing) {
         this.paused = true;
         if(this.prefs != null && this.prefs.getBoolean("musicon", true)) {
            this.stopService(new Intent(this, DisplayServiceMode.class));
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      AdManager.instance.resume(this);
      // Music restarts only when this screen's own onPause stopped it; if music was turned off in
      // the meantime, the key check skips the restart.
      if(this.paused) {
         if(this.prefs != null && this.prefs.getBoolean("musicon", true)) {
            this.startService(new Intent(this, DisplayServiceMode.class));
         }
      }

      // Clears busy in case a tap's action left the screen before it could clear the flag.
      this.paused = false;
      this.busy = false;
   }

   /**
    * Both entries of each color array are equal, so a switch looks the same checked or unchecked.
    * Night and light modes swap the thumb and track colors.
    */
   public void initColorStates() {
      // The negative of state_checked matches the unchecked state. Row 0 is unchecked and row 1
      // checked, paired by index with each color array.
      this.checkedStates = new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
      this.nightThumbColors = new int[]{Color.parseColor("#cccccc"), Color.parseColor("#cccccc")};
      this.nightTrackColors = new int[]{Color.parseColor("#4d4d4d"), Color.parseColor("#4d4d4d")};
      this.lightThumbColors = new int[]{Color.parseColor("#4d4d4d"), Color.parseColor("#4d4d4d")};
      this.lightTrackColors = new int[]{Color.parseColor("#cccccc"), Color.parseColor("#cccccc")};
   }

   /**
    * Binds the views, sizes and sets the font of the four labels, and wires the click and switch
    * listeners.
    */
   public void initViews() {
      this.rootLayout = this.findViewById(R.id.constraintLayout);
      this.titleText = this.findViewById(R.id.tv_setting);
      this.backgroundLayout = this.findViewById(R.id.settingsBg);
      this.modeSwitch = this.findViewById(R.id.btn_mode);
      this.soundSwitch = this.findViewById(R.id.btn_sound);
      this.musicSwitch = this.findViewById(R.id.btn_music);
      this.closeButton = this.findViewById(R.id.setting_cross);
      this.musicText = this.findViewById(R.id.musicText);
      this.soundText = this.findViewById(R.id.soundText);
      this.modeText = this.findViewById(R.id.modeText);
      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
      // Fills metrics from the default display, whose width reflects the current orientation.
      windowManager.getDefaultDisplay().getMetrics(metrics);
      // Text size is one and a half times a 26th of the screen width
      int unit = metrics.widthPixels / 26;
      // Integer division rounds each step down: a 1080-pixel-wide screen gives unit 41, and 41 / 2
      // = 20, so the size is 61 px.
      float textSize = (float)(unit / 2 + unit);
      // The size is raw pixels, not scaled by the user's font setting.
      this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      this.musicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      this.soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      this.modeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      this.soundIcon = this.findViewById(R.id.soundIcon);
      this.musicIcon = this.findViewById(R.id.musicIcon);
      this.modeIcon = this.findViewById(R.id.modeIcon);
      this.moreAppsButton = this.findViewById(R.id.more_apps);
      this.rateButton = this.findViewById(R.id.rate);
      this.shareButton = this.findViewById(R.id.share);
      this.titleText.setTypeface(this.font);
      this.musicText.setTypeface(this.font);
      this.soundText.setTypeface(this.font);
      this.modeText.setTypeface(this.font);
      this.closeButton.setOnClickListener(this);
      this.moreAppsButton.setOnClickListener(this);
      this.rateButton.setOnClickListener(this);
      this.shareButton.setOnClickListener(this);
      // The listeners are attached here, before onCreate sets the checked states, so those
      // setChecked calls reach them while initializing is still true.
      this.soundSwitch.setOnCheckedChangeListener(this.soundListener);
      this.musicSwitch.setOnCheckedChangeListener(this.musicListener);
      this.modeSwitch.setOnCheckedChangeListener(this.modeListener);
   }

   /**
    * Wraps each switch's thumb and track drawable and gives it a tint list pairing checkedStates
    * with the light colors. checkedStates and the light arrays must already be filled by
    * initColorStates.
    */
   public void tintSwitchesLight() {
      Drawable drawable = DrawableCompat.wrap(this.soundSwitch.getThumbDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.lightThumbColors));
      drawable = DrawableCompat.wrap(this.soundSwitch.getTrackDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.lightTrackColors));
      drawable = DrawableCompat.wrap(this.musicSwitch.getThumbDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.lightThumbColors));
      drawable = DrawableCompat.wrap(this.musicSwitch.getTrackDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.lightTrackColors));
      drawable = DrawableCompat.wrap(this.modeSwitch.getThumbDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.lightThumbColors));
      drawable = DrawableCompat.wrap(this.modeSwitch.getTrackDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.lightTrackColors));
   }

   /**
    * Same as tintSwitchesLight but with the night arrays, so thumb and track colors are swapped
    * relative to light mode.
    */
   public void tintSwitchesNight() {
      Drawable drawable = DrawableCompat.wrap(this.soundSwitch.getThumbDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.nightThumbColors));
      drawable = DrawableCompat.wrap(this.soundSwitch.getTrackDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.nightTrackColors));
      drawable = DrawableCompat.wrap(this.musicSwitch.getThumbDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.nightThumbColors));
      drawable = DrawableCompat.wrap(this.musicSwitch.getTrackDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.nightTrackColors));
      drawable = DrawableCompat.wrap(this.modeSwitch.getThumbDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.nightThumbColors));
      drawable = DrawableCompat.wrap(this.modeSwitch.getTrackDrawable());
      DrawableCompat.setTintList(drawable, new ColorStateList(this.checkedStates, this.nightTrackColors));
   }

   /**
    * Called from the more-apps action after its 300 ms delay. It builds a store search URI and
    * uses the same approach as the rate button: the Play Store activity, if one resolves the
    * intent, is targeted directly with flags that start it in its own task.
    */
   public static void openDeveloperApps(SettingsActivity activity) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
      PackageManager packageManager = activity.getPackageManager();
      boolean found = false;

      for(ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
         if(info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
            ActivityInfo activityInfo = info.activityInfo;
            ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);
            activity.startActivity(intent);
            found = true;
            break;
         }
      }

      // Without the Play Store app, the same search opens over https so a browser can show it.
      if(!found) {
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Publisher")));
      }

   }
}
