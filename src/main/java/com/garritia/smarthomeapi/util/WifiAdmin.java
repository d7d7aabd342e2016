/*
 * Wraps the system WifiManager to turn Wi-Fi on, look up saved networks, read state, connection
 * info and scan results, and join a network by SSID and password. connect removes any saved
 * configuration with the same SSID, builds a fresh one for the chosen WifiSecurity mode, adds it
 * and then enables it.
 */
package com.garritia.smarthomeapi.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiAdmin {

    private WifiManager wifiManager;
    private Context context = null;

    public WifiAdmin(Context c) {

        context = c;
        // "wifi" is the value of Context.WIFI_SERVICE; the manager is fetched once and reused by
        // every method.
        this.wifiManager = ((WifiManager) c.getSystemService("wifi"));
    }

    /**
     * Configured networks store the SSID wrapped in double quotes, so the name is quoted before
     * comparing. Returns null when nothing matches, or when Wi-Fi is off and no list is given.
     */
    public WifiConfiguration getConfiguration(String mSSID) {

        List<WifiConfiguration> wifiConfigureList = wifiManager
            .getConfiguredNetworks();
        WifiConfiguration configBean = null;
        if (wifiConfigureList == null) {
            return null;
        }
        for (WifiConfiguration configuration : wifiConfigureList) {
            if (configuration.SSID.equals("\"" + mSSID + "\"")) {
                configBean = configuration;
                break;
            }
        }
        return configBean;
    }

    public void openWifi() {

        if (!wifiManager.isWifiEnabled()) {
            // Only switches Wi-Fi on when it is off, and the result of setWifiEnabled is not
            // checked.
            wifiManager.setWifiEnabled(true);
        }
    }

    public boolean connect(String ssid, String pwd,
                           WifiSecurity securityMode) {

        WifiConfiguration wifiCong = new WifiConfiguration();

        // Cleared so that only the bits set in the switch below end up in the configuration.
        wifiCong.allowedAuthAlgorithms.clear();
        wifiCong.allowedGroupCiphers.clear();
        wifiCong.allowedKeyManagement.clear();
        wifiCong.allowedPairwiseCiphers.clear();
        wifiCong.allowedProtocols.clear();
        wifiCong.SSID = "\"" + ssid + "\"";

        WifiConfiguration tempConfig = this.getConfiguration(ssid);

        // Removing the saved entry first lets the new settings replace it instead of sitting
        // beside it.
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }

        switch (securityMode) {
            case WEP_64:
            case WEP_128:

                // Every branch marks the network as hidden.
                wifiCong.hiddenSSID = true;
                // Quoting marks the key as an ASCII passphrase rather than hex digits; the same
                // applies to preSharedKey below.
                wifiCong.wepKeys[0] = "\"" + pwd + "\"";
                wifiCong.allowedAuthAlgorithms.set(0);
                wifiCong.allowedGroupCiphers.set(1);
                wifiCong.allowedKeyManagement.set(0);
                wifiCong.wepTxKeyIndex = 0;

                break;

            case WPA:
            case WPA2:
                wifiCong.preSharedKey = "\"" + pwd + "\"";
                wifiCong.hiddenSSID = true;
                wifiCong.allowedAuthAlgorithms.set(0);
                wifiCong.allowedProtocols.set(0);
                wifiCong.allowedGroupCiphers.set(2);
                wifiCong.allowedKeyManagement.set(1);
                wifiCong.allowedPairwiseCiphers.set(1);
                wifiCong.allowedGroupCiphers.set(3);
                wifiCong.allowedPairwiseCiphers.set(2);
                wifiCong.status = 2;

                break;
            case NO_PASSWORD:

                wifiCong.hiddenSSID = true;
                wifiCong.allowedKeyManagement.set(0);
        }

        // addNetwork returns -1 on failure, and enableNetwork then returns false, so a false
        // result covers both a failed add and a failed enable. Passing true to enableNetwork
        // disables the other networks.
        int wcgID = wifiManager.addNetwork(wifiCong);

        boolean result = wifiManager.enableNetwork(wcgID, true);

        Logger.log("AP功能设置", "WIFI回复状态：" + result);

        return result;
    }

    public boolean isWifiEnabled() {

        return this.wifiManager.isWifiEnabled();
    }

    public int getWifiState() {

        return this.wifiManager.getWifiState();
    }

    public android.net.wifi.WifiInfo getConnectionInfo() {
        return this.wifiManager.getConnectionInfo();
    }

    public List<ScanResult> getScanResults() {

        // Returns results of the last system scan; no new scan is started here.
        return this.wifiManager.getScanResults();
    }
}
