/*
 * Holds one static list of CaseNotification shared by the whole process.
 */
package com.sysazo.yxtsecond.bean;

import java.util.List;

/**
 * 案件安排实体类
 */
public class CaseNotice {
    public static List<CaseNotification> list;

}
