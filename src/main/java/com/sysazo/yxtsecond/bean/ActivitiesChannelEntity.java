package com.sysazo.yxtsecond.bean;

/**
 * 活动栏目实体类：与频道内容（ChannelContentEntity）同样的字段
 */
public class ActivitiesChannelEntity extends ChannelContentEntity {
}
