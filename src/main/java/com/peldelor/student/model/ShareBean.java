/*
 * Serializable share settings: an on/off flag plus the title, description, image address and
 * redirect address for the shared content.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 分享对象数据
 */
public class ShareBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int shareOpen;//是否需要分享，1为是，0为否
    public String title;//分享主题
    public String shareDesc;//分享描述
    public String imageUrl;//分享图片地址
    public String redirectUrl;//分享跳转地址
}
