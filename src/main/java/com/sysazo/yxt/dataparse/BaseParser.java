/*
 * Declares a generic contract that turns a JSON string into a T and lets a JSONException propagate
 * to the caller.
 */
package com.sysazo.yxt.dataparse;

import org.json.JSONException;

public abstract class BaseParser<T> {  
	public abstract T parseJSON(String json) throws JSONException;
}
