package cn.zenrevik.autosdk;

/**
 * A song list ("Songlist" element); showSongList loads its songs.
 */
public final class SonglistItem extends ListItem {
    public SonglistItem() {
        super("Songlist");
    }
}
