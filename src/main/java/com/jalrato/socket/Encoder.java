package com.jalrato.socket;

import com.jalrato.exception.TesoException;

import java.io.OutputStream;

/**
 * Serializes req and writes it to os. Failures surface as TesoException.
 */
public interface Encoder {

	/**
	 * 编码处理流程,对请求信息编码,并发送到服务端socket端口
	 * @param req 请求信息
	 * @param os 输出流
	 */
	public abstract void encodeAndSend(Request req , OutputStream os) throws TesoException;
}
