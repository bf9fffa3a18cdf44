/*
 * Service-start response with no declared fields; setMap leaves the width map untouched.
 */
package com.jalrato.socketImpl.T710101;

import com.jalrato.socket.AbstractResponse;
import com.jalrato.socketImpl.SocketField;

import java.util.Map;

public class T710101Response extends AbstractResponse {
    public void setMap(Map<SocketField, Integer> map) {

    }
}
