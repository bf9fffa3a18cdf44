/*
 * Verifies a finger value over SocketTX. tlrVerify and instVerify each cast the argument to their
 * transaction object, copy its fields into a fixed-layout request, send it, and write the reply
 * header's error code and message back onto that object. They return true only when that code is
 * 0000.
 */
package com.jalrato.service;

import com.jalrato.socket.Request;
import com.jalrato.socket.Response;
import com.jalrato.socket.SocketTX;
import com.jalrato.socket.TX;
import com.jalrato.socketImpl.SocketField;
import com.jalrato.socketImpl.T300000.T300000;
import com.jalrato.socketImpl.T300000.T300000Request;
import com.jalrato.socketImpl.T300000.T300000Response;
import com.jalrato.socketImpl.T600000.T600000;
import com.jalrato.socketImpl.T600000.T600000Request;
import com.jalrato.socketImpl.T600000.T600000Response;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FingerServiceImpl implements FingerService {

	/**
	 * Makes the 14-digit fallback sequence number when the caller supplies none.
	 */
	private SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public int FPIVerify(Object obj) throws Exception {
		return -1;
	}

	public boolean tlrVerify(Object obj) throws Exception {
		T300000 t = (T300000) obj;
		
		TX tx = new SocketTX();
		Request req = new T300000Request();
		Response res = new T300000Response();

		System.out.println("FPI TLR="+t.getTlrNo());
		System.out.println("FPI INST="+t.getInstNo());
		System.out.println("FPI SEQ="+t.getSeqNo());
		req.setParam(SocketField.TLR_NO , t.getTlrNo());
		String seq = (t.getSeqNo() == null) ? sf.format(new Date())  : t.getSeqNo();
		req.setParam(SocketField.SEQ_NO , seq);
		req.setParam(SocketField.FPVER , t.getFingerValue());
		// Counts bytes in the platform default charset, which can exceed the character count for
		// non-ASCII values.
		Integer len = t.getFingerValue().getBytes().length;
		req.setParam(SocketField.FPVER_LEN , len.toString());
		
		tx.send(req, res);
		
		String code = res.getHeadParam(SocketField.ERROR_CODE);
		String msg = res.getHeadParam(SocketField.ERROR_MSG);
		// Stored before the check so callers can see the reason after a false return; an absent
		// header field yields an empty code, which counts as failure.
		t.setErrCode(code);
		t.setErrMsg(msg);
		if("0000".equals(code)){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean instVerify(Object obj) throws Exception {
		T600000 t = (T600000) obj;
		
		TX tx = new SocketTX();
		Request req = new T600000Request();
		Response res = new T600000Response();
		
		System.out.println("FPI INST="+t.getInstNo());
		System.out.println("FPI SEQ="+t.getSeqNo());
		req.setParam(SocketField.INST_NO , t.getInstNo());
		req.setParam(SocketField.TLR_NO , "");
		req.setParam(SocketField.AUTH_TLR_NO , "1234");
		String seq = (t.getSeqNo() == null) ? sf.format(new Date())  : t.getSeqNo();
		req.setParam(SocketField.SEQ_NO , seq);
		req.setParam(SocketField.FPVER , t.getFingerValue());
		Integer len = t.getFingerValue().getBytes().length;
		req.setParam(SocketField.FPVER_LEN , len.toString());
		
		// Transport failures are thrown, not returned as false.
		tx.send(req, res);
		
		String code = res.getHeadParam(SocketField.ERROR_CODE);
		String msg = res.getHeadParam(SocketField.ERROR_MSG);
		// The reply body's TLR_NO field is also copied onto t, as an empty string when absent.
		String tlrNo = res.getBodyParam(SocketField.TLR_NO);
		t.setErrCode(code);
		t.setErrMsg(msg);
		t.setTlrNo(tlrNo);
		if("0000".equals(code)){
			return true;
		}else{
			return false;
		}
	}

}
