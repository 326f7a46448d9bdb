/*
 * Serializable middle level between categories and jobs: id, name, parentId, check flag and child
 * HomeJobInfoBean list.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行业类型对象
 *
 */

public class HomeTradeInfoBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public List<HomeJobInfoBean> jobList;
    public int parentId;
    public int isCheck;


}
