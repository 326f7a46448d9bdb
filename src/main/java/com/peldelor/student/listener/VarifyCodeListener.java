/*
 * Callback interface with separate no-argument notifications for success and failure outcomes.
 */
package com.peldelor.student.listener;

/**
 * 验证
 */
public interface VarifyCodeListener {

    public void success();

    public void fail();
}
