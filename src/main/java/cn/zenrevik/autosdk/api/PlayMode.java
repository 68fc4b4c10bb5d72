package cn.zenrevik.autosdk.api;

/**
 * KuWo's play modes. setPlayMode sends the code as the EXTRA of the MEDIA_BUTTON broadcast, which
 * PlayState shares, so the two sets of codes differ.
 */
public enum PlayMode {
    MODE_SINGLE_CIRCLE(0),
    MODE_ALL_ORDER(1),
    MODE_ALL_CIRCLE(2),
    MODE_ALL_RANDOM(3);

    private final int playMode;

    PlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }
}
