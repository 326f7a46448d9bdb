/*
 * Promotion type values whose toString yields a digit string: fill prints 1 and gift prints 2.
 */
package com.peldelor.student.model.enums;

public enum PromotionStatusEnum {

    fill("1"),gift("2");

    // 成员变量
    private final String status;

    // 构造方法

    private PromotionStatusEnum(String status) {
        this.status = status;
    }

    /**
     * 覆盖方法
     */
    @Override
    public String toString() {
        return String.valueOf(this.status);
    }
}
