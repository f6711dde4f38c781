/*
 * Base class for parsers in which each subclass turns a JSON string into a T and may throw
 * org.json's JSONException.
 */
package com.sysazo.yxtsecond.dataparse;

import org.json.JSONException;

public abstract class BaseParser<T> {

	public abstract T parseJSON(String strJson) throws JSONException;

}
