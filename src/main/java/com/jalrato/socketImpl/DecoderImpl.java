/*
 * Reads a response in two phases: a fixed 122-byte header, whose TOTAL_LEN field then sets how
 * many body bytes to read. Header fields are cut at fixed offsets, transcoded with the charset
 * names supplied by the Response, and collected in insertion order into Head. Head is given to res
 * along with the raw body. Each read, length and charset failure maps to its own TesoException
 * code, and readMsg provides the exact-length reads for both phases.
 */
package com.jalrato.socketImpl;

import com.jalrato.exception.TesoCException;
import com.jalrato.exception.TesoException;
import com.jalrato.socket.Decoder;
import com.jalrato.socket.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DecoderImpl implements Decoder {

    /**
     * Kept per instance and never cleared, so reusing a decoder overwrites the same keys in the
     * same map.
     */
    private final Map<SocketField, String> Head = new LinkedHashMap<SocketField, String>();

    public void decode(Response res, InputStream in) throws TesoException, TesoCException {
        // 信息头
        byte[] head = null;
        try {
            // 122=6+4+64+3+4+6+16+19
            head = readMsg(in, 122);
        } catch (final SocketTimeoutException e) {
            throw new TesoException("1610");
        } catch (final IOException e) {
            throw new TesoException("1613");
        }
        // A null head means the stream ended before 122 bytes arrived; a timeout is reported as
        // 1610 instead.
        if (head == null) {
            throw new TesoException("1612");
        }
        // 解析Response头域
        final String r_PacketType = new String(head, 0, 6).trim();
        final String r_ErrorCode = new String(head, 6, 4).trim();
        final String r_Counts = new String(head, 74, 3).trim();
        final String r_RecordLen = new String(head, 77, 4).trim();
        final String r_TotalLen = new String(head, 81, 6).trim();
        final String r_Mac = new String(head, 87, 16).trim();
        final String r_Extend = new String(head, 103, 19).trim();
        // 调用转码
        try {
            // Fields are read in the default charset, the text of ERROR_MSG in res's encoder
            // charset, and trimmed. They are then re-encoded with res's encoder charset name and
            // decoded with its decoder name. An all-blank field becomes empty.
            final String r_ErrorMsg = new String(head, 10, 64, res.getEncoder()).trim();
            Head.put(SocketField.PACKET_TYPE, new String(r_PacketType.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.ERROR_CODE, new String(r_ErrorCode.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.ERROR_MSG, new String(r_ErrorMsg.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.COUNTS, new String(r_Counts.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.RECORD_LEN, new String(r_RecordLen.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.TOTAL_LEN, new String(r_TotalLen.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.MAC, new String(r_Mac.getBytes(res.getEncoder()), res.getDecoder()));
            Head.put(SocketField.EXTEND, new String(r_Extend.getBytes(res.getEncoder()), res.getDecoder()));
        } catch (final UnsupportedEncodingException ex) {
            throw new TesoException("1502");
        } catch (final Exception ex) {
            throw new TesoException("1505");
        }
        // 数据体长度
        final int bodyLen;
        try {
            // The trimmed field sets the body size: for example "   150" becomes 150. Any
            // non-numeric value, including an all-blank field (which trims to empty), gives 1502.
            bodyLen = Integer.valueOf(r_TotalLen);
        } catch (final NumberFormatException ex) {
            throw new TesoException("1502");
        }
        byte[] body = null;
        // 读取socket返回数据
        try {
            body = readMsg(in, bodyLen);
        } catch (final SocketTimeoutException e) {
            throw new TesoException("1611");
        } catch (final IOException e) {
            throw new TesoException("1615");
        }
        // A zero bodyLen reads nothing and yields an empty array, so only an early end of stream
        // reaches this check.
        if (body == null) {
            throw new TesoException("1614");
        }
        // 填充信息头
        res.setHead(Head);
        try {
            // 填充报文体
            res.setBody(body, res.getEncoder(), res.getDecoder());
        } catch (final UnsupportedEncodingException ex) {
            throw new TesoException("1502");
        } catch (final Exception ex) {
            throw new TesoException("1505");
        }
    }

    /**
     * 读取信息方法
     * @param in
     * @param len
     * @return
     * @throws IOException
     */
    private byte[] readMsg(final InputStream in, final Integer len) throws IOException {
        // Reads until len bytes are collected or read returns -1. Per the InputStream contract, a
        // return of 0 happens only when nothing was requested. For example, if len is 122 and the
        // stream gives 100 bytes then -1, count ends at 99 and null is returned. Read timeouts
        // propagate as SocketTimeoutException.
        final byte[] buf = new byte[len];
        int n = 0;
        int count = 0;
        do {
            n = in.read(buf, count, len - count);
            count = count + n;
        } while ((count != len) && (n != 0) && (n != -1));
        if (count != len) {
            return null;
        }
        return buf;
    }

}
