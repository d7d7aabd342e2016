/*
 * Drains its owner's send queue onto the output stream, one frame at a time, with a flush after
 * each. An IOException ends the thread after it is reported to the owner's listener, if one is
 * set; an interrupt also ends it.
 */
package com.garritia.smarthomeapi.transport;

import java.io.IOException;

/**
 * Writes the serial link's queued frames to its output; it sleeps while the queue is empty, until
 * wake().
 */
class SerialWriterThread extends Thread {
    final SerialController owner;

    SerialWriterThread(SerialController owner) {
        this.owner = owner;
        setDaemon(true);
    }

    synchronized void wake() {
        notifyAll();
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                synchronized (this) {
                    // wait() needs the lock on this, which wake() takes too. The loop rechecks the
                    // queue after each wakeup.
                    while (owner.sendQueue.isEmpty()) {
                        wait();
                    }
                }
                byte[] frame = owner.sendQueue.take();
                owner.output.write(frame);
                owner.output.flush();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            interrupt();
        } catch (IOException e) {
            if (owner.listener != null) {
                owner.listener.onSendError(e);
            }
        }
    }
}
