/*
 * Serializable job entry with a name, a parentId and three separate job option ids.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 职位类型对象
 *
 */

public class HomeJobInfoBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public String name;
    public int parentId;
    public int jobOptionId1;
    public int jobOptionId2;
    public int jobOptionId3;
}
