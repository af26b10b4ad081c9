/*
 * Holds the Wi-Fi signal level and SSID that Gson serializes.
 */
package com.raldanor.settingplugins

data class WifiJson(val strength:Int,val ssid:String)
