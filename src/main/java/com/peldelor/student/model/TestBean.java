/*
 * Serializable minimal entry holding only an integer id and a name.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 基础名称对象
 *
 */

public class TestBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public String name;


}
