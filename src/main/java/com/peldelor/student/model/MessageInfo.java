/*
 * Serializable holder for a single message row total kept as a string.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 * 消息信息对象
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String total_rows;
}
