/*
 * Serializable wrapper around a list of TestBean entries, each an id and a name.
 */
package com.peldelor.student.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基础名称列表对象
 */
public class BaseTestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<TestBean> data;
}
