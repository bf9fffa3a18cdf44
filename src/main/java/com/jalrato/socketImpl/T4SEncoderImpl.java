/*
 * Frames a request as a short length header followed by the body, writing and flushing each part
 * separately. The header is the body's byte length in the default charset, passed through
 * StringUtils.format with width 4. Write failures map to 1605 or 1606 for the header and 1607 or
 * 1608 for the body.
 */
package com.jalrato.socketImpl;

import com.jalrato.exception.TesoException;
import com.jalrato.socket.Encoder;
import com.jalrato.socket.Request;
import com.jalrato.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

public class T4SEncoderImpl implements Encoder {

    private String s_PacketType = "710101"; // 组包类型
    private String s_TotalLen = "";

    public void encodeAndSend(final Request reqMsg, final OutputStream out) throws TesoException {
        this.s_PacketType = reqMsg.getPackageType();
        final String body = reqMsg.getBody();
        final String head = getHead(body);
        try {
            out.write(head.getBytes());
            out.flush();
        } catch (final SocketTimeoutException e) {
            // Caught before IOException because SocketTimeoutException is a subclass of it.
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
        // Counted with the default charset, the same one used to write the body, so for example a
        // 37-byte body is announced as 37 in the 4-wide header.
        final int bodyLen = body.getBytes().length;
        final StringBuffer sb = new StringBuffer();
        sb.append(StringUtils.format(Integer.valueOf(bodyLen), 4));
        return sb.toString();
    }

}
