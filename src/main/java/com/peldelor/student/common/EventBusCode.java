/*
 * Integer codes for events passed through EventBus, one constant per event kind.
 */
package com.peldelor.student.common;

public class EventBusCode {

    /**
     * 扫码搜索产品
     */
    public static final int scanSearchProductCode = 1;
    /**
     * 有新的消息未读
     */
    public static final int newMessageCode = 2;
}
