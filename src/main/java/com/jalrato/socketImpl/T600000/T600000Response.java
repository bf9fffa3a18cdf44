/*
 * Login response layout: setMap declares two fields, a 6-character check result and a 16-character
 * authorising staff number, 22 characters in all.
 */
package com.jalrato.socketImpl.T600000;

import com.jalrato.socket.AbstractResponse;
import com.jalrato.socketImpl.SocketField;

import java.util.Map;

/**
 * 指静脉登录应答类
 * <p>
 * 包名：com.jalrato.socketImpl.T600000
 *
 */
public class T600000Response extends AbstractResponse {

    public void setMap(Map<SocketField, Integer> map) {
        map.put(SocketField.CHECK_CODE, 6);//检测结果
        map.put(SocketField.TLR_NO, 16);//授权员工号
    }
}
