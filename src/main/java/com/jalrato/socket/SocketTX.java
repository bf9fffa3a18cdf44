/*
 * Runs one request–reply exchange over a socket using the CodecFactoryImpl codec. Each send first
 * resolves the address, port, secondary address and port, and the timeouts. It keeps constructor
 * or setter values and reads configuration only for fields still null. It then builds a new
 * TesoSocket and drives connect, send request, read response and shut down in that order. Resolved
 * values stay in the fields, so later sends reuse them.
 */
package com.jalrato.socket;

import com.jalrato.exception.TesoException;
import com.jalrato.socketImpl.CodecFactoryImpl;
import com.jalrato.util.PropertiesUtils;

public class SocketTX implements TX{

	/* 连接超时时间 2S */
	private static final Integer CONN_TIME_OUT = 2000;
	
	/* 读写超时时间10S */
	private static final Integer IO_TIME_OUT = 10000;
	
	private String addr = null;
	private Integer port = null;
	private String addr2 = null;
	private Integer port2 = null;
	private Integer connTimeOut = null;
	private Integer ioTimeOut = null;

	private CodecFactory cf = null;
	
	private TesoSocket ts = null;
	
	/**
	 * 采用配置文件的IP和端口信息
	 */
	public SocketTX(){
		cf = new CodecFactoryImpl();
	}
	
	/**
	 * 灵活设置IP和端口
	 * @param addr 地址
	 * @param port 端口
	 * @param connTimeOut 连接超时时间
	 * @param ioTimeOut 读写超时时间
	 */
	public SocketTX(String addr , Integer port , Integer connTimeOut , Integer ioTimeOut ){
		cf = new CodecFactoryImpl();
		this.addr = addr;
		this.port = port;
		this.connTimeOut = connTimeOut;
		this.ioTimeOut = ioTimeOut;
	}
	
	/**
	 * 发送请求数据，并将服务端反馈的响应数据解码的响应结果中
	 * @param msg 请求数据
	 * @param res 响应数据
	 */
	public void send(Request msg, Response res) throws Exception {
		init();

		try{
			ts.createConnect();
			ts.sendRequest(msg);
			ts.getResponse(res);
			ts.shutDown();
		}catch(Exception e){
			// The socket is shut down on both paths, then the original exception is rethrown
			// unchanged to the caller.
			ts.shutDown();
			throw e;
		}
	}
	
	private void init() throws TesoException {
		
		try{
			// Any error here, such as a non-numeric port string failing Integer.valueOf, is
			// reported as code 1503; addr2 and port2 have no constructor or setter, so they always
			// come from configuration.
			if(this.addr == null) this.addr = PropertiesUtils.getValue("addr").trim();
			if(this.port == null){
				String portStr = PropertiesUtils.getValue("port").trim();
				this.port = Integer.valueOf(portStr);
			}
			if(this.addr2 == null) this.addr2 = PropertiesUtils.getValue("addr2").trim();
			if(this.port2 == null){
				String portStr = PropertiesUtils.getValue("port2").trim();
				this.port2 = Integer.valueOf(portStr);
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new TesoException("1503");
		}
		
		try {
			String str = null;
			// Timeouts are in milliseconds; a blank setting leaves the field null so the defaults
			// below apply, while other read or parse errors become code 1501.
			if(this.connTimeOut == null){
				str = PropertiesUtils.getValue("connTimeOut").trim();
				
				if(str != null && !str.equals("")){
					this.connTimeOut = Integer.valueOf(str);
				}
			}
			
			if(this.ioTimeOut == null){
				str = PropertiesUtils.getValue("ioTimeOut").trim();
				
				if(str != null && !str.equals("")){
					this.ioTimeOut = Integer.valueOf(str);
				}
			}
			
		} catch (Exception e) {
			throw new TesoException("1501");
		}
		
		// Defaults are 2000 ms to connect and 10000 ms for reads and writes.
		if(this.connTimeOut == null || this.connTimeOut.equals("")) this.connTimeOut = CONN_TIME_OUT;
		
		if(this.ioTimeOut == null || this.ioTimeOut.equals("")) this.ioTimeOut = IO_TIME_OUT;
		
		if(this.addr == null || this.port == null){
			throw new TesoException("1504");
		}else{
			ts = new TesoSocket(this.addr , this.port , this.addr2 , this.port2 , cf , this.connTimeOut , this.ioTimeOut);
		}
		
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public Integer getPort() {
		return port;
	}

	/**
	 * A new value takes effect on the next send; setting null makes the next send read it from
	 * configuration again.
	 */
	public void setPort(Integer port) {
		this.port = port;
	}

	public Integer getConnTimeOut() {
		return connTimeOut;
	}

	public void setConnTimeOut(Integer connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	public Integer getIoTimeOut() {
		return ioTimeOut;
	}

	public void setIoTimeOut(Integer ioTimeOut) {
		this.ioTimeOut = ioTimeOut;
	}
	
}
