/*
 * Drives an external music app on the same device from a client app, sending commands as Android
 * intents and reading playback data through a bound service. Commands go out either as activity
 * starts flagged FLAG_ACTIVITY_NEW_TASK or as broadcasts pinned with setPackage, and most of them
 * carry the static appKey under KUWO_KEY plus a version extra of 3. Queries such as player status,
 * position, duration and favorites are forwarded to the AutoSdkServiceConnection singleton, which
 * bindAutoSdkService binds and which EnterReceiver binds again whenever an ENTER broadcast
 * arrives. Events flow back as broadcasts to inner receivers that are registered on demand, each
 * tracked by a boolean flag or a null-checked field, and unBindKuWoApp removes them all. Online
 * search, list browsing, cover images and lyrics are handed off to helper objects or ThreadPool
 * tasks, which receive the constructor's Handler where they need one.
 */
package cn.zenrevik.autosdk;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenrevik.autosdk.api.AudioFocusStatus;
import cn.zenrevik.autosdk.api.AutoSdkServiceConnection;
import cn.zenrevik.autosdk.api.IKwCommonApi;
import cn.zenrevik.autosdk.api.KuwoRunState;
import cn.zenrevik.autosdk.api.OnAudioFocusChangeListener;
import cn.zenrevik.autosdk.api.OnConnectedListener;
import cn.zenrevik.autosdk.api.OnEnterListener;
import cn.zenrevik.autosdk.api.OnExitListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetLyricsListener;
import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.autosdk.api.OnGetSongImgUrlListener;
import cn.zenrevik.autosdk.api.OnGetSongListListener;
import cn.zenrevik.autosdk.api.OnKuwoRuningStateChangeListener;
import cn.zenrevik.autosdk.api.OnPlayClientMusicsListener;
import cn.zenrevik.autosdk.api.OnPlayEndListener;
import cn.zenrevik.autosdk.api.OnPlayMVStateListener;
import cn.zenrevik.autosdk.api.OnPlayPaySongListener;
import cn.zenrevik.autosdk.api.OnPlayerModeListener;
import cn.zenrevik.autosdk.api.OnPlayerStatusListener;
import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.PlayEndType;
import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;
import cn.zenrevik.autosdk.api.PlayerStatus;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.api.SearchStatus;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.ThreadPool;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state is a set of receiver/listener pairs plus the constructor's context and handler;
 * appKey, onlineSearch and audioFocusReceiver are static and therefore shared by every instance in
 * the process.
 */
public final class KwCommonApi implements IKwCommonApi {
    /**
     * Extra name under which the static appKey is attached to outgoing intents and bundles.
     */
    public static final String KUWO_KEY = "kuwo_key";
    /**
     * Static, so a single focus receiver serves the whole process; non-null means it is currently
     * registered, and its callbacks reach audioFocusListener of the instance that created it,
     * because it is a non-static inner class.
     */
    private static AudioFocusReceiver audioFocusReceiver;
    private Context context;
    /**
     * Created lazily by the first list method and then shared by showTopList, showSongList,
     * showClassifyList and showCategoryList, each of which overwrites its page and listener before
     * loading.
     */
    private OnlineListLoader onlineListLoader;
    private OnEnterListener enterListener;
    private OnKuwoRuningStateChangeListener runStateListener;
    private OnAudioFocusChangeListener audioFocusListener;
    /**
     * Passed to ImageLoader, LyricsTask and SongImgTask; it comes only from the public
     * constructor.
     */
    private Handler handler;

    private OnPlayEndListener playEndListener = null;
    /**
     * Each receiver is created once per instance and reused across register/unregister cycles; the
     * matching boolean flag records whether it is currently registered, since a BroadcastReceiver
     * cannot report that itself.
     */
    private final PlayEndReceiver playEndReceiver = new PlayEndReceiver();
    private final PlayerModeReceiver playerModeReceiver = new PlayerModeReceiver();
    private boolean playEndRegistered = false;

    private OnPlayMVStateListener mvStateListener = null;
    private final MvStateReceiver mvStateReceiver = new MvStateReceiver();
    private boolean mvRegistered = false;


    private OnPlayerModeListener playerModeListener = null;

    private final EnterReceiver enterReceiver = new EnterReceiver();

    private final ExitReceiver exitReceiver = new ExitReceiver();

    private final RunStateReceiver runStateReceiver = new RunStateReceiver();
    private OnExitListener exitListener = null;
    private OnPlayerStatusListener playerStatusListener = null;
    private final PlayerStatusReceiver playerStatusReceiver = new PlayerStatusReceiver();
    private boolean playerStatusRegistered = false;

    private boolean playerModeRegistered = false;
    private boolean exitRegistered = false;
    private boolean enterRegistered = false;
    private boolean runStateRegistered = false;

    private OnPlayClientMusicsListener playClientMusicsListener;
    private final ClientMusicsReceiver clientMusicsReceiver = new ClientMusicsReceiver();
    private boolean clientMusicsRegistered = false;

    /**
     * Overwritten by every constructor call, so all instances send the key given to the most
     * recently constructed one.
     */
    private static String appKey = "";
    /**
     * Lazily set to a SearchController by the first search call and then shared across all
     * instances.
     */
    private static OnlineSearch onlineSearch;
    /**
     * Unlike the flag-tracked receivers, registration here is tracked by nullness: non-null means
     * registered, and unregistering drops the object so the next registration creates a fresh one.
     */
    private PayReceiver payReceiver;

    /**
     * Blocks outside construction without arguments, so every usable instance comes from the
     * three-argument constructor.
     */
    private KwCommonApi() {
    }

    /**
     * The stored context is used by methods that take no Context parameter
     * (searchAndPlayMusicBySongListId, collectMusic, openLyrics, openPlayingList, displayImage,
     * setMusicImg), so it must outlive this object's use.
     */
    public KwCommonApi(Context context, Handler handler, String appKey) {
        KwCommonApi.appKey = appKey;
        this.handler = handler;
        this.context = context;
    }


    /**
     * Registers the receiver only on the first call; later calls just swap the listener, so at
     * most one listener receives PLAY_END at a time.
     */
    @Override
    public final void registerPlayEndListener(Context context, OnPlayEndListener listener) {
        if (!playEndRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAY_END", playEndReceiver);
            playEndRegistered = true;
        }
        playEndListener = listener;
    }

    /**
     * Any exception from unregisterReceiver (for example when a different context is passed than
     * the one used to register) is printed and swallowed, and the flag is cleared regardless; the
     * listener reference is left in place.
     */
    @Override
    public final void unRegisterPlayEndListener(Context context) {
        if (playEndRegistered) {
            try {
                context.unregisterReceiver(playEndReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            playEndRegistered = false;
        }
    }

    /**
     * Same flag pattern as the play-end pair: one receiver registration, with the listener
     * replaced on every call.
     */
    @Override

    public final void registerPlayerStatusListener(Context context, OnPlayerStatusListener listener) {

        if (!playerStatusRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAYER_STATUS", playerStatusReceiver);
            playerStatusRegistered = true;
        }

        playerStatusListener = listener;
    }

    /**
     * Clears the flag even if unregistering throws, so a later register call will register the
     * receiver again.
     */
    @Override
    public final void unRegisterPlayerStatusListener(Context context) {

        if (playerStatusRegistered) {
            try {
                context.unregisterReceiver(playerStatusReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            playerStatusRegistered = false;
        }
    }

    /**
     * Mode changes arrive as a raw int in the PLAYERMODE extra and are passed to the listener
     * unconverted.
     */
    @Override

    public final void registerPlayerModeListener(Context context, OnPlayerModeListener listener) {

        if (!playerModeRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAYER_MODE", playerModeReceiver);
            playerModeRegistered = true;
        }

        playerModeListener = listener;
    }

    @Override
    public final void unRegisterPlayerModeListener(Context context) {

        if (playerModeRegistered) {
            try {
                context.unregisterReceiver(playerModeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            playerModeRegistered = false;
        }
    }

    /**
     * Besides notifying the listener, EnterReceiver binds the service again on every ENTER
     * broadcast, so registering here also keeps the service connection refreshed.
     */
    @Override
    public final void registerEnterListener(Context context, OnEnterListener listener) {

        if (!enterRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.ENTER", enterReceiver);
            enterRegistered = true;
        }

        enterListener = listener;
    }

    /**
     * The listener may be replaced at any time; RunStateReceiver reads the current field when each
     * broadcast arrives.
     */
    @Override
    public final void registerKuwoRunStateChangeListener(Context context, OnKuwoRuningStateChangeListener listener) {

        if (!runStateRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.RUNSTATE_CHANGED", runStateReceiver);
            runStateRegistered = true;
        }

        runStateListener = listener;
    }

    @Override
    public final void unRegisterKuwoRunStateChangeListener(Context context) {

        if (runStateRegistered) {
            try {
                context.unregisterReceiver(runStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            runStateRegistered = false;
        }
    }

    /**
     * Mirrors the other unregister methods: the exception is swallowed and the flag is reset.
     */
    @Override
    public final void unRegisterEnterListener(Context context) {

        if (enterRegistered) {
            try {
                context.unregisterReceiver(enterReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            enterRegistered = false;
        }
    }

    /**
     * ExitReceiver unbinds the service before it notifies this listener.
     */
    @Override

    public final void registerExitListener(Context context, OnExitListener listener) {

        if (!exitRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.EXIT", exitReceiver);
            exitRegistered = true;
        }

        exitListener = listener;
    }

    @Override

    public final void unRegisterExitListener(Context context) {

        if (exitRegistered) {
            try {
                context.unregisterReceiver(exitReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            exitRegistered = false;
        }
    }

    /**
     * The receiver parses a JSON song list out of the broadcast before calling the listener.
     */
    @Override
    public final void registerPlayClientMusicsListener(Context context, OnPlayClientMusicsListener listener) {

        if (!clientMusicsRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAY_CLIENT_MUSICS", clientMusicsReceiver);
            clientMusicsRegistered = true;
        }

        playClientMusicsListener = listener;
    }

    @Override
    public final void unRegisterPlayClientMusicsListener(Context context) {

        if (clientMusicsRegistered) {
            try {
                context.unregisterReceiver(clientMusicsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            clientMusicsRegistered = false;
        }
    }

    /**
     * Because the receiver field is static, a second instance calling this while another has it
     * registered only sets its own listener, and broadcasts keep going to the first instance's
     * listener.
     */
    @Override
    public final void registerAudioFocusChangeListener(Context context, OnAudioFocusChangeListener listener) {

        if (audioFocusReceiver == null) {
            audioFocusReceiver = new AudioFocusReceiver();
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.AUDIOFOCUS", audioFocusReceiver);
        }

        audioFocusListener = listener;
    }

    /**
     * No receiver is involved; the listener is stored on the connection singleton, and a later
     * call replaces it.
     */
    @Override
    public final void registerConnectedListener(OnConnectedListener listener) {
        AutoSdkServiceConnection.getInstance().setOnConnectedListener(listener);
    }

    /**
     * The static field is nulled only after unregisterReceiver succeeds; if that call throws, the
     * field stays set and later register calls skip registration.
     */
    @Override
    public final void unRegisterAudioFocusChangeListener(Context context) {

        try {
            if (audioFocusReceiver != null) {
                context.unregisterReceiver(audioFocusReceiver);
                audioFocusReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public final void exitAPP(Context context) {
        // Broadcast delivery is limited to the target package by setPackage, so other apps
        // listening for this action do not receive it.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.EXITAPP");
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtra(KUWO_KEY, appKey);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override

    public final void openOrCloseToast(Context context, boolean open) {

        // Both branches send the same extras; only the action string selects opening or closing.
        Intent intent;
        if (open) {
            intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_TOAST");
        } else {
            intent = new Intent("cn.zenrevik.kwmusicauto.action.CLOSE_TOAST");
        }
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtra(KUWO_KEY, appKey);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override

    public final void setPlayMode(Context context, PlayMode mode) {

        // A null mode is ignored without any feedback.
        if (mode == null) {
            return;
        }

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
        // setPlayMode and setPlayState share the MEDIA_BUTTON action and the EXTRA key, differing
        // only in which enum supplies the int.
        intent.putExtra("EXTRA", mode.getPlayMode());
        intent.putExtra(KUWO_KEY, appKey);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override

    public final void setPlayState(Context context, PlayState state) {

        if (state == null) {
            return;
        }

        // Logs every call at error level, whatever the state.
        Log.e("KwCommonApi", "state==" + state.getPlayState());

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
        intent.putExtra("EXTRA", state.getPlayState());
        intent.putExtra(KUWO_KEY, appKey);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }


    @Override

    public final void setFavoriteSong(Context context) {

        // Takes no music argument; the target app decides which song the action applies to.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SET_FAVORITE_MUSIC");
        intent.putExtra(KUWO_KEY, appKey);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override

    public final void openFavoriteMusics(Context context) {

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_FAVORITE_MUSIC");
        // NEW_TASK is needed because the context may not be an Activity; startActivity from a
        // non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(KUWO_KEY, appKey);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtras(bundle);
        // ActivityNotFoundException is raised when no installed activity handles the action; the
        // user sees a long toast and the message is logged.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }
    }

    @Override

    public final void playLocalMusic(Context context, String digest) {

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The digest string is carried under the bundle key source.
        bundle.putString("source", digest);
        bundle.putString(KUWO_KEY, appKey);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);

        intent.putExtras(bundle);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }
    }

    @Override

    public final void playLocalMusic(Context context, boolean backGround, String digest) {

        // backGround true always starts the activity; backGround false broadcasts only when
        // isKuwoRunning reports the app's activity as active, and otherwise also falls back to
        // starting the activity.
        if (backGround) {

            playLocalMusic(context, digest);

        } else {
            if (!isKuwoRunning(context)) {
                playLocalMusic(context, digest);
                return;
            }

            Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("source", digest);

            bundle.putString(KUWO_KEY, appKey);
            bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
            intent.putExtras(bundle);
            // On the broadcast path no ActivityNotFoundException can arise, so there is no
            // try/catch here.
            intent.setPackage("cn.zenrevik.kwmusiccar");
            context.sendBroadcast(intent);
        }
    }

    @Override

    public final void searchOnlineMusic(String songName, OnSearchListener listener) {

        // The search object is shared and static, so concurrent searches from different instances
        // go through the same SearchController.
        if (onlineSearch == null)
            onlineSearch = new SearchController();

        onlineSearch.search(songName, listener);
    }


    @Override

    public final void searchAndPlayMusicBySongListId(String playListID, String artistName) {

        // Uses the constructor's context field rather than a parameter, since this method takes
        // none.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_AND_PLAY_MUSIC_BY_SONGLISTID");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("song_list_id", playListID);
        // The artist name travels under the key digest, written with putSerializable because
        // String is Serializable.
        bundle.putSerializable("digest", artistName);
        bundle.putString(KUWO_KEY, appKey);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtras(bundle);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }
    }

    @Override

    public final void playClientMusics(Context context, String songName, String artistName,
                                       String album) {

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("name", songName);
        bundle.putString("singer", artistName);
        bundle.putString("album", album);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);

        bundle.putString(KUWO_KEY, appKey);
        intent.putExtras(bundle);
        // Unlike playLocalMusic, a missing activity here is only logged and no toast is shown.
        try {
            context.startActivity(intent);

        } catch (ActivityNotFoundException anf) {
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }
    }

    @Override

    public final void playClientMusics(Context context, boolean backGround, String songName, String artistName,
                                       String album) {

        // Same routing as the local-music overload: background or not-running starts the activity,
        // otherwise a package-pinned broadcast carries the same bundle.
        if (backGround) {

            playClientMusics(context, songName, artistName, album);

        } else {

            if (!isKuwoRunning(context)) {
                playClientMusics(context, songName, artistName, album);
                return;
            }

            Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("name", songName);
            bundle.putString("singer", artistName);
            bundle.putString("album", album);
            bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);

            bundle.putString(KUWO_KEY, appKey);
            intent.putExtras(bundle);
            intent.setPackage("cn.zenrevik.kwmusiccar");

            context.sendBroadcast(intent);
        }
    }

    @Override

    public final void playClientMusicsByLrc(Context context, String musicLrc) {

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The lyric text is the only search field in this bundle; name, singer and album are left
        // out.
        bundle.putString("music_lrc", musicLrc);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
        bundle.putString(KUWO_KEY, appKey);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }
    }

    @Override
    public final void playClientMusicsByLrc(Context context, boolean backGround, String musicLrc) {

        // Routes like the other backGround overloads, with the lyric text as the only search
        // field.
        if (backGround) {
            playClientMusicsByLrc(context, musicLrc);
        } else {

            if (!isKuwoRunning(context)) {
                playClientMusicsByLrc(context, musicLrc);
                return;
            }

            Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("music_lrc", musicLrc);
            bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);

            bundle.putString(KUWO_KEY, appKey);
            intent.putExtras(bundle);
            intent.setPackage("cn.zenrevik.kwmusiccar");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public final void playClientMusicsByTheme(Context context, String musicTheme) {

        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The theme text is the only search field; a missing activity gets both a toast and a log
        // line.
        bundle.putString("music_theme", musicTheme);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
        bundle.putString(KUWO_KEY, appKey);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }

    }

    @Override
    public final void playClientMusicsByTheme(Context context, boolean backGround, String musicTheme) {

        // Same backGround routing as the other overloads, carrying only the theme text.
        if (backGround) {
            playClientMusicsByTheme(context, musicTheme);
        } else {
            if (!isKuwoRunning(context)) {
                playClientMusicsByTheme(context, musicTheme);
                return;
            }

            Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("music_theme", musicTheme);
            bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);

            bundle.putString(KUWO_KEY, appKey);
            intent.putExtras(bundle);
            intent.setPackage("cn.zenrevik.kwmusiccar");
            context.sendBroadcast(intent);
        }

    }

    /**
     * Single entry point for the three field-based searches; each caller passes null for unused
     * fields and a SearchMode naming which field matters.
     */
    private static void searchOnlineMusicInternal(String name, String singer, String album,
                                                  String lrc, String theme, SearchMode Mode, OnSearchListener listener) {

        if (onlineSearch == null) {
            onlineSearch = new SearchController();
        }

        onlineSearch.search(name, singer, album, lrc, theme, Mode, listener);
    }

    @Override

    public final void searchOnlineMusic(String name, String singer, String album, OnSearchListener listener) {

        // Searches by name, singer and album together under SearchMode.ALL, with lyric and theme
        // null.
        searchOnlineMusicInternal(name, singer, album, null, null, SearchMode.ALL, listener);
    }

    @Override
    public final void searchOnlineMusicBylrc(String lrc, OnSearchListener listener) {

        // Only the lyric text is sent, under SearchMode.LRC.
        searchOnlineMusicInternal(null, null, null, lrc, null, SearchMode.LRC, listener);
    }

    @Override

    public final void searchOnlineMusicByTheme(String theme, OnSearchListener listener) {

        // Only the theme text is sent, under SearchMode.THEME.
        searchOnlineMusicInternal(null, null, null, null, theme, SearchMode.THEME, listener);
    }

    /**
     * Serializes each Music into one JSON object in list order; for example a two-song list gives
     * a two-element array whose artist field appears under the key singer, which
     * ClientMusicsReceiver also reads. A JSONException stops filling that one object, but the
     * partly filled object is still appended, so indices keep matching musicList. A null list
     * throws NullPointerException; playMusic checks for null before reaching here.
     */
    private static String toJsonString(final List<Music> musicList) {

        JSONArray array = new JSONArray();
        for (int i = 0; i < musicList.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("rid", musicList.get(i).rid);
                json.put("name", musicList.get(i).name);
                json.put("singer", musicList.get(i).artist);
                json.put("album", musicList.get(i).album);
                json.put("duration", musicList.get(i).duration);
                json.put("artistid", musicList.get(i).artistId);
                json.put("mvQuality", musicList.get(i).mvQuality);
                json.put("hasMv", musicList.get(i).hasMv);
                json.put("", musicList.get(i).chargeType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(json);
        }
        return array.toString();
    }

    /**
     * The context argument is unused; the result is true only when the connection singleton exists
     * and reports activity status 1, and any other status gives false.
     */
    @Override
    public final boolean isKuwoRunning(Context context) {

        Log.e("Tag", "isKuwoRunning start");

        return AutoSdkServiceConnection.getInstance() != null && 1 == AutoSdkServiceConnection.getInstance().getActivityStatus();
    }

    @Override

    public final void playMusic(Context context, List<Music> musicList, int position, boolean backGround, boolean isClear, boolean isAppActive) {

        // Only the upper bound of position is checked: with three songs, position 2 is sent and
        // position 3 is logged and dropped without notifying the caller.
        if (musicList != null) {
            if (position < musicList.size()) {
                // Always tries the vip play-all action first; sendPlayAllMusic falls back to the
                // plain action if no activity handles it.
                sendPlayAllMusic(context,
                        "cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC", musicList, position, backGround, isClear, isAppActive);
            } else {
                Log.e("KWCommonAPI", "播放的歌曲位置有误！");
            }
        } else {
            Log.e("KWCommonAPI", "播放的歌曲信息有误！");
        }
    }

    @Override
    public final void playBackGroundMusic(Context context) {
        try {
            // The explicit ComponentName picks the service; the action string alone does not route
            // the intent.
            Intent intent = new Intent("cn.zenrevik.service.MainService");
            intent.setComponent(new ComponentName("cn.zenrevik.kwmusiccar", "cn.zenrevik.service.MainService"));
            Bundle bundle = new Bundle();
            bundle.putString(KUWO_KEY, appKey);
            bundle.putInt("music_index_key", 0);
            bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
            bundle.putString("playbg", "cn.zenrevik.kwmusicauto.action.PLAY_RECOMMENDED_MUSIC");
            intent.putExtras(bundle);
            // From Android O the service must be started with startForegroundService; the else
            // branch covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("KWCommonAPI", "---后台qidong---" + intent + "--" + intent.getFlags());
                context.startForegroundService(intent);
            } else {
                Log.e("KWCommonAPI", "---直接启动后台服务---");
                context.startService(intent);
            }
        } catch (Throwable e) {
            Log.e("KWCommonAPI", "e" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the intent is handed to startActivity or sendBroadcast and false after an
     * ActivityNotFoundException; only the fallback call made inside the catch uses that result.
     */
    private boolean sendPlayAllMusic(Context context, String action, List<Music> musicList, int position,
                                     boolean backGround, boolean isClear, boolean isAppActive) {

        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The whole list is flattened into one JSON string by toJsonString, so Music fields that
        // it does not write never reach the target app.
        bundle.putString("music_all_list_key", toJsonString(musicList));
        bundle.putString(KUWO_KEY, appKey);
        bundle.putInt("music_index_key", position);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
        bundle.putBoolean("replace_play_list", isClear);
        try {
            // With backGround true, enter_background copies isAppActive and the activity is always
            // started.
            if (backGround) {
                bundle.putBoolean("enter_background", isAppActive);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {

                // With backGround false and the app running, a package-pinned broadcast is sent
                // and no enter_background extra is added.
                if (isKuwoRunning(context)) {
                    intent.putExtras(bundle);
                    intent.setPackage("cn.zenrevik.kwmusiccar");
                    context.sendBroadcast(intent);
                } else {
                    // With backGround false and the app not running, the activity is started with
                    // enter_background forced to true.
                    bundle.putBoolean("enter_background", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
            return true;
        } catch (ActivityNotFoundException anf) {
            // retry once with the plain play-all action before giving up
            if ("cn.zenrevik.kwmusicauto.action.PLAY_ALL_MUSIC".equals(action)
                    || !sendPlayAllMusic(context, "cn.zenrevik.kwmusicauto.action.PLAY_ALL_MUSIC",
                    musicList, position, backGround, isClear, isAppActive)) {
                // Logged either when the failing action was already the plain one or when the
                // single plain-action retry also failed; because the retry uses the plain action,
                // recursion stops after one level.
                Log.e("KWCommonAPI", "未找到可用的安装程序！");
            }
        }
        return false;
    }

    @Override
    public final void setFullScreen(Context context, boolean fullScreen) {

        // Sent without setPackage and without the key extra, so any registered receiver for this
        // action can get it.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SET_FULL_SCREEN");
        intent.putExtra("key_full_screen", fullScreen);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        context.sendBroadcast(intent);

    }

    /**
     * A new filter per call holding one action; the maximum priority only affects ordering for
     * ordered broadcasts, and each receiver is registered against the context the caller passes.
     */
    private static void registerReceiver(Context context, String action,
                                         BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(action);
        context.registerReceiver(receiver, intentFilter);
    }

    @Override

    public final PlayerStatus getPlayerStatus() {

        // Reads status from the service connection rather than from the broadcast-fed listener.
        return AutoSdkServiceConnection.getInstance().getPlayerStatus();
    }

    @Override

    public final boolean bindAutoSdkService(Context context) {
        Log.e("KWCommonAPI", "bindAutoSdkService start");
        // A null context returns false without logging a failure.
        if (context != null) {
            try {
                Log.e("KWCommonAPI", "bindAutoSdkService != null");
                Intent intent = new Intent();

                intent.setAction("cn.zenrevik.service.AutoSdkService");
                // The explicit component names the service class inside the target package; the
                // action set above does not decide the target.
                intent.setComponent(new ComponentName("cn.zenrevik.kwmusiccar", "cn.zenrevik.autosdk.AutoSdkService"));

                // BIND_AUTO_CREATE makes the system create the service if it is not running; the
                // return value only says whether binding was started, and connection results
                // arrive later through the singleton.
                boolean result = context.bindService(intent,
                        AutoSdkServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);
                if (!result) {
                    Log.e("AutoSdkService", "绑定音乐盒后台服务失败");
                } else {
                    Log.e("AutoSdkService", "绑定音乐盒后台服务成功");
                }
                return result;
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("KWCommonAPI", "yichang " + e.getMessage());
                return false;
            }

        }
        return false;
    }

    @Override

    public final void unbindAutoSdkService(Context context) {

        if (context != null) {
            try {
                // unbindService throws IllegalArgumentException when this connection is not bound;
                // Throwable is caught, so calling this twice only prints a stack trace.
                context.unbindService(AutoSdkServiceConnection.getInstance());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int getCurrentPos() {
        // These getters forward straight to the connection singleton and return whatever it
        // currently holds.
        return AutoSdkServiceConnection.getInstance().getCurrentPos();
    }

    @Override
    public final Music getNowPlayingMusic() {
        return AutoSdkServiceConnection.getInstance().getNowPlayingMusic();
    }

    @Override
    public final int getCurrentMusicDuration() {
        return AutoSdkServiceConnection.getInstance().getCurrentMusicDuration();
    }

    @Override
    public final int sizeNowPlayingList() {
        return AutoSdkServiceConnection.getInstance().sizeNowPlayingList();
    }

    @Override

    public final void randomPlayMusic(Context context) {

        // Carries the key but no version extra, and a missing activity is only logged.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.RANDOM_PLAY_MUSIC");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Bundle bundle = new Bundle();
        bundle.putString(KUWO_KEY, appKey);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Log.e("KWCommonAPI", "未找到可用的安装程序！");
        }
    }


    @Override

    public final void getSongPicUrl(Music music,final OnGetSongImgUrlListener listener) {

        // SongImgTask2 gets no Handler, unlike SongImgTask, and runs on the shared ThreadPool.
        SongImgTask2 songImgTask =new SongImgTask2(music,listener);
        ThreadPool.execute(songImgTask);
    }


    @Override
    public final void unBindKuWoApp(Context context) {

        // Unregisters all ten receivers; each call does nothing when its receiver is not
        // registered, and the service binding is handled separately by unbindAutoSdkService.
        unRegisterPlayEndListener(context);
        unRegisterPlayerStatusListener(context);
        unRegisterPlayerModeListener(context);
        unRegisterPlayClientMusicsListener(context);
        unRegisterAudioFocusChangeListener(context);
        unregisterPlayPaySongListener(context);
        unRegisterEnterListener(context);
        unRegisterExitListener(context);
        unRegisterKuwoRunStateChangeListener(context);
        unReegisterMVStateListener(context);
    }


    @Override

    public final void playControlSeek(int msec) {

        // The seek position in milliseconds goes to the service connection without any range check
        // here.
        AutoSdkServiceConnection.getInstance().playControlSeek(msec);
    }

    @Override
    public final void clearPlayList() {
        AutoSdkServiceConnection.getInstance().clearPlayList();
    }

    @Override

    public final void displayImage(Music music, ImageView imageView, int defaultImgId) {

        // With a null music but a non-null view, the view gets the default image; with a null view
        // nothing happens.
        if (music == null || imageView == null) {

            if (imageView != null)
                imageView.setImageResource(defaultImgId);

            return;
        }

        // The currently playing song, when there is one, replaces the argument, so the image shown
        // may belong to a different song than the one passed in.
        Music nowPlayingMusic = getNowPlayingMusic();
        music = nowPlayingMusic==null?music:nowPlayingMusic;

        // Loading uses the constructor's context and handler, not any context of the caller.
        ImageLoader.getInstance().displayImage(context, handler, music, imageView, defaultImgId);
    }

    @Override

    public final void getLyrics(Music music, OnGetLyricsListener listener) {

        // A null music returns without calling the listener back.
        if (music == null)
            return;

        // The lyrics task runs on the shared ThreadPool and gets the handler for its callback.
        LyricsTask lyricsTask = new LyricsTask(music, handler, listener);
        ThreadPool.execute(lyricsTask);

    }

    @Override

    public final void setMusicImg(Music music, OnGetSongImgListener listener) {

        // Prefers the now-playing song; when there is none it calls bindAutoSdkService with the
        // stored context and then uses the passed music.
        Music nowMusic=getNowPlayingMusic();

        if(nowMusic!=null){
            Log.e("setMusicImg",TextUtils.isEmpty(nowMusic.imageURL)?"music.imageURL为空":nowMusic.imageURL);
            music=nowMusic;
        }else{
            bindAutoSdkService(context);
            Log.e("setMusicImg","nowMusic为空");
        }

        // Reached with null only when nothing is playing and the caller passed null; the listener
        // is then never called.
        if (music == null)
            return;


        SongImgTask songImgTask = new SongImgTask(music, handler, listener);
        ThreadPool.execute(songImgTask);
    }

    @Override
    public final void showTopList(int page, OnGetBaseOnlineListener listener) {
        // The shared loader keeps the page and listener between calls, so each call sets both
        // before loading to avoid reusing a previous caller's values.
        if (onlineListLoader == null) {
            onlineListLoader = new OnlineListLoader();
        }

        onlineListLoader.setPage(page);
        onlineListLoader.setBaseOnlineListener(listener);
        onlineListLoader.loadRankings();

    }

    @Override
    public final void showSongList(int page, BaseQukuItem item, OnGetSongListListener listener) {

        // Same shared-loader steps, with the song-list listener and the chosen item.
        if (onlineListLoader == null)
            onlineListLoader = new OnlineListLoader();

        onlineListLoader.setPage(page);
        onlineListLoader.setSongListListener(listener);

        onlineListLoader.loadSongListDetail(item);
    }

    @Override
    public final List<Music> getFavoriteMusics() {

        // Forwarded to the service connection; the list contents depend on what it currently
        // holds.
        return AutoSdkServiceConnection.getInstance().getFavoriteMusics();
    }

    @Override
    public final void showClassifyList(int page, OnGetBaseOnlineListListener listener) {
        // Loads the top-level categories into the list-of-lists listener.
        if (onlineListLoader == null)
            onlineListLoader = new OnlineListLoader();

        onlineListLoader.setPage(page);
        onlineListLoader.setBaseOnlineListListener(listener);

        onlineListLoader.loadMainCategories();
    }

    @Override
    public final void showCategoryList(int page, BaseQukuItem item, OnGetBaseOnlineListener listener) {
        // Loads one category's contents into the base online listener, which showTopList also
        // sets.
        if (onlineListLoader == null)
            onlineListLoader = new OnlineListLoader();

        onlineListLoader.setPage(page);
        onlineListLoader.setBaseOnlineListener(listener);
        onlineListLoader.loadCategory(item);

    }

    @Override
    public final void collectMusic(boolean collect) {
        // Uses the stored context; COLLECT true and false send the same action with a different
        // flag.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.COLLECT_MUSIC");
        intent.putExtra(KUWO_KEY, appKey);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtra("COLLECT", collect);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override
    public final void openLyrics(boolean open) {

        // Same pattern as collectMusic, with the flag under OPEN.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_LYRICS");
        intent.putExtra(KUWO_KEY, appKey);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtra("OPEN", open);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override

    public final void registerMVStateListener(Context context, OnPlayMVStateListener listener) {

        // Same flag pattern as the other receivers; the listener is swapped on every call.
        if (!mvRegistered) {
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.MVSTATE", mvStateReceiver);
            mvRegistered = true;
        }

        mvStateListener = listener;

    }

    @Override

    public final void unReegisterMVStateListener(Context context) {

        // Clears the flag even if unregistering throws.
        if (mvRegistered) {
            try {
                context.unregisterReceiver(mvStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mvRegistered = false;
        }
    }

    @Override

    public final void exitMvFragment(Context context) {
        // This and the MV control methods below send bare broadcasts with no package, key or
        // version extras.
        Log.e("Tag", "exitMvFragmentcn.kuwo.kwmusicauto.action.EXIMVFRAGMENT");
        context.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.EXIMVFRAGMENT"));
    }

    @Override

    public final void MvPause(Context context) {
        // Pauses MV playback through a bare MVPAUSE broadcast.
        context.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.MVPAUSE"));
    }

    @Override

    public final void MvStart(Context context) {
        // Resumes MV playback through a bare MVPLAY broadcast.
        context.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.MVPLAY"));
    }

    @Override

    public final void MvPlayNext(Context context) {
        // Moves to the next MV through a bare MVPLAYNEXT broadcast.
        context.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.MVPLAYNEXT"));

    }

    @Override
    public final void MvPlayPre(Context context) {
        // Moves to the previous MV through a bare MVPLAYPRE broadcast.
        context.sendBroadcast(new Intent("cn.zenrevik.kwmusicauto.action.MVPLAYPRE"));
    }

    @Override
    public final void openPlayingList(boolean open) {
        // Same OPEN-flag pattern as openLyrics, for the playing list.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_PLAYING_LIST");
        intent.putExtra(KUWO_KEY, appKey);
        intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtra("OPEN", open);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        context.sendBroadcast(intent);
    }

    @Override
    public final void registerPlayPaySongListener(Context context, OnPlayPaySongListener listener) {
        // The first call registers a new PayReceiver; later calls reuse it and only swap the
        // listener it holds.
        if (payReceiver == null) {
            payReceiver = new PayReceiver();
            registerReceiver(context, "cn.zenrevik.kwmusicauto.action.ACTION_PLAYING_PAY_SONG", payReceiver);
        }
        payReceiver.setListener(listener);
    }

    @Override
    public final void unregisterPlayPaySongListener(Context context) {
        // Nulls the field whether or not unregistering succeeded, so the next register call
        // creates and registers a new receiver.
        if (payReceiver != null) {
            try {
                context.unregisterReceiver(payReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            payReceiver = null;
        }
    }

    @Override
    public final void startAPP(Context context, boolean isBackGround) {


        Log.e("startAPP", "startAPP");
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.STARTAPP");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(KUWO_KEY, appKey);
        // auto_play takes the isBackGround value, while enter_background is always false for this
        // start.
        bundle.putBoolean("auto_play", isBackGround);
        bundle.putBoolean("enter_background", false);
        bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
        intent.putExtras(bundle);
        try {
            Log.e("startAPP", "startActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
            Log.e("startAPP", "未找到可用的安装程序！");
        }
    }

    /**
     * Inner class, so it reads the enclosing instance's playEndListener at delivery time; a null
     * listener makes the broadcast a no-op.
     */
    private final class PlayEndReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("cn.zenrevik.kwmusicauto.action.PLAY_END")) {
                if (playEndListener != null) {
                    // ENDTYPE 1 maps to END_USER, 2 to END_ERROR, and 0, a missing extra or any
                    // other value stays END_COMPLETE.
                    int state = intent.getIntExtra("ENDTYPE", 0);
                    PlayEndType playEndType = PlayEndType.END_COMPLETE;

                    switch (state) {
                        case 1:
                            playEndType = PlayEndType.END_USER;
                            break;
                        case 2:
                            playEndType = PlayEndType.END_ERROR;
                            break;
                    }

                    playEndListener.onPlayEnd(playEndType);
                }
            }
        }

    }

    /**
     * Forwards the PLAYER_MODE broadcast to the current mode listener, if any.
     */
    private final class PlayerModeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {

                return;
            }


            if (action.equals("cn.zenrevik.kwmusicauto.action.PLAYER_MODE")) {

                if (playerModeListener != null) {

                    // The raw int is passed through; a missing extra gives 0.
                    int modeType = intent.getIntExtra("PLAYERMODE", 0);
                    playerModeListener.onPlayerMode(modeType);
                }
            }
        }

    }

    /**
     * Holds its own listener instead of reading an outer field, so the listener is dropped
     * together with the receiver when unregistered.
     */
    final class PayReceiver extends BroadcastReceiver {
        private OnPlayPaySongListener listener;

        public final void setListener(OnPlayPaySongListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            // A missing FLAG_PAY_SONG_TYPE extra defaults to 1.
            int type = intent.getIntExtra("FLAG_PAY_SONG_TYPE", 1);

            String music_name = intent.getStringExtra("play_music_name");
            String sinnger = intent.getStringExtra("play_music_artist");
            String album = intent.getStringExtra("play_music_album");

            Music music = null;
            // A Music is built only for a non-empty name; otherwise the listener gets null for the
            // song.
            if (!TextUtils.isEmpty(music_name)) {
                music = new Music();
                music.name = music_name;
                music.album = album;
                music.artist = sinnger;
            }
            listener.onPlayPaySong(type, music);

        }
    }

    /**
     * Converts the integer status and the song extras into a PlayerStatus and an optional Music
     * for the current listener.
     */
    private final class PlayerStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {

                return;
            }

            if (action.equals("cn.zenrevik.kwmusicauto.action.PLAYER_STATUS")) {

                if (playerStatusListener != null) {

                    int status = intent.getIntExtra("PLAYERSTATUS", 0);
                    // Status 1 to 4 map to PLAYING, BUFFERING, PAUSE and STOP; 0, a missing extra
                    // or any other value stays INIT.
                    PlayerStatus playerStatus = PlayerStatus.INIT;

                    if (status == 1)

                        playerStatus = PlayerStatus.PLAYING;

                    else if (status == 2)

                        playerStatus = PlayerStatus.BUFFERING;

                    else if (status == 3)

                        playerStatus = PlayerStatus.PAUSE;

                    else if (status == 4)

                        playerStatus = PlayerStatus.STOP;

                    String music_name = intent.getStringExtra("play_music_name");
                    String sinnger = intent.getStringExtra("play_music_artist");
                    String album = intent.getStringExtra("play_music_album");
                    boolean collectState = intent.getBooleanExtra("play_music_collect_state", false);

                    Music music = null;
                    // Only a null name skips the Music, so an empty name still yields a Music with
                    // an empty name.
                    if (music_name != null) {
                        music = new Music();
                        music.name = music_name;
                        music.album = album;
                        music.artist = sinnger;
                        music.setCollected(collectState);
                    }

                    playerStatusListener.onPlayerStatus(playerStatus, music);
                }
            }
        }

    }

    /**
     * Turns the target app's search result broadcast into a status plus a list; the list passed on
     * is never null, only possibly empty.
     */
    private final class ClientMusicsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("cn.zenrevik.kwmusicauto.action.PLAY_CLIENT_MUSICS".equals(intent.getAction())) {
                if (playClientMusicsListener != null) {
                    // Search state -1 gives CANCLE and 0 or a missing extra gives FAILED; any
                    // value outside -1, 0 and 1 leaves NONE.
                    SearchStatus searchStatus = SearchStatus.NONE;
                    List<Music> musicList = new ArrayList<>();
                    switch (intent.getIntExtra("play_client_musics_search_state", 0)) {
                        case -1:
                            searchStatus = SearchStatus.CANCLE;
                            break;
                        case 0:
                            searchStatus = SearchStatus.FAILED;
                            break;
                        case 1:
                            String json = intent.getStringExtra("play_client_musics_search_json");
                            // For state 1 a null or empty JSON string skips parsing, so the list
                            // stays empty and the status stays NONE.
                            if (json != null && json.length() != 0) {
                                try {
                                    JSONArray jsonArray = new JSONArray(json);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject element = jsonArray.getJSONObject(i);
                                        if (element != null) {
                                            Music music = new Music();
                                            // Uses the same key names as toJsonString for the
                                            // fields it reads, with defaults such as MP4L for
                                            // mvQuality when a key is missing.
                                            music.rid = element.optLong("rid", 0);
                                            music.name = element.optString("name", "");
                                            music.artist = element.optString("singer", "");
                                            music.album = element.optString("album", "");
                                            music.artistId = element.optLong("artistid", 0);
                                            music.mvQuality = element.optString("mvQuality", "MP4L");
                                            music.hasMv = element.optBoolean("hasMv", false);
                                            musicList.add(music);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            // For example, a three-element array whose third element is not an
                            // object yields two songs and SUCCESS, while a malformed string yields
                            // no songs and NONE.
                            if (!musicList.isEmpty()) {
                                searchStatus = SearchStatus.SUCCESS;
                            }
                            break;
                    }

                    playClientMusicsListener.onPlayClientMusics(searchStatus, musicList);
                }
            }
        }
    }


    /**
     * Forwards MV state with the raw STATUS int, which defaults to -1 when the extra is absent.
     */
    private final class MvStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {

                return;
            }

            if (action.equals("cn.zenrevik.kwmusicauto.action.MVSTATE")) {

                if (mvStateListener != null) {
                    int state = intent.getIntExtra("STATUS", -1);
                    // getSerializableExtra returns null when the extra is absent, so the listener
                    // can get a null Music.
                    Music music = (Music) intent.getSerializableExtra("music");
                    mvStateListener.OnPlayMVState(state, music);

                }
            }
        }

    }

    /**
     * Converts the focus state into AudioFocusStatus and passes along the play_client_play_mv
     * flag.
     */
    private final class AudioFocusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("cn.zenrevik.kwmusicauto.action.AUDIOFOCUS")) {
                if (audioFocusListener != null) {
                    int state = intent.getIntExtra("play_client_audio_focus_state", 0);
                    boolean playMv = intent.getBooleanExtra("play_client_play_mv", false);
                    // State 1 reports AUDIOFOCUS_LOSS and 2 reports AUDIOFOCUS_GAIN; 0, a missing
                    // extra or any other value calls nothing.
                    switch (state) {
                        case 1:
                            audioFocusListener.onAudioFocusChange(AudioFocusStatus.AUDIOFOCUS_LOSS, playMv);
                            break;
                        case 2:
                            audioFocusListener.onAudioFocusChange(AudioFocusStatus.AUDIOFOCUS_GAIN, playMv);
                            break;
                    }
                }
            }
        }

    }

    /**
     * Rebinds the service for every ENTER broadcast, even when no enter listener is set.
     */
    private final class EnterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {

                return;
            }

            if (action.equals("cn.zenrevik.kwmusicauto.action.ENTER")) {

                // The receiver's own context is used for binding, which may differ from the
                // constructor's context.
                bindAutoSdkService(context);

                if (enterListener != null) {

                    enterListener.onEnter();
                }
            }
        }

    }

    /**
     * Unbinds the service and then notifies the exit listener.
     */
    private final class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {

                return;
            }
            // Runs for any non-empty action before the action check; since the receiver is
            // registered only for EXIT, that is the only action expected here.
            unbindAutoSdkService(context);
            if (action.equals("cn.zenrevik.kwmusicauto.action.EXIT")) {

                if (exitListener != null) {

                    exitListener.onExit();
                }
            }
        }

    }

    /**
     * Maps run_state into KuwoRunState and notifies the current listener.
     */
    private final class RunStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {

                return;
            }

            if (action.equals("cn.zenrevik.kwmusicauto.action.RUNSTATE_CHANGED")) {

                final int runState = intent.getIntExtra("run_state", 0);
                // run_state 0 or any unlisted value gives FOREGROUND, 1 gives BACKGROUND and 2
                // gives EXIT.
                KuwoRunState kuwoRunState = KuwoRunState.FOREGROUND;

                switch (runState) {
                    case 0:
                        kuwoRunState = KuwoRunState.FOREGROUND;
                        break;
                    case 1:
                        kuwoRunState = KuwoRunState.BACKGROUND;
                        break;
                    case 2:
                        kuwoRunState = KuwoRunState.EXIT;
                        break;
                }

                // The mapping is done before this check, so with no listener the broadcast is
                // parsed and then ignored.
                if (runStateListener != null) {

                    runStateListener.onRunStateChanged(kuwoRunState);
                }
            }
        }

    }

}
