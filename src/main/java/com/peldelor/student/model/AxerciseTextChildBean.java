/*
 * Serializable data holder for one answer option of a text question, tied to its parent question
 * by parentId.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 文字考试选项
 *
 */

public class AxerciseTextChildBean implements Serializable {


    private static final long serialVersionUID = 1L;

    public int id;//选项id
    public String option;//选项名称
    public int parentId;//父id
    public int sort;//哪个项目
    public String title;//题干
    public String exContent;
    public boolean isChecked;//选中状态

}
