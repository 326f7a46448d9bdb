/*
 * Serializable wrapper for a batch of text questions, with a total count, a type and a times flag.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 练习列表基础对象
 *
 */

public class BaseAxerciseTextBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int times;//是否重新获取试题
    public List<AxerciseTextGroupBean> listTopic;
    public int totalNum;
    public int type;



}
