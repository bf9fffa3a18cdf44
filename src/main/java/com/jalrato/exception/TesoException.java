/*
 * Checked exception that carries a string error code and looks up its text in a class-wide table.
 * Codes 1501–1505 concern configuration and codec setup, and 1601–1616 the steps of connecting,
 * sending, receiving and releasing the socket.
 */
package com.jalrato.exception;

import java.util.HashMap;
import java.util.Map;

public class TesoException extends Exception {

	private static final long serialVersionUID = 5835556972088011667L;

	private static final Map<String, String> ERRORS = new HashMap<String, String>();
	
	private String errorCode;
	
	static{
		ERRORS.put("1501","发送SOCKET请求前，从配置文件读取SOCKET超时时间异常");
		ERRORS.put("1502","对SOCKET响应结果信息进行编解码失败");
		ERRORS.put("1503","发送SOCKET请求前，从配置文件读取地址[addr]和端口[port]失败");
		ERRORS.put("1504","地址[addr]或端口[port]为空，无法创建SOCKET连接");
		ERRORS.put("1505","发送SOCKET请求前，从配置文件读取编解码方式异常");
		
		ERRORS.put("1601","无效的地址[addr]或端口[port]，无法创建连接");
		ERRORS.put("1602","创建SOCKET服务超时，连接失败");
		ERRORS.put("1603","创建SOCKET服务连接 IO 异常");
		ERRORS.put("1604","创建SOCKET请求数据输出 IO 异常");
		ERRORS.put("1605","发送SOCKET报文头数据超时");
		ERRORS.put("1606","发送SOCKET报文头数据 IO 异常");
		ERRORS.put("1607","发送SOCKET报文体数据超时");
		ERRORS.put("1608","发送SOCKET报文体数据 IO 异常");
		ERRORS.put("1609","创建SOCKET接收数据输入 IO 异常");
		ERRORS.put("1610","接收SOCKET报文头数据超时");
		ERRORS.put("1611","接收SOCKET报文体数据超时");
		ERRORS.put("1612","调用SOCKET服务，接收响应报文头不完整，响应异常");
		ERRORS.put("1613","接收SOCKET报文头数据IO 异常");
		ERRORS.put("1614","调用SOCKET服务，接收响应报文体不完整，响应异常");
		ERRORS.put("1615","接收SOCKET报文体数据IO 异常");
		ERRORS.put("1616","调用SOCKET服务完成，释放连接资源异常");
	}
	

	public TesoException(String errorCode){
		this.errorCode = errorCode;
	}
	
	/**
	 * Stores errMsg under errorCode in the shared static table, replacing any earlier text, so
	 * later instances with the same code report this message too.
	 */
	public TesoException(String errorCode , String errMsg){
		this.errorCode = errorCode;
		ERRORS.put(errorCode , errMsg);
	}
	
	/**
	 * Joins code and text with no separator; a code that was never registered yields the code
	 * followed by null.
	 */
	public String getMessage(){
		return errorCode + ERRORS.get(errorCode);
	}
}
