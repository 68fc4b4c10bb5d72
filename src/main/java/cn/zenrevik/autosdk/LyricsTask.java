/*
 * Background job that fetches lyrics for one song and reports to an OnGetLyricsListener through a
 * Handler, so each callback runs on the Handler's thread. When not cancelled, run posts BEGIN,
 * calls LyricsFetcher.fetchLyrics at most twice within about 15 seconds, strips LRCX word timing,
 * then posts SUCCESS, FAILED or NONE from the result and the status slot. The cancelled flag from
 * MusicTask is checked between steps; a cancel stops further notices but not ones already posted.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.autosdk.SdkConstants.LyricsFormat;
import cn.zenrevik.autosdk.SdkConstants.LyricsResult;
import cn.zenrevik.autosdk.api.OnGetLyricsListener;
import cn.zenrevik.base.bean.Music;

/**
 * @ClassName: LyricsTask
 * @Description: 歌词获取的后台任务
 *
 */
public final class LyricsTask extends MusicTask
{
    protected OnGetLyricsListener listener = null;

    /**
     * handler and listener must be non-null, because notifyListener posts to the handler and its
     * runnable calls the listener unchecked.
     */
    public LyricsTask(final Music music, final Handler handler, final OnGetLyricsListener listener) {
        this.music = music;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!this.cancelled) {
            this.notifyListener(SdkConstants.FetchState.BEGIN, null);
        }
        // A null song gets BEGIN followed by FAILED.
        if (!this.cancelled && this.music == null) {
            this.notifyListener(SdkConstants.FetchState.FAILED, null);
        }
        else if (!this.cancelled) {
            final long startTime = System.currentTimeMillis();
            // Shared with fetchLyrics, which writes 0, 1 or 3 into it on each attempt.
            final int[] status = { 0 };
            LyricsResult lyrics = null;
            int retries = 2;
            boolean timedOut = false;
            // at most two attempts, stopped early once 15 seconds have passed
            while (lyrics == null) {
                // retries counts attempts left: 2, then 1, then 0 ends the loop, so at most two
                // fetches run.
                final int nextRetries = retries - 1;
                if (retries == 0) {
                    break;
                }
                if (timedOut) {
                    break;
                }
                lyrics = LyricsFetcher.fetchLyrics(this.music, status);
                // Checked after the fetch, so a first attempt slower than 15 s prevents a second.
                // Writing 2 replaces the fetch's own code, so a slow none reply is reported as
                // FAILED.
                if (System.currentTimeMillis() - startTime > 15000L) {
                    status[0] = 2;
                    timedOut = true;
                }
                // A cancel during a fetch drops the result and no final notice is posted.
                if (this.cancelled) {
                    return;
                }
                retries = nextRetries;
            }
            if (!this.cancelled) {
                if (lyrics != null) {
                    if (lyrics.format.equals(LyricsFormat.LRCX)) {
                        // Example: <0,300>Hi<300,250,1>there becomes Hithere; negative numbers and
                        // the optional third value are matched too.
                        final String text = lyrics.text;
                        String stripped;
                        if (TextUtils.isEmpty(text)) {
                            stripped = null;
                        }
                        else {
                            // strip the per-word timing tags of the LRCX format
                            stripped = text.replaceAll("<-?\\d+,-?\\d+(,-?\\d+)?>", "");
                        }
                        lyrics.text = stripped;
                    }
                    if (this.cancelled) {
                        return;
                    }
                    this.notifyListener(SdkConstants.FetchState.SUCCESS, lyrics.text);
                }
                // Failure notices follow only when nothing was fetched, and depend on the status
                // slot. When the status is still 0, no final notice follows BEGIN.
                else if (status[0] == 1 || status[0] == 2) {
                    this.notifyListener(SdkConstants.FetchState.FAILED, null);
                }
                else if (status[0] == 3) {
                    this.notifyListener(SdkConstants.FetchState.NONE, null);
                }
            }
        }
    }

    /**
     * Posts instead of calling, so the listener never runs on the worker thread. state picks the
     * callback; lyrics is used only for SUCCESS, and an unknown state does nothing.
     */
    private void notifyListener(final int state, final String lyrics) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                switch (state) {
                    case SdkConstants.FetchState.BEGIN: {
                        LyricsTask.this.listener.sendSyncNotice_LyricsStart(LyricsTask.this.music);
                        break;
                    }
                    case SdkConstants.FetchState.SUCCESS: {
                        LyricsTask.this.listener.sendSyncNotice_LyricsFinished(LyricsTask.this.music, lyrics);
                        break;
                    }
                    case SdkConstants.FetchState.FAILED: {
                        LyricsTask.this.listener.sendSyncNotice_LyricsFailed(LyricsTask.this.music);
                        break;
                    }
                    case SdkConstants.FetchState.NONE: {
                        LyricsTask.this.listener.sendSyncNotice_LyricsNone(LyricsTask.this.music);
                        break;
                    }
                }
            }
        });
    }
}
