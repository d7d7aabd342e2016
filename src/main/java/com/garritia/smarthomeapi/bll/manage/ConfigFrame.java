/*
 * Holds the fields of one Wi-Fi configuration frame that SmartConfigThread.sendWifiInfo fills and
 * sends.
 */
package com.garritia.smarthomeapi.bll.manage;

public class ConfigFrame
{
  byte[] payload;
  byte length;
  byte key;
  byte checksum;
  byte timeByte;
  final SmartConfigThread thread;
  
  public ConfigFrame(final SmartConfigThread thread) {
    this.thread = thread;
  }
}
