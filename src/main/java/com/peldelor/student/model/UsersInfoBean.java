/*
 * Serializable user profile holding personal details as strings, with birth and graduation dates
 * already formatted as strings, and sex and degree stored as integer codes.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 用户信息对象
 *
 */

public class UsersInfoBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int sex;//0 男 1 女 2 保密
    public String birthDayStr;
    public String header;
    public String weixin;
    public String graduateDateStr;
    public String name;
    public int degree;
    public String majorCourse;
    public String major;
    public String school;
    public String extName;
    public String profile;
    public String extValue;
}
