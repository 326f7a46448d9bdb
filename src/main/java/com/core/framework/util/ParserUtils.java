/*
 * Converts JSON text into BaseBean envelopes and typed objects with fastjson, and objects back
 * into JSON. parserBean and parserBeanArray first parse the envelope with data left untyped, then
 * turn that data back into text with toString and parse it again into the requested class or list.
 */
package com.core.framework.util;

import com.alibaba.fastjson.JSON;
import com.core.framework.app.base.BaseBean;

/**
 * 描述Json的解析类 具体业务需要请继承此类
 */
public class ParserUtils {

	public static <T> BaseBean<T> parse(String json) {
		return JSON.parseObject(json, BaseBean.class);
	}

	public static <T> T parser(String json, Class<T> tClass) {
		try {
			// Any parse failure is printed and logged, and null is returned.
			return JSON.parseObject(json, tClass);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("解析异常");
		}
		return null;
	}

	/**
	 * 将josn串转换成实体并包装到baseBean中
	 * 
	 * @param json
	 * @param bClass
	 *            data中要转换的类型。 若为泛型，则bCLass为泛型T
	 */
	public static <T> BaseBean<T> parserBean(String json, Class<T> bClass) {
		BaseBean<T> baseBean = new BaseBean<>();
		try {
			// If json is null or empty, parse yields null and the resulting exception is caught,
			// so an envelope with every field null is returned.
			BaseBean<?> baseBean_T = parse(json);
			baseBean.status = baseBean_T.status;
			baseBean.code= baseBean_T.code;
			baseBean.codeMsg = baseBean_T.codeMsg;
			// Here data is fastjson's generic object, whose toString gives JSON text for the
			// second, typed pass.
			baseBean.data = baseBean_T.data == null ? null : parser(
					baseBean_T.data.toString(), bClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean;
	}
	
	public static <T> BaseBean<T> parserBeanArray(String josn, Class<T> bClass) {
		BaseBean<T> baseBean = new BaseBean<>();
		try {
			BaseBean<?> baseBean_T = parse(josn);
			baseBean.status = baseBean_T.status;
			baseBean.code = baseBean_T.code;
			baseBean.codeMsg = baseBean_T.codeMsg;
			baseBean.data = baseBean_T.data == null ? null : parseArray(
					baseBean_T.data.toString(), bClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseBean;
	}

	/**
	 * Builds a List of tClass and casts it to T unchecked, so callers pass the element class and
	 * receive a list.
	 */
	public static <T> T parseArray(String json, Class<T> tClass) {
		return (T) JSON.parseArray(json, tClass);
	}

	public static String parseObjectToJsonString(Object object){
		return JSON.toJSONString(object);
	}

	public static String parseObjectToJsonString(Object object, boolean features){
		return JSON.toJSONString(object, features);
	}

	public static Object paseObjectToJson(Object object){
		return JSON.toJSON(object);
	}
}
