/*
 * Checks the fixed-width codec: request fields are cut or dropped by their declared widths,
 * replies are sliced by byte counts, and StringUtils.format pads according to the value's type.
 */
package com.jalrato;

import com.jalrato.socketImpl.SocketField;
import com.jalrato.socketImpl.T300000.T300000Request;
import com.jalrato.socketImpl.T600000.T600000Response;
import com.jalrato.util.StringUtils;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The fixed-width rules that every request and reply rests on.
 */
public class CodecRulesTest {

    @Test
    public void setParamCutsAValueToItsFieldAndDropsAFieldWithNoLength() {
        T300000Request req = new T300000Request();
        // FPVER_LEN is 4 wide at offset 60, so "123456" keeps only "1234"; the whole body stays
        // 640 characters.
        req.setParam(SocketField.FPVER_LEN, "123456");
        req.setParam(SocketField.AUTH_TLR_NO, "A01");
        String body = req.getBody();
        assertEquals(640, body.length());
        assertEquals("1234", body.substring(60, 64));
        assertFalse(body.contains("A01"));
    }

    @Test
    public void setBodySlicesByFieldLengthsAndSkipsAFieldPastTheEnd() throws Exception {
        T600000Response res = new T600000Response();
        res.setBody("000000T002            ".getBytes(), "GBK", "GBK");
        assertEquals("000000", res.getBodyParam(SocketField.CHECK_CODE));
        assertEquals("T002            ", res.getBodyParam(SocketField.TLR_NO));

        res = new T600000Response();
        // Slicing counts GBK bytes: 张三 is 4 bytes, so its 16-byte TLR_NO field decodes to 2
        // characters plus 12 spaces.
        res.setBody("000000张三            ".getBytes("GBK"), "GBK", "GBK");
        assertEquals("张三            ", res.getBodyParam(SocketField.TLR_NO));

        res = new T600000Response();
        // Only 10 bytes arrive, so TLR_NO (bytes 6 to 22) runs past the end and is left as an
        // empty string.
        res.setBody("000000T002".getBytes(), "GBK", "GBK");
        assertEquals("000000", res.getBodyParam(SocketField.CHECK_CODE));
        assertEquals("", res.getBodyParam(SocketField.TLR_NO));
    }

    @Test
    public void formatPadsAStringRightWithSpacesAndANumberLeftWithZeros() {
        assertEquals("AB  ", StringUtils.format("AB", 4));
        assertEquals("00042", StringUtils.format(Integer.valueOf(42), 5));
    }
}
