/*
 * Serializable data holder for a major, with its id, its name and the owning user id.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 所学专业基础对象
 */
public class MajorcourseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public int usrUserId;
}
