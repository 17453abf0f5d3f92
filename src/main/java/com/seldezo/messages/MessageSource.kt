package com.seldezo.messages

/**
 * Represents sources of messages to start or messages to play back.
 */
enum class MessageSource(
    val analyticsName: String
) {

    /** From history */
    HISTORY("history"),

    /** From the talk screen */
    TALK_SCREEN("talk_screen"),

    /** From hardware buttons */
    HARDWARE("hardware"),

    /** From an accessory */
    ACCESSORY("accessory"),

    /** From the app menu */
    APP_MENU("app_menu"),

    /** From car mode */
    CAR_MODE("car_mode"),

    /** From a notification */
    NOTIFICATION("notification"),

    /** From the SDK */
    SDK("sdk");
}
