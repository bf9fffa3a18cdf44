/*
 * Opens a TCP connection and hands message framing to a CodecFactory, so callers must run
 * createConnect, then sendRequest, then getResponse, then shutDown. createConnect tries the
 * primary endpoint first and, if that attempt fails and a secondary endpoint is configured, tries
 * the secondary. socket, in and out are shared state set by createConnect: sendRequest passes out
 * to the encoder, getResponse passes in to the decoder, and shutDown closes all three. Every
 * failure surfaces as a TesoException carrying a numeric code string.
 */
package com.jalrato.socket;

import com.jalrato.exception.TesoCException;
import com.jalrato.exception.TesoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

/**
 * 
 *         实质上用于接收、发送消息的Socket通讯类
 */
public class TesoSocket {

    /**
     * 默认连接超时时间(毫秒)
     */
    private static final int CONN_TIME_OUT = 2000;
    /**
     * 默认IO超时时间(毫秒)
     */
    private static final int IO_TIME_OUT = 10000;

    /**
     * addr/port is always tried first; addr2/port2 is tried only when the first attempt fails.
     */
    private String addr = null;
    private Integer port = null;
    private String addr2 = null;
    private Integer port2 = null;
    /**
     * Null timeouts stay null until createConnect, which writes the defaults (2000 ms connect,
     * 10000 ms read) back into these fields.
     */
    private Integer connTimeOut = null;
    private Integer ioTimeOut = null;
    private CodecFactory cf = null;

    /**
     * These stay null until a connection attempt gets past socket creation; the send and receive
     * methods check the streams before use.
     */
    private Socket socket = null;
    private InputStream in = null;
    private OutputStream out = null;

    /**
     * Constructors without addr2 leave it null, so createConnect skips the fallback; constructors
     * without timeouts leave them null, so the defaults apply.
     */
    public TesoSocket(String addr, Integer port, CodecFactory cf) {
        this.addr = addr;
        this.port = port;
        this.cf = cf;
    }

    public TesoSocket(String addr, Integer port, String addr2, Integer port2, CodecFactory cf) {
        this.addr = addr;
        this.port = port;
        this.addr2 = addr2;
        this.port2 = port2;
        this.cf = cf;
    }

    public TesoSocket(String addr, Integer port, String addr2, Integer port2, 
                      CodecFactory cf, Integer connTimeOut, Integer ioTimeOut) {
        this.addr = addr;
        this.port = port;
        this.addr2 = addr2;
        this.port2 = port2;
        this.cf = cf;
        this.connTimeOut = connTimeOut;
        this.ioTimeOut = ioTimeOut;
    }

    public TesoSocket(String addr, Integer port, CodecFactory cf, Integer connTimeOut, Integer ioTimeOut) {
        this.addr = addr;
        this.port = port;
        this.connTimeOut = connTimeOut;
        this.ioTimeOut = ioTimeOut;
        this.cf = cf;
    }

    /**
     * 建立连接方法
     * @throws TesoException
     */
    public void createConnect() throws TesoException {

        // bError turns false only after both streams are obtained; sErrCode keeps the code of the
        // most recent failed attempt.
        boolean bError = true;
        String sErrCode = "";
        // 连接服务器, 先连接1服务器, 再连接2服务器
        try {
            SocketAddress socAddr = new InetSocketAddress(addr, port.intValue());
            // 创建Socket
            socket = new Socket();
            // 设置超时时间
            if (ioTimeOut == null) {
                ioTimeOut = IO_TIME_OUT;
            }
            if (connTimeOut == null) {
                connTimeOut = CONN_TIME_OUT;
            }
            // 建立连接
            socket.connect(socAddr, connTimeOut);
            // 设置超时时间
            socket.setSoTimeout(ioTimeOut);
            // 获取连接的输入输出流
            in = socket.getInputStream();
            out = socket.getOutputStream();
            // Set last, so a failure at any earlier step leaves the attempt marked as failed.
            bError = false;
        } catch (InterruptedIOException ex) {
            // This handler must come before the broader ones: a connect timeout throws
            // SocketTimeoutException, which is an InterruptedIOException, so it maps to 1602 and
            // not to 1601 or 1603.
            sErrCode = "1602";
        } catch (SocketException ex1) {
            // Refused or unreachable connections raise SocketException subclasses such as
            // ConnectException, which map to 1601.
            sErrCode = "1601";
        } catch (IOException e) {
            sErrCode = "1603";
        } catch (Exception ex) {
            // Non-IO failures also map to 1601, for example the IllegalArgumentException that
            // InetSocketAddress throws for a port outside 0 to 65535.
            sErrCode = "1601";
        }

        if (bError) {
            // 服务器地址2
            if (addr2 != null && !addr2.equals("") && (port2.intValue() > 0)) {
                // If the first InetSocketAddress threw, the timeout defaults were never applied,
                // which is why they are checked again here. A failure here replaces sErrCode, so
                // the code from the secondary attempt is the one reported.
                try {
                    SocketAddress socAddr = new InetSocketAddress(addr2, port2.intValue());
                    // 创建Socket
                    socket = new Socket();
                    // 设置超时时间
                    if (ioTimeOut == null) {
                        ioTimeOut = IO_TIME_OUT;
                    }
                    if (connTimeOut == null) {
                        connTimeOut = CONN_TIME_OUT;
                    }
                    // 建立连接
                    socket.connect(socAddr, connTimeOut);
                    // 设置超时时间
                    socket.setSoTimeout(ioTimeOut);
                    // 获取连接的输入输出流
                    in = socket.getInputStream();
                    out = socket.getOutputStream();
                    bError = false;
                } catch (InterruptedIOException ex) {
                    sErrCode = "1602";
                } catch (SocketException ex1) {
                    sErrCode = "1601";
                } catch (IOException e) {
                    sErrCode = "1603";
                } catch (Exception ex) {
                    sErrCode = "1601";
                }
            }
        }

        // The attempt's own error code comes first; 1604 only when no error was recorded but a
        // stream is missing.
        if (bError) {
            // For example, primary refused (1601) and secondary timed out (1602) gives
            // TesoException("1602"); with no secondary, the primary's code is thrown.
            throw new TesoException(sErrCode);
        }

        if (in == null || out == null) {
            throw new TesoException("1604");
        }

    }

    /**
     * 发送请求方法
     * @param reqMsg
     * @throws TesoException
     */
    public void sendRequest(Request reqMsg) throws TesoException {
        // Covers a call made before createConnect or after a failed connect.
        if (out == null) {
            throw new TesoException("1604");
        }

        // With no factory or encoder, nothing is written and no error is raised.
        if (cf != null && cf.getEncoder() != null) {
            cf.getEncoder().encodeAndSend(reqMsg, out);
        }
    }

    /**
     * 获取响应方法
     * @param res
     * @throws TesoException
     * @throws TesoCException
     */
    public void getResponse(Response res) throws TesoException, TesoCException {
        // The receive side reports a missing stream as 1609, while the send side uses 1604.
        if (in == null) {
            throw new TesoException("1609");
        }
        // With no factory or decoder, res is left untouched.
        if(cf != null && cf.getDecoder() != null) { 
	        cf.getDecoder().decode(res, in);
        }
    }

    /**
     * 关闭连接方法
     * @throws TesoException
     */
    public void shutDown() throws TesoException {
        // Closes in the order out, in, socket. The first IOException skips the remaining closes
        // and becomes 1616. The fields are not reset to null, so later calls pass the null checks
        // and reach the closed streams.
        try {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
            throw new TesoException("1616");
        }
    }

}
