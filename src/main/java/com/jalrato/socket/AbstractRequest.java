/*
 * Builds a fixed-width request body. Subclasses declare each field's byte length and order through
 * setMap, setParam stores values cut to those lengths, and getBody joins the values in that order.
 */
package com.jalrato.socket;

import com.jalrato.socketImpl.SocketField;
import com.jalrato.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractRequest implements Request {

	/**
	 * setMap and setDefaultValue are subclass overrides run here, before any subclass field
	 * initializers, so they should only fill the map they are given.
	 */
	public AbstractRequest(){
		if(FCommLen.size() < 1){
			setMap(FCommLen);
		}
		
		System.out.println("长度设定个数"+FCommLen.size());
				
		if(notSetDefault){
			setDefaultValue(Body);
			notSetDefault = false;
		}
	}
	
	private final Map<SocketField, Integer>	FCommLen = new LinkedHashMap<SocketField, Integer>();
	
	/** 存放报文字段 */
	private final Map<SocketField, String> Body = new LinkedHashMap<SocketField, String>();
	
	/** 默认值是否尚未设定 */
	private boolean notSetDefault = true;

	/**
	 * 设置参数信息
	 * 
	 * @param key  字段名
	 * @param value  值
	 */
	public void setParam(SocketField key, String value){
		if (value == null) {
			value = "";
		}

		if(!FCommLen.containsKey(key)){
			System.out.println(key+"长度设定不存在");
			return;
		}
		
		int nCommLen = FCommLen.get(key);

		byte[] bytes = value.getBytes();
		
		// Cuts by bytes in the default charset: with a limit of 4, ABCDEF is stored as ABCD.
		if(value != null && bytes.length > nCommLen){
			// 字符串长度超过限制，强行截取
			value = new String(bytes , 0 , nCommLen);
		}

		Body.put(key, value);
	}
	
	/**
	 * len must not exceed bytes.length; the result then goes through the string setParam, with the
	 * same limits.
	 */
	public void setParam(SocketField key, byte[] bytes , int len){
		// 取前 len 个字节转为字符串
		byte[] temp = new byte[len];
		for(int i=0;i<len;i++){
			temp[i] = bytes[i];
		}
		
	    this.setParam(key, new String(temp));
	}

	public String getBody(){
		StringBuffer sb = new StringBuffer("");
		for(SocketField field : FCommLen.keySet()){
			String value = Body.get(field);
			if(value == null) value = "";
			sb.append(StringUtils.format(value, FCommLen.get(field)));
		}
		
		return sb.toString();
	}
	
	public void setDefaultValue(Map<SocketField, String> map){}
}
