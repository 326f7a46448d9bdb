/*
 * Serializable version check data: current and new app versions, update type and message, download
 * address, device and system details, and a sign string.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 版本信息对象
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userCode;
    public String appVersion;
    public int updateType;
    public String sign;
    public String deviceType;
    public String downUrl;
    public String newAppVersion;
    public String systemVersion;
    public String updateMsg;
    public int position;
}
