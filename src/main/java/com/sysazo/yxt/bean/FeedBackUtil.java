/*
 * Declares a class with no fields and no methods.
 */
package com.sysazo.yxt.bean;

public class FeedBackUtil {

}
