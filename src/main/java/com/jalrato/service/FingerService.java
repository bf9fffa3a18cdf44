/*
 * Verification entry points that take a transaction object and report success or failure.
 */
package com.jalrato.service;

public interface FingerService {

	public boolean tlrVerify(Object obj) throws Exception;
	
	public boolean instVerify(Object obj) throws Exception;
	
	/**
	 * 柜员验证接口
	 * @return 0 : 成功 , 非0 失败
	 */
	public int FPIVerify(Object obj) throws Exception;
}
