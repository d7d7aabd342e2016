/*
 * Reads the serial port owned by SerialController in chunks of up to 256 bytes and cuts out frames
 * that start with 'm' 'd' followed by a length byte, passing each frame to the owner's listener.
 * The scan state lives in owner.state, so it carries across reads, while the header position index
 * restarts at -1 on every read. The thread stops on interrupt, when the input stream is null, or
 * after an IOException, which is reported with onSendError.
 */
package com.garritia.smarthomeapi.transport;

import java.io.IOException;

/**
* Description:串口读线程
*/
class SerialReaderThread extends Thread {
    final SerialController owner;

    SerialReaderThread(SerialController owner) {
        this.owner=owner;
    }

    /**
     * 读串口数据，按 'm''d' 帧头和长度字节截取报文并回调。
     */
    @Override
    public void run() {
        super.run();
        readLoop: while (!isInterrupted()) {
            try {
                byte[] buffer = new byte[256]; // 接受缓冲区
                if (owner.input == null) {
                    break readLoop;
                }
                int size = owner.input.read(buffer);
                // A zero or negative count retries the read at once without scanning.
                if (size <= 0) {
                    // 没有更多的数据可读
                    continue;
                }
                int index = -1;
                scanLoop: for (int i = 0; i < size; i++) {
                    byte b = buffer[i];
                    if (owner.state == 2) {
                        owner.state = 0;
                        // The length byte counts payload only, and the 'm', 'd' and length bytes
                        // add 3. For read bytes 6d 64 02 AA BB: 'm' is at 0 and 'd' at 1, so here
                        // i=2, length=5 and start=0; all five bytes form the frame, and i becomes
                        // 4.
                        int length = (b & 0xff) + 3;
                        int start = i - 2;
                        // Drops the frame when its header lies before the array start or its end
                        // lies past the bytes read.
                        if (start < 0 || start + length > size) {
                            index = -1;
                            continue scanLoop;
                        }
                        byte[] frame = new byte[length];
                        System.arraycopy(buffer, start, frame, 0, length);
                        // The loop's i++ moves on to the byte right after the frame.
                        i = start + length - 1;
                        if (owner.listener != null) {
                            owner.listener.onSendSuccess(frame,length);
                        }
                        index = -1;
                        continue scanLoop;
                    }
                    // An 'm' seen outside state 2 restarts the header and expects 'd' at the next
                    // position.
                    if (b == 0x6d) { // 'm'
                        owner.state = 1;
                        index = i+1;
                        continue scanLoop;
                    }
                    // Only the byte right after an 'm' is tested; any other byte in that position
                    // resets the state to 0.
                    if (i == index) { // 'd'
                        if (owner.state == 1 && b == 0x64) {
                            owner.state = 2;
                            index = -1;
                            continue scanLoop;
                        }
                        owner.state = 0;
                        index = -1;
                    }
                }
            } catch (IOException e1) {
                owner.listener.onSendError(e1);
                break readLoop;
            }
        }
    }
}
