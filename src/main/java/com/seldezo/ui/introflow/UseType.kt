package com.seldezo.ui.introflow

/**
 * The way how the app is going to be used. It is selected during intro flow.
 */
enum class UseType(
    val label: String
){
    /**
     * "friends_family" and "other" are shared with UseIndustry labels.
     */
    Work("work"),
    FriendNFamily("friends_family"),
    Other("other");
}
