package com.garritia.smarthomeapi.util;

/**
 * A frame read by FrameParser: its message type, its sequence number and its body.
 */
public class ParsedFrame {
    public final byte type;
    public final byte seq;
    public final byte[] data;

    public ParsedFrame(byte type, byte seq, byte[] data) {
        this.type = type;
        this.seq = seq;
        this.data = data;
    }
}
