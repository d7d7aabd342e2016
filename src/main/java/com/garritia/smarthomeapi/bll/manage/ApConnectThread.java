/*
 * Background thread that waits for the device's Wi-Fi to be usable and then joins a network
 * through manage.networkControl. run polls the Wi-Fi state up to three times, two seconds apart,
 * asking for Wi-Fi to be switched on when the state is 1 and recording success when it reads 3. If
 * that succeeded and setCancelled(true) was not called, it joins either ssid as a WPA network with
 * the manager's AppPs, or the saved configuration for netName with password, taking the security
 * type from that configuration's key management bits.
 */
package com.garritia.smarthomeapi.bll.manage;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.WifiSecurity;

import java.util.BitSet;

class ApConnectThread
  extends Thread
{
  final DeviceNetModeManage manage;
  private Context context;
  /**
   * Volatile because setCancelled is called from another thread while run reads the flag.
   */
  private volatile boolean cancelled;
  private boolean connected = false;
  private String ssid;
  private String netName;
  private String password;
  private boolean isWpa;
  
  public ApConnectThread(DeviceNetModeManage manage, Context context, String netName, String password, String ssid, boolean isWpa)
  {
      super();
      this.manage = manage;
    this.context = context;
    this.cancelled = false;
    this.ssid = ssid;
    this.netName = netName;
    this.password = password;
    this.isWpa = isWpa;
  }
  
  public void setCancelled(boolean cancelled)
  {
    this.cancelled = cancelled;
  }
  
  public void run()
  {
    super.run();
    
    // A cancelled thread skips every pass, so the loop ends at once without sleeping; a state of 3
    // does not end the loop early, the remaining passes just read it again.
    for (int i = 0; i < 3; i++) {
      if (this.cancelled) {
        continue;
      }
      switch (this.manage.networkControl.getWifiState())
      {
      // States 2, 4 and 0 only wait two seconds for the state to change; any unlisted value falls
      // through with no wait.
      case 2: 
      case 4: 
      case 0: 
        try
        {
          sleep(2000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        break;
      case 1: 
        // State 1: request Wi-Fi on, then give it two seconds before the next poll.
        this.manage.networkControl.openWifi();
        try
        {
          sleep(2000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        break;
      case 3: 
        this.connected = true;
        break;
      }
    }
    
    Logger.log("AP功能设置", "回复网络注册00：" + this.connected + "----------------------" + this.isWpa + "!!!isConnected" + this.cancelled);
    Logger.log("AP功能设置", "回复网络注册11：" + this.manage.networkControl.getConnectionInfo());
    
    // Joining happens only if state 3 was read within the three polls and cancellation had not
    // been requested by then.
    if ((this.connected) && (!this.cancelled))
    {
      WifiSecurity wifiSecurity;
      if (this.isWpa)
      {
        String ssid = this.ssid;
        // Publishes the target SSID in the static DeviceNetModeManage.apSsId.
        DeviceNetModeManage.apSsId = this.ssid;
        // This branch uses manage.AppPs, not the password passed to the constructor.
        String password = this.manage.AppPs;
        WifiSecurity t1 = WifiSecurity.WPA;
        Logger.log("AP功能设置", "注册-------------->：" + ssid + "密码：" + "******");
        
        if (!this.manage.networkControl.connect(ssid, password, t1)) {
          Logger.logMessage("AP连接失败");
        }
      }
      else
      {
        // If the lookup yields null, nothing is joined.
        WifiConfiguration netConfiguration = this.manage.networkControl.getConfiguration(this.netName);
        Logger.log("AP功能设置", "回复网络注册1：" + netConfiguration);
        if (netConfiguration != null) {
          String ssid = this.netName;
          String security = this.password;
          
          BitSet ssecurity = netConfiguration.allowedKeyManagement;
          Logger.log("AP功能设置", "回复网络注册2：" + ssecurity.toString());
          // Bit indices follow WifiConfiguration.KeyMgmt: 0 (NONE) gives no password, 1 (WPA_PSK)
          // or 2 (WPA_EAP) gives WPA, and no bit or any other bit gives no password; e.g. a set
          // {1} joins as WPA.
          if (ssecurity.get(0)) {
            wifiSecurity = WifiSecurity.NO_PASSWORD;
          } else {
            if (ssecurity.get(1)) {
              wifiSecurity = WifiSecurity.WPA;
            } else {
              if (ssecurity.get(2)) {
                wifiSecurity = WifiSecurity.WPA;
              } else
                wifiSecurity = WifiSecurity.NO_PASSWORD;
            }
          }
          Logger.log("AP功能设置", "回复网络注册2：" + ssid + "密码：" + "******" + "模式：" + wifiSecurity);
          boolean joined = this.manage.networkControl.connect(ssid, security, wifiSecurity);
          Logger.log("AP功能设置", "回复网络注册2：" + joined);
        }
      }
      // Clears the success flag once the join attempt is made.
      this.connected = false;
    }
  }
}
