/*
 * Request layout for message type 710101. Unlike the other requests, it carries the type itself as
 * a 6-character field whose default matches getPackageType. The widths total 568. The system
 * number is 4 wide here, and the 9-digit institution default leaves 7 of its 16 characters unused.
 */
package com.jalrato.socketImpl.T710101;

import com.jalrato.socket.AbstractRequest;
import com.jalrato.socketImpl.SocketField;

import java.util.Map;

public class T710101Request extends AbstractRequest {

    public void setMap(Map<SocketField, Integer> map) {
        map.put(SocketField.PACKET_TYPE, 6);/*报文类型*/
        map.put(SocketField.INST_NO, 16);/*机构号*/
        map.put(SocketField.TLR_NO, 16);/*用户ID*/
        map.put(SocketField.SYS_NO, 4);/*系统号*/
        map.put(SocketField.FPVER, 512);//指静脉指纹数据
        map.put(SocketField.SEQ_NO, 14);/*业务流水号*/
    }

    @Override
    public void setDefaultValue(Map<SocketField, String> map) {
        map.put(SocketField.INST_NO, "000000000");/*机构号*/
        map.put(SocketField.SYS_NO, "01");/*系统号*/
        map.put(SocketField.PACKET_TYPE, "710101");/*报文类型*/
    }

    public String getPackageType() {
        return "710101";
    }
}
