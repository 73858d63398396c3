/*
 * Plays looping background music as a started service that can't be bound. onCreate reads the
 * "gamedata" preferences and, when music is on, prepares a day or night track depending on the
 * night-mode flag. onStartCommand starts whatever player the shared mediaPlayer field holds, and
 * onDestroy releases it.
 */
package com.ralvadex.mathgames.mathpieces;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

public class DisplayServiceMode extends Service {
    /**
     * The one player this service owns; null means nothing is prepared, which onCreate,
     * onStartCommand and releaseMediaPlayer all check before touching it.
     */
    public MediaPlayer mediaPlayer = null;
    public SharedPreferences sharedPreferences;
    public DisplayServiceMode() {
    }

    /**
     * Muting comes before stop so the track goes silent at once; exceptions from these calls are
     * logged, not thrown, and the field is cleared so later null checks see no player.
     */
    public void releaseMediaPlayer(){
        if (mediaPlayer != null){
            try {
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }catch (Exception exception){
                Log.d("error",exception.toString());
            }
        }
    }

    /**
     * Unlike releaseMediaPlayer, this frees only the player passed in and leaves the mediaPlayer
     * field as it is.
     */
    public void releasePlayer(MediaPlayer player) {
        if (player != null) {
            try {
                player.stop();
                player.reset();
                player.release();
            } catch (Exception exception) {
                Log.d("error", exception.toString());
            }
        }
    }

    public void playDaySound() {
        mediaPlayer = MediaPlayer.create(this,R.raw.day_sound);
        mediaPlayer.setLooping(true);
        // On completion the finished player is freed and this method runs again, which stores a
        // fresh day-track player in mediaPlayer.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                releasePlayer(mediaPlayer);
                playDaySound();
            }
        });
    }

    public void playNightSound(){
        mediaPlayer = MediaPlayer.create(this,R.raw.night_sound);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                releasePlayer(mediaPlayer);
                playNightSound();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The service is being created
        sharedPreferences = getSharedPreferences("gamedata",MODE_PRIVATE);
        // Music defaults to on and night mode to off when the keys are missing, so with no saved
        // settings the day track is prepared.
        boolean sound_on = sharedPreferences.getBoolean("musicon",true);
        if (sound_on){
            if (mediaPlayer==null){
                if (!sharedPreferences.getBoolean("nightmode",false)){
                    playDaySound();
                }else {
                    playNightSound();
                }
            }else {
                // An existing player is released first so the service holds at most one.
                releaseMediaPlayer();
                if (!sharedPreferences.getBoolean("nightmode",false)){
                    playDaySound();
                }else {
                    playNightSound();
                }
            }
            Log.d("dsds","play from media: ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is starting, due to a call to startService()
        if (mediaPlayer!=null){
            mediaPlayer.start();
            Log.d("dsds","play from media: ");
        }
        // START_STICKY asks the system to recreate the service if it is killed after starting.
        return START_STICKY;
    }
}
