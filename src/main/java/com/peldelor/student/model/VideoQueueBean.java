/*
 * Serializable queue entry for a local video, with a step type, an upload count, an id and a
 * token.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 视频上传队列对象
 *
 */

public class VideoQueueBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public String localUrl;
    public int type;//默认无， 1上传视频，2生成缩略图，3生成预览，4上传视频
    public int uploadCount;
    public int id;
    public String token;


}
