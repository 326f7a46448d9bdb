/*
 * Generic response envelope with status, code and message strings plus a typed data payload.
 */
package com.core.framework.app.base;

import java.io.Serializable;

/**
 * 返回数据Model基类
 */
public class BaseBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String status;
    public String code;
    public String codeMsg;
    public T data;
}
