/*
 * Serializable data holder for one mock exam, with its ids, type, count, elapsed time and
 * ExamItemBean list.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟考试基础对象
 */
public class ExamInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int jobOptionsId;
    public int number;
    public int type;
    public int examId;
    public int useTime;
    public List<ExamItemBean> examInfoVoList;
}
