/*
 * Wraps one Logins object in a public result field, which is null until assigned.
 */
package com.sysazo.yxt.bean;

public class Loginss {

	public Logins result;

}
