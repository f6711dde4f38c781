/*
 * Declares an empty class with no fields or methods.
 */
package com.sysazo.yxtsecond.bean;

public class NotificationType {
}
