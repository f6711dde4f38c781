/*
 * Immutable node of a case process, built in a single constructor call. Name and type are read
 * through getters.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 案件流程节点：名称与类型编码（见 CaseUtil.SetCaseFlow）
 */
public class CaseFlowEntity {

	private String name;// 流程名称
	private String type;// 流程类型编码
	private String time;// 流程时间（CaseUtil 中均为 null）

	public CaseFlowEntity(String name, String type, String time) {
		this.name = name;
		this.type = type;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

}
