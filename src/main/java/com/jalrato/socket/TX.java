/*
 * Contract for one exchange: send req and fill res, throwing on failure.
 */
package com.jalrato.socket;

public interface TX {

	public void send(Request req , Response res) throws Exception;
}
