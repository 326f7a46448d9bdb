/*
 * Serializable data holder for one mock exam item, linking item and exam ids with reply data, a
 * thumbnail and local media paths.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 模拟考试子对象
 */

public class ExamItemBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public String replyData;
    public int testItemsId;
    public String thumbUrl;
    public String localThumbUrl;
    public String localVideoUrl;
    public int type;
    public int useTime;
    public int usrExamId;

}
