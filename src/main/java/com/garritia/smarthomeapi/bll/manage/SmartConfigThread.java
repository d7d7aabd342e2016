/*
 * Sends the SSID and password to a device by encoding each value in the length of UDP broadcast
 * packets to port 6546. run calls sendWifiInfo, which builds a ConfigFrame (payload length, a
 * clock-derived key, a byte from the sender's port, XOR-encoded payload, checksum) and repeats it
 * in rounds until running goes false or 60 seconds pass. Each value goes out as two packet sizes:
 * a position marker (30 to 33 for header fields, 34 upward for payload bytes), then the byte plus
 * valueOffset. Progress and timeout are reported to manage.deviceNetModeResult, and manage is
 * registered on the EventBus only while sending.
 */
package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.transport.SdkInitializer;
import com.garritia.smarthomeapi.transport.UdpSender;

public class SmartConfigThread
  extends Thread
{
  final DeviceNetModeManage manage;
  private final int repeatCount;
  private final int packetSize;
  private final int valueOffset;
  private final int stepMs;
  private final int timeOffsetSec;
  // XOR key table, the row is picked by the low two bits of the frame key
  byte[][] keys;
  /**
   * Volatile so stopSending on another thread ends the send loop at its next check.
   */
  public volatile boolean running;
  private UdpSender sender;
  private String ssid;
  private String password;
  
  public SmartConfigThread(DeviceNetModeManage manage, UdpSender sender, String ssid, String password)
  {
      this.manage = manage;
    this.repeatCount = 3;
    this.packetSize = 15;
    // Added to every byte value so data sizes (300 to 555) sit above the marker sizes.
    this.valueOffset = 300;
    this.stepMs = 600;
    
    this.timeOffsetSec = 30;
    this.keys = new byte[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
    this.sender = sender;
    this.ssid = ssid;
    this.password = password;
  }
  
  /**
   * XORs all data bytes and key bytes, then inverts the result; e.g. data {0x10, 0x81} with key
   * {0x41} gives 0xD0, inverted to 0x2F.
   */
  private byte checksum(byte[] data, byte[] key)
  {
    byte n = 0;
     for ( byte i = 0;i < data.length;i++) {
       n = (byte)(data[i] ^ n);
     }
    
    for (byte keyByte : key) {
      n = (byte)(keyByte ^ n);
    }
    n = (byte)(n ^ 0xFFFFFFFF);
    

    return n;
  }
  
  /**
   * Sends zero-filled broadcast packets of 3 and 15 bytes, then one per given size, then pauses
   * 100 ms; only the lengths carry information, and each size must not exceed the 2048-byte zero
   * buffer or arraycopy throws.
   */
  private void sendPaddingFrames(int[] sizes)
  {
    byte[] zeros = new byte[2048];
    
    byte[] padding = new byte[3];
    System.arraycopy(zeros, 0, padding, 0, 3);
    this.sender.send(padding, UdpSender.BROADCAST, 6546);
    
    padding = new byte[15];
    System.arraycopy(zeros, 0, padding, 0, 15);
    this.sender.send(padding, UdpSender.BROADCAST, 6546);
    
    for (int s : sizes)
    {
      padding = new byte[s];
      
      System.arraycopy(zeros, 0, padding, 0, s);
      
      this.sender.send(padding, UdpSender.BROADCAST, 6546);
    }
  
    try
    {
      sleep(100L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Works in place, cycling through the four key bytes by (i + start) % 4, and returns the same
   * array.
   */
  private byte[] xorEncode(byte[] bytes, byte[] key, int start)
  {
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte)(key[((i + start) % 4)] ^ bytes[i]);
    }
    return bytes;
  }
  
  /**
   * The loop checks the flag only at the start of a round, so the current round still completes.
   */
  public void stopSending()
  {
    this.running = false;
  }
  



  public void sendWifiInfo(String ssid,String password) {
    this.running = true;
    // SSID and password travel as one payload joined by a newline, encoded in the platform default
    // charset.
    byte[] ssidBytes = (ssid+"\n"+password).getBytes();
      SdkInitializer.initialize();
      ConfigFrame frame = new ConfigFrame(this);
    // Only the low 8 bits of the payload length are kept.
    frame.length = (byte)ssidBytes.length;
    // 128 plus 0 to 3 gives 128 to 131; its low two bits pick the key row, e.g. millis % 4 = 2
    // gives 0x82 and row 2.
    frame.key = ((byte)(128L + System.currentTimeMillis() % 4L));
    // Low 8 bits of the sender's port minus 30000, e.g. port 30005 gives 5.
    frame.timeByte = ((byte)(this.sender.port - 30000));
    byte[] keys = { frame.timeByte, frame.key };
    frame.payload = xorEncode(ssidBytes, this.keys[(frame.key & 0x3)], 0);
    // The checksum covers timeByte, key and the encoded payload.
    frame.checksum = checksum(keys, frame.payload);
    
    long startTime = System.currentTimeMillis();
    if (this.sender != null)
    {
      long current = 0L;
      EventBus.getInstance().register(this.manage, "LAN_FIND_DEVICE", "addSuccess");
      while ((this.running) && (current < 60000L))
      {

        byte[] snd_buf = frame.payload;
        
        // A 900-byte packet opens each round.
        sendPaddingFrames(new int[] { 900 });
        // E.g. a 20-byte payload sends sizes 30 then 320.
        sendPaddingFrames(new int[] { 30, (frame.length & 0xFF) + this.valueOffset });
        
        sendPaddingFrames(new int[] { 31, (frame.checksum & 0xFF) + this.valueOffset });
        
        sendPaddingFrames(new int[] { 32, (frame.key & 0xFF) + this.valueOffset });
        
        sendPaddingFrames(new int[] { 33, (frame.timeByte & 0xFF) + this.valueOffset });
        
        // Payload byte i is marked by size 34 + i.
        for (int i = 0; i < snd_buf.length; i++) {
          sendPaddingFrames(new int[] { i + 34, (snd_buf[i] & 0xFF) + this.valueOffset });
        }

        try {
          sleep(200L);
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }

        current = System.currentTimeMillis() - startTime;
        Logger.log("AddDeviceWiFiActivity", ssid + "!!!!!!!!!" + "******" + "发送数据---------------->" + current);
        if (this.manage.deviceNetModeResult != null) {
          // Elapsed ms divided by 600 maps the 60 s window onto 0 to 100, e.g. 30000 ms gives 50.
          this.manage.deviceNetModeResult.onProgress(NetModeStep.SendData,(int) current / 600 );
        }
      }
      // The timeout is reported only when time ran out, not when stopSending ended the loop.
      if ((this.running) && (current > 60000L) && (this.manage.deviceNetModeResult != null)) {
        this.manage.deviceNetModeResult.onFailure(NetModeError.TIME_OUT);
      }
      EventBus.getInstance().unregister(this.manage);
    }
  }
  
  public void run() {
    super.run();
    sendWifiInfo(this.ssid, this.password);
  }
}
