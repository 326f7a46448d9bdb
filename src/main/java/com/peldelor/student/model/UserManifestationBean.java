/*
 * Serializable data holder for one user plan, with title, description, result, and start and end
 * dates kept as strings.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 用户计划对象
 *
 */

public class UserManifestationBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int id;
    public String result;
    public String title;
    public String endDate;//计划结束时间
    public String startDate;//计划开始时间
    public String usrDescribe;//计划描述
}
