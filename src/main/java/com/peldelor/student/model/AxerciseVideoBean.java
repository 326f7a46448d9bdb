/*
 * Serializable data holder for one video question, holding remote, local and playback addresses
 * for the video and its images, plus timing, size, collect flag and correct content.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 视频考试题目
 */
public class AxerciseVideoBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;//id
    public String title;//标题
    public int type;//标记，初次考试为非零
    public int videoSource;
    public int timeOut;
    public double videoSize;
    public int useTime;

    public int isCollect;
    public String replyData;
    public String remoteVideoUrl;
    public String remotePhototUrl;
    public String localVideoUrl;
    public String localThumbUrl;

    public int testItemsId;
    public String playPhotoUrl;
    public String playVideoUrl;
    public String thumbUrl;

    public String rightContent;
}
