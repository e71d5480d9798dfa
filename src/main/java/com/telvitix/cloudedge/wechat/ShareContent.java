/*
 * Immutable holder for a web page share. WXShare.shareWebPage uses the title, description and link
 * for the message, and decodes thumbResId into its thumbnail bitmap.
 */
package com.telvitix.cloudedge.wechat;

/**
 * 微信网页分享的内容
 */
public class ShareContent {

    private String title;
    private String description;
    private String url;
    private int thumbResId;

    public ShareContent(String title, String description, String url, int thumbResId) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbResId = thumbResId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public int getThumbResId() {
        return thumbResId;
    }
}
