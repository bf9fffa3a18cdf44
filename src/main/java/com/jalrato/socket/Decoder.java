package com.jalrato.socket;

import com.jalrato.exception.TesoCException;
import com.jalrato.exception.TesoException;

import java.io.InputStream;

/**
 * Reads the server reply from the stream into res. Failures surface as TesoException or
 * TesoCException.
 */
public interface Decoder {

	/**
	 * 解码处理流程，对服务端反馈的响应数据进行解码操作
	 * @param res 响应信息
	 * @param is 输入流
	 */
	public abstract void decode(Response res , InputStream is) throws TesoException , TesoCException;
}
