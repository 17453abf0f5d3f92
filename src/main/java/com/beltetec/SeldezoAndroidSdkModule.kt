package com.beltetec

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.seldezo.sdk.Seldezo
import javax.inject.Inject

/**
 * The React Native module that gives JS the Seldezo SDK: starting the session and talking on a
 * channel, by the channel's name.
 */
class SeldezoAndroidSdkModule @Inject constructor(
    reactContext: ReactApplicationContext,
    private val seldezo: Seldezo,
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "SeldezoAndroidSdk"

    @ReactMethod
    fun start() {
        seldezo.start()
    }

    /** Resolves true once the message started; rejects when the channel is not known. */
    @ReactMethod
    fun startVoiceMessage(channel: String, promise: Promise) {
        val target = seldezo.getChannel(channel)
        if (target == null) {
            promise.reject("E_NO_CHANNEL", "No channel named $channel")
            return
        }
        promise.resolve(seldezo.startVoiceMessage(target))
    }

    @ReactMethod
    fun stopVoiceMessage() {
        seldezo.stopVoiceMessage()
    }
}
