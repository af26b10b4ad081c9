/*
 * Robolectric tests that fake Wi-Fi state and check what SettingPlugins.obtainWifiInfo returns:
 * JSON or an empty string. startUnity builds an activity and sets it as
 * UnityPlayer.currentActivity. When given an SSID, it also sets network info, connection info and
 * signal level. Each test calls it before querying SettingPlugins. UnityHost runs the same setup
 * from system properties and only prints the result.
 */
package com.raldanor.settingplugins

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiManager
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowWifiManager

fun startUnity(
    ssid: String? = null, signal: Float = 1f, bssid: String? = "02:00:00:00:00:01", state: DetailedState = DetailedState.CONNECTED
): Activity {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UnityPlayer.currentActivity = activity
    // With no SSID, only the activity is registered and no network state is faked.
    if (ssid == null) return activity
    // The network counts as connected only when state is CONNECTED.
    val network = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, state == DetailedState.CONNECTED)
    shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network)
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).run { setSSID(ssid); setBSSID(bssid) }
    shadowOf(activity.applicationContext.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    ShadowWifiManager.setSignalLevelInPercent(signal)
    return activity
}

@RunWith(RobolectricTestRunner::class)
class UnityHost {
    @Test
    fun start() {
        // The "ssid" and "signal" properties choose the faked network; signal defaults to 1.
        startUnity(System.getProperty("ssid"), System.getProperty("signal", "1").toFloat())
        println(SettingPlugins().obtainWifiInfo())
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingPluginsTest {
    @Test
    fun joinedNetworkGivesStrengthAndSsid() {
        startUnity("Home", 0.5f)
        // A signal of 0.5 is expected to give strength 2, with the SSID inside escaped quotes.
        assertEquals("""{"strength":2,"ssid":"\"Home\""}""", SettingPlugins().obtainWifiInfo())
    }

    @Test
    fun notConnectedOrWithoutBssidGivesEmpty() {
        startUnity("Home", state = DetailedState.DISCONNECTED)
        assertEquals("", SettingPlugins().obtainWifiInfo())
        startUnity("Home", bssid = null)
        assertEquals("", SettingPlugins().obtainWifiInfo())
    }

    @Test
    fun getActivityKeepsTheFirstActivityFound() {
        val plugins = SettingPlugins()
        val first = startUnity()
        assertSame(first, plugins.getActivity())
        startUnity()
        // The second activity replaced currentActivity, so getActivity must be returning the
        // activity it found first.
        assertSame(first, plugins.getActivity())
    }
}
