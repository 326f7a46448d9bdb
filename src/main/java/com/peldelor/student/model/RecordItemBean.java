/*
 * Serializable data holder for one record entry, with a creation time string, a submission flag,
 * type, elapsed time, and job option id and name.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 记录分页列表子对象
 *
 */

public class RecordItemBean implements Serializable {


    private static final long serialVersionUID = 1L;

    public int id;
    public String createTime;
    public int number;
    public int isSubmit;
    public int type;
    public int useTime;
    public int jobOptionsId;
    public int usrUserId;
    public String jobOptionsName;
}
