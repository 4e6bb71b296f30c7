package com.ch999.commonModel;

import java.io.Serializable;

/**
 * 分享内容：文字、标题、链接、图片，type 为分享方式
 */
public class ShareData implements Serializable {
    private String content;
    private int type;
    private String title;
    private String url;
    private String imagerUrl;
    private String description;

    public ShareData(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }

    public void setImagerUrl(String imagerUrl) {
        this.imagerUrl = imagerUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
