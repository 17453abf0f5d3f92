package com.seldezo.ui.introflow

/**
 * The industry in which the app is used. It is selected during intro flow.
 */
enum class UseIndustry(
    val label: String
){
    /**
     * Labels are unique within this enum, but "friends_family" and "other" also appear in UseType.
     * So a label alone does not identify the enum.
     */
    Construction("construction"),
    Education("education"),
    EmergencyResponder("emergency_responder"),
    Healthcare("healthcare"),
    Hospitality("hospitality"),
    Manufacturing("manufacturing"),
    NonProfit("non_profit_community"),
    Retail("retail"),
    Security("security"),
    Transportation("transportation"),
    TalkWithFriendsAndFamily("friends_family"),
    MeetNewPeople("meet_people"),
    StayInformedOnPublicSafetyIssues("public_safety"),
    CommunityOrPersonalProjects("community_or_personal"),
    Other("other");
}
