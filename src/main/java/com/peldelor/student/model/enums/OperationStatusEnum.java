/*
 * Operation result values whose toString yields a digit string: fail prints 0 and success prints
 * 1.
 */
package com.peldelor.student.model.enums;

public enum OperationStatusEnum {

    fail("0"),success("1");

    // 成员变量
    private final String status;

    // 构造方法

    private OperationStatusEnum(String status) {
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
