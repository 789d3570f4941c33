package com.calnevia.wallpaper.service.detector

import android.content.Context
import android.content.IntentFilter
import android.telephony.TelephonyManager
import com.calnevia.wallpaper.call.CallReceiver

/**
 * Call detector for handling phone call events
 */
class CallDetector {
    
    companion object {
        const val TAG = "CallDetector"
        const val CLOSE_INCOMING_CALL_ACTIVITY = "close_incoming_call_activity"
    }
    
    /**
     * One receiver instance is kept, so clear unregisters the same object that init registered.
     */
    private var callReceiver = CallReceiver()
    
    /**
     * Register call receiver to listen for phone state changes
     */
    private fun registerCallReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        context.registerReceiver(callReceiver, intentFilter)
    }
    
    /**
     * Clean up call detector resources
     */
    fun clear(context: Context) {
        // Call only after init. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(callReceiver)
    }
    
    /**
     * Initialize call detector
     */
    fun init(context: Context) {
        registerCallReceiver(context)
    }
}
