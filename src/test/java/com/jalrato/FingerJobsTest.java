/*
 * Runs each verification job and the socket client end to end against a OneShotServer that accepts
 * one connection on loopback, reads exactly the expected request length, writes a canned reply and
 * closes. Tests then inspect the captured request at fixed header and body offsets, along with the
 * code, message or teller number copied back onto the job object. A port is reused only after
 * request() has joined the previous server on it, whose socket is closed by then.
 */
package com.jalrato;

import com.jalrato.exception.TesoException;
import com.jalrato.service.FingerServiceImpl;
import com.jalrato.service.T4SFingerServiceImpl;
import com.jalrato.socket.SocketTX;
import com.jalrato.socketImpl.SocketField;
import com.jalrato.socketImpl.T300000.T300000;
import com.jalrato.socketImpl.T300000.T300000Request;
import com.jalrato.socketImpl.T300000.T300000Response;
import com.jalrato.socketImpl.T600000.T600000;
import com.jalrato.socketImpl.T710101.T710101;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.*;

/**
 * Each job end to end against a one-shot server on loopback (ports from src/test/resources/socket.properties).
 */
public class FingerJobsTest {

    /**
     * PORT has to be the primary port and PORT2 the fallback port configured in the test
     * socket.properties.
     */
    private static final int PORT = 19527;
    private static final int PORT2 = 19528;

    @Test
    public void tlrVerifyIsTrueOnlyOn0000AndCopiesCodeAndMessage() throws Exception {
        // readFully waits for exactly this many bytes, a 96-byte header plus the 640-byte body, so
        // the length must match what the client sends.
        OneShotServer server = new OneShotServer(PORT, 96 + 640, reply("510101", "0000", "ok", ""));
        T300000 t = new T300000();
        t.setTlrNo("T001");
        t.setFingerValue("VEIN-1");
        assertTrue(new FingerServiceImpl().tlrVerify(t));
        String request = server.request();
        assertEquals("510101", request.substring(0, 6));
        // Header bytes 53 to 58 carry the body length.
        assertEquals("640", request.substring(53, 59).trim());
        assertEquals("T001", request.substring(96 + 23, 96 + 39).trim());
        // FPVER_LEN holds the value's length, 6, left-justified in 4 bytes, and FPVER follows at
        // body offset 64.
        assertEquals("6   VEIN-1", request.substring(96 + 60, 96 + 70));

        server = new OneShotServer(PORT, 96 + 640, reply("510101", "E001", "指纹不符", ""));
        assertFalse(new FingerServiceImpl().tlrVerify(t));
        server.request();
        assertEquals("E001", t.getErrCode());
        assertEquals("指纹不符", t.getErrMsg());
    }

    @Test
    public void instVerifySetsTheTellerNumberFromTheReplyBody() throws Exception {
        OneShotServer server = new OneShotServer(PORT, 96 + 656, reply("100000", "0000", "ok", "000000T002            "));
        T600000 t = new T600000();
        t.setInstNo("100001");
        t.setFingerValue("VEIN-2");
        assertTrue(new FingerServiceImpl().instVerify(t));
        String request = server.request();
        assertEquals("100000", request.substring(0, 6));
        assertEquals("656", request.substring(53, 59).trim());
        assertEquals("100001", request.substring(96 + 7, 96 + 23).trim());
        assertEquals("T002", t.getTlrNo().trim());
    }

    @Test
    public void fpiVerifyGives0On0000AndMinus13Otherwise() throws Exception {
        // The T4S reply header is 72 bytes: 4 for the length, 4 for the error code and 64 for the
        // message.
        OneShotServer server = new OneShotServer(PORT, 4 + 568, String.format("%-4s%-4s%-64s", "0000", "0000", "ok"));
        T710101 t = new T710101();
        t.setTlrNo("T003");
        t.setFingerValue("VEIN-3");
        assertEquals(0, new T4SFingerServiceImpl().FPIVerify(t));
        String request = server.request();
        // T4S requests open with a 4-digit body length, 0568, followed by packet type 710101
        // inside the body.
        assertEquals("0568710101", request.substring(0, 10));
        assertEquals("T003", request.substring(4 + 22, 4 + 38).trim());

        server = new OneShotServer(PORT, 4 + 568, String.format("%-4s%-4s%-64s", "0000", "E001", "no match"));
        assertEquals(-13, new T4SFingerServiceImpl().FPIVerify(t));
        server.request();
        assertEquals("E001", t.getErrCode());
    }

    @Test
    public void socketTXBuiltWithAnAddressUsesThatServer() throws Exception {
        // Port 0 lets the system pick a free port, so the request can only arrive if SocketTX uses
        // the address and port given to its constructor.
        OneShotServer server = new OneShotServer(0, 96 + 640, reply("510101", "0000", "ok", ""));
        T300000Response res = new T300000Response();
        new SocketTX("127.0.0.1", server.port(), null, null).send(new T300000Request(), res);
        assertEquals("510101", server.request().substring(0, 6));
        assertEquals("0000", res.getHeadParam(SocketField.ERROR_CODE));
    }

    @Test
    public void fallbackServerAnswersAndTimeoutsComeFromTheirOwnKeys() throws Exception {
        // Only PORT2 listens here, so the answer shows SocketTX moving on to the fallback server
        // after PORT refuses.
        OneShotServer server = new OneShotServer(PORT2, 96 + 640, reply("510101", "0000", "ok", ""));
        SocketTX tx = new SocketTX();
        T300000Response res = new T300000Response();
        tx.send(new T300000Request(), res);
        server.request();
        assertEquals("0000", res.getHeadParam(SocketField.ERROR_CODE));
        assertEquals(Integer.valueOf(1000), tx.getConnTimeOut());
        assertEquals(Integer.valueOf(3000), tx.getIoTimeOut());
    }

    @Test
    public void failuresCarryTheirOwnCodes() throws Exception {
        T300000 t = new T300000();
        t.setTlrNo("T001");
        t.setFingerValue("VEIN-1");
        try {
            new FingerServiceImpl().tlrVerify(t);
            fail("no server is listening");
        } catch (TesoException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("1601"));
        }

        // Fifty characters fall short of the 122-byte reply header, which is expected to fail with
        // 1612; with no listener at all the code is 1601.
        OneShotServer server = new OneShotServer(PORT, 96 + 640, reply("510101", "0000", "ok", "").substring(0, 50));
        try {
            new FingerServiceImpl().tlrVerify(t);
            fail("the reply header is cut short");
        } catch (TesoException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("1612"));
        }
        server.request();
    }

    /** 122 字节响应头(DecoderImpl 的布局)加报文体，按 GBK 计字节 */
    private static String reply(String packetType, String code, String msg, String body) throws IOException {
        String len = String.valueOf(body.length());
        // String.format pads by characters, but the message field is 64 GBK bytes; for 指纹不符, which
        // is 4 characters and 8 bytes, the width is 64 - 8 + 4 = 60.
        int msgWidth = 64 - msg.getBytes("GBK").length + msg.length();
        // Widths 6+4+64+3+4+6+16+19 make up the 122-byte header; the body length fills both the
        // record-length and the total-length fields.
        return String.format("%-6s%-4s%-" + msgWidth + "s%-3s%-4s%-6s%-16s%-19s", packetType, code, msg, "1", len, len, "", "") + body;
    }

    /** 本机回环上只应答一次的服务：读取 requestLen 字节的请求后回写 reply 并关闭连接 */
    private static class OneShotServer extends Thread {
        private final ServerSocket server;
        private final int requestLen;
        private final String reply;
        private byte[] request;

        OneShotServer(int port, int requestLen, String reply) throws IOException {
            this.server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
            // Limits accept to 5 seconds so that a test whose client never connects does not hang.
            this.server.setSoTimeout(5000);
            this.requestLen = requestLen;
            this.reply = reply;
            start();
        }

        public void run() {
            try {
                Socket socket = server.accept();
                byte[] bytes = new byte[requestLen];
                new DataInputStream(socket.getInputStream()).readFully(bytes);
                request = bytes;
                socket.getOutputStream().write(reply.getBytes("GBK"));
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing in finally frees the port for the next OneShotServer on it.
                    server.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        int port() {
            return server.getLocalPort();
        }

        /** 等待应答结束，返回服务收到的请求 */
        String request() throws InterruptedException {
            // Waits at most 5 seconds for run to finish before reading the captured bytes with the
            // default charset.
            join(5000);
            return new String(request);
        }
    }
}
