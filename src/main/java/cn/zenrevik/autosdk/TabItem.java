/*
 * A tab under a Billboard, reusing ListItem's fields under the node name "tab" and adding a type
 * string set from the type attribute.
 */
package cn.zenrevik.autosdk;

public final class TabItem extends ListItem {
    private String type = null;
    private int flag = 0;

    public TabItem() {
        super("tab");
    }

    public static String TAB_TYPE_MUSIC = "music";
    public static String TAB_TYPE_ALBUM = "album";
    public static String TAB_TYPE_MV = "mv";
    public static String TAB_TYPE_ARTIST = "artist";

    public final void setType(String type) {
        this.type = type;
    }

}
