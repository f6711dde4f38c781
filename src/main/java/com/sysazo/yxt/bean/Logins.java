/*
 * Three public string fields, name, phone and isLogin, with no methods.
 */
package com.sysazo.yxt.bean;

public class Logins {

	public String name;
	public String phone;
	public String isLogin;

}
