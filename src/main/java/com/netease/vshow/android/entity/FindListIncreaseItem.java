/*
 * One entry of a find list: title, content, icon, link, link type, tag URL and a room target. The
 * constructor always builds the RoomInfo with itself as owner, and no setter replaces it. So
 * getRoomInfo never returns null, and room details are filled in by changing that object.
 */
package com.netease.vshow.android.entity;

public class FindListIncreaseItem {

    public static final int LINK_TYPE_H5 = 0;
    public static final int LINK_TYPE_LIVE = 1;

    private String title;
    private String content;
    private String iconUrl;
    private String link;
    /**
     * Defaults to 0, which equals LINK_TYPE_H5.
     */
    private int linkType;
    private String tagURL;
    private FindListIncreaseItem$RoomInfo roomInfo;

    public FindListIncreaseItem() {
        roomInfo = new FindListIncreaseItem$RoomInfo(this);
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }

    public FindListIncreaseItem$RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getTagUrl() {
        return tagURL;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    /**
     * The field is named tagURL, while its accessors use TagUrl.
     */
    public void setTagUrl(String tag_url) {
        this.tagURL = tag_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
