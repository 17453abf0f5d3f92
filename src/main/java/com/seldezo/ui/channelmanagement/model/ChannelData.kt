package com.seldezo.ui.channelmanagement.model

import org.json.JSONObject

/**
 * The members of each channel asked for, from the "channels" object of the channel info answer,
 * where every channel name holds an object with its "users" array.
 */
data class ChannelData(val members: Map<String, List<String>>) {

    /** Members of one channel; an unknown channel has none. */
    fun usersOf(channelName: String): List<String> = members[channelName].orEmpty()

    companion object {
        fun fromJson(channels: JSONObject): ChannelData {
            val members = LinkedHashMap<String, List<String>>()
            for (name in channels.keys()) {
                val users = channels.optJSONObject(name)?.optJSONArray("users")
                members[name] = buildList {
                    if (users != null) {
                        for (i in 0 until users.length()) add(users.getString(i))
                    }
                }
            }
            return ChannelData(members)
        }
    }
}
