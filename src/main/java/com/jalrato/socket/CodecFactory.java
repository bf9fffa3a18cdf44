/*
 * Supplies the paired Decoder and Encoder for one socket transport.
 */
package com.jalrato.socket;

public interface CodecFactory {

	public abstract Decoder getDecoder();
	
	public abstract Encoder getEncoder();
}
