// Stand-in for Unity's player class, which Unity supplies.
package com.unity3d.player

import android.app.Activity

object UnityPlayer {
    @JvmField var currentActivity: Activity? = null

    /**
     * Prints the call rather than delivering it to a Unity game object.
     */
    @JvmStatic fun UnitySendMessage(gameObject: String, method: String, message: String) = println("$gameObject.$method($message)")
}
