/*
 * Exception that carries its text in msg, so getMessage() stays null.
 */
package com.melvovan.special.entity;

/**
 * Describe:统一异常处理
 */

public class LogReport extends Exception {
    public String msg;

    public LogReport(String msg) {
        this.msg = msg;
    }
}
