/*
 * Reads only a fixed 72-byte response header: a 4-byte record length, a 4-byte error code and a
 * 64-byte error message. Each field is decoded with the Response's decoder charset and stored in
 * Head, which is then passed to res. No body is read, so any bytes after the header stay in the
 * stream. readMsg supplies an exact-length read that returns null on an early end of stream.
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

public class T4SDecoderImpl implements Decoder {

    private final Map<SocketField, String> Head = new LinkedHashMap<SocketField, String>();

    public void decode(Response res, InputStream in) throws TesoException, TesoCException {
        // 信息头
        byte[] head = null;
        try {
            // 72=4+4+64
            head = readMsg(in, 72);
        } catch (final SocketTimeoutException e) {
            throw new TesoException("1610");
        } catch (final IOException e) {
            throw new TesoException("1613");
        }
        // Uses the same codes as the header phase of DecoderImpl: 1610 for a timeout, 1613 for
        // other IO errors, 1612 for a short read.
        if (head == null) {
            throw new TesoException("1612");
        }
        // 解析Response头域
        String r_RecordLen;
        String r_ErrorCode;
        String r_ErrorMsg;
        // 调用转码
        try {
            // Decodes directly with res's decoder charset, unlike DecoderImpl, which transcodes
            // from the encoder charset.
            r_RecordLen = new String(head, 0, 4, res.getDecoder()).trim();
            r_ErrorCode = new String(head, 4, 4, res.getDecoder()).trim();
            r_ErrorMsg = new String(head, 8, 64, res.getDecoder()).trim();
            // Entries are inserted in the order RECORD_LEN, ERROR_CODE, ERROR_MSG, and the
            // LinkedHashMap keeps that order.
            Head.put(SocketField.RECORD_LEN, r_RecordLen);
            Head.put(SocketField.ERROR_CODE, r_ErrorCode);
            Head.put(SocketField.ERROR_MSG, r_ErrorMsg);
        } catch (final UnsupportedEncodingException ex) {
            // An unknown charset name from res gives 1502; any other failure, such as a null
            // charset name, gives 1505.
            throw new TesoException("1502");
        } catch (final Exception ex) {
            throw new TesoException("1505");
        }
        res.setHead(Head);
    }

    /**
     *读取信息方法
     * @param in
     * @param len
     * @return
     * @throws IOException
     */
    private byte[] readMsg(final InputStream in, final Integer len) throws IOException {
        // Same loop as in DecoderImpl: null unless exactly len bytes arrive before end of stream.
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
