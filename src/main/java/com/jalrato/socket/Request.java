package com.jalrato.socket;

import com.jalrato.socketImpl.SocketField;

import java.util.Map;

public interface Request {

	public void setParam(SocketField key, String value);

	/**
	 * 按字节数设置字段
	 * @param key 字端名称
	 * @param bytes 字节数据
	 * @param len 字节数
	 */
	public void setParam(SocketField key, byte[] bytes , int len);

	public String getBody();
	
	/**
	 * Fills map with field byte lengths. Insertion order is the wire order.
	 */
	public void setMap(Map<SocketField, Integer> map);
	
	/**
	 * Receives the request's value map so that preset values can be put in it.
	 */
	public void setDefaultValue(Map<SocketField , String> map);
	
	public String getPackageType();
}
