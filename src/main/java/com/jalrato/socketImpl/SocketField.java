/*
 * Keys for the header maps that the decoders fill; the trailing numbers give the response header
 * field widths used by DecoderImpl.
 */
package com.jalrato.socketImpl;

public enum SocketField {
	SYS_NO,
	FUNC_NO,
	INST_NO,
	TLR_NO,
	AUTH_TLR_NO,
	CODE_NO,
	SEQ_NO,
	FPVER_LEN,
	FPVER,
	TTY_NAME,
	TTY_IP,
	FPDEV_SN,
	PACKET_TYPE,     //6 请求响应共用
	ERROR_CODE,      //4
	ERROR_MSG,       //64
	COUNTS,          //3
	RECORD_LEN,      //4
	TOTAL_LEN,       //6
	MAC,             //16
	EXTEND,          //19
	CHECK_CODE;
}
