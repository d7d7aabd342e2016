package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the devices (sockets, wall socket, sensors), which cannot be had here. Seeded from
 * stubs/standin/devices.json, each device answers on its own loopback address at the device port
 * (system property smarthome.devicePort, 6540) and a hub on 127.0.0.1 takes the search broadcast.
 * A device seeded as pending is not on the LAN until it is handed the home Wi-Fi: by its MAC in
 * an AP-config frame (quick connect, "net" 2) or by smart config, the packet lengths broadcast to
 * 127.0.0.1:6546 ("net" 8). Its QR code text, printed at the start, is qrText(mac).
 * They speak the app's frames ('m' 'd' LEN TYPE SEQ BODY): search, defense, the wall socket's
 * flags, switches, timers, upgrades; and they raise alarms or go away when told, through the
 * methods below or lines on standard input: "alarm MAC CODE", "clear MAC CODE", "offline MAC",
 * "online MAC", "unbind MAC".
 * Run alone: mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java -Dexec.mainClass=standin.DeviceSimulator
 */
public class DeviceSimulator {
    static final byte SEARCH = 0x01;
    static final byte DEFENSE = 0x03;
    static final byte UNBIND = 0x04;
    static final byte VERIFY = 0x11;
    static final byte SWITCH = 0x12;
    static final byte TIMERS = 0x20;
    static final byte TIMER_SET = 0x21;
    static final byte TIMER_DELETE = 0x22;
    static final byte ALARM = 0x31;
    static final byte UPGRADE = 0x40;
    static final byte UPGRADE_PROGRESS = 0x41;
    static final byte UPGRADE_RESULT = 0x42;
    static final byte AP_CONFIG = 0x51;
    static final int SMART_CONFIG_PORT = 6546;
    static final int MAX_TIMERS = 10;

    private final int port = Integer.getInteger("smarthome.devicePort", 6540);
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final List<DatagramSocket> sockets = new ArrayList<DatagramSocket>();
    private byte seq;

    /**
     * One device's state.
     */
    public class Device {
        final JsonObject seed;
        final String mac;
        final DatagramSocket socket;
        SocketAddress phone;
        public boolean online = true;
        public int defense = 2;
        public boolean[] switches = new boolean[1];
        public boolean mainFlag = true;
        public boolean subFlag;
        /** Timers by id: hour, minute, flags, days. */
        public final Map<Integer, byte[]> timers = new TreeMap<Integer, byte[]>();
        public final List<Integer> alarms = new ArrayList<Integer>();
        public int upgrades;
        /** Not on the LAN yet; the home Wi-Fi it was given, once it was. */
        public boolean pending;
        public String wifi;

        Device(JsonObject seed, DatagramSocket socket) {
            this.seed = seed;
            this.mac = seed.get("mac").getAsString();
            this.socket = socket;
            this.pending = seed.has("pending") && seed.get("pending").getAsBoolean();
        }

        int type() {
            return seed.get("type").getAsInt();
        }

        byte[] searchReply() {
            ByteBuffer body = ByteBuffer.allocate(26).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 6; i++) {
                body.put((byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16));
            }
            body.put((byte) type()).put(seed.get("subType").getAsByte());
            body.putShort(seed.get("cpuVersion").getAsShort()).putShort(seed.get("mcuVersion").getAsShort());
            body.putShort(seed.get("cpuNewVersion").getAsShort()).putShort(seed.get("mcuNewVersion").getAsShort());
            body.put(seed.get("features").getAsByte()).put(seed.get("useType").getAsByte());
            body.putInt((int) seed.get("rentStart").getAsLong()).putInt((int) seed.get("rentEnd").getAsLong());
            return body.array();
        }
    }

    public DeviceSimulator() throws IOException {
        String file = System.getProperty("smarthome.deviceData", "stubs/standin/devices.json");
        for (JsonElement element : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject seed = element.getAsJsonObject();
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(seed.get("address").getAsString(), port));
            Device device = new Device(seed, socket);
            devices.put(device.mac, device);
            sockets.add(socket);
            listen(socket, device);
        }
        DatagramSocket hub = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        sockets.add(hub);
        listen(hub, null);
        DatagramSocket smartConfig = new DatagramSocket(new InetSocketAddress("127.0.0.1", SMART_CONFIG_PORT));
        sockets.add(smartConfig);
        listenSmartConfig(smartConfig);
    }

    /**
     * The text of a device's QR code: "SMARTHOME;MAC=...;TYPE=...;VERSION=...;NET=...", VERSION
     * being its sub type and NET its network mode.
     */
    public String qrText(String mac) {
        JsonObject seed = devices.get(mac).seed;
        return "SMARTHOME;MAC=" + mac + ";TYPE=" + seed.get("type").getAsInt() + ";VERSION=" + seed.get("subType").getAsInt()
                + ";NET=" + (seed.has("net") ? seed.get("net").getAsInt() : 2);
    }

    public static void main(String[] args) throws IOException {
        DeviceSimulator simulator = new DeviceSimulator();
        System.out.println("device stand-in: " + simulator.devices.keySet() + " on port " + simulator.port);
        for (Device device : simulator.devices.values()) {
            if (device.pending) {
                System.out.println("QR code of " + device.mac + ": " + simulator.qrText(device.mac));
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(simulator.command(line));
        }
    }

    public Device device(String mac) {
        return devices.get(mac);
    }

    public void stop() {
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
    }

    /**
     * Runs one command line; returns what it did.
     */
    public synchronized String command(String line) {
        String[] words = line.trim().split("\\s+");
        Device device = words.length > 1 ? devices.get(words[1].toUpperCase()) : null;
        if (device == null) {
            return "unknown device in: " + line;
        }
        switch (words[0]) {
            case "alarm":
            case "clear":
                int code = Integer.parseInt(words[2], 16);
                alarms(device, code, words[0].equals("alarm"));
                return words[0] + " " + device.mac + " " + words[2];
            case "offline":
                device.online = false;
                return device.mac + " offline";
            case "online":
                device.online = true;
                return device.mac + " online";
            case "unbind":
                send(device, UNBIND, new byte[0]);
                return device.mac + " unbound";
            default:
                return "unknown command: " + line;
        }
    }

    /**
     * Raises (active) or clears an alarm code and reports the device's active alarms.
     */
    public synchronized void alarms(Device device, int code, boolean active) {
        device.alarms.remove(Integer.valueOf(code));
        if (active) {
            device.alarms.add(code);
        }
        ByteBuffer body = ByteBuffer.allocate(1 + 2 * Math.max(device.alarms.size(), 1)).order(ByteOrder.LITTLE_ENDIAN);
        if (device.alarms.isEmpty()) {
            body.put((byte) 1).putShort((short) code);
        } else {
            body.put((byte) device.alarms.size());
            for (int alarm : device.alarms) {
                body.putShort((short) (alarm | 0x8000));
            }
        }
        send(device, ALARM, body.array());
    }

    private void listen(final DatagramSocket socket, final Device device) {
        Thread thread = new Thread("device " + socket.getLocalAddress()) {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        return;
                    }
                    byte[] frame = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
                    if (frame.length < 5 || frame[0] != 'm' || frame[1] != 'd' || (frame[2] & 0xFF) != frame.length - 3) {
                        continue;
                    }
                    byte[] body = java.util.Arrays.copyOfRange(frame, 5, frame.length);
                    if (device == null && frame[3] == AP_CONFIG) {
                        joined(body);
                    } else if (device == null) {
                        if (frame[3] == SEARCH) {
                            for (Device each : devices.values()) {
                                answer(each, packet.getSocketAddress(), frame[3], body);
                            }
                        }
                    } else {
                        answer(device, packet.getSocketAddress(), frame[3], body);
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * An AP-config frame: the pending device with that MAC joins the LAN.
     */
    private synchronized void joined(byte[] body) {
        if (body.length < 6) {
            return;
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            mac.append(String.format("%02X", body[i]));
        }
        Device device = devices.get(mac.toString());
        if (device != null && device.pending) {
            device.wifi = new String(body, 6, body.length - 6, StandardCharsets.UTF_8);
            device.pending = false;
        }
    }

    /**
     * Reads smart config from the lengths of the packets: after a packet of length 30 + field,
     * one of length 300 + value gives that field's value. Field 0 is the payload's length, 1 its
     * checksum, 2 the key, 3 the time byte, 4 onwards the payload "ssid\npassword".
     */
    private void listenSmartConfig(final DatagramSocket socket) {
        Thread thread = new Thread("smart config") {
            @Override
            public void run() {
                Map<Integer, Integer> fields = new TreeMap<Integer, Integer>();
                int field = -1;
                byte[] buffer = new byte[2048];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        return;
                    }
                    int length = packet.getLength();
                    if (field >= 0 && length >= 300 && length < 556) {
                        fields.put(field, length - 300);
                        field = -1;
                        smartConfig(fields);
                    } else {
                        field = length >= 30 && length < 300 ? length - 30 : -1;
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void smartConfig(Map<Integer, Integer> fields) {
        Integer length = fields.get(0);
        if (length == null || !fields.containsKey(1) || !fields.containsKey(2) || !fields.containsKey(3)) {
            return;
        }
        byte[] payload = new byte[length];
        int check = fields.get(3) ^ fields.get(2);
        for (int i = 0; i < length; i++) {
            Integer value = fields.get(4 + i);
            if (value == null) {
                return;
            }
            payload[i] = (byte) (int) value;
            check ^= value;
        }
        if ((~check & 0xFF) != fields.get(1)) {
            return;
        }
        for (Device device : devices.values()) {
            if (device.pending && device.seed.has("net") && device.seed.get("net").getAsInt() == 8) {
                device.wifi = new String(payload, StandardCharsets.UTF_8);
                device.pending = false;
            }
        }
    }

    private synchronized void answer(Device device, SocketAddress phone, byte type, byte[] body) {
        if (!device.online || device.pending) {
            return;
        }
        device.phone = phone;
        switch (type) {
            case SEARCH:
                send(device, SEARCH, device.searchReply());
                break;
            case DEFENSE:
                device.defense = body[0];
                send(device, DEFENSE, new byte[]{(byte) device.defense});
                break;
            case VERIFY:
                device.mainFlag = body[0] == 1;
                device.subFlag = body[1] == 1;
                send(device, VERIFY, new byte[]{(byte) (device.mainFlag ? 1 : 0), (byte) (device.subFlag ? 1 : 0), 0, 0});
                break;
            case SWITCH:
                for (int i = 0; i < (body[0] & 0xFF); i++) {
                    int channel = body[1 + 2 * i];
                    if (channel < device.switches.length) {
                        device.switches[channel] = body[2 + 2 * i] == 1;
                    }
                }
                byte[] states = new byte[1 + device.switches.length];
                states[0] = (byte) device.switches.length;
                for (int i = 0; i < device.switches.length; i++) {
                    states[1 + i] = (byte) (device.switches[i] ? 1 : 0);
                }
                send(device, SWITCH, states);
                break;
            case TIMER_SET:
                if (device.timers.containsKey(body[0] & 0xFF) || device.timers.size() < MAX_TIMERS) {
                    device.timers.put(body[0] & 0xFF, java.util.Arrays.copyOfRange(body, 1, 5));
                }
                sendTimers(device);
                break;
            case TIMER_DELETE:
                device.timers.remove(body[0] & 0xFF);
                sendTimers(device);
                break;
            case TIMERS:
                sendTimers(device);
                break;
            case UPGRADE:
                upgrade(device, body.length > 0 && body[0] == 2 ? "mcu" : "cpu");
                break;
            default:
                break;
        }
    }

    private void sendTimers(Device device) {
        ByteBuffer body = ByteBuffer.allocate(1 + 5 * device.timers.size());
        body.put((byte) device.timers.size());
        for (Map.Entry<Integer, byte[]> timer : device.timers.entrySet()) {
            body.put((byte) (int) timer.getKey()).put(timer.getValue());
        }
        send(device, TIMERS, body.array());
    }

    /**
     * Upgrades a part, "cpu" (mode 1) or "mcu" (mode 2): sends the image's progress in four steps,
     * then the result: 1 (failed) for a device seeded with failUpgrade, else 0, and from then on
     * the device reports the part's new version as its own, and no upgrade of that part.
     */
    private void upgrade(final Device device, final String part) {
        final boolean fail = device.seed.has("failUpgrade") && device.seed.get("failUpgrade").getAsBoolean();
        Thread thread = new Thread("upgrade " + device.mac) {
            @Override
            public void run() {
                int total = 4096;
                for (int offset = 1024; offset <= total; offset += 1024) {
                    ByteBuffer progress = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                    send(device, UPGRADE_PROGRESS, progress.putShort((short) offset).putShort((short) total).array());
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!fail) {
                    synchronized (DeviceSimulator.this) {
                        device.upgrades++;
                        device.seed.add(part + "Version", device.seed.get(part + "NewVersion"));
                        device.seed.addProperty("features", device.seed.get("features").getAsInt() & ~(part.equals("cpu") ? 2 : 4));
                    }
                }
                send(device, UPGRADE_RESULT, new byte[]{(byte) (fail ? 1 : 0)});
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void send(Device device, byte type, byte[] body) {
        if (device.phone == null) {
            return;
        }
        byte[] frame = new byte[5 + body.length];
        frame[0] = 'm';
        frame[1] = 'd';
        frame[2] = (byte) (body.length + 2);
        frame[3] = type;
        frame[4] = seq++;
        System.arraycopy(body, 0, frame, 5, body.length);
        try {
            device.socket.send(new DatagramPacket(frame, frame.length, device.phone));
        } catch (IOException e) {
            System.out.println("device stand-in: send failed: " + e);
        }
    }
}
