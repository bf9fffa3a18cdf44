/*
 * Checked exception whose message is exactly the text passed to its constructor, with no code.
 */
package com.jalrato.exception;

public class TesoCException extends Exception {

	private static final long serialVersionUID = 7265855902419697319L;
	
	private String error;
	public TesoCException(String error){
		this.error = error;
	}
	
	public String getMessage(){
		return error;
	}

}
