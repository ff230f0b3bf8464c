package com.tornebex.office.bean;

/**
 * H5 分享的网页: 标题, 文字, 图片, 链接, 分享平台
 */
public class WeChatShareModel {

    /**
     * Plain public fields, so Gson fills them by name.
     */
    public String title;
    public String text;
    public String imageUrl;
    public String url;
    public String platformName;
}
