/*
 * Verifies a finger value through the T4S transport. FPIVerify fills a request with packet type
 * 710101, the TLR_NO, the sequence and the finger value, sends it with T4SSocketTX, and copies the
 * reply's error code and message onto the argument. It maps the header code 0000 to 0 and any
 * other code to -13.
 */
package com.jalrato.service;

import com.jalrato.socket.Request;
import com.jalrato.socket.Response;
import com.jalrato.socket.T4SSocketTX;
import com.jalrato.socket.TX;
import com.jalrato.socketImpl.SocketField;
import com.jalrato.socketImpl.T710101.T710101;
import com.jalrato.socketImpl.T710101.T710101Request;
import com.jalrato.socketImpl.T710101.T710101Response;

import java.text.SimpleDateFormat;
import java.util.Date;

public class T4SFingerServiceImpl implements FingerService {

	private SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public int FPIVerify(Object obj) throws Exception {
		T710101 t = (T710101) obj;
		
		TX tx = new T4SSocketTX();
		Request req = new T710101Request();
		Response res = new T710101Response();

		System.out.println("FPI TLR="+t.getTlrNo());
		System.out.println("FPI INST="+t.getInstNo());
		System.out.println("FPI SEQ="+t.getSeqNo());
		req.setParam(SocketField.PACKET_TYPE , "710101");
		req.setParam(SocketField.TLR_NO , t.getTlrNo());
		// A null sequence falls back to the current time as a 14-digit yyyyMMddHHmmss string.
		String seq = (t.getSeqNo() == null) ? sf.format(new Date())  : t.getSeqNo();
		req.setParam(SocketField.SEQ_NO , seq);
		req.setParam(SocketField.FPVER , t.getFingerValue());
		
		// Transport failures are thrown rather than returned as -13.
		tx.send(req, res);
		
		String code = res.getHeadParam(SocketField.ERROR_CODE);
		String msg = res.getHeadParam(SocketField.ERROR_MSG);
		t.setErrCode(code);
		t.setErrMsg(msg);
		if("0000".equals(code)){
			return 0;
		}else{
			return -13;
		}
	}

	public boolean tlrVerify(Object obj) throws Exception {
		
		return false;
	}
	
	public boolean instVerify(Object obj) throws Exception {
		return false;
	}

}
