/*
 * Serializable data holder for one text question, carrying its option list plus written, correct
 * and reply strings and result flags.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文字考试带选项
 */
public class AxerciseTextGroupBean implements Serializable {


    private static final long serialVersionUID = 1L;

    public int id;//题目id
    public int sort;//哪个项目
    public String title;//题目名称
    public String replyData;
    public int type;
    /**
     * Has no initializer, so it stays null until something fills it in.
     */
    public List<AxerciseTextChildBean> optionList;
    public String writeContent;
    public String rightContent;
    public String answer;
    public int isRight;
    public int timeOut;
    public int testItemsId;
    public int isCollect;


}
