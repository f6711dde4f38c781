/*
 * Static logging helpers that forward to Android's Log, using the caller object's simple class
 * name as the tag, all gated by the mutable DEBUG flag, plus a method that writes one line to a
 * text file. The constructor is private, and the file method creates MyLog instances only to serve
 * as a tag source.
 */
package com.sysazo.yxtsecond.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志管理
 */
public final class MyLog {
    
    private MyLog() {
    }

    /**
     * true:输出 false:不输出
     */
    public static boolean DEBUG = true;

    /**
     * obj must not be null, since its class name becomes the tag; passing this tags the message
     * with the caller's class.
     */
    public static void e(Object obj, String msg) {

        if (DEBUG) {
            Log.e(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void i(Object obj, String msg) {

        if (DEBUG) {
            Log.i(obj.getClass().getSimpleName(), msg);
        }
    }
    
    /**
     * This overload uses the given string as the tag instead of a class name.
     */
    public static void i(String obj, String msg) {

        if (DEBUG) {
            Log.i(obj, msg);
        }
    }

    public static void d(Object obj, String msg) {

        if (DEBUG) {
            Log.d(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void w(Object obj, String msg) {

        if (DEBUG) {
            Log.w(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void v(Object obj, String msg) {

        if (DEBUG) {
            Log.v(obj.getClass().getSimpleName(), msg);
        }
    }

    /**
     * 写日志文件；override为true时覆盖原文件，否则追加
     */
    public static void f(String logPath, String logData,
            boolean override) {

        BufferedWriter mWriter = null;

        try {

            try {

                // FileWriter opens in append mode when override is false and truncates the file
                // when it is true; append and write then act the same on the writer.
                mWriter = new BufferedWriter(new FileWriter(logPath, !override));

                if (!override) {
                    mWriter.append(logData);
                } else {
                    mWriter.write(logData);
                }

                // A line separator follows each entry, so repeated appends keep one record per
                // line.
                mWriter.newLine();

            } catch (FileNotFoundException e) {
                MyLog.e(new MyLog(), e.toString());

            } catch (IOException e) {
                MyLog.e(new MyLog(), e.toString());

            }

        } finally {

            // Closing in finally releases the file even after a write error, and a failure here is
            // logged, not thrown. All errors go through MyLog.e, so they are silent when DEBUG is
            // false.
            if (mWriter != null) {

                try {
                    mWriter.flush();
                    mWriter.close();
                } catch (Exception e) {
                    MyLog.e(new MyLog(), e.toString());
                }

            }

        }

    }
}
