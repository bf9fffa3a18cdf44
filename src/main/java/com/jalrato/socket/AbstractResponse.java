/*
 * Holds a decoded reply. The header arrives as a ready map through setHead, while setBody slices
 * the raw body into fields by the byte lengths and order a subclass supplies through setMap.
 * Getters return an empty string for absent fields, and the charset names come from configuration,
 * with GBK as the fallback.
 */
package com.jalrato.socket;

import com.jalrato.exception.TesoException;
import com.jalrato.socketImpl.SocketField;
import com.jalrato.util.PropertiesUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractResponse implements Response {

	public AbstractResponse(){
		if(FCommLen.size() < 1){
			setMap(FCommLen);
		}
	}
	
	private Map<SocketField , Integer> FCommLen = new LinkedHashMap<SocketField , Integer>();
	
	private Map<SocketField , String> Head = new LinkedHashMap<SocketField, String>();
	
	private Map<SocketField , String> Body = new LinkedHashMap<SocketField, String>();
	
	private static final String ENCODER = "GBK";
	
	private static final String DECODER = "GBK";

	/**
	 * 获取解码方式
	 */
	public String getDecoder() throws Exception {
		String value = null;
		try{
			value = PropertiesUtils.getValue("decoder");
		}catch(Exception e){
			throw new TesoException("1505");
		}
		
		// A missing or blank decoder setting falls back to GBK; a failure while reading the
		// setting becomes code 1505.
		if(value == null || value.trim().equals("")) value = DECODER;
		
		return value.trim();
	}

	/**
	 * 获取编码方式
	 */
	public String getEncoder() throws Exception {
		String value = null;
		try{
			value = PropertiesUtils.getValue("encoder");
		}catch(Exception e){
			throw new TesoException("1505");
		}
		
		if(value == null || value.trim().equals("")) value = ENCODER;
		
		return value.trim();
	}
	
	/**
	 * 获取响应头信息
	 * @param key 字段名
	 */
	public String getHeadParam(SocketField key){
		if(!Head.containsKey(key)){
			System.out.println("Head param not exists."+key);
			return "";
		}
		return Head.get(key);
	}
	
	/**
	 * 获取响应体信息
	 * @param key 字段名
	 */
	public String getBodyParam(SocketField key){
		if(!Body.containsKey(key)){
			System.out.println("Body param not exists."+key);
			return "";
		}
		return Body.get(key);
	}
	
	public void setHead(Map<SocketField , String> head){
		Head.putAll(head);
	}

	public void setBody(byte[] body ,String encoder , String decoder ) throws UnsupportedEncodingException{
		int start = 0;
		for(SocketField key : FCommLen.keySet()){
			int len = FCommLen.get(key);
			// Each field takes the next len bytes. start advances even when a slice is skipped, so
			// a short body leaves its later fields absent: with lengths 4 and 6 and a 7-byte body,
			// the first field gets bytes 0–3, and the second, which needs bytes 4–9, is not set.
			if(body.length >= (start + len)){
				// The slice is read in the encoder charset, re-encoded with encoder, then decoded with
				// decoder.
				String converted = new String(new String(body , start , len , encoder).getBytes(encoder) , decoder);
				Body.put(key, converted);
			}
			start += len;
		}
	}
}
