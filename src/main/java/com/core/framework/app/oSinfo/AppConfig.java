package com.core.framework.app.oSinfo;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 默认数据库名
     */
    public static String DEFAULT_DATABASE = "core_framework.db";
}
