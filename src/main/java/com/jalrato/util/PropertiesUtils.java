/*
 * Reads a single key from socket.properties on the classpath, reloading the file on every call and
 * throwing FileNotFoundException when it is absent.
 */
package com.jalrato.util;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/**
	 * 读取类路径上 socket.properties 中 key 的值，文件中没有该 key 时返回 null
	 */
	public static String getValue(String key) throws Exception {
		InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream("socket.properties");
		if (in == null) {
			throw new FileNotFoundException("socket.properties");
		}
		Properties props = new Properties();
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props.getProperty(key);
	}
}
