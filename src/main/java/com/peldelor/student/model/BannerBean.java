package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 图片Banner
 */
public class BannerBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Nothing restricts deviceType to 1 or 2; callers must handle other values.
     */
    public int deviceType;//1:APP(含IOS/Android)、2:Web/Wap
    public String imageUrl;//Banner 图片地址
    public String redirectUrl;//点击 Banner 后跳转的地址
}
