/*
 * Thread that passes the SSID, the password and the target MAC, given as a hex string and
 * converted to bytes, to ApConfigSender and sends them once. It sets the global
 * AppController.quickConnecting flag before sending and masks the password in its log.
 */
package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.HexUtil;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.transport.ApConfigSender;

class QuickConnectThread
  extends Thread
{
  final DeviceNetModeManage manage;
  private String ssid;
  private String password;
  private String mac;
  
  public QuickConnectThread(DeviceNetModeManage manage, String mac, String ssid, String password)
  {
      super();
      this.manage = manage;
    this.mac = mac;
    this.ssid = ssid;
    this.password = password;
  }
  
  public void run()
  {
    super.run();
    AppController.quickConnecting = true;
    
    Logger.log("快速连接", "发送MAC : " + this.mac + "!!!发送" + this.ssid + "!!!!" + "******");
    
    new ApConfigSender(HexUtil.hexToBytes(this.mac), this.ssid, this.password).send();
  }
}
