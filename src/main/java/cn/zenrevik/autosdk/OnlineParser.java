/*
 * Turns an online XML response into an OnlineRootInfo by walking the pull-parser events once, from
 * the start of the document to its end. A root element creates the result. Each section element
 * starts a BaseOnlineSection that collects the item objects built from the elements that follow,
 * and the section's end tag attaches it to the result. Billboard elements are added to the section
 * and are also kept as the target for later tab elements. The ad, ad_ar, mv, mvpl, app,
 * pancontent, game, ring, ringpl, unicombag, qz_list and autotag elements, like unknown tags,
 * produce nothing.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.CategoryListInfo;
import cn.zenrevik.autosdk.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OnlineParser {
    /**
     * Element name for category entries, matched without regard to case like every other tag.
     */
    public static final String TAG_CATEGORY_LIST = "new_list";

    /**
     * Logs the full input at debug level, then hands the string's bytes to a platform pull parser
     * declared as UTF-8; malformed XML surfaces as an exception thrown from the parser.
     */
    public static OnlineRootInfo parse(String string) throws Exception {
        Log.d("OnlineParser", "data: " + string);
        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(new ByteArrayInputStream(string.getBytes()), "UTF-8");
        return parseDocument(xmlParser);
    }

    /**
     * The only state is held in these locals. onlineInfo, sectionInfo, root and tab are replaced
     * each time a root, section, Billboard or tab element starts. As a result, items go to the
     * most recently opened section and tabs go to the most recent Billboard, because end tags
     * other than section's do not clear them.
     */
    private static OnlineRootInfo parseDocument(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        OnlineRootInfo onlineInfo = null;
        BaseOnlineSection sectionInfo = null;
        BillboardItem root = null;
        TabItem tab = null;

        // Only start and end tags are acted on; text and every other event fall to the default
        // branch.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Tag names are compared ignoring case, so "ROOT" or "Root" also create the
                    // result object.
                    if ("root".equalsIgnoreCase(parser.getName())) {
                        onlineInfo = new OnlineRootInfo();
                    } else if ("section".equalsIgnoreCase(parser.getName())) {
                        String type = getAttribute(parser, "type");
                        sectionInfo = new BaseOnlineSection();
                        sectionInfo.setType(type);
                        sectionInfo.setStart(getIntAttribute(parser, "start", 0));
                        sectionInfo.setCount(getIntAttribute(parser, "count", 0));
                        sectionInfo.setTotal(getIntAttribute(parser, "total", 0));
                        sectionInfo.setLabel(getAttribute(parser, "label"));
                        sectionInfo.setName(getAttribute(parser, "name"));
                        sectionInfo.setMid(getLongAttribute(parser, "mid", 0));
                        sectionInfo.setMdigest(getAttribute(parser, "mdigest"));
                        sectionInfo.setAppDesc(getAttribute(parser, "app_desc"));
                        sectionInfo.setAppUrl(getAttribute(parser, "app_url"));
                        sectionInfo.setAdText(getAttribute(parser, "ad_text"));
                        sectionInfo.setAndroidUrl(getAttribute(parser, "android_url"));
                        sectionInfo.setAction(getAttribute(parser, "action"));
                        sectionInfo.setImg(getAttribute(parser, "img"));
                        sectionInfo.setArUrl(getAttribute(parser, "ar_url"));
                        sectionInfo.setAdType(getAttribute(parser, "ad_type"));
                        sectionInfo.setMoreType(getAttribute(parser, "mtype"));
                    } else if ("Songlist".equalsIgnoreCase(parser.getName())) {
                        SonglistItem songlist = new SonglistItem();
                        songlist.setId(getAttribute(parser, "id"));
                        songlist.setName(getAttribute(parser, "name"));
                        String imageUrl = getAttribute(parser, "img");
                        // Cover URLs carrying a size suffix are switched to the "b" form. The
                        // suffixes are checked in the order 100, 120, 150, and only the first
                        // match is applied, so "p_120.jpg" becomes "pb.jpg".
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // 把 _100、_120、_150 尺寸后缀替换为 b
                            if (imageUrl.contains("_100.")) {
                                imageUrl = imageUrl.replace("_100.",
                                        "b.");
                            } else if (imageUrl.contains("_120.")) {
                                imageUrl = imageUrl.replace("_120.",
                                        "b.");
                            } else if (imageUrl.contains("_150.")) {
                                imageUrl = imageUrl.replace("_150.",
                                        "b.");
                            }
                        }
                        songlist.setImageUrl(imageUrl);
                        songlist.setSmallImageUrl(getAttribute(parser, "small_img"));
                        songlist.setDescript(getAttribute(parser, "desc"));
                        songlist.setDigest(getAttribute(parser, "digest"));
                        // getAttribute never returns null, so an absent desc reads as empty and
                        // intro is used instead; the radio, Billboard and tab branches repeat this
                        // fallback.
                        if (TextUtils.isEmpty(songlist.getDescript())) {
                            songlist.setDescript(getAttribute(parser, "intro"));
                        }
                        songlist.setExtend(getAttribute(parser, "extend"));
                        songlist.setIsNew(getAttribute(parser, "isnew"));
                        // Items are appended at their start tag, so a section holds them in
                        // document order.
                        sectionInfo.add(songlist);
                    } else if ("radio".equalsIgnoreCase(parser.getName())) {
                        RadioItem radio = new RadioItem();
                        radio.setId(getAttribute(parser, "id"));
                        // The numeric radio id comes from radio_id and falls back to 0; it is
                        // separate from the string id set above.
                        radio.setRadioId(getIntAttribute(parser, "radio_id", 0));
                        radio.setName(getAttribute(parser, "name"));
                        radio.setDescription(getAttribute(parser, "desc"));
                        radio.setImageUrl(getAttribute(parser, "img"));
                        radio.setSmallImageUrl(getAttribute(parser, "small_img"));
                        radio.setDigest(getAttribute(parser, "digest"));
                        radio.setListenCount(getAttribute(parser, "listencnt"));

                        if (TextUtils.isEmpty(radio.getDescription())) {
                            radio.setDescription(getAttribute(parser, "intro"));
                        }

                        radio.setExtend(getAttribute(parser, "extend"));
                        radio.setIsNew(getAttribute(parser, "isnew"));
                        sectionInfo.add(radio);
                    } else if ("album".equalsIgnoreCase(parser.getName())) {
                        AlbumItem album = new AlbumItem();
                        // Album attributes go straight to the setters. hot becomes -1 when it is
                        // empty or not a number, and artist_id becomes 0.
                        album.setId(getAttribute(parser, "id"));
                        album.setName(getAttribute(parser, "name"));
                        album.setArtist(getAttribute(parser, "artist"));
                        album.setCompany(getAttribute(parser, "company"));
                        album.setPublish(getAttribute(parser, "publish"));
                        album.setHot(getAttribute(parser, "hot"));
                        album.setImageUrl(getAttribute(parser, "img"));
                        album.setSmallImageUrl(getAttribute(parser, "small_img"));
                        album.setDigest(getAttribute(parser, "digest"));
                        album.setExtend(getAttribute(parser, "extend"));
                        album.setIsNew(getAttribute(parser, "isnew"));
                        album.setUpdateTime(getAttribute(parser, "update_time"));
                        album.setArtistId(getLongAttribute(parser, "artist_id", 0));
                        album.setDescription(getAttribute(parser, "desc"));
                        sectionInfo.add(album);
                    } else if ("list".equalsIgnoreCase(parser.getName())) {
                        ListItem list = new ListItem();
                        list.setId(getAttribute(parser, "id"));
                        list.setName(getAttribute(parser, "name"));
                        list.setImageUrl(getAttribute(parser, "img"));
                        list.setSmallImageUrl(getAttribute(parser, "small_img"));
                        // For plain lists the info attribute feeds descript, while desc goes to
                        // the separate description field.
                        list.setDescript(getAttribute(parser, "info"));
                        list.setDigest(getAttribute(parser, "digest"));
                        list.setExtend(getAttribute(parser, "extend"));
                        list.setIsNew(getAttribute(parser, "isnew"));
                        list.setDescription(getAttribute(parser, "desc"));
                        sectionInfo.add(list);
                    } else if ("ad".equalsIgnoreCase(parser.getName())
                            || "ad_ar".equalsIgnoreCase(parser.getName())
                            || "mv".equalsIgnoreCase(parser.getName())
                            || "mvpl".equalsIgnoreCase(parser.getName())) {
                        // 屏蔽掉广告模块、MV模块
                    } else if ("music".equalsIgnoreCase(parser.getName())) {
                        MusicItem music = new MusicItem();
                        String rid = getAttribute(parser, "rid");
                        // rid keeps MusicItem's default of -1, and duration its default of 0,
                        // unless StringUtils.isNumeric accepts the attribute text.
                        if (StringUtils.isNumeric(rid)) {
                            music.setRid(Long.valueOf(rid));
                        }
                        music.setName(getAttribute(parser, "name"));
                        music.setArtist(getAttribute(parser, "artist"));
                        music.setAlbum(getAttribute(parser, "album"));
                        String duration = getAttribute(parser, "duration");
                        if (StringUtils.isNumeric(duration)) {
                            music.setDuration(Integer.valueOf(duration));
                        }
                        music.setFormat(getAttribute(parser, "format"));
                        music.setHot(getAttribute(parser, "hot"));

                        music.setSource(getAttribute(parser, "res"));
                        music.setImageUrl(getAttribute(parser, "img"));
                        music.setSmallImageUrl(getAttribute(parser, "small_img"));
                        // mvflag counts as true only when it equals "1". setMvQuality turns each
                        // "|" into ";", so "a|b" is stored as "a;b".
                        music.setHasMv(getAttribute(parser, "mvflag"));

                        music.setMvQuality(getAttribute(parser, "mvquality"));

                        music.setResourceInfo(getAttribute(parser, "minfo"));
                        music.setKmark(getAttribute(parser, "kmark"));
                        music.setTrend(getAttribute(parser, "trend"));
                        music.setExtend(getAttribute(parser, "extend"));
                        music.setIsNew(getAttribute(parser, "isnew"));
                        // An empty or missing audio_id is stored as the string "-1", never as an
                        // empty string.
                        String aid = getAttribute(parser, "audio_id");
                        if (TextUtils.isEmpty(aid)) {
                            aid = "-1";
                        }
                        music.setAudioId(aid);
                        music.setFloatAdId(getAttribute(parser, "float_adid"));
                        getAttribute(parser, "pic_label");

                        // pay_flag is parsed as a long, defaulting to 0, and then cast to int for
                        // setPayFlag; any value outside the int range keeps only its low 32 bits
                        // after the cast.
                        long flag = getLongAttribute(parser, "pay_flag", 0);

                        music.setPayFlag((int) flag);
                        sectionInfo.add(music);
                    } else if ("app".equalsIgnoreCase(parser.getName())
                            || "pancontent".equalsIgnoreCase(parser.getName())
                            || "game".equalsIgnoreCase(parser.getName())) {
                        // 去掉应用、云盘和游戏模块
                    } else if ("Billboard".equalsIgnoreCase(parser.getName())) {
                        // The Billboard goes into the current section like any other item. It is
                        // also kept in root, because later tab elements are attached to it rather
                        // than to the section.
                        root = new BillboardItem();
                        root.setId(getAttribute(parser, "id"));
                        root.setName(getAttribute(parser, "name"));
                        root.setImageUrl(getAttribute(parser, "img"));
                        root.setSmallImageUrl(getAttribute(parser, "small_img"));
                        root.setDescript(getAttribute(parser, "desc"));
                        root.setDigest(getAttribute(parser, "digest"));
                        root.setRadioId(getAttribute(parser, "radio_id"));
                        root.setPublish(getAttribute(parser, "publish"));
                        if (TextUtils.isEmpty(root.getDescript())) {
                            root.setDescript(getAttribute(parser, "intro"));
                        }
                        root.setExtend(getAttribute(parser, "extend"));
                        root.setIsNew(getAttribute(parser, "isnew"));
                        sectionInfo.add(root);
                    } else if ("tab".equalsIgnoreCase(parser.getName())) {
                        // Each tab builds a TabItem that becomes a child of the most recent
                        // Billboard through addChild, which also sets its parent;
                        // BillboardItem.getTabs reads these tabs back.
                        tab = new TabItem();
                        tab.setId(getAttribute(parser, "id"));
                        tab.setName(getAttribute(parser, "name"));
                        tab.setImageUrl(getAttribute(parser, "img"));
                        tab.setDescript(getAttribute(parser, "desc"));
                        tab.setDigest(getAttribute(parser, "digest"));
                        tab.setType(getAttribute(parser, "type"));
                        if (TextUtils.isEmpty(tab.getDescript())) {
                            tab.setDescript(getAttribute(parser, "intro"));
                        }
                        tab.setExtend(getAttribute(parser, "extend"));
                        tab.setIsNew(getAttribute(parser, "isnew"));
                        root.addChild(tab);
                    } else if ("artist".equalsIgnoreCase(parser.getName())) {
                        // Artist counts are handed over as strings. ArtistItem turns bad count
                        // text into 0 and leaves radioId unchanged when the text is bad.
                        ArtistItem artist = new ArtistItem();
                        artist.setId(getAttribute(parser, "id"));
                        artist.setName(getAttribute(parser, "name"));
                        artist.setImageUrl(getAttribute(parser, "img"));
                        artist.setSmallImageUrl(getAttribute(parser, "small_img"));
                        artist.setDigest(getAttribute(parser, "digest"));
                        artist.setAlbumCount(getAttribute(parser, "albumcnt"));
                        artist.setMvCount(getAttribute(parser, "mvcnt"));
                        artist.setMusicCount(getAttribute(parser, "musiccnt"));
                        artist.setRadioId(getAttribute(parser, "radio_id"));
                        artist.setExtend(getAttribute(parser, "extend"));
                        artist.setIsNew(getAttribute(parser, "isnew"));
                        sectionInfo.add(artist);
                    } else if ("ring".equalsIgnoreCase(parser.getName())
                            || "ringpl".equalsIgnoreCase(parser.getName())
                            || "unicombag".equalsIgnoreCase(parser.getName())) {
                        // 去掉彩铃模块
                    } else if ("qz_list".equalsIgnoreCase(parser.getName())) {
                        // 不解析 qz_list 节点
                    } else if ("autotag".equalsIgnoreCase(parser.getName())) {
                        // 不解析 autotag 节点
                    } else if (TAG_CATEGORY_LIST.equalsIgnoreCase(parser.getName())) {
                        // Category entries copy the name of the section they sit in into
                        // fatherName.
                        CategoryListInfo qzItem = new CategoryListInfo();
                        qzItem.setId(getAttribute(parser, "id"));
                        qzItem.setName(getAttribute(parser, "name"));
                        String imageUrl = getAttribute(parser, "img");
                        qzItem.setImageUrl(imageUrl);
                        qzItem.setDigest(getAttribute(parser, "digest"));
                        qzItem.setExtend(getAttribute(parser, "extend"));
                        qzItem.setIsNew(getAttribute(parser, "isnew"));
                        qzItem.fatherName = sectionInfo.getName();
                        sectionInfo.add(qzItem);
                    }
                break;
            case XmlPullParser.END_TAG:
                // A section joins the result only when its end tag is reached, after all its items
                // have been added, so sections keep their document order.
                if ("section".equalsIgnoreCase(parser.getName())) {
                    onlineInfo.addSection(sectionInfo);
                }
                break;
            case XmlPullParser.START_DOCUMENT:
            default:
                // do nothing
                break;
            }
            // Advancing at the bottom of the loop means the first pass handles whatever event the
            // parser was on when it was passed in, normally START_DOCUMENT.
            eventType = parser.next();
        }

        // Returns null when no root element appeared.
        return onlineInfo;
    }

    // 属性缺失时返回空串，避免NPE
    private static String getAttribute(XmlPullParser parser, String name) {
        // A null value and an empty value both come back as "", which is why the branches above
        // can call contains and isEmpty on the results directly.
        String attributes = parser.getAttributeValue(null, name);
        if (TextUtils.isEmpty(attributes))
            return "";
        return attributes;
    }

    /**
     * Any failure, including the empty string from a missing attribute, returns the default: "12"
     * gives 12, while "" or "1.5" gives defaultValue.
     */
    private static int getIntAttribute(XmlPullParser parser, String name, int defaultValue) {
        int value = defaultValue;
        try {
            String attr = getAttribute(parser, name);
            value = Integer.valueOf(attr);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Works the same way as getIntAttribute but uses Long.valueOf, so values past the int range,
     * such as 3000000000, still parse.
     */
    private static long getLongAttribute(XmlPullParser parser, String name, long defaultValue) {
        long value = defaultValue;
        try {
            String attr = getAttribute(parser, name);
            value = Long.valueOf(attr);
        } catch (Exception e) {
        }
        return value;
    }
}
