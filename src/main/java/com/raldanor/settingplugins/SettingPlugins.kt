/*
 * Reports the current Wi-Fi connection of the activity hosting Unity as JSON with a signal level
 * and network name. getActivity finds and caches that activity, which obtainWifiInfo uses to reach
 * the connectivity and Wi-Fi services.
 */
package com.raldanor.settingplugins

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.google.gson.Gson
import com.unity3d.player.UnityPlayer

class SettingPlugins {
    private var unityActivity: Activity? = null

    // Looks up Unity's current activity by reflection and caches it
    fun getActivity(): Activity? {
        // The reflective lookup runs only while nothing is cached; if it fails with one of the
        // caught exceptions the field stays null and the next call tries again.
        if (unityActivity == null) {
            try {
                val classtype = Class.forName("com.unity3d.player.UnityPlayer")
                unityActivity = classtype.getDeclaredField("currentActivity").get(classtype) as Activity
            } catch (e: ClassNotFoundException) {
            } catch (e: IllegalAccessException) {
            } catch (e: NoSuchFieldException) {
            }
        }
        return unityActivity
    }

    @SuppressLint("WrongConstant")
    fun obtainWifiInfo(): String {
        // Stays empty unless Wi-Fi is connected and a BSSID is reported, so callers get an empty
        // string when there is no usable connection.
        var status = ""
        var wiFiarray: WifiJson
        val connManager =
            getActivity()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.getNetworkInfo(
            ConnectivityManager.TYPE_WIFI
        )
        if (networkInfo!!.isConnected) {
            val wifiManager =
                getActivity()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo.bssid != null) {
                // Maps the RSSI onto five buckets, giving a level from 0 to 4.
                val strength = WifiManager.calculateSignalLevel(
                    wifiInfo.rssi, 5
                )
                val ssid = wifiInfo.ssid
                wiFiarray = WifiJson(strength,ssid)
                status = Gson().toJson(wiFiarray)
            }
        }
        return status
    }


    private fun onCoderReturn(state: String) {
        val gameObjectName = "Main Camera"
        val methodName = "OnCoderReturn"
        UnityPlayer.UnitySendMessage(gameObjectName,methodName,state)
    }


}
