/*
 * Pairs T4SDecoderImpl with T4SEncoderImpl, creating new instances on every call so each message
 * gets its own codec state.
 */
package com.jalrato.socketImpl;

import com.jalrato.socket.CodecFactory;
import com.jalrato.socket.Decoder;
import com.jalrato.socket.Encoder;

public class T4SCodecFactoryImpl implements CodecFactory {

    public Decoder getDecoder() {
        return new T4SDecoderImpl();
    }

    public Encoder getEncoder() {
        return new T4SEncoderImpl();
    }

}
