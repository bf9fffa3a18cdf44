/*
 * Pairs DecoderImpl with EncoderImpl, creating a new instance on every call so no codec state is
 * shared.
 */
package com.jalrato.socketImpl;

import com.jalrato.socket.CodecFactory;
import com.jalrato.socket.Decoder;
import com.jalrato.socket.Encoder;

public class CodecFactoryImpl implements CodecFactory {

    public Decoder getDecoder() {
        return new DecoderImpl();
    }

    public Encoder getEncoder() {
        return new EncoderImpl();
    }

}
