/*
 * Serializable wrapper holding a list of job entries and a row total kept as a string.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基础职位列表对象
 */
public class BaseHomeJobInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String total_rows;
    public List<HomeJobInfoBean> data;
}
