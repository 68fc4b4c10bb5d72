// Stand-in for the KuGou music app's service (cn.mellator.kugou/.service.KGService), which cannot be had here.
package cn.mellator.kugou.service;

import android.os.RemoteException;
import android.os.SystemClock;

import aidl.CollectMusicCallback;
import aidl.IKGAutoSdkAidlInterface;
import aidl.KGPlayerStatusListener;
import aidl.LyricCallback;

import cn.mellator.kugou.bean.Music;
import cn.mellator.kugou.kugou_remote.api.PlayStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the KuGou music app's service (cn.mellator.kugou/.service.KGService), the binder that
 * KuGouServiceConnection binds after KuGou's START broadcast. It plays a queue of songs, which a
 * search fills: it keeps whether it plays or is paused, the play mode, the current song and its
 * progress, which songs are collected, and the status listeners, which hear every change. It knows
 * no lyrics.
 */
public class KGService extends IKGAutoSdkAidlInterface.Stub {
    private final List<Music> queue = new ArrayList<>();
    private final List<String> collected = new ArrayList<>();
    private final List<KGPlayerStatusListener> listeners = new ArrayList<>();
    private int index;
    private int playMode = 1;
    private boolean playing;
    private boolean paused;
    private boolean exited;
    private long progress;
    private long playingSince;

    /**
     * What KuGou's launcher was asked to search (its search_info): the first hit, a song of that
     * name, becomes the queue, and it plays.
     */
    public void search(String words) throws RemoteException {
        Music hit = new Music();
        hit.songId = String.valueOf(words.hashCode());
        hit.songName = words;
        hit.duration = 240_000;
        queue.clear();
        queue.add(hit);
        index = 0;
        progress = 0;
        playing = false;
        play();
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isExited() {
        return exited;
    }

    @Override
    public void play() throws RemoteException {
        if (playing) {
            return;
        }
        playing = true;
        paused = false;
        exited = false;
        playingSince = SystemClock.uptimeMillis();
        report(PlayStatus.PLAYING);
    }

    @Override
    public void pause() throws RemoteException {
        if (!playing) {
            return;
        }
        progress = getCurrentProgress();
        playing = false;
        paused = true;
        report(PlayStatus.PAUSE);
    }

    @Override
    public void next() throws RemoteException {
        move(1);
    }

    @Override
    public void previous() throws RemoteException {
        move(-1);
    }

    /**
     * Single repeats the song, random picks another one, cycle goes on in order.
     */
    private void move(int step) throws RemoteException {
        if (queue.isEmpty()) {
            return;
        }
        if (playMode == 3 && queue.size() > 1) {
            step = 1 + (int) (SystemClock.uptimeMillis() % (queue.size() - 1));
        } else if (playMode == 2) {
            step = 0;
        }
        index = Math.floorMod(index + step, queue.size());
        progress = 0;
        playingSince = SystemClock.uptimeMillis();
        report(playing ? PlayStatus.PLAYING : PlayStatus.PREPARED);
    }

    @Override
    public void setPlayMode(int playMode) {
        if (playMode >= 1 && playMode <= 3) {
            this.playMode = playMode;
        }
    }

    @Override
    public void exitApp() throws RemoteException {
        playing = false;
        paused = false;
        exited = true;
        progress = 0;
        report(PlayStatus.STOP);
    }

    @Override
    public void collectMusic(boolean collect, CollectMusicCallback callback) throws RemoteException {
        Music music = getCurrentPlayingMusic();
        if (music == null) {
            callback.onFailure("no song is playing");
            return;
        }
        collected.remove(music.songId);
        if (collect) {
            collected.add(music.songId);
        }
        callback.onSuccess();
    }

    @Override
    public void requestLyric(String hash, LyricCallback callback) throws RemoteException {
        callback.onFailure("no lyric for " + hash);
    }

    @Override
    public void registerPlayStatusListener(KGPlayerStatusListener listener) {
        unregisterPlayStatusListener(listener);
        listeners.add(listener);
    }

    @Override
    public void unregisterPlayStatusListener(KGPlayerStatusListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).asBinder() == listener.asBinder()) {
                listeners.remove(i);
            }
        }
    }

    @Override
    public long getDuration() {
        Music music = getCurrentPlayingMusic();
        return music == null ? 0 : music.duration;
    }

    @Override
    public long getCurrentProgress() {
        long now = progress + (playing ? SystemClock.uptimeMillis() - playingSince : 0);
        return Math.min(now, getDuration());
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public Music getCurrentPlayingMusic() {
        return queue.isEmpty() ? null : queue.get(index);
    }

    private void report(PlayStatus status) throws RemoteException {
        for (KGPlayerStatusListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStatus(status.ordinal(), getCurrentPlayingMusic());
        }
    }
}
