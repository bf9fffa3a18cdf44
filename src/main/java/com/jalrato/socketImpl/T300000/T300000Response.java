/*
 * Response type for registration whose setMap adds nothing, so the width map passed in is left
 * unchanged.
 */
package com.jalrato.socketImpl.T300000;

import com.jalrato.socket.AbstractResponse;
import com.jalrato.socketImpl.SocketField;

import java.util.Map;

/**
 * 指静脉登记应答类
 * <p>
 * 包名：com.jalrato.socketImpl.T300000
 *
 */
public class T300000Response extends AbstractResponse {

    public void setMap(Map<SocketField, Integer> map) {

    }
}
