/*
 * Layout of the finger-vein login request, message type 100000. It has the registration request's
 * fields plus a 16-character authorising-operator field, so the widths total 656. Defaults cover
 * the constant system, function, code and terminal fields. Unlike the registration request, it
 * gives no institution default but sets both operator fields to empty strings.
 */
package com.jalrato.socketImpl.T600000;

import com.jalrato.socket.AbstractRequest;
import com.jalrato.socketImpl.SocketField;

import java.util.Map;

/**
 * 指静脉登录请求类
 * <p>
 * 包名：com.jalrato.socketImpl.T600000
 *
 */
public class T600000Request extends AbstractRequest {

    public String getPackageType() {
        return "100000";
    }

    public void setMap(Map<SocketField, Integer> map) {
        map.put(SocketField.SYS_NO, 2);//系统号
        map.put(SocketField.FUNC_NO, 5);//交易码1
        map.put(SocketField.INST_NO, 16);//机构号
        map.put(SocketField.TLR_NO, 16);//操作员
        map.put(SocketField.AUTH_TLR_NO,16);//授权操作员
        map.put(SocketField.CODE_NO, 6);//交易码2
        map.put(SocketField.SEQ_NO, 15);//业务流水号
        map.put(SocketField.FPVER_LEN, 4);//指静脉指纹数据长度
        map.put(SocketField.FPVER, 512);//指静脉指纹数据
        map.put(SocketField.TTY_NAME, 16);//终端机编号
        map.put(SocketField.TTY_IP, 16);//终端机IP
        map.put(SocketField.FPDEV_SN, 32);//指静脉仪器型号
    }

    @Override
    public void setDefaultValue(Map<SocketField, String> map) {
        map.put(SocketField.SYS_NO, "01");//系统码
        map.put(SocketField.FUNC_NO, "1");//交易码1
        map.put(SocketField.CODE_NO, "1234");//交易码2
        // The operator defaults are empty strings rather than absent, so both keys are present in
        // the map once this method has run.
        map.put(SocketField.TLR_NO, "");//操作员
        map.put(SocketField.AUTH_TLR_NO, "");  //授权操作员
        map.put(SocketField.TTY_NAME, "DEVTERM");//终端机编号
        map.put(SocketField.TTY_IP, "127.0.0.1");//终端机IP
        map.put(SocketField.FPDEV_SN, "TCS317-USB7777777WWW123456080808");//指静脉仪器型号
    }
}
