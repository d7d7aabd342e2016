package com.garritia.smarthomeapi.util;

/**
 * The device frame, on UDP and on the serial link alike: 'm' 'd' LEN TYPE SEQ BODY, where LEN
 * counts the bytes after it (TYPE, SEQ and the body).
 */
public class FrameParser {
    public static final int HEADER = 5;
    private static byte nextSeq;

    /**
     * The frame, or null when it lacks the header or its length does not match.
     */
    public static ParsedFrame parse(byte[] frame) {
        if (frame == null || frame.length < HEADER || frame[0] != 'm' || frame[1] != 'd'
                || (frame[2] & 0xFF) != frame.length - 3) {
            return null;
        }
        byte[] data = new byte[frame.length - HEADER];
        System.arraycopy(frame, HEADER, data, 0, data.length);
        return new ParsedFrame(frame[3], frame[4], data);
    }

    /**
     * Frames a body as a message of that type, with the next sequence number.
     */
    public static synchronized byte[] pack(byte[] body, byte type) {
        byte[] frame = new byte[HEADER + body.length];
        frame[0] = 'm';
        frame[1] = 'd';
        frame[2] = (byte) (body.length + 2);
        frame[3] = type;
        frame[4] = nextSeq++;
        System.arraycopy(body, 0, frame, HEADER, body.length);
        return frame;
    }
}
