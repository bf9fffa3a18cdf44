/*
 * Plain holder for one finger-vein registration exchange: six String fields with matching getters
 * and setters and no validation, defaults or other behaviour. The first four describe the input
 * (institution, operator, business sequence number, feature value), and the last two carry the
 * outcome code and message. Every field stays null until its setter is called.
 */
package com.jalrato.socketImpl.T300000;

/**
 * 指静脉登记类
 * <p>
 * 包名：com.jalrato.socketImpl.T300000
 *
 */
public class T300000 {
    private String instNo;/*机构号*/
    private String tlrNo;/*操作员*/
    private String seqNo;/*业务流水号*/
    private String fingerValue;/*指静脉特征值*/
    private String errCode;/*操作结果代码*/
    private String errMsg;/*操作结果描述*/

    public String getInstNo() {
        return instNo;
    }

    public void setInstNo(String instNo) {
        this.instNo = instNo;
    }

    public String getTlrNo() {
        return tlrNo;
    }

    public void setTlrNo(String tlrNo) {
        this.tlrNo = tlrNo;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getFingerValue() {
        return fingerValue;
    }

    public void setFingerValue(String fingerValue) {
        this.fingerValue = fingerValue;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
