/*
 * Goods status values, each pairing a status string with an integer code; toString yields the
 * status string, so PUTAWAY prints on_sale and NOPAST prints denied.
 */
package com.peldelor.student.model.enums;

public enum GoodsStatusEnum {

    ADD("add", 1),PUTAWAY("on_sale", 2),SOLDOUT ("off_sale", 3),CHECK ("pending", 4),NOPAST ("denied", 5);

    // 成员变量
    private final String status;
    private final int code;
    // 构造方法

    private GoodsStatusEnum(String status, int code) {
        this.status = status;
        this.code = code;
    }

    /**
     * 覆盖方法
     */
    @Override
    public String toString() {
        return String.valueOf(this.status);
    }
}
