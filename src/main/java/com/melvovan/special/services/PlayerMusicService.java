/*
 * Keeps looping playback of the raw resource silent for as long as the service lives. onCreate
 * prepares the player, each start command begins playback on a new thread, and START_STICKY asks
 * the system to recreate the service after it is killed. onDestroy stops and releases the player.
 */
package com.melvovan.special.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.melvovan.special.R;

public class PlayerMusicService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prepareMediaPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command spawns its own thread; repeated starts call start on the same player
        // instance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playMusic();
            }
        }).start();
        return START_STICKY;
    }

    private void playMusic() {
        prepareMediaPlayer();
        mediaPlayer.start();
    }

    private void prepareMediaPlayer() {
        if (mediaPlayer == null) {
            // MediaPlayer.create returns a player that is already prepared, so start can be called
            // directly; looping keeps it playing with no completion event.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
            mediaPlayer.setLooping(true);
        }
    }

    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMusic();
    }
}
