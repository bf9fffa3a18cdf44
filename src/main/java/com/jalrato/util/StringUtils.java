/*
 * Fixed-width helpers: one pads text with trailing spaces up to a byte length, the other left-pads
 * a number with zeros.
 */
package com.jalrato.util;

public class StringUtils {

	/**
	 * 按字节长度在右侧补空格至 len
	 */
	public static String format(String str, int len) {
		StringBuffer sb = new StringBuffer(str);
		// Length is counted in bytes of the platform default charset, so "DEVTERM" with len 16
		// gets 9 spaces, and text already len bytes or longer is returned as is.
		byte b[] = str.getBytes();
		for (int i = b.length; i < len; i++) {
			sb.append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * 在左侧补 0 至 len 位
	 */
	public static String format(Integer nValue, int len) {
		String value = String.valueOf(nValue);
		StringBuffer sb = new StringBuffer(value);
		byte b[] = value.getBytes();
		// Example: 512 with len 4 gives "0512".
		for (int i = 0; i < len-b.length; i++) {
			sb.insert(0, "0");
		}
		return  sb.toString();
	}
}
