package com.quavador.integrate.api.business.media.callback;

import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.integrate.contract.tools.serialize.JsonDeserializer;

/**
 * command查询行为触发回调
 *
 * @param <M> 传入的音乐搜索参数
 * @param <R> 传入的电台搜索参数
 */
public abstract class AbstractMediaCallback<M,R>  {

    /**
     * 音乐播放，播放指定音乐
     * @param musicSearchKey musicSearchKey 音乐搜索参数
     */
    public abstract ControlResponse onMusicPlay(M musicSearchKey);

    /**
     * 网络电台播放，播放指定电台
     * @param radioSearchKey radioSearchKey 电台搜索参数
     */
    public abstract ControlResponse onNetFmPlay(R radioSearchKey);

    /**
     * 打开音乐
     */
    public abstract ControlResponse onMusicOpen();

    /**
     * 退出音乐
     */
    public abstract ControlResponse onMusicExit();

    /**
     * 暂停音乐播放
     */
    public abstract ControlResponse onPause();

    /**
     * 开始音乐播放
     */
    public abstract ControlResponse onPlay();

    /**
     * 取消收藏
     */
    public abstract ControlResponse onUnCollect();

    /**
     * 收藏
     */
    public abstract ControlResponse onCollect();

    /**
     * 下一首歌曲
     */
    public abstract ControlResponse onNext();

    /**
     * 上一首歌曲
     */
    public abstract ControlResponse onPrevious();

    /**
     * 随机播放
     */
    public abstract ControlResponse onRandom();

    /**
     * 播放本地文件
     *
     * @param musicPath 文件路径
     */
    public abstract ControlResponse onLocalFilePlay(String musicPath);

    /**
     * 列表循环播放模式
     */
    public abstract ControlResponse onCirclePlayModeSet();

    /**
     * 顺序播放模式
     */
    public abstract ControlResponse onOrderPlayModeSet();

    /**
     * 单曲循环播放模式
     */
    public abstract ControlResponse onSinglePlayModeSet();

    /**
     * 随机播放模式
     */
    public abstract ControlResponse onRandomPlayModeSet();

    /**
     * 随机播放模式
     */
    public abstract ControlResponse onPlayModeRandom();

    /**
     * 跳转到某个应用和模块
     *
     * @param appName    应用名称
     * @param moduleName 模块名称
     */
    public ControlResponse onAppOpen(String appName, String moduleName){
        // Default for subclasses that do not handle app navigation. UNTREATED is returned, so only
        // subclasses that act on appName or moduleName need to override this.
        return ControlResponse.UNTREATED;
    }

    /**
     * 退出到上一个应用和上一个模块
     *
     * @param appName    应用名称
     * @param moduleName 模块名称
     */
    public ControlResponse onAppExit(String appName, String moduleName) {
        // Same default as onAppOpen. Overriding one of the pair does not change the other, so a
        // subclass that handles exit must override this too.
        return ControlResponse.UNTREATED;
    }

    /**
     * 播放列表，播放指定列表
     *
     * @param illegalName 非法列表
     * @param legalName   合法列表
     */
    public abstract ControlResponse onListPlay(String illegalName, String legalName);
    /**
     * 打开网络电台
     */
    public abstract ControlResponse onNetFmOpen();


    /**
     * 退出网络电台
     */
    public abstract ControlResponse onNetFmExit();

    /**
     * 音乐复合查询的解析器
     * @return 用于解析音乐复合查询的json数据
     */
    public abstract JsonDeserializer<M> getMusicDeserializer();
    /**
     * 音乐电台复合查询的解析器
     * @return 用于解析音乐电台复合查询的json数据
     */
    public abstract JsonDeserializer<R> getRadioDeserializer();
}
