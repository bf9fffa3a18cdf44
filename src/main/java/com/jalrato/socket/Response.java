/*
 * Reply contract used by the transports: header fields arrive as a map, body bytes are split by
 * lengths from setMap, and charset names come from getEncoder and getDecoder.
 */
package com.jalrato.socket;

import com.jalrato.socketImpl.SocketField;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface Response {

	public String getHeadParam(SocketField key);

	public String getBodyParam(SocketField key);
	
	public void setHead(Map<SocketField , String> head);
	
	public void setBody(byte[] body ,String encoder , String decoder) throws UnsupportedEncodingException;
	
	public String getEncoder() throws Exception;
	
	public String getDecoder() throws Exception;

	public void setMap(Map<SocketField, Integer> map);
}
