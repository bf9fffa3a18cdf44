/*
 * Frames a request as a fixed-width text header followed by the body, writing and flushing each in
 * turn. getHead builds the header from fixed protocol values, the request's packet type, the
 * body's byte length (used twice) and a CRC32 of the body, each passed through StringUtils.format
 * with its width. Header write failures map to 1605 or 1606, and body write failures to 1607 or
 * 1608.
 */
package com.jalrato.socketImpl;

import com.jalrato.exception.TesoException;
import com.jalrato.socket.Encoder;
import com.jalrato.socket.Request;
import com.jalrato.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.zip.CRC32;

public class EncoderImpl implements Encoder {

    private String s_PacketType = "710101";
    private String s_VerNo = "40";
    private String s_EncrypType = "1";
    private String s_CommMode = "0";
    private String s_UnitType = "C0";
    private String s_UnitNo = "999999";
    private String s_Operator = "0000";
    private String s_Counts = "1";
    private String s_FingerDev = "T0";
    private String s_Extend = "";

    public void encodeAndSend(Request reqMsg, OutputStream out) throws TesoException {
        // Overwrites the instance field, so a reused encoder carries the last request's type.
        this.s_PacketType = reqMsg.getPackageType();
        final String body = reqMsg.getBody();
        final String head = getHead(body);
        try {
            out.write(head.getBytes());
            out.flush();
        } catch (final SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so it must be caught first to get its own
            // code.
            throw new TesoException("1605");
        } catch (final IOException e) {
            throw new TesoException("1606");
        }
        try {
            out.write(body.getBytes());
            out.flush();
        } catch (final SocketTimeoutException e) {
            throw new TesoException("1607");
        } catch (final IOException e) {
            throw new TesoException("1608");
        }
    }

    /**
     * 获取数据头域方法
     * @param body
     * @return
     * @throws TesoException
     */
    private String getHead(final String body) throws TesoException {
        // Measured with getBytes() in the default charset, the same encoding used to write the
        // body, so the declared length matches the bytes sent.
        final int bodyLen = body.getBytes().length;
        String mac = "";
        if (bodyLen > 0) {
            final CRC32 crc = new CRC32();
            crc.update(body.getBytes());
            // The unsigned CRC32 value is written as decimal digits; an empty body leaves mac
            // empty.
            mac = Long.toString(crc.getValue());
        }
        // 请求信息头
        // 96=6+4+1+1+2+16+16+3+4+6+16+2+19
        final StringBuffer sb = new StringBuffer();
        // The width sequence sums to 96. The length goes into both a 4-wide and a 6-wide field,
        // matching the widths of RECORD_LEN and TOTAL_LEN in the response header.
        sb.append(StringUtils.format(this.s_PacketType, 6)).append(StringUtils.format(this.s_VerNo, 4)).append(
                StringUtils.format(this.s_EncrypType, 1)).append(StringUtils.format(this.s_CommMode, 1)).append(
                StringUtils.format(this.s_UnitType, 2)).append(StringUtils.format(this.s_UnitNo, 16)).append(
                StringUtils.format(this.s_Operator, 16)).append(StringUtils.format(this.s_Counts, 3)).append(
                StringUtils.format(String.valueOf(bodyLen), 4))
                .append(StringUtils.format(String.valueOf(bodyLen), 6)).append(StringUtils.format(mac, 16)).append(
                        StringUtils.format(this.s_FingerDev, 2)).append(StringUtils.format(this.s_Extend, 19));
        return sb.toString();
    }

}
