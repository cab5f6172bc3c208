/*
 * Static @Keep methods that hand text to Logger.print.
 */
package com.minevo.common.log;

import androidx.annotation.Keep;

import logging.Logger;

/**
 * 提供给 C++ 调用
 */
public class XLogJni {

    @Keep
    public static void print(String s) {
        Logger.print(s);
    }

    @Keep
    public static void printResult(int error, float result) {
        // E.g. error 2 with result 0.5 prints "2:0.5".
        Logger.print(error + ":" + result);
    }
}
