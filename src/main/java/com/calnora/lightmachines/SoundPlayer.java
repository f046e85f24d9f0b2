/*
 * Loads raw sound resources into numbered slots and plays them by slot. init must run before
 * addSound or playSound, because it creates the pool and the slot map.
 */
package com.calnora.lightmachines;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short sounds from numbered slots through a SoundPool on the music stream.
 */
public class SoundPlayer {

    SoundPool soundPool;
    private SparseIntArray soundIds;
    private Context context;

    public void init(Context context) {
        this.context = context;
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new SparseIntArray();
    }

    public void addSound(int slot, int rawResId) {
        // SoundPool loads asynchronously, so a sound played right after it is added may not be
        // ready yet.
        soundIds.put(slot, soundPool.load(context, rawResId, 1));
    }

    public void playSound(int slot) {
        // A slot that was never added gives id 0 from SparseIntArray.
        soundPool.play(soundIds.get(slot), 1f, 1f, 1, 0, 1f);
    }

    public void release() {
        soundPool.release();
    }
}
