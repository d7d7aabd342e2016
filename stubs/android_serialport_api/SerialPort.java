package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the serial-port library, whose native part is not served. It opens the device
 * file as plain streams; the system properties smarthome.serial.in and smarthome.serial.out
 * point them at another file or pipe. The speed and flags of a
 * real port do not apply to a file.
 */
public class SerialPort {
    private final File input;
    private final File output;
    private InputStream in;
    private OutputStream out;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        input = new File(System.getProperty("smarthome.serial.in", device.getPath()));
        output = new File(System.getProperty("smarthome.serial.out", device.getPath()));
        if (!input.exists() || !output.exists()) {
            throw new IOException("no serial port at " + input + " / " + output);
        }
    }

    public synchronized InputStream getInputStream() throws IOException {
        if (in == null) {
            in = new FileInputStream(input);
        }
        return in;
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        if (out == null) {
            out = new FileOutputStream(output);
        }
        return out;
    }
}
