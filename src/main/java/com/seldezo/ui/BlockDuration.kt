package com.seldezo.ui

import com.seldezo.localization.LanguageManager

/**
 * Available options for the duration of a blocking action.
 *
 * @property timeMillis The time to block, in milliseconds. `0` means 'block forever'.
 * @property image The icon to display in the menu.
 */
sealed class BlockDuration(val timeMillis: Long, image: String) :
    DialogItem(
        timeMillis.toInt(),
        "",
        image = image
    ) {

    /**
     * Durations build on 300,000 ms (five minutes): one hour is 3,600,000 and one day is
     * 86,400,000. All stay within Int range, so timeMillis.toInt() gives DialogItem a distinct id
     * per option.
     */
    companion object {

        /** Five minutes, in milliseconds. */
        private const val FIVE_MINUTES_MILLIS = (5 * 60 * 1000).toLong()

        /** Five hours, in milliseconds. */
        private const val FIVE_HOURS_MILLIS = FIVE_MINUTES_MILLIS * 60

    }

    override fun resolveText(languageManager: LanguageManager): CharSequence {
        // Zero, and any non-positive value, shows the "forever" label. Other values are formatted
        // as a duration.
        return if (timeMillis > 0) {
            languageManager.formatDuration(timeMillis, 1, false, true, false)
        } else {
            languageManager.getString("menu_block_user_forever")
        }
    }

    /**
     * Forever.
     */
    data object TimeForever : BlockDuration(0, image = "ic_block_user")

    /**
     * Five minutes.
     */
    data object Time5Minutes : BlockDuration(FIVE_MINUTES_MILLIS, image = "ic_clock")

    /**
     * One hour.
     */
    data object Time1Hour : BlockDuration(FIVE_MINUTES_MILLIS * 12, image = "ic_clock")

    /**
     * Five hours.
     */
    data object Time5Hour : BlockDuration(FIVE_MINUTES_MILLIS * 12 * 5, image = "ic_clock")

    /**
     * One day.
     */
    data object Time1Day : BlockDuration(FIVE_MINUTES_MILLIS * 12 * 24, image = "ic_clock")

}
