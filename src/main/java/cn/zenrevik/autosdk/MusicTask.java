/*
 * Base Runnable for fetch tasks, holding the song, a Handler and a volatile cancel flag that
 * subclasses' run checks.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;

import cn.zenrevik.base.bean.Music;

/**
 * @ClassName: MusicTask
 * @Description: 歌曲信息获取的的后台任务基类
 *
 */
public class MusicTask implements Runnable
{
    public volatile boolean cancelled = false;

    protected Music music = null;
    protected Handler handler;

    @Override
    public void run() {
    }
}
