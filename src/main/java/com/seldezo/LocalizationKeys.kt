/*
 * Declares a long flat table of string constants on a companion object, each value being the
 * snake_case spelling of its camelCase name (menuSendImage gives menu_send_image), plus one Int,
 * defaultValue. Callers read them as LocalizationKeys.name without an instance, and Kotlin copies
 * each const value into the calling code at compile time, so a changed value reaches a caller only
 * once that caller is recompiled. No method reads or changes the values and no state is shared, so
 * declaration order has no effect. Related keys are scattered through the list rather than
 * grouped, so a prefix search on the value is the way to find siblings. The name-to-value mapping
 * has exceptions, noted below, so each value must be kept exactly as written.
 */
package com.seldezo

/**
 * Has no constructor parameters, fields or methods of its own, so an instance carries nothing;
 * every member sits in the companion. From Java the const members appear as static final fields of
 * LocalizationKeys itself, so Kotlin and Java callers both reach them without going through
 * Companion.
 */
class LocalizationKeys {
    /**
     * Only a String or primitive whose value is fixed at compile time can be const. A key
     * assembled from other strings at runtime would have to be a plain val, and it would then be
     * read at runtime instead of being inlined into callers.
     */
    companion object {
        /**
         * The value splits the name before each capital letter and lowercases every part: login,
         * Continue, With and Webex give login_continue_with_webex. Most members follow this rule,
         * but digits, acronyms and a few odd names break it, so a new value should be written out
         * by hand rather than derived from its name.
         */
        const val loginContinueWithWebex = "login_continue_with_webex"

        const val buttonSubmit = "button_submit"

        const val menuRateMessage = "menu_rate_message"

        const val menuSendImage = "menu_send_image"

        const val addChannelCreate = "add_channel_create"

        const val blockedChannelUsers = "blocked_channel_users"

        const val inviteFriendsInvite = "invite_friends_invite"

        const val detailsHistoryDeletedOnSignOut = "details_history_deleted_on_sign_out"

        const val detailsMenuUnmuteUser = "details_menu_unmute_user"

        const val optionsAlertsSoundsDoubleBeep = "options_alerts_sounds_double_beep"

        const val optionsPttButtonCamera = "options_ptt_button_camera"

        const val diagnosticsLogFailedNoNetwork = "diagnostics_log_failed_no_network"

        const val optionsOtherAlertsTitle = "options_other_alerts_title"

        const val advancedSecurityTitle = "advanced_security_title"

        /**
         * Presetup stays one segment, presetup. Together with callSetupAsynchronous,
         * callSetupTitle and callSetupDesc, it makes up the call_setup_ keys.
         */
        const val callSetupPresetup = "call_setup_presetup"

        /**
         * The final _one sets it apart from optionsHistoryEmergencyCount near the end, whose value
         * is this text without that last segment. The alert, location and text history counters
         * repeat this Count and CountOne pair, and each also has its own _na key.
         */
        const val optionsHistoryEmergencyCountOne = "options_history_emergency_count_one"

        const val inviteEmailToInstall = "invite_email_to_install"

        const val errorDailyAccountCreationExceeded = "error_daily_account_creation_exceeded"

        const val toastChannelAddTrustUser = "toast_channel_add_trust_user"

        /**
         * Part of a three-way set under toast_channel_alert_sent_: many here, none a few entries
         * on and one near the end. The toast_dispatch_alert_sent_ keys repeat all three endings,
         * but toast_adhoc_alert_sent_ has only one and many.
         */
        const val toastChannelAlertSentMany = "toast_channel_alert_sent_many"

        const val historyMore = "history_more"

        /**
         * Belongs to the family built on history_user_gagged: the plain key near the end, then
         * _duration, _by_moderator, _by_moderator_duration, _by_you and _by_you_duration. In this
         * family the duration part always comes last, so the value ends in by_moderator_duration,
         * never duration_by_moderator.
         */
        const val historyUserGaggedByModerator = "history_user_gagged_by_moderator"

        /**
         * Pairs with historyCallReturn. The same in_time suffix appears on the ended, started and
         * accept call keys, and each of those also has a plain form without it.
         */
        const val historyCallReturnInTime = "history_call_return_in_time"

        /**
         * Opens the image-status values, which come in three shapes for declined here and for
         * approved near the end: by_moderator, by_you and plain. Expired, review and reviewing
         * have no by_ forms.
         */
        const val imgStatusDeclinedByModerator = "img_status_declined_by_moderator"

        /**
         * Atwork becomes the single segment atwork, not at_work. Every key here that contains it
         * uses that spelling, from loginAtwork and accountsAtwork to the
         * alert_channel_type_..._info_atwork keys.
         */
        const val addAccountAtworkInfo = "add_account_atwork_info"

        const val profileChannelAbout = "profile_channel_about"

        const val profileUserVolume = "profile_user_volume"

        const val deleteChannelTitle = "delete_channel_title"

        /**
         * One of three qr_display_description_ keys: channel here, you a few entries on, and user
         * near the end.
         */
        const val qrDisplayDescriptionChannel = "qr_display_description_channel"

        const val channelManagementChannelNamingDescription = "channel_management_channel_naming_description"

        const val welcomeScreenSlogan = "welcome_screen_slogan"

        /**
         * A digit after a word gets its own segment, so Answer5 gives answer_5. The industry
         * answers are out of order: 5 to 9 come early, and 1 to 4 come near the end beside
         * onboardingTeamsSurveyIndustryQuestion.
         */
        const val onboardingTeamsSurveyIndustryAnswer5 = "onboarding_teams_survey_industry_answer_5"

        /**
         * The new_conversations_vibration options are none, short, staccato and rapid. Each is a
         * suffix on the plain new_conversations_vibration key declared near the end, so that key's
         * value is a prefix of all four.
         */
        const val newConversationsVibrationNone = "new_conversations_vibration_none"

        const val onboardingErrorEmailTaken = "onboarding_error_email_taken"

        /**
         * The zw prefix stays one lowercase segment. The zw_tab_title_ keys are consumer,
         * user_trial and admin_trial, while the zw_tab_subtitle_ keys form a separate prefix that
         * a search for zw_tab_title does not reach.
         */
        const val zwTabTitleConsumer = "zw_tab_title_consumer"

        const val workDomainUpsellPasswordNeedsSymbol = "work_domain_upsell_password_needs_symbol"

        const val inviteCoworkersLinkSubtitle = "invite_coworkers_link_subtitle"

        /**
         * Fnf lowercases to the single segment fnf. This key and the other four
         * user_categorization_industry_picker_ titles differ only in whether they carry
         * existing_user, new_user and fnf, so only a full match on the value tells them apart.
         */
        const val userCategorizationIndustryPickerExistingUserTitleFnf = "user_categorization_industry_picker_existing_user_title_fnf"

        const val loginWebexErrorUnknown = "login_webex_error_unknown"

        const val buttonResend = "button_resend"

        const val menuCopyMessage = "menu_copy_message"

        const val menuRateImage = "menu_rate_image"

        const val addChannelScan = "add_channel_scan"

        const val blockedChannelUsersEmpty = "blocked_channel_users_empty"

        const val inviteFriendsInviting = "invite_friends_inviting"

        const val detailsHistoryDisabledLink = "details_history_disabled_link"

        const val detailsMenuMuteChannel = "details_menu_mute_channel"

        /**
         * Under options_alerts_sounds_ each multi-word sound name keeps its word order, and
         * numbers appear as words: TripleBeepMedium gives triple_beep_medium and ChimeThree gives
         * chime_three.
         */
        const val optionsAlertsSoundsHighChirp = "options_alerts_sounds_high_chirp"

        /**
         * PlayPause becomes play_pause, so options_ptt_button_play, the separate Play key, is a
         * prefix of this value. A prefix search for the play key therefore also returns this one.
         */
        const val optionsPttButtonPlayPause = "options_ptt_button_play_pause"

        const val optionsCustomLinkError = "options_custom_link_error"

        const val optionsAlertDescription = "options_alert_description"

        const val advancedTls = "advanced_tls"

        const val callSetupAsynchronous = "call_setup_asynchronous"

        const val optionsHistoryNotAvailable = "options_history_not_available"

        const val emailInviteSubject = "email_invite_subject"

        /**
         * Differs from error_daily_account_creation_exceeded only by the daily segment in the
         * middle, so neither value is a prefix of the other.
         */
        const val errorAccountCreationExceeded = "error_account_creation_exceeded"

        /**
         * NoMod becomes no_mod. Every toast_channel_ key that carries it has it as the last
         * segment, after user and duration; for example, toastChannelGaggedUserDurationNoMod gives
         * toast_channel_gagged_user_duration_no_mod.
         */
        const val toastChannelAddTrustUserNoMod = "toast_channel_add_trust_user_no_mod"

        const val toastChannelAlertSentNone = "toast_channel_alert_sent_none"

        const val historyDownload = "history_download"

        const val historyUserGaggedByModeratorDuration = "history_user_gagged_by_moderator_duration"

        const val historyCallStart = "history_call_start"

        const val imgStatusDeclinedByYou = "img_status_declined_by_you"

        const val addAccountAtworkLink = "add_account_atwork_link"

        const val profileChannelType = "profile_channel_type"

        const val profileUserVolumeName = "profile_user_volume_name"

        const val deleteChannelMessage = "delete_channel_message"

        const val qrDisplayDescriptionYou = "qr_display_description_you"

        const val channelManagementChannelNamingHint = "channel_management_channel_naming_hint"

        const val welcomeScreenSignUp = "welcome_screen_sign_up"

        const val onboardingTeamsSurveyIndustryAnswer6 = "onboarding_teams_survey_industry_answer_6"

        const val newConversationsTalkBadgeText = "new_conversations_talk_badge_text"

        const val onboardingErrorRequiredField = "onboarding_error_required_field"

        const val zwTabTitleUserTrial = "zw_tab_title_user_trial"

        const val workDomainUpsellPasswordSubtext = "work_domain_upsell_password_subtext"

        const val inviteCoworkersLinkActionButtonText = "invite_coworkers_link_action_button_text"

        const val userCategorizationIndustryPickerNewUserTitleFnf = "user_categorization_industry_picker_new_user_title_fnf"

        const val loginSignInAsWithNetwork = "login_sign_in_as_with_network"

        const val buttonSendLink = "button_send_link"

        const val menuCopyLocation = "menu_copy_location"

        const val menuSaveImage = "menu_save_image"

        const val addChannelTrendingSearches = "add_channel_trending_searches"

        const val blockedChannelUsersSearchNone = "blocked_channel_users_search_none"

        const val inviteFriendsInvitationServiceError = "invite_friends_invitation_service_error"

        const val detailsUsersEmpty = "details_users_empty"

        const val detailsMenuUnmuteChannel = "details_menu_unmute_channel"

        const val optionsAlertsSoundsLowBell = "options_alerts_sounds_low_bell"

        const val optionsPttButtonPlay = "options_ptt_button_play"

        const val readReceiptsDelayed = "read_receipts_delayed"

        const val optionsAlertNone = "options_alert_none"

        const val advancedPrivacyTitle = "advanced_privacy_title"

        const val optionsAudioNoiseSuppression = "options_audio_noise_suppression"

        const val optionsHistoryApplying = "options_history_applying"

        const val emailInvite = "email_invite"

        const val errorInvalidUsernameCharacter = "error_invalid_username_character"

        /**
         * Rem stays rem. The trust toast keys declared here are add_trust, add_trust_no_mod,
         * add_trust_user, add_trust_user_no_mod, rem_trust_no_mod, rem_trust_user and
         * rem_trust_user_no_mod.
         */
        const val toastChannelRemTrustNoMod = "toast_channel_rem_trust_no_mod"

        const val toastDispatchAlertSentOne = "toast_dispatch_alert_sent_one"

        /**
         * history_download_failed here and history_failed_download a few entries on use the same
         * words in opposite order. They are two distinct values, and a search for one does not
         * find the other.
         */
        const val historyDownloadFailed = "history_download_failed"

        const val historyUserGaggedByYou = "history_user_gagged_by_you"

        const val historyCallEnded = "history_call_ended"

        const val imgStatusDeclined = "img_status_declined"

        const val privateInfoTitle = "private_info_title"

        /**
         * Each channel type has a bare key and a _text key: open, broadcast, moderated and
         * moderated_plus. profile_channel_type_moderated is a prefix of the moderated text key and
         * of both moderated_plus values, so a prefix search for it returns four values.
         */
        const val profileChannelTypeOpenText = "profile_channel_type_open_text"

        /**
         * Db lowercases to the single segment db, as in advancedAudioDb.
         */
        const val profileUserVolumeDb = "profile_user_volume_db"

        const val deleteChannelProgress = "delete_channel_progress"

        const val qrDisplaySaveImage = "qr_display_save_image"

        const val channelManagementChannelNamingCaption = "channel_management_channel_naming_caption"

        const val welcomeScreenExistingAccount = "welcome_screen_existing_account"

        const val onboardingTeamsSurveyIndustryAnswer7 = "onboarding_teams_survey_industry_answer_7"

        const val inviteTitle = "invite_title"

        const val onboardingErrorEmailFormat = "onboarding_error_email_format"

        const val zwTabTitleAdminTrial = "zw_tab_title_admin_trial"

        const val workDomainUpsellPhoneNumber = "work_domain_upsell_phone_number"

        const val inviteCoworkersContinueWithoutInvitingDialogTitleText = "invite_coworkers_continue_without_inviting_dialog_title_text"

        const val userCategorizationConstruction = "user_categorization_construction"

        const val loginSignInAs = "login_sign_in_as"

        const val buttonSettings = "button_settings"

        const val menuOpenLocation = "menu_open_location"

        const val menuDeleteImage = "menu_delete_image"

        const val addChannelRecentSearches = "add_channel_recent_searches"

        const val blockedChannelUsersSearchHint = "blocked_channel_users_search_hint"

        const val initialSetupTitle = "initial_setup_title"

        const val detailsChannelDisconnected = "details_channel_disconnected"

        const val detailsMenuSendLocation = "details_menu_send_location"

        const val optionsAlertsSoundsLowChirp = "options_alerts_sounds_low_chirp"

        const val optionsPttButtonPause = "options_ptt_button_pause"

        const val readReceiptsSenderConnectionUnstable = "read_receipts_sender_connection_unstable"

        const val optionsAlertDefault = "options_alert_default"

        const val advancedAnalytics = "advanced_analytics"

        const val optionsAudioNoiseSuppressionInfo = "options_audio_noise_suppression_info"

        const val optionsHistoryDeleting = "options_history_deleting"

        const val emailInviteChooseCaption = "email_invite_choose_caption"

        const val errorNotSignedIn = "error_not_signed_in"

        const val toastChannelRemTrustUser = "toast_channel_rem_trust_user"

        const val toastDispatchAlertSentMany = "toast_dispatch_alert_sent_many"

        const val historyDownloading = "history_downloading"

        const val historyUserGaggedByYouDuration = "history_user_gagged_by_you_duration"

        const val historyCallEndedInTime = "history_call_ended_in_time"

        const val imgStatusExpired = "img_status_expired"

        const val privateInfoEmailDetails = "private_info_email_details"

        const val profileChannelTypeOpen = "profile_channel_type_open"

        const val profileChangePassword = "profile_change_password"

        const val deleteChannelError = "delete_channel_error"

        const val alertUser = "alert_user"

        const val channelManagementChannelNamingButtonText = "channel_management_channel_naming_button_text"

        /**
         * The value writes zellowork as one segment, where snake case of the name would give
         * seldezo_work. adhocNoSupportFooterSeldezoWork uses the same spelling, so a search for
         * seldezo_work finds neither key.
         */
        const val welcomeScreenSeldezoWork = "welcome_screen_zellowork"

        const val onboardingTeamsSurveyIndustryAnswer8 = "onboarding_teams_survey_industry_answer_8"

        const val inviteNameHint = "invite_name_hint"

        const val onboardingErrorCodeLength = "onboarding_error_code_length"

        const val zwTabSubtitleConsumer = "zw_tab_subtitle_consumer"

        const val workDomainUpsellPhoneNumberInvalid = "work_domain_upsell_phone_number_invalid"

        const val inviteCoworkersContinueWithoutInvitingDialogBodyText = "invite_coworkers_continue_without_inviting_dialog_body_text"

        const val userCategorizationEducation = "user_categorization_education"

        const val loginForgotPassword = "login_forgot_password"

        const val buttonCheck = "button_check"

        const val menuCopyTextMessage = "menu_copy_text_message"

        const val menuDeleteAndReportImage = "menu_delete_and_report_image"

        const val addChannelRecentSearchesMore = "add_channel_recent_searches_more"

        const val blockedChannelUsersShown = "blocked_channel_users_shown"

        const val initialSetupLabel = "initial_setup_label"

        const val detailsAdhocDisconnected = "details_adhoc_disconnected"

        const val detailsMenuMuteAdhoc = "details_menu_mute_adhoc"

        const val optionsAlertsSoundsTinCan = "options_alerts_sounds_tin_can"

        const val optionsPttButtonStop = "options_ptt_button_stop"

        /**
         * Uses the words singular and plural, where most counted keys here use one, many or none.
         * messageCountPlural is its partner, and secondsLongSingular and secondsLongPlural use the
         * same pair of words.
         */
        const val messageCountSingular = "message_count_singular"

        const val optionsAlertCustom = "options_alert_custom"

        const val advancedPromt = "advanced_promt"

        const val optionsAudioAgc = "options_audio_agc"

        /**
         * The options_history_confirm_ keys are clear_all, reduce_voice and reduce_image.
         */
        const val optionsHistoryConfirmClearAll = "options_history_confirm_clear_all"

        const val signingIn = "signing_in"

        const val errorDuplicateUsername = "error_duplicate_username"

        const val toastChannelRemTrustUserNoMod = "toast_channel_rem_trust_user_no_mod"

        const val toastDispatchAlertSentNone = "toast_dispatch_alert_sent_none"

        const val historyFailedDownload = "history_failed_download"

        const val historyUserUngagged = "history_user_ungagged"

        const val historyCallEndedByYou = "history_call_ended_by_you"

        const val defaultCallAlertText = "default_call_alert_text"

        const val privateInfoPhoneDetails = "private_info_phone_details"

        const val profileChannelTypeBroadcastText = "profile_channel_type_broadcast_text"

        const val profilePrivateInfo = "profile_private_info"

        const val deleteContactHistoryTitle = "delete_contact_history_title"

        const val alertChannel = "alert_channel"

        const val channelManagementChannelNamingChannelAlreadyExistsError = "channel_management_channel_naming_channel_already_exists_error"

        const val reportAProblem = "report_a_problem"

        const val onboardingTeamsSurveyIndustryAnswer9 = "onboarding_teams_survey_industry_answer_9"

        const val inviteEmailHint = "invite_email_hint"

        const val onboardingErrorInvalidCode = "onboarding_error_invalid_code"

        const val zwTabActionStartTrial = "zw_tab_action_start_trial"

        const val workDomainUpsellIndustry = "work_domain_upsell_industry"

        const val inviteCoworkersContinueWithoutInvitingDialogCancelText = "invite_coworkers_continue_without_inviting_dialog_cancel_text"

        const val userCategorizationEmergencyResponder = "user_categorization_emergency_responder"

        /**
         * QrCode splits into qr_code, as in menuViewQrCode and accountsScanQrCode.
         * toastQrcodePermissionError has Qrcode with a lowercase c and so gives qrcode, which a
         * search for qr_code does not match.
         */
        const val loginScanQrCode = "login_scan_qr_code"

        const val buttonCheckAvailability = "button_check_availability"

        const val menuDeleteMessage = "menu_delete_message"

        const val menuSendImageCamera = "menu_send_image_camera"

        const val findChannelTitle = "find_channel_title"

        const val blockedChannelUsersError = "blocked_channel_users_error"

        const val initialSetupDownloading = "initial_setup_downloading"

        const val detailsUsersLoading = "details_users_loading"

        const val detailsMenuUnmuteAdhoc = "details_menu_unmute_adhoc"

        const val optionsAlertsSoundsTripleBeepMedium = "options_alerts_sounds_triple_beep_medium"

        const val optionsPttButtonNext = "options_ptt_button_next"

        const val messageCountPlural = "message_count_plural"

        const val optionsAlertCustomSoundsTitle = "options_alert_custom_sounds_title"

        /**
         * The digit stays inside the segment here, giving c2dm, whereas Answer5 elsewhere gives
         * answer_5. A digit between letters of one segment is not split off, but a digit after a
         * full word is, so this value could not be recomputed from the name by a simple rule.
         */
        const val advancedC2dm = "advanced_c2dm"

        const val optionsAudioAutovolumeTitle = "options_audio_autovolume_title"

        const val optionsHistoryConfirmReduceVoice = "options_history_confirm_reduce_voice"

        const val signingOut = "signing_out"

        const val errorShortUsername = "error_short_username"

        /**
         * Under toast_channel_gagged the suffixes combine in a fixed order: images, user,
         * duration, remaining, no_mod. This gives values such as
         * toast_channel_gagged_images_remaining and toast_channel_gagged_user_duration_no_mod.
         */
        const val toastChannelGagged = "toast_channel_gagged"

        const val toastAdhocAlertFailed = "toast_adhoc_alert_failed"

        const val historyReceiving = "history_receiving"

        const val historyUserUngaggedByModerator = "history_user_ungagged_by_moderator"

        const val historyCallStartedAndEnded = "history_call_started_and_ended"

        const val buttonSend = "button_send"

        const val privateInfoPhoneVerified = "private_info_phone_verified"

        const val profileChannelTypeBroadcast = "profile_channel_type_broadcast"

        const val profileDeleteAccount = "profile_delete_account"

        const val deleteContactHistoryUser = "delete_contact_history_user"

        const val alertAdhoc = "alert_adhoc"

        const val channelManagementChannelNamingGenericError = "channel_management_channel_naming_generic_error"

        const val overlayPermissionExplain = "overlay_permission_explain"

        /**
         * The team-size question comes first, and answers 1 to 6 follow it, spread down the list.
         * The company-size question and its answers 1 to 6 come after it in the same pattern, each
         * answer with its digit as a separate segment.
         */
        const val onboardingTeamsSurveyTeamSizeQuestion = "onboarding_teams_survey_team_size_question"

        const val inviteEmailTab = "invite_email_tab"

        const val onboardingErrorTeamFormat = "onboarding_error_team_format"

        const val zwTabActionGoToTrial = "zw_tab_action_go_to_trial"

        const val workDomainUpsellIndustryInvalid = "work_domain_upsell_industry_invalid"

        const val inviteCoworkersContinueWithoutInvitingDialogContinueText = "invite_coworkers_continue_without_inviting_dialog_continue_text"

        const val userCategorizationEmergencyResponderTypes = "user_categorization_emergency_responder_types"

        const val signInSsoTitle = "sign_in_sso_title"

        const val buttonDismiss = "button_dismiss"

        const val menuDeleteAllMessages = "menu_delete_all_messages"

        const val menuSendImageLibrary = "menu_send_image_library"

        const val scanChannelTitle = "scan_channel_title"

        const val blockedChannelUsersOffline = "blocked_channel_users_offline"

        const val initialSetupInvalidUrl = "initial_setup_invalid_url"

        const val detailsHistoryEmpty = "details_history_empty"

        const val detailsMenuCreateOverlay = "details_menu_create_overlay"

        const val optionsAlertsSoundsTripleBeepSlow = "options_alerts_sounds_triple_beep_slow"

        const val optionsPttButtonPrevious = "options_ptt_button_previous"

        /**
         * toast_send_image_ has three endings: success here, error next, and failed further on.
         * error and failed are therefore two separate values.
         */
        const val toastSendImageSuccess = "toast_send_image_success"

        const val optionsAlertNonDefaultSound = "options_alert_non_default_sound"

        const val advancedBackgroundRemoteControlEnable = "advanced_background_remote_control_enable"

        const val optionsAudioAutovolumeDescription = "options_audio_autovolume_description"

        const val optionsHistoryConfirmReduceImage = "options_history_confirm_reduce_image"

        /**
         * SignIn gives sign_in. signingIn gives signing_in, so a search for sign_in finds
         * cancelling_sign_in but not signing_in.
         */
        const val cancellingSignIn = "cancelling_sign_in"

        const val errorShortPassword = "error_short_password"

        const val toastChannelGaggedImages = "toast_channel_gagged_images"

        const val toastAdhocAlertSentOne = "toast_adhoc_alert_sent_one"

        const val historyRecording = "history_recording"

        const val historyUserUngaggedByYou = "history_user_ungagged_by_you"

        const val historyCallStarted = "history_call_started"

        const val echoHint = "echo_hint"

        const val privateInfoPhoneNotVerified = "private_info_phone_not_verified"

        const val profileChannelTypeModeratedText = "profile_channel_type_moderated_text"

        const val profileBlockedContacts = "profile_blocked_contacts"

        const val deleteContactHistoryChannel = "delete_contact_history_channel"

        const val alertUserInfo = "alert_user_info"

        const val channelManagementAddUsersScreenEmptyUsers = "channel_management_add_users_screen_empty_users"

        const val overlayPermissionTitle = "overlay_permission_title"

        const val onboardingTeamsSurveyTeamSizeAnswer1 = "onboarding_teams_survey_team_size_answer_1"

        const val inviteSmsTab = "invite_sms_tab"

        const val onboardingErrorTeamLength = "onboarding_error_team_length"

        /**
         * zw_tab_action_buy is a prefix of zw_tab_action_buy_subscribe_for and
         * zw_tab_action_buy_subscribe_fallback, so an exact match is needed to select this value
         * alone.
         */
        const val zwTabActionBuy = "zw_tab_action_buy"

        const val workDomainUpsellTotalUsers = "work_domain_upsell_total_users"

        const val inviteCoworkersLinkShareText = "invite_coworkers_link_share_text"

        const val userCategorizationHealthcare = "user_categorization_healthcare"

        const val signInSsoNetworkHint = "sign_in_sso_network_hint"

        const val buttonStart = "button_start"

        const val menuAddModerator = "menu_add_moderator"

        const val menuDeleteAllRecentSearches = "menu_delete_all_recent_searches"

        const val addContactTitle = "add_contact_title"

        /**
         * A one-word name gives the same text as its value with no prefix, as with block, accept
         * and remove. unblock_all is the one other value here that begins with unblock.
         */
        const val unblock = "unblock"

        const val initialSetupDownloadError = "initial_setup_download_error"

        const val detailsHistoryNoImages = "details_history_no_images"

        const val detailsMenuRemoveOverlay = "details_menu_remove_overlay"

        /**
         * options_ptt is a prefix of options_ptt_desc, options_ptt_alerts_title and every
         * options_ptt_button_ value, so a prefix match on it is very broad.
         */
        const val optionsPtt = "options_ptt"

        const val optionsPttButtonEject = "options_ptt_button_eject"

        const val toastSendImageError = "toast_send_image_error"

        const val optionsAlertsResetToDefault = "options_alerts_reset_to_default"

        const val advancedHeadsetButton = "advanced_headset_button"

        const val optionsPlaybackAgc = "options_playback_agc"

        const val appearanceFontBooster = "appearance_font_booster"

        const val statusAvailable = "status_available"

        /**
         * errorPasswordTooShort and errorShortPassword, declared earlier, arrange the same words
         * differently, error_password_too_short versus error_short_password, so they are separate
         * values. The other error_password_ keys are too_long, missing_non_alpha, missing_number
         * and missing_upper_lower.
         */
        const val errorPasswordTooShort = "error_password_too_short"

        const val toastChannelGaggedDuration = "toast_channel_gagged_duration"

        const val toastAdhocAlertSentMany = "toast_adhoc_alert_sent_many"

        const val historyTranslating = "history_translating"

        const val historyGagged = "history_gagged"

        const val historyCallStartedInTime = "history_call_started_in_time"

        const val notificationChannelMessage = "notification_channel_message"

        const val privateInfoPhoneVerify = "private_info_phone_verify"

        const val profileChannelTypeModerated = "profile_channel_type_moderated"

        const val profileBlockedChannels = "profile_blocked_channels"

        const val deleteContactHistoryProgress = "delete_contact_history_progress"

        const val alertChannelInfo = "alert_channel_info"

        const val channelManagementCreateChannelDialogCreationSuccessfulTitle = "channel_management_create_channel_dialog_creation_successful_title"

        const val overlayPermissionLearnMore = "overlay_permission_learn_more"

        const val onboardingTeamsSurveyTeamSizeAnswer2 = "onboarding_teams_survey_team_size_answer_2"

        const val inviteCoworkersButton = "invite_coworkers_button"

        const val onboardingErrorUnknown = "onboarding_error_unknown"

        const val zwTabActionBuySubscribeFor = "zw_tab_action_buy_subscribe_for"

        const val workDomainUpsellTotalUsersInvalid = "work_domain_upsell_total_users_invalid"

        const val inviteCoworkersLinkSheetLinkText = "invite_coworkers_link_sheet_link_text"

        const val userCategorizationHospitality = "user_categorization_hospitality"

        const val signInSsoNetworkInvalid = "sign_in_sso_network_invalid"

        const val buttonNewAdhoc = "button_new_adhoc"

        const val menuRemoveModerator = "menu_remove_moderator"

        const val menuShare = "menu_share"

        const val addContactAddressBookTitle = "add_contact_address_book_title"

        const val unblockAll = "unblock_all"

        const val notificationsTitle = "notifications_title"

        const val detailsHistoryLoading = "details_history_loading"

        const val detailsChannelMenu = "details_channel_menu"

        const val optionsPttDesc = "options_ptt_desc"

        const val optionsPttButtonMute = "options_ptt_button_mute"

        const val toastSendLocationSuccess = "toast_send_location_success"

        const val optionsAlertStandardSoundsTitle = "options_alert_standard_sounds_title"

        const val advancedDedicatedButton = "advanced_dedicated_button"

        const val optionsRecordingAgc = "options_recording_agc"

        const val appearanceLanguageTitle = "appearance_language_title"

        const val statusBusy = "status_busy"

        const val errorPasswordTooLong = "error_password_too_long"

        const val toastChannelGaggedRemaining = "toast_channel_gagged_remaining"

        const val toastSendImageFailed = "toast_send_image_failed"

        const val historyImageTimeFromCamera = "history_image_time_from_camera"

        const val historyGaggedDuration = "history_gagged_duration"

        const val historyCallStartedLong = "history_call_started_long"

        const val notificationImageMessage = "notification_image_message"

        const val privateInfoPrivacy = "private_info_privacy"

        const val profileChannelTypeModeratedPlusText = "profile_channel_type_moderated_plus_text"

        const val profileTos = "profile_tos"

        const val downloadingHistoryProgress = "downloading_history_progress"

        const val alertAdhocInfo = "alert_adhoc_info"

        const val channelManagementCreateChannelDialogCreationSuccessfulBody = "channel_management_create_channel_dialog_creation_successful_body"

        const val overlayPermissionNotNow = "overlay_permission_not_now"

        const val onboardingTeamsSurveyTeamSizeAnswer3 = "onboarding_teams_survey_team_size_answer_3"

        const val inviteButton = "invite_button"

        const val onboardingTeamCreationTitle = "onboarding_team_creation_title"

        const val zwTabActionBuySubscribeFallback = "zw_tab_action_buy_subscribe_fallback"

        const val workDomainUpsellNetworkName = "work_domain_upsell_network_name"

        const val inviteCoworkersLinkSheetSmsEmailText = "invite_coworkers_link_sheet_sms_email_text"

        const val userCategorizationManufacturing = "user_categorization_manufacturing"

        const val recentsStartConversation = "recents_start_conversation"

        const val buttonRetry = "button_retry"

        const val menuAddAdmin = "menu_add_admin"

        const val menuReshareSignon = "menu_reshare_signon"

        const val addContactOnSignUpTitle = "add_contact_on_sign_up_title"

        const val blockTemp = "block_temp"

        const val contactRequestsTitle = "contact_requests_title"

        const val detailsSpeaker = "details_speaker"

        const val locationMapNotReady = "location_map_not_ready"

        const val optionsAppearance = "options_appearance"

        const val optionsPttButtonCall = "options_ptt_button_call"

        const val toastSendLocationError = "toast_send_location_error"

        const val optionsAlertSoundsPathLegacy = "options_alert_sounds_path_legacy"

        const val advancedBluetoothPttButton = "advanced_bluetooth_ptt_button"

        const val optionsAudioSmart = "options_audio_smart"

        const val appearanceLanguageAuto = "appearance_language_auto"

        const val statusAway = "status_away"

        const val errorPasswordMissingNonAlpha = "error_password_missing_non_alpha"

        const val toastChannelGaggedImagesRemaining = "toast_channel_gagged_images_remaining"

        const val toastProfileUpdateFailed = "toast_profile_update_failed"

        const val historyImageTimeFromLibrary = "history_image_time_from_library"

        const val historyUngagged = "history_ungagged"

        const val historyCallReceivedLong = "history_call_received_long"

        const val notificationLocationMessage = "notification_location_message"

        const val privateInfoSaveError = "private_info_save_error"

        const val profileChannelTypeModeratedPlus = "profile_channel_type_moderated_plus"

        const val profileChannelUserActions = "profile_channel_user_actions"

        const val downloadingHistoryComingSoon = "downloading_history_coming_soon"

        const val alertChannelType = "alert_channel_type"

        const val channelManagementCreateChannelDialogCreationFailedTitle = "channel_management_create_channel_dialog_creation_failed_title"

        const val overlayPermissionSettings = "overlay_permission_settings"

        const val onboardingTeamsSurveyTeamSizeAnswer4 = "onboarding_teams_survey_team_size_answer_4"

        const val inviteSending = "invite_sending"

        const val onboardingTeamCreatorHint = "onboarding_team_creator_hint"

        const val zwTabActionHeaderUpgrade = "zw_tab_action_header_upgrade"

        const val workDomainUpsellNetworkNameEmpty = "work_domain_upsell_network_name_empty"

        const val inviteCoworkersLinkPleaseWaitProgressText = "invite_coworkers_link_please_wait_progress_text"

        const val userCategorizationNonprofit = "user_categorization_nonprofit"

        const val recentsEmpty = "recents_empty"

        const val buttonSubscribe = "button_subscribe"

        const val menuRemoveAdmin = "menu_remove_admin"

        const val menuResendSignon = "menu_resend_signon"

        const val addContactEnterName = "add_contact_enter_name"

        const val blockTitle = "block_title"

        const val addressBookContactsTitle = "address_book_contacts_title"

        const val detailsBluetooth = "details_bluetooth"

        const val sendLocation = "send_location"

        const val optionsAppearanceDesc = "options_appearance_desc"

        const val optionsPttButtonGamePad = "options_ptt_button_game_pad"

        const val toastSendAlertSuccess = "toast_send_alert_success"

        const val optionsAlertSoundsPath = "options_alert_sounds_path"

        const val advancedBluetoothPttButtonNone = "advanced_bluetooth_ptt_button_none"

        const val optionsAudioSmartInfo = "options_audio_smart_info"

        const val appearanceThemeTitle = "appearance_theme_title"

        const val statusHeadphones = "status_headphones"

        const val errorPasswordMissingNumber = "error_password_missing_number"

        const val toastChannelGaggedUser = "toast_channel_gagged_user"

        const val toastChannelProfileUpdateFailed = "toast_channel_profile_update_failed"

        const val historyTranslationTranslated = "history_translation_translated"

        const val historyUngaggedBy = "history_ungagged_by"

        const val historyCalledInTime = "history_called_in_time"

        const val notificationAudioMessage = "notification_audio_message"

        const val privateInfoLoadError = "private_info_load_error"

        const val profileChannelImages = "profile_channel_images"

        const val profileAccountActions = "profile_account_actions"

        const val downloadingHistoryEmpty = "downloading_history_empty"

        const val alertChannelEmpty = "alert_channel_empty"

        const val channelManagementCreateChannelDialogCreationFailedBody = "channel_management_create_channel_dialog_creation_failed_body"

        const val overlayRemove = "overlay_remove"

        const val onboardingTeamsSurveyTeamSizeAnswer5 = "onboarding_teams_survey_team_size_answer_5"

        const val inviteSent = "invite_sent"

        const val onboardingTeamEmailHint = "onboarding_team_email_hint"

        const val zwTabActionHeaderStartTrial = "zw_tab_action_header_start_trial"

        const val workDomainUpsellNetworkNameInvalid = "work_domain_upsell_network_name_invalid"

        const val inviteCoworkersLinkErrorGenericText = "invite_coworkers_link_error_generic_text"

        const val userCategorizationRetail = "user_categorization_retail"

        const val recentsEmptyBody = "recents_empty_body"

        const val menuOptions = "menu_options"

        const val menuAddTrusted = "menu_add_trusted"

        const val confirmContactDelete = "confirm_contact_delete"

        const val addContactEnterNameNoEmail = "add_contact_enter_name_no_email"

        const val gaggedChannelUsers = "gagged_channel_users"

        const val addressBookContactsInfo = "address_book_contacts_info"

        const val detailsPhone = "details_phone"

        const val sendLocationTitle = "send_location_title"

        const val optionsBehavior = "options_behavior"

        const val optionsPttButtonKey = "options_ptt_button_key"

        const val toastSendAlertError = "toast_send_alert_error"

        const val optionsAlertCustomEmpty = "options_alert_custom_empty"

        const val advancedPttButtonScreen = "advanced_ptt_button_screen"

        const val optionsAudioLegacyBt = "options_audio_legacy_bt"

        /**
         * The appearance_theme_ options are black, white, system and default, alongside
         * appearance_theme_title.
         */
        const val appearanceThemeBlack = "appearance_theme_black"

        const val statusAwaitingAuthorization = "status_awaiting_authorization"

        const val errorPasswordMissingUpperLower = "error_password_missing_upper_lower"

        const val toastChannelGaggedUserNoMod = "toast_channel_gagged_user_no_mod"

        const val toastRecordingDeviceError = "toast_recording_device_error"

        const val historyTranslationOriginal = "history_translation_original"

        const val historyUserKicked = "history_user_kicked"

        const val historyCallActive = "history_call_active"

        const val inactiveAccountAlertTitle = "inactive_account_alert_title"

        const val privateInfoSaved = "private_info_saved"

        const val profileChannelImagesNoneText = "profile_channel_images_none_text"

        const val profileContactRequestActions = "profile_contact_request_actions"

        const val downloadingHistoryError = "downloading_history_error"

        const val alertChannelTypeAll = "alert_channel_type_all"

        const val channelManagementAddUsersExistingChannelDialogSuccessfulBody = "channel_management_add_users_existing_channel_dialog_successful_body"

        const val overlayTipsTitle = "overlay_tips_title"

        const val onboardingTeamsSurveyTeamSizeAnswer6 = "onboarding_teams_survey_team_size_answer_6"

        const val invitePicker = "invite_picker"

        const val onboardingTeamNameHint = "onboarding_team_name_hint"

        const val zwTabActionFooterOnlyAdminCanPurchase = "zw_tab_action_footer_only_admin_can_purchase"

        const val workDomainUpsellNetworkNameTaken = "work_domain_upsell_network_name_taken"

        const val inviteCoworkersLinkErrorOnboardingText = "invite_coworkers_link_error_onboarding_text"

        const val userCategorizationSecurity = "user_categorization_security"

        const val recentsEmptyTitle = "recents_empty_title"

        const val menuExit = "menu_exit"

        const val menuRemoveTrusted = "menu_remove_trusted"

        const val confirmChannelDelete = "confirm_channel_delete"

        const val addContactImportTitle = "add_contact_import_title"

        const val gaggedChannelUsersEmpty = "gagged_channel_users_empty"

        const val addressBookContactsFastScrollShortTitle = "address_book_contacts_fast_scroll_short_title"

        const val detailsSolo = "details_solo"

        const val sendLocationConfirm = "send_location_confirm"

        const val optionsBehaviorDesc = "options_behavior_desc"

        const val optionsPttButtonUnknown = "options_ptt_button_unknown"

        const val transcriptionUnavailable = "transcription_unavailable"

        const val optionsAlertCustomSelect = "options_alert_custom_select"

        const val advancedPttButtonHardware = "advanced_ptt_button_hardware"

        const val optionsEnablePush = "options_enable_push"

        const val appearanceThemeWhite = "appearance_theme_white"

        const val statusStandby = "status_standby"

        const val errorEmptyUsername = "error_empty_username"

        const val toastChannelGaggedUserDuration = "toast_channel_gagged_user_duration"

        const val toastVoxRecordError = "toast_vox_record_error"

        const val historyUserBlocked = "history_user_blocked"

        const val historyUserKickedByModerator = "history_user_kicked_by_moderator"

        const val historyCallPending = "history_call_pending"

        const val inviteYourFirstTeammate = "invite_your_first_teammate"

        const val privateInfoLoading = "private_info_loading"

        const val profileChannelImagesNone = "profile_channel_images_none"

        const val profileErrorPictureResize = "profile_error_picture_resize"

        const val selectContactTitle = "select_contact_title"

        const val alertChannelTypeAllInfo = "alert_channel_type_all_info"

        const val channelManagementAddUsersExistingChannelDialogFailedBody = "channel_management_add_users_existing_channel_dialog_failed_body"

        const val overlayTipsExplain = "overlay_tips_explain"

        const val onboardingTeamsSurveyCompanySizeQuestion = "onboarding_teams_survey_company_size_question"

        const val invitePopupTitle = "invite_popup_title"

        const val onboardingConsent = "onboarding_consent"

        /**
         * One of three count forms under zw_tab_trial_days_left_: none here, and one and many
         * further on. zwTabDaysLeftText has no trial segment, so it does not share this prefix.
         */
        const val zwTabTrialDaysLeftNone = "zw_tab_trial_days_left_none"

        const val workDomainUpsellNetworkNameInvalidLength = "work_domain_upsell_network_name_invalid_length"

        const val inviteCoworkersLinkErrorNetworkFullText = "invite_coworkers_link_error_network_full_text"

        const val userCategorizationTransportation = "user_categorization_transportation"

        const val recentsChannelAuthorFormat = "recents_channel_author_format"

        const val menuChangeStatus = "menu_change_status"

        const val menuAddGagged = "menu_add_gagged"

        const val confirmAdhocDelete = "confirm_adhoc_delete"

        const val addContactImportTitleShort = "add_contact_import_title_short"

        const val gaggedChannelUsersSearchNone = "gagged_channel_users_search_none"

        const val channelInvitesTitle = "channel_invites_title"

        const val detailsHistoryButtonDelete = "details_history_button_delete"

        /**
         * location_play_services_ has four state endings, missing, disabled, update_required and
         * unknown, plus two link keys, update_link and enable_link.
         */
        const val locationPlayServicesMissing = "location_play_services_missing"

        const val optionsHistory = "options_history"

        const val optionsPttButtonHeadsetTypeSelection = "options_ptt_button_headset_type_selection"

        const val transcriptionRateTitle = "transcription_rate_title"

        const val optionsAlertErrorUnknown = "options_alert_error_unknown"

        const val advancedPttButtonMedia = "advanced_ptt_button_media"

        const val optionsPushAudio = "options_push_audio"

        const val appearanceThemeSystem = "appearance_theme_system"

        const val statusOffline = "status_offline"

        const val errorEmptyPassword = "error_empty_password"

        const val toastChannelGaggedUserDurationNoMod = "toast_channel_gagged_user_duration_no_mod"

        const val toastMicPermissionError = "toast_mic_permission_error"

        const val historyUserBlockedDuration = "history_user_blocked_duration"

        const val historyUserKickedByYou = "history_user_kicked_by_you"

        const val historyCallUnknown = "history_call_unknown"

        const val inviteYourSecondTeammate = "invite_your_second_teammate"

        const val privateInfoSaving = "private_info_saving"

        const val profileChannelImagesOpenText = "profile_channel_images_open_text"

        const val profileErrorPictureOpen = "profile_error_picture_open"

        const val selectContactUsersTitle = "select_contact_users_title"

        const val alertChannelTypeAllInfoAtwork = "alert_channel_type_all_info_atwork"

        const val channelManagementConnectedUsersDivider = "channel_management_connected_users_divider"

        const val overlayTipsOk = "overlay_tips_ok"

        const val onboardingTeamsSurveyCompanySizeAnswer1 = "onboarding_teams_survey_company_size_answer_1"

        const val inviteErrorUnknown = "invite_error_unknown"

        const val onboardingEditEmail = "onboarding_edit_email"

        const val zwTabTrialDaysLeftOne = "zw_tab_trial_days_left_one"

        const val workDomainUpsellNetworkNameSubtext = "work_domain_upsell_network_name_subtext"

        const val adminConsoleBenefitsTitle = "admin_console_benefits_title"

        /**
         * The lone capital N becomes its own segment, n, giving talk_friend_n_family. The two
         * friend_n_family_tile keys split the same way, while several industry picker keys carry
         * an fnf segment instead.
         */
        const val userCategorizationTalkFriendNFamily = "user_categorization_talk_friend_n_family"

        const val contactsEmpty = "contacts_empty"

        const val menuChangeMessage = "menu_change_message"

        const val menuRemoveGagged = "menu_remove_gagged"

        const val enterChannelPassword = "enter_channel_password"

        const val addContactImportContacts = "add_contact_import_contacts"

        const val gaggedChannelUsersSearchHint = "gagged_channel_users_search_hint"

        const val noChannelInvitesTitle = "no_channel_invites_title"

        const val detailsDisabledScreenButton = "details_disabled_screen_button"

        const val locationPlayServicesDisabled = "location_play_services_disabled"

        const val optionsHistoryDesc = "options_history_desc"

        /**
         * Specialized1 gives specialized_1, with the number as a segment of its own. The headset
         * hook keys further down follow the same rule for 1 and 2.
         */
        const val optionsPttButtonHeadsetSpecialized1 = "options_ptt_button_headset_specialized_1"

        const val imageSendLimitExceeded = "image_send_limit_exceeded"

        const val optionsAlertErrorFormat = "options_alert_error_format"

        const val advancedPttButtonRecentOverlay = "advanced_ptt_button_recent_overlay"

        /**
         * options_activate is a prefix of its background, always and never forms, declared further
         * down.
         */
        const val optionsActivate = "options_activate"

        const val appearanceThemeDefault = "appearance_theme_default"

        const val statusChannelOnline = "status_channel_online"

        /**
         * Dont becomes dont, with no apostrophe. restrictionsPinsDontMatch uses pins in the same
         * way as passwords here, so both values end in _dont_match.
         */
        const val errorPasswordsDontMatch = "error_passwords_dont_match"

        const val toastChannelUngagged = "toast_channel_ungagged"

        const val toastCameraPermissionError = "toast_camera_permission_error"

        const val historyUserBlockedByModerator = "history_user_blocked_by_moderator"

        const val historyKicked = "history_kicked"

        const val notificationEmergencyInitiated = "notification_emergency_initiated"

        const val inviteYourThirdTeammate = "invite_your_third_teammate"

        const val privateInfoVerifyingPhone = "private_info_verifying_phone"

        const val profileChannelImagesOpen = "profile_channel_images_open"

        const val profileErrorPictureCapture = "profile_error_picture_capture"

        const val selectContactChannelsTitle = "select_contact_channels_title"

        const val alertChannelTypeOnline = "alert_channel_type_online"

        const val channelManagementDisconnectedUsersDivider = "channel_management_disconnected_users_divider"

        const val overlayToggleOnly = "overlay_toggle_only"

        const val onboardingTeamsSurveyCompanySizeAnswer2 = "onboarding_teams_survey_company_size_answer_2"

        const val inviteErrorInvalidEmail = "invite_error_invalid_email"

        const val onboardingConfirmEmailDesc = "onboarding_confirm_email_desc"

        const val zwTabTrialDaysLeftMany = "zw_tab_trial_days_left_many"

        const val workDomainUpsellNext = "work_domain_upsell_next"

        const val adminConsoleBenefitsSubtitle = "admin_console_benefits_subtitle"

        const val userCategorizationMeetNewPeople = "user_categorization_meet_new_people"

        const val channelsEmpty = "channels_empty"

        const val menuViewProfile = "menu_view_profile"

        const val menuGagUserForever = "menu_gag_user_forever"

        const val signupTitle = "signup_title"

        const val addContactScanContact = "add_contact_scan_contact"

        const val gaggedChannelUsersShown = "gagged_channel_users_shown"

        const val batteryOptmizationWarningText = "battery_optmization_warning_text"

        const val detailsWarningUserAwaitingAuthorization = "details_warning_user_awaiting_authorization"

        const val locationPlayServicesUpdateRequired = "location_play_services_update_required"

        const val historyAutomaticallyDelete = "history_automatically_delete"

        const val optionsPttButtonHeadsetSpecialized2 = "options_ptt_button_headset_specialized_2"

        const val imagePreviewDeleteTitle = "image_preview_delete_title"

        const val optionsAlertErrorRead = "options_alert_error_read"

        const val advancedPttButton = "advanced_ptt_button"

        const val optionsActivateBackground = "options_activate_background"

        /**
         * Orientation is a plain word segment here; the value keeps lock_screen_orientation in the
         * same order as the name.
         */
        const val appearanceLockScreenOrientation = "appearance_lock_screen_orientation"

        const val statusChannelTotal = "status_channel_total"

        const val errorInvalidCurrentPassword = "error_invalid_current_password"

        const val toastChannelUngaggedBy = "toast_channel_ungagged_by"

        const val toastQrcodePermissionError = "toast_qrcode_permission_error"

        const val historyUserBlockedByModeratorDuration = "history_user_blocked_by_moderator_duration"

        const val historyAlertAll = "history_alert_all"

        const val notificationEmergencyInitiatedByYou = "notification_emergency_initiated_by_you"

        /**
         * A digit straight after a word gets its own segment, so teammate1 gives teammate_1. The
         * invite_your_first, second and third teammate keys spell the same counts as words
         * instead.
         */
        const val teammate1 = "teammate_1"

        const val profileCategoryLoading = "profile_category_loading"

        const val profileChannelImagesPremodText = "profile_channel_images_premod_text"

        const val profileErrorNoMic = "profile_error_no_mic"

        const val selectContactRecentsTitle = "select_contact_recents_title"

        const val alertChannelTypeOnlineInfo = "alert_channel_type_online_info"

        const val channelManagementManageChannelDialogTitle = "channel_management_manage_channel_dialog_title"

        const val startShiftTitle = "start_shift_title"

        const val onboardingTeamsSurveyCompanySizeAnswer3 = "onboarding_teams_survey_company_size_answer_3"

        const val inviteErrorInvalidPhone = "invite_error_invalid_phone"

        const val onboardingTeamNameTooLong = "onboarding_team_name_too_long"

        const val zwTabSubtitleTrialExpired = "zw_tab_subtitle_trial_expired"

        const val workDomainUpsellStartTrial = "work_domain_upsell_start_trial"

        /**
         * Numbered items here use words (one to four), as do zw_tab_features_,
         * work_domain_upsell_item_ and emergency_upsell_item_. The work_domain_upsell_industry_
         * and permission_priming_ keys use digits, so a search must use the form each family is
         * written in.
         */
        const val adminConsoleBenefitsItemOne = "admin_console_benefits_item_one"

        const val userCategorizationStayInformed = "user_categorization_stay_informed"

        const val contactsEmptySimple = "contacts_empty_simple"

        const val menuChannelOptions = "menu_channel_options"

        const val menuBlockAndIgnoreUser = "menu_block_and_ignore_user"

        const val signupUsernameLabel = "signup_username_label"

        const val addContactImportAll = "add_contact_import_all"

        const val gaggedChannelUsersError = "gagged_channel_users_error"

        const val batteryOptmizationWarningInfo = "battery_optmization_warning_info"

        const val detailsWarningChannelBroadcast = "details_warning_channel_broadcast"

        const val locationPlayServicesUnknown = "location_play_services_unknown"

        const val historyExplanationUnlimited = "history_explanation_unlimited"

        /**
         * Cts stays whole as cts, and alertPttup likewise gives pttup rather than ptt_up.
         * alert_pttup is a prefix of alert_pttup_offline.
         */
        const val alertCts = "alert_cts"

        const val imagePreviewDeleteMessage = "image_preview_delete_message"

        const val optionsAlertErrorSize = "options_alert_error_size"

        const val advancedPttButtonAdd = "advanced_ptt_button_add"

        const val optionsActivateAlways = "options_activate_always"

        const val appearanceRunOnStartup = "appearance_run_on_startup"

        const val statusChannelConnecting = "status_channel_connecting"

        const val errorEmptyChannelName = "error_empty_channel_name"

        const val toastChannelUngaggedUser = "toast_channel_ungagged_user"

        const val toastRecordingOfflineLimitError = "toast_recording_offline_limit_error"

        const val historyUserBlockedByYou = "history_user_blocked_by_you"

        const val historyAlertOnline = "history_alert_online"

        const val notificationEmergencyEnded = "notification_emergency_ended"

        const val teammate2 = "teammate_2"

        const val profileCategoryNews = "profile_category_news"

        const val profileChannelImagesPremod = "profile_channel_images_premod"

        const val profileErrorMicPermission = "profile_error_mic_permission"

        /**
         * Lt stays the segment lt. The six distance_ keys pair metric and imperial forms in three
         * shapes: lt_one, one and bare, each with km or mi.
         */
        const val distanceLtOneKm = "distance_lt_one_km"

        const val alertChannelTypeOnlineInfoAtwork = "alert_channel_type_online_info_atwork"

        const val channelManagementManageChannelDialogBody = "channel_management_manage_channel_dialog_body"

        const val startShiftNameHint = "start_shift_name_hint"

        const val onboardingTeamsSurveyCompanySizeAnswer4 = "onboarding_teams_survey_company_size_answer_4"

        const val inviteNameError = "invite_name_error"

        const val onboardingTeamCreatorInvalid = "onboarding_team_creator_invalid"

        const val zwTabFeaturesOne = "zw_tab_features_one"

        const val workDomainUpsellCreateWorkspaceButtonText = "work_domain_upsell_create_workspace_button_text"

        const val adminConsoleBenefitsItemTwo = "admin_console_benefits_item_two"

        const val userCategorizationStayInformedTypes = "user_categorization_stay_informed_types"

        const val channelsEmptySimple = "channels_empty_simple"

        const val menuCancelReconnect = "menu_cancel_reconnect"

        const val menuCancelBlockAndIgnoreUser = "menu_cancel_block_and_ignore_user"

        const val signupCheckUsername = "signup_check_username"

        const val addContactRequestSent = "add_contact_request_sent"

        const val gaggedChannelUsersOffline = "gagged_channel_users_offline"

        const val drawOverlaysForEmergencyWarningText = "draw_overlays_for_emergency_warning_text"

        const val detailsWarningChannelProtected = "details_warning_channel_protected"

        const val locationPlayServicesUpdateLink = "location_play_services_update_link"

        const val historyExplanation = "history_explanation"

        const val alertPttup = "alert_pttup"

        const val imagePreviewDeletePositiveAction = "image_preview_delete_positive_action"

        const val optionsAlertErrorBrowse = "options_alert_error_browse"

        /**
         * The contact title keys under advanced_button_ are contact, primary_contact,
         * secondary_contact, first_contact, second_contact, sos_contact and emergency_contact, and
         * each ends in _title. advanced_button_contact_none and advanced_button_contact_select
         * share the first one's prefix.
         */
        const val advancedButtonContactTitle = "advanced_button_contact_title"

        const val optionsActivateNever = "options_activate_never"

        const val appearanceShowOnIncoming = "appearance_show_on_incoming"

        const val statusChannelDisconnected = "status_channel_disconnected"

        const val errorEmptyNetwork = "error_empty_network"

        const val toastChannelUngaggedUserNoMod = "toast_channel_ungagged_user_no_mod"

        const val toastRecordingInboxLimitError = "toast_recording_inbox_limit_error"

        const val historyUserBlockedByYouDuration = "history_user_blocked_by_you_duration"

        const val historyAlertConnected = "history_alert_connected"

        const val notificationEmergencyEndedByYou = "notification_emergency_ended_by_you"

        const val teammate3 = "teammate_3"

        const val profileCategoryPolitics = "profile_category_politics"

        const val profileChannelImagesAdminText = "profile_channel_images_admin_text"

        const val profileShowMore = "profile_show_more"

        const val distanceLtOneMi = "distance_lt_one_mi"

        const val alertChannelTypeConnected = "alert_channel_type_connected"

        const val verifiedPhoneRequiredTitle = "verified_phone_required_title"

        const val startShiftNameTip = "start_shift_name_tip"

        const val onboardingTeamsSurveyCompanySizeAnswer5 = "onboarding_teams_survey_company_size_answer_5"

        const val inviteErrorUserLimit = "invite_error_user_limit"

        const val onboardingTeamCodeExpired = "onboarding_team_code_expired"

        const val zwTabFeaturesTwo = "zw_tab_features_two"

        const val workDomainUpsellConsent = "work_domain_upsell_consent"

        const val adminConsoleBenefitsItemThree = "admin_console_benefits_item_three"

        const val userCategorizationPersonalProjects = "user_categorization_personal_projects"

        const val searchInUsers = "search_in_users"

        const val menuSignOut = "menu_sign_out"

        const val menuChannelUsers = "menu_channel_users"

        const val signupPasswordLabel = "signup_password_label"

        const val addContactInviteSent = "add_contact_invite_sent"

        const val gagTemp = "gag_temp"

        const val drawOverlaysForEmergencyWarningInfo = "draw_overlays_for_emergency_warning_info"

        const val detailsWarningChannelCantTalk = "details_warning_channel_cant_talk"

        const val locationPlayServicesEnableLink = "location_play_services_enable_link"

        const val historyExplanationSignOut = "history_explanation_sign_out"

        const val alertPttupOffline = "alert_pttup_offline"

        const val translationsMenuEnable = "translations_menu_enable"

        const val advancedPttKeyWaiting = "advanced_ptt_key_waiting"

        const val advancedButtonPrimaryContactTitle = "advanced_button_primary_contact_title"

        const val optionsSaveCameraPhotos = "options_save_camera_photos"

        const val appearanceShowOnIncomingDisplayOn = "appearance_show_on_incoming_display_on"

        const val statusNotInContacts = "status_not_in_contacts"

        const val errorInvalidNetwork = "error_invalid_network"

        const val toastChannelKicked = "toast_channel_kicked"

        const val toastBtPttConnected = "toast_bt_ptt_connected"

        const val historyUserUnblocked = "history_user_unblocked"

        /**
         * The adhoc invite history keys vary by who was invited (nobody named, user or users) and
         * by whom (by_user or by_you). Two of them add _long: history_adhoc_invited_long and
         * history_adhoc_invited_by_user_long.
         */
        const val historyAdhocInvitedByUser = "history_adhoc_invited_by_user"

        const val notificationEmergencyUserDisconnected = "notification_emergency_user_disconnected"

        const val contactsUsers = "contacts_users"

        const val profileCategorySports = "profile_category_sports"

        const val profileChannelImagesAdmin = "profile_channel_images_admin"

        const val profileShowLess = "profile_show_less"

        const val distanceOneKm = "distance_one_km"

        const val alertChannelTypeConnectedInfo = "alert_channel_type_connected_info"

        const val verifiedPhoneRequiredMessage = "verified_phone_required_message"

        const val startShiftEndShift = "start_shift_end_shift"

        const val onboardingTeamsSurveyCompanySizeAnswer6 = "onboarding_teams_survey_company_size_answer_6"

        const val inviteErrorSubscriptionUserLimitReached = "invite_error_subscription_user_limit_reached"

        const val teamChannelCreationAuthError = "team_channel_creation_auth_error"

        const val zwTabFeaturesThree = "zw_tab_features_three"

        const val workDomainUpsellSignupConsent = "work_domain_upsell_signup_consent"

        const val adminConsoleBenefitsItemFour = "admin_console_benefits_item_four"

        const val userCategorizationOther = "user_categorization_other"

        const val searchInChannels = "search_in_channels"

        const val menuReplayLastMessage = "menu_replay_last_message"

        const val menuChannelInvite = "menu_channel_invite"

        const val signupRepeatPasswordLabel = "signup_repeat_password_label"

        /**
         * The seldezo part of the name carries straight into the value as import_seldezo, unlike
         * the two SeldezoWork keys. The not_found and error_permission keys later extend this
         * value, so it is a prefix of both.
         */
        const val addContactImportSeldezo = "add_contact_import_seldezo"

        const val gagTitle = "gag_title"

        const val ssoNoValidCredentialsWarningText = "sso_no_valid_credentials_warning_text"

        const val detailsWarningChannelEmergencyOnly = "details_warning_channel_emergency_only"

        const val sendLocationDefault = "send_location_default"

        const val historyExplanationImmediate = "history_explanation_immediate"

        const val alertPttHoldHelpMessage = "alert_ptt_hold_help_message"

        const val translationsMenuDisable = "translations_menu_disable"

        const val advancedPttKeyWaitingInstructionsPress = "advanced_ptt_key_waiting_instructions_press"

        const val advancedButtonSecondaryContactTitle = "advanced_button_secondary_contact_title"

        const val optionsUseSystemCamera = "options_use_system_camera"

        const val appearanceKeepHistory = "appearance_keep_history"

        const val statusInvalidPassword = "status_invalid_password"

        const val errorInvalidEmail = "error_invalid_email"

        const val toastUserNotContactUser = "toast_user_not_contact_user"

        const val toastBtPttTalkScreenIndicatorConnected = "toast_bt_ptt_talk_screen_indicator_connected"

        const val historyUserUnblockedByModerator = "history_user_unblocked_by_moderator"

        const val historyAdhocInvitedByUserLong = "history_adhoc_invited_by_user_long"

        const val notificationEmergencyYouDisconnected = "notification_emergency_you_disconnected"

        const val contactsChannels = "contacts_channels"

        const val profileCategoryHumor = "profile_category_humor"

        const val profileChannelTexts = "profile_channel_texts"

        const val profileAlertsReceiveNone = "profile_alerts_receive_none"

        const val distanceOneMi = "distance_one_mi"

        const val alertChannelTypeConnectedInfoAtwork = "alert_channel_type_connected_info_atwork"

        const val verifiedPhoneRequiredToSpeakMessage = "verified_phone_required_to_speak_message"

        const val updateProfileTitle = "update_profile_title"

        const val permissionPrimingAdminWelcomeGreeting = "permission_priming_admin_welcome_greeting"

        const val inviteResendConfirmation = "invite_resend_confirmation"

        const val teamUpgradeSettingTitle = "team_upgrade_setting_title"

        const val zwTabFeaturesFour = "zw_tab_features_four"

        const val workDomainUpsellFinishSignUp = "work_domain_upsell_finish_sign_up"

        const val adminConsoleBenefitsManualLoginInstructions = "admin_console_benefits_manual_login_instructions"

        const val userCategorizationConfirmBtn = "user_categorization_confirm_btn"

        const val searchInChannelUsers = "search_in_channel_users"

        const val menuTalk = "menu_talk"

        const val menuAdhocInvite = "menu_adhoc_invite"

        const val signupEmailLabel = "signup_email_label"

        const val addContactImportRecent = "add_contact_import_recent"

        const val trustedChannelUsers = "trusted_channel_users"

        const val ssoNoValidCredentialsWarningInfo = "sso_no_valid_credentials_warning_info"

        const val detailsWarningTalkingToAllModerators = "details_warning_talking_to_all_moderators"

        const val sendLocationAddressDelimiter = "send_location_address_delimiter"

        const val historyOptionNever = "history_option_never"

        const val alertIncoming = "alert_incoming"

        const val translationsSwitchTitle = "translations_switch_title"

        const val advancedPttKeyWaitingInstructionsRelease = "advanced_ptt_key_waiting_instructions_release"

        const val advancedButtonFirstContactTitle = "advanced_button_first_contact_title"

        const val optionsWorkingInBackgroundTitle = "options_working_in_background_title"

        const val appearanceDisableLockScreen = "appearance_disable_lock_screen"

        const val statusUntrusted = "status_untrusted"

        const val errorInvalidChannelPassword = "error_invalid_channel_password"

        const val toastChannelKickedUser = "toast_channel_kicked_user"

        const val toastBtPttTalkScreenIndicatorDisconnected = "toast_bt_ptt_talk_screen_indicator_disconnected"

        const val historyUserUnblockedByYou = "history_user_unblocked_by_you"

        const val historyAdhocUserInvitedByUser = "history_adhoc_user_invited_by_user"

        /**
         * Most notification_received_ kinds have a channel twin with channel inserted before the
         * kind: audio and channel_audio, and likewise text, alert, image and location. adhoc
         * instead pairs with adhoc_from.
         */
        const val notificationReceivedAudio = "notification_received_audio"

        const val contactsYou = "contacts_you"

        const val profileCategoryLocal = "profile_category_local"

        const val profileChannelTextsNoneText = "profile_channel_texts_none_text"

        const val profileAlertsReceiveAll = "profile_alerts_receive_all"

        const val distanceKm = "distance_km"

        const val alertSending = "alert_sending"

        const val statusVerifiedPhoneRequired = "status_verified_phone_required"

        const val updateButtonTitle = "update_button_title"

        const val permissionPrimingAdminWelcomeText1 = "permission_priming_admin_welcome_text_1"

        const val inviteShareExplain = "invite_share_explain"

        const val teamUpgradeSettingText = "team_upgrade_setting_text"

        const val zwTabFeaturesFive = "zw_tab_features_five"

        const val workDomainUpsellTrialSignUp = "work_domain_upsell_trial_sign_up"

        const val adminConsoleBenefitsActionButton = "admin_console_benefits_action_button"

        const val signupSurveyTitle = "signup_survey_title"

        const val buttonOk = "button_ok"

        const val menuShowContactProfile = "menu_show_contact_profile"

        const val menuHistoryEdit = "menu_history_edit"

        const val signupPhoneLabel = "signup_phone_label"

        const val addContactImportAllNotFound = "add_contact_import_all_not_found"

        const val trustedChannelUsersEmpty = "trusted_channel_users_empty"

        const val accept = "accept"

        const val detailsWarningTalkingToAllUntrusted = "details_warning_talking_to_all_untrusted"

        const val sendLocationLocationPermission = "send_location_location_permission"

        const val historyOptionSignOut = "history_option_sign_out"

        const val alertIncomingOver = "alert_incoming_over"

        const val translationsSwitchMessage = "translations_switch_message"

        /**
         * Ble stays the single segment ble, while configurePttButtonBluetoothLe splits Le off as
         * bluetooth_le. The four advanced_ptt_key_waiting_description keys are plain, _ble,
         * _bluetooth and _bluetooth_ble.
         */
        const val advancedPttKeyWaitingDescriptionBle = "advanced_ptt_key_waiting_description_ble"

        const val advancedButtonSecondContactTitle = "advanced_button_second_contact_title"

        const val optionsBatteryOptimizationOn = "options_battery_optimization_on"

        const val appearanceAutoBusy = "appearance_auto_busy"

        const val statusMuted = "status_muted"

        const val errorTlsError = "error_tls_error"

        const val toastChannelKickedUserNoMod = "toast_channel_kicked_user_no_mod"

        const val toastBtPttTalkScreenIndicatorError = "toast_bt_ptt_talk_screen_indicator_error"

        const val historyBlocked = "history_blocked"

        const val historyAdhocUsersInvitedByUser = "history_adhoc_users_invited_by_user"

        const val notificationReceivedChannelAudio = "notification_received_channel_audio"

        /**
         * time_day and time_days, and the hour, minute and second pairs that follow, differ only
         * by a trailing s. Minute and second also have _ex forms (time_minute_ex, time_minutes_ex,
         * time_second_ex, time_seconds_ex), which day and hour do not.
         */
        const val timeDay = "time_day"

        const val profileCategoryReligion = "profile_category_religion"

        const val profileChannelTextsNone = "profile_channel_texts_none"

        const val profileAlertsReceiveOnline = "profile_alerts_receive_online"

        const val distanceMi = "distance_mi"

        const val viewAlertsUsers = "view_alerts_users"

        const val statusOnlyYouConnected = "status_only_you_connected"

        const val updateButtonUpdating = "update_button_updating"

        const val permissionPrimingAdminWelcomeText2 = "permission_priming_admin_welcome_text_2"

        const val inviteShareTitle = "invite_share_title"

        const val teamDeleteContact = "team_delete_contact"

        const val zwTabFeaturesSix = "zw_tab_features_six"

        const val workDomainUpsellFinishTrialSignUp = "work_domain_upsell_finish_trial_sign_up"

        const val adminConsoleBenefitsLinkRecipientAddress = "admin_console_benefits_link_recipient_address"

        const val signupSurveyPanelOneTitle = "signup_survey_panel_one_title"

        const val buttonCancel = "button_cancel"

        const val menuConnectChannel = "menu_connect_channel"

        const val menuRecentsCopyAlert = "menu_recents_copy_alert"

        const val signupConsent = "signup_consent"

        const val addContactImportAllErrorPermission = "add_contact_import_all_error_permission"

        const val trustedChannelUsersSearchNone = "trusted_channel_users_search_none"

        const val approve = "approve"

        const val detailsWarningTalkingToAllModeratorsAndUser = "details_warning_talking_to_all_moderators_and_user"

        const val sendLocationUnknownError = "send_location_unknown_error"

        const val historyOptionAfter = "history_option_after"

        const val alertCallAlert = "alert_call_alert"

        const val translationsSwitchDisable = "translations_switch_disable"

        const val advancedPttKeyWaitingDescriptionBluetoothBle = "advanced_ptt_key_waiting_description_bluetooth_ble"

        const val advancedButtonSosContactTitle = "advanced_button_sos_contact_title"

        const val optionsBatteryOptimizationDisable = "options_battery_optimization_disable"

        const val appearanceAutoAvailable = "appearance_auto_available"

        const val statusChannelRemoved = "status_channel_removed"

        const val errorBadConnection = "error_bad_connection"

        const val toastChannelClosed = "toast_channel_closed"

        const val toastBtPttDisconnected = "toast_bt_ptt_disconnected"

        const val historyBlockedDuration = "history_blocked_duration"

        const val historyAdhocInvited = "history_adhoc_invited"

        const val notificationReceivedText = "notification_received_text"

        const val timeDays = "time_days"

        const val profileCategoryTechnology = "profile_category_technology"

        const val profileChannelTextsOpenText = "profile_channel_texts_open_text"

        const val profileAlertsReceiveConnect = "profile_alerts_receive_connect"

        const val appStartedAutomatically = "app_started_automatically"

        const val viewAlertsChannels = "view_alerts_channels"

        const val statusYouAndOneUserConnected = "status_you_and_one_user_connected"

        const val updateProfileTip = "update_profile_tip"

        const val permissionPrimingAdminWelcomeButton = "permission_priming_admin_welcome_button"

        const val inviteTeamGenerated = "invite_team_generated"

        const val teamDeleteChannel = "team_delete_channel"

        const val zwTabAdminRequired = "zw_tab_admin_required"

        const val workDomainUpsellTrialErrorDialogTitle = "work_domain_upsell_trial_error_dialog_title"

        const val adminConsoleBenefitsOrLabel = "admin_console_benefits_or_label"

        const val signupSurveyPanelOneSubtitle = "signup_survey_panel_one_subtitle"

        const val buttonAcknowledge = "button_acknowledge"

        const val menuDisconnectChannel = "menu_disconnect_channel"

        const val menuRecentsCopyLocation = "menu_recents_copy_location"

        const val signupCreateAccount = "signup_create_account"

        const val addContactReadContactsPermissionMissingTitle = "add_contact_read_contacts_permission_missing_title"

        const val trustedChannelUsersSearchHint = "trusted_channel_users_search_hint"

        const val decline = "decline"

        const val detailsWarningTalkingToAllModeratorsAndUntrusted = "details_warning_talking_to_all_moderators_and_untrusted"

        const val sendLocationDisabledError = "send_location_disabled_error"

        const val historyTimeUnitDay = "history_time_unit_day"

        const val alertChannelAlert = "alert_channel_alert"

        const val detailsBtPairNewDevice = "details_bt_pair_new_device"

        const val advancedPttKeyWaitingDescriptionBluetooth = "advanced_ptt_key_waiting_description_bluetooth"

        const val advancedButtonEmergencyContactTitle = "advanced_button_emergency_contact_title"

        const val optionsDrawOverlaysOff = "options_draw_overlays_off"

        const val appearanceContactImages = "appearance_contact_images"

        const val statusGagged = "status_gagged"

        const val errorDeviceIdMismatch = "error_device_id_mismatch"

        const val toastChannelBusy = "toast_channel_busy"

        const val toastBtPttError = "toast_bt_ptt_error"

        /**
         * The mod history keys are history_user_mod_add with _by and _you forms and
         * history_user_mod_rem with the same. history_mod_add, history_mod_add_by and
         * history_mod_rem drop the user segment, so they do not share the history_user_mod_
         * prefix.
         */
        const val historyUserModAdd = "history_user_mod_add"

        const val historyAdhocInvitedLong = "history_adhoc_invited_long"

        const val notificationReceivedChannelText = "notification_received_channel_text"

        const val timeHour = "time_hour"

        const val profileCategoryHealth = "profile_category_health"

        const val profileChannelTextsOpen = "profile_channel_texts_open"

        const val profileNewsBotAbout = "profile_news_bot_about"

        const val appStartedAutomaticallyNote = "app_started_automatically_note"

        const val alertOpenWeb = "alert_open_web"

        const val toastStatusOnlyYouConnectedMessage = "toast_status_only_you_connected_message"

        const val updateProfileErrorName = "update_profile_error_name"

        const val permissionPrimingGreetingTitle = "permission_priming_greeting_title"

        const val accessibilityDialogTitle = "accessibility_dialog_title"

        const val teamDeleteContactYes = "team_delete_contact_yes"

        const val zwTabConsentBuy = "zw_tab_consent_buy"

        const val workDomainUpsellTrialErrorDialogContent = "work_domain_upsell_trial_error_dialog_content"

        const val adminConsoleBenefitsSuccessToast = "admin_console_benefits_success_toast"

        const val signupSurveyPanelTwoTitle = "signup_survey_panel_two_title"

        const val buttonMaybeLater = "button_maybe_later"

        const val menuConnectAdhoc = "menu_connect_adhoc"

        const val menuRecentsOpenLocation = "menu_recents_open_location"

        const val signupUsernameAvailable = "signup_username_available"

        const val addContactReadContactsPermissionMissingText = "add_contact_read_contacts_permission_missing_text"

        const val trustedChannelUsersShown = "trusted_channel_users_shown"

        const val block = "block"

        const val detailsWarningTalkingToOwner = "details_warning_talking_to_owner"

        const val sendLocationTimeoutError = "send_location_timeout_error"

        const val historyTimeUnitDays = "history_time_unit_days"

        const val alertImage = "alert_image"

        /**
         * The history_message_indicator_ keys are new and missed, with missed split into _singular
         * and _plural forms.
         */
        const val historyMessageIndicatorNew = "history_message_indicator_new"

        const val advancedPttKeyWaitingDescription = "advanced_ptt_key_waiting_description"

        const val advancedButtonContactNone = "advanced_button_contact_none"

        const val optionsDrawOverlaysEnable = "options_draw_overlays_enable"

        const val appearanceFriendsImagesOnly = "appearance_friends_images_only"

        const val statusChannelSubscriptionExpired = "status_channel_subscription_expired"

        const val errorInvalidChannelNameOrDescriptionCharacter = "error_invalid_channel_name_or_description_character"

        const val toastChannelBusyTranslating = "toast_channel_busy_translating"

        const val toastBtPttConnectedUnnamed = "toast_bt_ptt_connected_unnamed"

        const val historyUserModAddBy = "history_user_mod_add_by"

        const val historyAdhocUserInvited = "history_adhoc_user_invited"

        const val notificationReceivedAlert = "notification_received_alert"

        const val timeHours = "time_hours"

        const val profileCategoryDating = "profile_category_dating"

        const val profileChannelTextsAdminText = "profile_channel_texts_admin_text"

        const val profileNewsBotWebsite = "profile_news_bot_website"

        const val micPermissionError = "mic_permission_error"

        const val alertOpenEmail = "alert_open_email"

        const val upsellLoading = "upsell_loading"

        const val updateProfileErrorSave = "update_profile_error_save"

        const val permissionPrimingGreetingText = "permission_priming_greeting_text"

        const val accessibilityDialogBody = "accessibility_dialog_body"

        const val teamDeleteChannelYes = "team_delete_channel_yes"

        const val zwTabConsentTrial = "zw_tab_consent_trial"

        /**
         * The digit follows as its own segment, giving industry_1 through industry_9.
         * work_domain_upsell_industry and work_domain_upsell_industry_invalid also start with this
         * prefix, so a prefix search on work_domain_upsell_industry returns eleven values.
         */
        const val workDomainUpsellIndustry1 = "work_domain_upsell_industry_1"

        const val adminConsoleBenefitsErrorToast = "admin_console_benefits_error_toast"

        const val signupSurveyPanelTwoSubtitle = "signup_survey_panel_two_subtitle"

        const val buttonNoThanks = "button_no_thanks"

        const val menuDisconnectAdhoc = "menu_disconnect_adhoc"

        const val menuRecentsCopyTextMessage = "menu_recents_copy_text_message"

        const val signupUsernameNotAvailable = "signup_username_not_available"

        const val addContactImportSeldezoNotFound = "add_contact_import_seldezo_not_found"

        const val trustedChannelUsersError = "trusted_channel_users_error"

        const val remove = "remove"

        const val detailsWarningTalkingToModerator = "details_warning_talking_to_moderator"

        const val shareChannelTitle = "share_channel_title"

        const val historyTimeUnitHours = "history_time_unit_hours"

        const val alertLocation = "alert_location"

        const val historyMessageIndicatorMissedSingular = "history_message_indicator_missed_singular"

        const val advancedPttKeyWaitingHelp = "advanced_ptt_key_waiting_help"

        const val advancedButtonContactSelect = "advanced_button_contact_select"

        const val optionsAlwaysOn = "options_always_on"

        const val appearanceShowLevelMeters = "appearance_show_level_meters"

        const val statusChannelSubscriptionMissing = "status_channel_subscription_missing"

        const val errorFullNameNotProvided = "error_full_name_not_provided"

        const val toastTtsMissingData = "toast_tts_missing_data"

        const val toastBtPttDisconnectedUnnamed = "toast_bt_ptt_disconnected_unnamed"

        const val historyUserModAddYou = "history_user_mod_add_you"

        const val historyAdhocUsersInvited = "history_adhoc_users_invited"

        const val notificationReceivedChannelAlert = "notification_received_channel_alert"

        const val timeMinute = "time_minute"

        const val profileCategoryCars = "profile_category_cars"

        const val profileChannelTextsAdmin = "profile_channel_texts_admin"

        const val sendPictureUnknownError = "send_picture_unknown_error"

        const val micPermissionErrorInfo = "mic_permission_error_info"

        const val alertOpenCall = "alert_open_call"

        /**
         * Def stays def. userDefName and adhocDefName have the same shape, so the three values
         * differ only in their first segment.
         */
        const val channelDefName = "channel_def_name"

        const val updateProfileConsent = "update_profile_consent"

        /**
         * Title and text keys are numbered 1 to 6 with the digit as its own segment (title_1,
         * text_1 and so on), declared in alternating title and text order. The admin welcome keys
         * have only text_1 and text_2.
         */
        const val permissionPrimingTitle1 = "permission_priming_title_1"

        const val notificationSettingsAccessibilitySoundOn = "notification_settings_accessibility_sound_on"

        const val carModeNoContactSelected = "car_mode_no_contact_selected"

        const val zwTabTrialFailed = "zw_tab_trial_failed"

        const val workDomainUpsellIndustry2 = "work_domain_upsell_industry_2"

        const val adminConsoleBannerActionNeededTitle = "admin_console_banner_action_needed_title"

        const val signupSurveyPanelThreeTitle = "signup_survey_panel_three_title"

        const val buttonYes = "button_yes"

        const val menuLeaveAdhoc = "menu_leave_adhoc"

        const val menuRecentsDelete = "menu_recents_delete"

        const val signupUsernameCantCheck = "signup_username_cant_check"

        const val addContactImportSeldezoErrorPermission = "add_contact_import_seldezo_error_permission"

        const val trustedChannelUsersOffline = "trusted_channel_users_offline"

        const val declineAll = "decline_all"

        const val detailsWarningTalkingToAdministrator = "details_warning_talking_to_administrator"

        const val shareChannelDescription = "share_channel_description"

        const val historyOptionRightAway = "history_option_right_away"

        const val signupSurveyPanelThreeSubtitle = "signup_survey_panel_three_subtitle"

        const val historyMessageIndicatorMissedPlural = "history_message_indicator_missed_plural"

        const val alertText = "alert_text"

        const val advancedPttKeyWaitingLocationPermission = "advanced_ptt_key_waiting_location_permission"

        const val advancedPttButtonVox = "advanced_ptt_button_vox"

        const val optionsHistoryTotalNa = "options_history_total_na"

        const val appearanceShowExpandedNotification = "appearance_show_expanded_notification"

        const val statusHasNotJoined = "status_has_not_joined"

        const val errorPhotoNotProvided = "error_photo_not_provided"

        const val toastChannelFull = "toast_channel_full"

        const val toastUserImagesNotSupported = "toast_user_images_not_supported"

        const val historyUserModRem = "history_user_mod_rem"

        const val historyAdhocUserLeft = "history_adhoc_user_left"

        const val notificationReceivedImage = "notification_received_image"

        const val timeMinutes = "time_minutes"

        const val profileCategoryMarketplace = "profile_category_marketplace"

        const val profileChannelLocations = "profile_channel_locations"

        const val createChannelTitle = "create_channel_title"

        const val micPermissionErrorAppManager = "mic_permission_error_app_manager"

        /**
         * The conn_ values are bad, poor, medium, good and excellent, then reconnecting, error and
         * speed; each is a two-segment value.
         */
        const val connBad = "conn_bad"

        const val userDefName = "user_def_name"

        /**
         * A Kotlin identifier cannot start with a digit, so the name spells the first part as
         * twoFa while the value starts with 2fa. The other twoFa keys (body, hint, code_sent,
         * code_invalid, code_empty, code_needed) follow the same pattern, and a search for two_fa
         * finds none of them.
         */
        const val twoFaTitle = "2fa_title"

        const val permissionPrimingText1 = "permission_priming_text_1"

        const val notificationSettingsAccessibilitySoundOff = "notification_settings_accessibility_sound_off"

        const val consumerChannelQuestionnaireCategorySubtitle = "consumer_channel_questionnaire_category_subtitle"

        const val workDomainFlowEmailTitle = "work_domain_flow_email_title"

        const val workDomainUpsellIndustry3 = "work_domain_upsell_industry_3"

        const val adminConsoleBannerActionNeededSubtitle = "admin_console_banner_action_needed_subtitle"

        /**
         * The only Int in the companion; every other member is a String. It has no snake_case
         * form, it cannot be passed where a key string is expected, and its value of 0 is kept
         * exactly as written.
         */
        const val defaultValue = 0

        const val buttonNo = "button_no"

        const val menuRenameContact = "menu_rename_contact"

        const val menuAccountsSignin = "menu_accounts_signin"

        const val signupChecking = "signup_checking"

        const val addContactImportFinish = "add_contact_import_finish"

        const val alertChannelUsers = "alert_channel_users"

        const val blockAll = "block_all"

        const val detailsWarningTalkingToUser = "details_warning_talking_to_user"

        const val shareChannelSubject = "share_channel_subject"

        const val historyWarningTitle = "history_warning_title"

        const val newUpgradeTabTitle = "new_upgrade_tab_title"

        const val bluetoothDiscoveryPageTitle = "bluetooth_discovery_page_title"

        const val alertDefaultContact = "alert_default_contact"

        const val advancedPttKeyWaitingAinaSwitch = "advanced_ptt_key_waiting_aina_switch"

        const val configurePttButtonBluetoothLe = "configure_ptt_button_bluetooth_le"

        const val optionsHistoryTotalSize = "options_history_total_size"

        const val restrictionsLock = "restrictions_lock"

        const val willReconnectAutomatically = "will_reconnect_automatically"

        /**
         * The blocked toasts follow the gagged ones: duration, remaining, user, user_no_mod,
         * user_duration and user_duration_no_mod. toastChannelImagesBlocked puts images before
         * blocked, so it falls outside this prefix.
         */
        const val toastChannelBlocked = "toast_channel_blocked"

        const val toastChannelReadonly = "toast_channel_readonly"

        const val toastUserImagesDisabled = "toast_user_images_disabled"

        const val historyUserModRemBy = "history_user_mod_rem_by"

        const val historyAdhocUsersLeft = "history_adhoc_users_left"

        const val notificationReceivedChannelImage = "notification_received_channel_image"

        const val timeSecond = "time_second"

        const val profileAbout = "profile_about"

        const val profileChannelPassword = "profile_channel_password"

        const val createChannelCreated = "create_channel_created"

        const val cameraPermissionError = "camera_permission_error"

        const val connPoor = "conn_poor"

        const val notificationGroupGeneral = "notification_group_general"

        const val twoFaBody = "2fa_body"

        const val permissionPrimingTitle2 = "permission_priming_title_2"

        const val notificationSettingsAccessibilityVibrateOn = "notification_settings_accessibility_vibrate_on"

        const val consumerChannelQuestionnaireLocalCommunity = "consumer_channel_questionnaire_local_community"

        const val workDomainFlowEmailSubtitle = "work_domain_flow_email_subtitle"

        const val adminConsoleBannerSignIn = "admin_console_banner_sign_in"

        const val language = "language"

        const val buttonClose = "button_close"

        const val menuRenameAdhoc = "menu_rename_adhoc"

        const val menuAccountsRemove = "menu_accounts_remove"

        const val signupCreating = "signup_creating"

        const val addContactImportProgress = "add_contact_import_progress"

        const val alertChannelUsersEmpty = "alert_channel_users_empty"

        /**
         * The leading x is a one-letter segment kept in lower case. The other x_ keys share it:
         * contact_requests, channel_invites, address_book_contacts and sent_you_a_message, where
         * the single capital A of xSentYouAMessage likewise becomes the segment a.
         */
        const val xMessagesPending = "x_messages_pending"

        const val detailsWarningTalkingToUntrusted = "details_warning_talking_to_untrusted"

        const val shareChannelBody = "share_channel_body"

        const val historyWarning = "history_warning"

        const val newUpgradeTabTitleExpired = "new_upgrade_tab_title_expired"

        const val bluetoothDiscoverySectionOneTitle = "bluetooth_discovery_section_one_title"

        const val alertNewAdhoc = "alert_new_adhoc"

        const val advancedPttKeyBluetoothPermissionErrorTitle = "advanced_ptt_key_bluetooth_permission_error_title"

        const val configurePttButtonBluetooth = "configure_ptt_button_bluetooth"

        const val optionsHistoryTotalSizeOne = "options_history_total_size_one"

        const val restrictionsUnlock = "restrictions_unlock"

        const val reconnectingIn = "reconnecting_in"

        const val toastChannelBlockedDuration = "toast_channel_blocked_duration"

        const val toastChannelReadonlyImages = "toast_channel_readonly_images"

        /**
         * toast_channel_images_ and toast_channel_texts_ each come with untrusted, disabled,
         * blocked and prohibited endings. These are a different prefix from
         * toast_channel_readonly_images and toast_channel_cant_send_images.
         */
        const val toastChannelImagesUntrusted = "toast_channel_images_untrusted"

        const val historyUserModRemYou = "history_user_mod_rem_you"

        const val historyAdhocUserInvitedByYou = "history_adhoc_user_invited_by_you"

        const val notificationReceivedLocation = "notification_received_location"

        const val timeSeconds = "time_seconds"

        const val profileLocation = "profile_location"

        const val profileChannelRequireVerifiedEmail = "profile_channel_require_verified_email"

        const val createChannelDuplicate = "create_channel_duplicate"

        const val cameraPermissionErrorInfo = "camera_permission_error_info"

        const val connMedium = "conn_medium"

        const val notificationTypeStatus = "notification_type_status"

        const val twoFaHint = "2fa_hint"

        const val permissionPrimingText2 = "permission_priming_text_2"

        const val notificationSettingsAccessibilityVibrateOff = "notification_settings_accessibility_vibrate_off"

        const val consumerChannelQuestionnaireWork = "consumer_channel_questionnaire_work"

        const val workDomainFlowEmailHintNative = "work_domain_flow_email_hint_native"

        const val workDomainUpsellIndustry4 = "work_domain_upsell_industry_4"

        const val inviteRequiredJoinTeamTitle = "invite_required_join_team_title"

        const val languageId = "language_id"

        const val buttonNext = "button_next"

        const val menuRenameChannel = "menu_rename_channel"

        const val menuChangePicture = "menu_change_picture"

        const val changePasswordTitle = "change_password_title"

        const val addContactNoUsersFound = "add_contact_no_users_found"

        const val alertChannelUsersSearchNone = "alert_channel_users_search_none"

        const val xContactRequests = "x_contact_requests"

        const val detailsWarningPlayingMessage = "details_warning_playing_message"

        const val shareChannelError = "share_channel_error"

        const val historyWarningTitleImmediate = "history_warning_title_immediate"

        const val newUpgradeTabYourTrial = "new_upgrade_tab_your_trial"

        const val bluetoothDiscoverySectionTwoTitle = "bluetooth_discovery_section_two_title"

        const val alertUserTextMessage = "alert_user_text_message"

        const val advancedPttKeyBluetoothPermissionErrorText = "advanced_ptt_key_bluetooth_permission_error_text"

        const val configurePttButtonConnected = "configure_ptt_button_connected"

        const val optionsHistoryTotalClear = "options_history_total_clear"

        const val restrictionsPinEnter = "restrictions_pin_enter"

        const val secondsLongSingular = "seconds_long_singular"

        const val toastChannelBlockedRemaining = "toast_channel_blocked_remaining"

        const val toastChannelCantTalk = "toast_channel_cant_talk"

        const val toastChannelImagesDisabled = "toast_channel_images_disabled"

        const val historyModAdd = "history_mod_add"

        const val historyAdhocUsersInvitedByYou = "history_adhoc_users_invited_by_you"

        const val notificationReceivedChannelLocation = "notification_received_channel_location"

        const val timeAgo = "time_ago"

        const val profileDistance = "profile_distance"

        const val createChannelNoVerifiedPhone = "create_channel_no_verified_phone"

        const val storagePermissionError = "storage_permission_error"

        const val connGood = "conn_good"

        const val notificationGroupMessages = "notification_group_messages"

        const val twoFaCodeSent = "2fa_code_sent"

        const val permissionPrimingTitle3 = "permission_priming_title_3"

        const val notificationSettingsAccessibilityCustom = "notification_settings_accessibility_custom"

        const val consumerChannelQuestionnaireFriendsFamily = "consumer_channel_questionnaire_friends_family"

        const val workDomainFlowEmailErrorNative = "work_domain_flow_email_error_native"

        const val workDomainUpsellIndustry5 = "work_domain_upsell_industry_5"

        const val inviteRequiredJoinTeamSubtitle = "invite_required_join_team_subtitle"

        const val menuOpenImage = "menu_open_image"

        const val buttonBack = "button_back"

        const val menuRateTranscription = "menu_rate_transcription"

        const val menuSendMessage = "menu_send_message"

        const val oldPasswordLabel = "old_password_label"

        const val addContactXUsersFound = "add_contact_x_users_found"

        const val alertChannelUsersSearchHint = "alert_channel_users_search_hint"

        const val xChannelInvites = "x_channel_invites"

        const val detailsWarningNoMic = "details_warning_no_mic"

        const val shareChannelPreparing = "share_channel_preparing"

        const val historyWarningImmediate = "history_warning_immediate"

        const val newUpgradeTabSubscriptionPlansTitle = "new_upgrade_tab_subscription_plans_title"

        const val bluetoothDiscoveryNoConnected = "bluetooth_discovery_no_connected"

        const val alertChannelTextMessage = "alert_channel_text_message"

        /**
         * advanced_key_action_type is a prefix of each of its options: ptt, emergency, toggle,
         * disabled, shown and hidden. advancedScreenKeyActionType has screen in the middle and
         * does not share that prefix.
         */
        const val advancedKeyActionType = "advanced_key_action_type"

        const val configurePttButtonDisconnected = "configure_ptt_button_disconnected"

        const val optionsHistoryVoiceNa = "options_history_voice_na"

        const val restrictionsPinNew = "restrictions_pin_new"

        const val secondsLongPlural = "seconds_long_plural"

        const val toastChannelBlockedUser = "toast_channel_blocked_user"

        const val toastChannelCantSendImages = "toast_channel_cant_send_images"

        const val toastChannelImagesBlocked = "toast_channel_images_blocked"

        const val historyModAddBy = "history_mod_add_by"

        const val historyAdhocNameReset = "history_adhoc_name_reset"

        const val notificationReceivedAdhoc = "notification_received_adhoc"

        const val timeLeft = "time_left"

        const val profileWebsite = "profile_website"

        const val profileChannelAllowTalkingToAdmin = "profile_channel_allow_talking_to_admin"

        const val createChannelVerifyPhoneTitle = "create_channel_verify_phone_title"

        const val storagePermissionErrorInfo = "storage_permission_error_info"

        const val connExcellent = "conn_excellent"

        const val switchAccountsEventTitle = "switch_accounts_event_title"

        const val twoFaCodeInvalid = "2fa_code_invalid"

        const val permissionPrimingText3 = "permission_priming_text_3"

        const val contactPickerPermissionTitle = "contact_picker_permission_title"

        const val userNeedsToSignIn = "user_needs_to_sign_in"

        const val workDomainUpsellTitle = "work_domain_upsell_title"

        const val workDomainUpsellIndustry6 = "work_domain_upsell_industry_6"

        const val inviteRequiredJoinTeamPrimaryButtonText = "invite_required_join_team_primary_button_text"

        const val menuViewQrCode = "menu_view_qr_code"

        const val buttonSearch = "button_search"

        const val menuRateTranscriptionUp = "menu_rate_transcription_up"

        const val menuSendLocation = "menu_send_location"

        const val newPasswordLabel = "new_password_label"

        const val addContactAdded = "add_contact_added"

        const val alertChannelUsersShown = "alert_channel_users_shown"

        const val xAddressBookContacts = "x_address_book_contacts"

        const val detailsGroupUsers = "details_group_users"

        const val optionsTitle = "options_title"

        const val optionsRestrictions = "options_restrictions"

        const val newUpgradeTabSubtitle = "new_upgrade_tab_subtitle"

        const val bluetoothDiscoveryNoAvailable = "bluetooth_discovery_no_available"

        const val alertConnectionLost = "alert_connection_lost"

        const val advancedKeyActionTypePtt = "advanced_key_action_type_ptt"

        const val configurePttButtonRssi = "configure_ptt_button_rssi"

        const val optionsHistoryVoiceSize = "options_history_voice_size"

        const val restrictionsPinRepeat = "restrictions_pin_repeat"

        const val milliseconds = "milliseconds"

        const val toastChannelBlockedUserNoMod = "toast_channel_blocked_user_no_mod"

        const val toastChannelCantSendAlerts = "toast_channel_cant_send_alerts"

        const val toastChannelTextsDisabled = "toast_channel_texts_disabled"

        const val historyModRem = "history_mod_rem"

        const val historyAdhocNameResetByUser = "history_adhoc_name_reset_by_user"

        const val notificationReceivedAdhocFrom = "notification_received_adhoc_from"

        const val timeMinuteEx = "time_minute_ex"

        const val profilePath = "profile_path"

        const val profileChannelAllowAnonymousListeners = "profile_channel_allow_anonymous_listeners"

        const val createChannelVerifyPhoneSubtitle = "create_channel_verify_phone_subtitle"

        const val storagePermissionErrorInfoCamera = "storage_permission_error_info_camera"

        const val connReconnecting = "conn_reconnecting"

        const val switchAccountsEventMessage = "switch_accounts_event_message"

        const val twoFaCodeEmpty = "2fa_code_empty"

        const val permissionPrimingTitle4 = "permission_priming_title_4"

        const val contactPickerPermissionBody = "contact_picker_permission_body"

        const val iapDisabledAccount = "iap_disabled_account"

        const val workDomainUpsellSurveyTitle = "work_domain_upsell_survey_title"

        const val workDomainUpsellIndustry7 = "work_domain_upsell_industry_7"

        const val inviteRequiredJoinTeamSecondaryButtonText = "invite_required_join_team_secondary_button_text"

        const val menuButtonConfigure = "menu_button_configure"

        const val buttonDone = "button_done"

        const val menuRateTranscriptionDown = "menu_rate_transcription_down"

        const val menuOpenMaps = "menu_open_maps"

        const val repeatNewPasswordLabel = "repeat_new_password_label"

        const val addContactAddedMany = "add_contact_added_many"

        const val alertChannelUsersError = "alert_channel_users_error"

        const val contactRequestInfo = "contact_request_info"

        const val detailsGroupFriends = "details_group_friends"

        const val optionsSettings = "options_settings"

        const val optionsRestrictionsDesc = "options_restrictions_desc"

        const val newUpgradeTabUsersLabel = "new_upgrade_tab_users_label"

        const val bluetoothDiscoveryNotEnabled = "bluetooth_discovery_not_enabled"

        const val alertConnectionRestored = "alert_connection_restored"

        const val advancedKeyButtonNameEmergency = "advanced_key_button_name_emergency"

        const val configurePttButtonKeycode = "configure_ptt_button_keycode"

        const val optionsHistoryVoiceSizeMax = "options_history_voice_size_max"

        const val restrictionsPinWrong = "restrictions_pin_wrong"

        const val today = "today"

        const val toastChannelBlockedUserDuration = "toast_channel_blocked_user_duration"

        const val toastChannelCantSendTexts = "toast_channel_cant_send_texts"

        const val toastChannelTextsUntrusted = "toast_channel_texts_untrusted"

        /**
         * The admin history keys repeat the mod pattern with admin in place of mod:
         * user_admin_add, with _by and _you forms; user_admin_rem, with the same; and admin_add,
         * admin_add_by and admin_rem without the user segment.
         */
        const val historyUserAdminAdd = "history_user_admin_add"

        const val historyAdhocRenamed = "history_adhoc_renamed"

        const val dispatchConnecting = "dispatch_connecting"

        const val timeMinutesEx = "time_minutes_ex"

        const val profilePathChecking = "profile_path_checking"

        const val channelAnonymousListenerTitle = "channel_anonymous_listener_title"

        const val channelDetailsBlockedUsers = "channel_details_blocked_users"

        const val storagePermissionErrorInfoSaveImage = "storage_permission_error_info_save_image"

        const val connError = "conn_error"

        const val switchAccountsConfirmButton = "switch_accounts_confirm_button"

        const val twoFaCodeNeeded = "2fa_code_needed"

        const val permissionPrimingText4 = "permission_priming_text_4"

        const val dispatchNotificationCallInfo = "dispatch_notification_call_info"

        const val iapReactivateButton = "iap_reactivate_button"

        const val workDomainUpsellSubtitle = "work_domain_upsell_subtitle"

        const val workDomainUpsellIndustry8 = "work_domain_upsell_industry_8"

        const val inviteRequiredJoinTeamShareMessage = "invite_required_join_team_share_message"

        const val menuButtonDelete = "menu_button_delete"

        const val buttonAdd = "button_add"

        const val menuDeleteContact = "menu_delete_contact"

        const val menuSendText = "menu_send_text"

        const val changePassword = "change_password"

        const val addContactDuplicate = "add_contact_duplicate"

        const val alertChannelUsersOffline = "alert_channel_users_offline"

        const val channelInviteInfoShort = "channel_invite_info_short"

        const val detailsGroupAdmins = "details_group_admins"

        const val optionsTools = "options_tools"

        const val optionsSupportHelp = "options_support_help"

        const val newUpgradeTabPlusPriceFallback = "new_upgrade_tab_plus_price_fallback"

        const val bluetoothDiscoveryGoToSettings = "bluetooth_discovery_go_to_settings"

        const val alertError = "alert_error"

        const val advancedKeyActionTypeEmergency = "advanced_key_action_type_emergency"

        const val configurePttButtonVox = "configure_ptt_button_vox"

        const val optionsHistoryVoiceSizeItem = "options_history_voice_size_item"

        const val restrictionsPinEnabled = "restrictions_pin_enabled"

        const val yesterday = "yesterday"

        const val toastChannelBlockedUserDurationNoMod = "toast_channel_blocked_user_duration_no_mod"

        const val toastChannelPenalty = "toast_channel_penalty"

        const val toastImageSendSignIn = "toast_image_send_sign_in"

        const val historyUserAdminAddBy = "history_user_admin_add_by"

        const val historyAdhocRenamedByUser = "history_adhoc_renamed_by_user"

        const val dispatchConnected = "dispatch_connected"

        const val timeSecondEx = "time_second_ex"

        const val profilePathAvailable = "profile_path_available"

        const val channelAnonymousListenerInfo = "channel_anonymous_listener_info"

        const val channelDetailsGaggedUsers = "channel_details_gagged_users"

        const val locationPermissionError = "location_permission_error"

        const val connSpeed = "conn_speed"

        const val textingHint = "texting_hint"

        const val inactiveAccount = "inactive_account"

        const val permissionPrimingTitle5 = "permission_priming_title_5"

        const val dispatchErrorDriverInCall = "dispatch_error_driver_in_call"

        const val iapPurchaseOpenUnknownErrorToast = "iap_purchase_open_unknown_error_toast"

        const val workDomainUpsellItemOne = "work_domain_upsell_item_one"

        const val workDomainUpsellIndustry9 = "work_domain_upsell_industry_9"

        const val inviteRequiredActiveTrialTitle = "invite_required_active_trial_title"

        const val menuSelectAll = "menu_select_all"

        const val buttonAddUser = "button_add_user"

        const val menuDeleteChannel = "menu_delete_channel"

        const val menuSetDefaultContact = "menu_set_default_contact"

        const val passwordChanged = "password_changed"

        const val addContactError = "add_contact_error"

        const val moderators = "moderators"

        const val channelInviteInfoLong = "channel_invite_info_long"

        const val detailsGroupUntrusted = "details_group_untrusted"

        const val optionsAccounts = "options_accounts"

        const val optionsAdjustPermissions = "options_adjust_permissions"

        const val newUpgradeTabCorePriceFallback = "new_upgrade_tab_core_price_fallback"

        const val bluetoothDiscoveryDeviceDefaultName = "bluetooth_discovery_device_default_name"

        const val alertsVolumeTitle = "alerts_volume_title"

        const val advancedKeyTriggerDelay = "advanced_key_trigger_delay"

        const val configurePttButtonVoxShow = "configure_ptt_button_vox_show"

        /**
         * Na becomes the final segment na. Image counts come in na, one, many, size_one,
         * size_many, max and item forms; voice sizes in na, size, size_max and size_item; and the
         * total keys in na, size, size_one and clear.
         */
        const val optionsHistoryImageCountNa = "options_history_image_count_na"

        const val restrictionsPinDisabled = "restrictions_pin_disabled"

        const val errorUnknown = "error_unknown"

        const val toastChannelUnblockedUser = "toast_channel_unblocked_user"

        const val toastChannelSpeeding = "toast_channel_speeding"

        const val toastTextSendSignIn = "toast_text_send_sign_in"

        const val historyUserAdminAddYou = "history_user_admin_add_you"

        const val historyAdhocNameResetByYou = "history_adhoc_name_reset_by_you"

        const val dispatchCallEnded = "dispatch_call_ended"

        const val timeSecondsEx = "time_seconds_ex"

        const val profilePathNotAvailable = "profile_path_not_available"

        const val profileChannelVoting = "profile_channel_voting"

        const val channelDetailsTrustedUsers = "channel_details_trusted_users"

        const val locationPermissionErrorInfo = "location_permission_error_info"

        const val sendLocationAcquiringSignal = "send_location_acquiring_signal"

        const val textMessageUpgrade = "text_message_upgrade"

        const val permissionPrimingText5 = "permission_priming_text_5"

        const val dispatchErrorDispatcherInCall = "dispatch_error_dispatcher_in_call"

        const val iapOptionTitle = "iap_option_title"

        const val workDomainUpsellItemTwo = "work_domain_upsell_item_two"

        const val workDomainUpsellNetworkErrorDialogTitle = "work_domain_upsell_network_error_dialog_title"

        const val inviteRequiredActiveTrialSubtitle = "invite_required_active_trial_subtitle"

        const val renameUserDesc = "rename_user_desc"

        const val buttonAddChannel = "button_add_channel"

        const val menuAddToContacts = "menu_add_to_contacts"

        const val menuClearDefaultContact = "menu_clear_default_contact"

        const val changePasswordProgress = "change_password_progress"

        const val addContactInviteEmailChooseCaption = "add_contact_invite_email_choose_caption"

        const val channelModeratorsEmpty = "channel_moderators_empty"

        const val detailsPtt = "details_ptt"

        const val detailsGroupNotConnected = "details_group_not_connected"

        const val optionsAccountsDesc = "options_accounts_desc"

        const val optionsAdvancedSettings = "options_advanced_settings"

        const val newUpgradeTabPlusPlanDescription = "new_upgrade_tab_plus_plan_description"

        const val bluetoothDiscoveryUnpair = "bluetooth_discovery_unpair"

        const val alertsVolume = "alerts_volume"

        const val advancedKeyActionTypeToggle = "advanced_key_action_type_toggle"

        const val configurePttButtonVoxKeepEnabled = "configure_ptt_button_vox_keep_enabled"

        const val optionsHistoryImageCountMany = "options_history_image_count_many"

        const val restrictionsPinsDontMatch = "restrictions_pins_dont_match"

        const val errorInvalidCredentials = "error_invalid_credentials"

        const val toastChannelUnblockedUserNoMod = "toast_channel_unblocked_user_no_mod"

        const val toastChannelEmptyMessages = "toast_channel_empty_messages"

        const val toastImageSendConnectChannel = "toast_image_send_connect_channel"

        const val historyUserAdminRem = "history_user_admin_rem"

        const val historyAdhocRenamedByYou = "history_adhoc_renamed_by_you"

        const val dispatchCallDisconnected = "dispatch_call_disconnected"

        const val timeNow = "time_now"

        const val profilePathInvalid = "profile_path_invalid"

        const val profileChannelCategories = "profile_channel_categories"

        const val channelDetailsModerators = "channel_details_moderators"

        const val locationPermissionErrorAppManager = "location_permission_error_app_manager"

        const val adhocDefName = "adhoc_def_name"

        const val xSentYouAMessage = "x_sent_you_a_message"

        const val endShiftTitle = "end_shift_title"

        const val permissionPrimingTitle6 = "permission_priming_title_6"

        const val dispatchErrorUnknown = "dispatch_error_unknown"

        const val iapOptionInfo = "iap_option_info"

        const val workDomainUpsellItemThree = "work_domain_upsell_item_three"

        const val workDomainUpsellNetworkErrorDialogMessage = "work_domain_upsell_network_error_dialog_message"

        const val inviteRequiredActiveTrialPrimaryButtonText = "invite_required_active_trial_primary_button_text"

        const val renameAdhocDesc = "rename_adhoc_desc"

        const val buttonAddConversation = "button_add_conversation"

        const val menuBlockUser = "menu_block_user"

        const val menuReportProfile = "menu_report_profile"

        const val changePasswordError = "change_password_error"

        const val addChannelDetailsCreatedBy = "add_channel_details_created_by"

        const val channelModeratorsSearchNone = "channel_moderators_search_none"

        const val detailsTalkStart = "details_talk_start"

        const val detailsAllAdmins = "details_all_admins"

        const val optionsProfile = "options_profile"

        const val optionsThirdPartyInfo = "options_third_party_info"

        const val newUpgradeTabCorePlanDescription = "new_upgrade_tab_core_plan_description"

        const val bluetoothDiscoveryConnected = "bluetooth_discovery_connected"

        const val test = "test"

        const val advancedKeyActionTypeDisabled = "advanced_key_action_type_disabled"

        const val configurePttButtonVoxSensitivity = "configure_ptt_button_vox_sensitivity"

        const val optionsHistoryImageCountSizeMany = "options_history_image_count_size_many"

        const val restrictionsContactRequests = "restrictions_contact_requests"

        const val errorRevokedToken = "error_revoked_token"

        /**
         * toast_channel_add_mod has by, user and user_by forms. The rem_mod side has user and
         * user_by, and the add_admin and rem_admin keys further down repeat these same two shapes.
         */
        const val toastChannelAddMod = "toast_channel_add_mod"

        const val toastChannelNoRecipient = "toast_channel_no_recipient"

        const val toastTextSendConnectChannel = "toast_text_send_connect_channel"

        const val historyUserAdminRemBy = "history_user_admin_rem_by"

        const val historyEmergencyInitiated = "history_emergency_initiated"

        const val dispatchCallBroadcast = "dispatch_call_broadcast"

        /**
         * Kb, Mb and Gb lowercase to kb, mb and gb. The byte unit is spelled out as size_byte.
         */
        const val sizeKb = "size_kb"

        const val profilePathEmpty = "profile_path_empty"

        const val profileChannelCategoriesTitle = "profile_channel_categories_title"

        const val channelDetailsAdmins = "channel_details_admins"

        const val selectWidgetContact = "select_widget_contact"

        const val adhocNoUsers = "adhoc_no_users"

        const val emergencyButton = "emergency_button"

        const val endShiftSubtitle = "end_shift_subtitle"

        const val permissionPrimingText6 = "permission_priming_text_6"

        const val dispatchLabelDispatcher = "dispatch_label_dispatcher"

        const val iapManageTitle = "iap_manage_title"

        const val workDomainUpsellItemFour = "work_domain_upsell_item_four"

        const val workDomainUpsellNetworkExistsDialogTitle = "work_domain_upsell_network_exists_dialog_title"

        const val inviteRequiredActiveTrialSecondaryButtonText = "invite_required_active_trial_secondary_button_text"

        const val renameChannelDesc = "rename_channel_desc"

        const val buttonChoose = "button_choose"

        const val menuGagUser = "menu_gag_user"

        const val menuShowHistory = "menu_show_history"

        const val changePasswordErrorNoPermission = "change_password_error_no_permission"

        const val addChannelDetailsReadonly = "add_channel_details_readonly"

        const val channelModeratorsSearchHint = "channel_moderators_search_hint"

        const val detailsTalkEnd = "details_talk_end"

        const val detailsAllUntrusted = "details_all_untrusted"

        const val optionsProfileDesc = "options_profile_desc"

        const val optionsPrivacyPolicy = "options_privacy_policy"

        /**
         * 20 becomes a segment of its own, giving less_20. The ForMoreThan20 footer key near the
         * end gives more_than_20 the same way, while the
         * cannot_subscribe_for_less_users_dialog_text key has no number.
         */
        const val newUpgradeTabCannotSubscribeLess20 = "new_upgrade_tab_cannot_subscribe_less_20"

        const val bluetoothDiscoveryEnableBluetoothDesc = "bluetooth_discovery_enable_bluetooth_desc"

        const val vibrationAlertsTitle = "vibration_alerts_title"

        const val advancedKeyActionTypeShown = "advanced_key_action_type_shown"

        const val configurePttButtonVoxVoiceTailoring = "configure_ptt_button_vox_voice_tailoring"

        const val optionsHistoryImageCountOne = "options_history_image_count_one"

        const val restrictionsAddChannels = "restrictions_add_channels"

        const val errorBanned = "error_banned"

        const val toastChannelAddModBy = "toast_channel_add_mod_by"

        const val toastChannelNoModerator = "toast_channel_no_moderator"

        const val toastChannelShareCopied = "toast_channel_share_copied"

        const val historyUserAdminRemYou = "history_user_admin_rem_you"

        const val historyEmergencyInitiatedByYou = "history_emergency_initiated_by_you"

        const val dispatchNotificationLabelBroadcast = "dispatch_notification_label_broadcast"

        const val sizeMb = "size_mb"

        const val profileLanguages = "profile_languages"

        const val profileChannelSubscribers = "profile_channel_subscribers"

        const val channelDetailsAlertSubscribers = "channel_details_alert_subscribers"

        const val isTalking = "is_talking"

        const val adhocNoMatches = "adhoc_no_matches"

        const val emergencyButtonClickToast = "emergency_button_click_toast"

        const val endShiftAutoSignOutSubtitle = "end_shift_auto_sign_out_subtitle"

        const val permissionPrimingButton = "permission_priming_button"

        const val dispatchEndCall = "dispatch_end_call"

        const val iapManagePrice = "iap_manage_price"

        const val workDomainUpsellItemFive = "work_domain_upsell_item_five"

        const val workDomainUpsellNetworkExistsDialogMessage = "work_domain_upsell_network_exists_dialog_message"

        const val inviteRequiredActiveTrialShareMessage = "invite_required_active_trial_share_message"

        const val errorReinstallApplication = "error_reinstall_application"

        const val buttonPlay = "button_play"

        const val menuUngagUser = "menu_ungag_user"

        const val menuSave = "menu_save"

        const val forgotPassword = "forgot_password"

        const val addChannelDetailsPasswordProtected = "add_channel_details_password_protected"

        const val channelModeratorsShown = "channel_moderators_shown"

        const val detailsUsers = "details_users"

        const val detailsUserIsTalkingToChannel = "details_user_is_talking_to_channel"

        const val optionsAlerts = "options_alerts"

        const val optionsDiagnosticInfo = "options_diagnostic_info"

        const val newUpgradeTabMonthlyTotal = "new_upgrade_tab_monthly_total"

        const val bluetoothDiscoveryEnableBluetoothButtonText = "bluetooth_discovery_enable_bluetooth_button_text"

        const val visualAlertsTitle = "visual_alerts_title"

        const val advancedKeyActionTypeHidden = "advanced_key_action_type_hidden"

        const val configurePttButtonVoxActivationTime = "configure_ptt_button_vox_activation_time"

        const val optionsHistoryImageCountSizeOne = "options_history_image_count_size_one"

        const val restrictionsAddContacts = "restrictions_add_contacts"

        const val errorBruteForce = "error_brute_force"

        const val toastChannelAddModUser = "toast_channel_add_mod_user"

        const val toastChannelNoHost = "toast_channel_no_host"

        const val toastChannelTextsBlocked = "toast_channel_texts_blocked"

        const val historyAdminAdd = "history_admin_add"

        const val historyEmergencyEnded = "history_emergency_ended"

        const val dispatchCallOtherAccepted = "dispatch_call_other_accepted"

        const val sizeGb = "size_gb"

        const val profileLanguagesTitle = "profile_languages_title"

        const val profileChannelOwner = "profile_channel_owner"

        const val channelDetailsReported = "channel_details_reported"

        const val wait = "wait"

        const val adhocCreateTitle = "adhoc_create_title"

        const val emergencySendEmergencyAlertTitle = "emergency_send_emergency_alert_title"

        const val endShiftNow = "end_shift_now"

        const val newConversationsRespond = "new_conversations_respond"

        const val locationPermissionTitle = "location_permission_title"

        const val iapManageContactSupport = "iap_manage_contact_support"

        const val workDomainUpsellItemSix = "work_domain_upsell_item_six"

        const val workDomainUpsellNoConnectionDialogTitle = "work_domain_upsell_no_connection_dialog_title"

        const val ssoAccount = "sso_account"

        const val errorSystemProblem = "error_system_problem"

        const val buttonStop = "button_stop"

        const val menuKickUser = "menu_kick_user"

        const val menuCreate = "menu_create"

        const val addChannelTitle = "add_channel_title"

        const val addChannelDetailsSubscribers = "add_channel_details_subscribers"

        const val channelModeratorsOffline = "channel_moderators_offline"

        const val detailsHistory = "details_history"

        const val detailsMenuSendAlert = "details_menu_send_alert"

        const val optionsAlertsDesc = "options_alerts_desc"

        const val optionsAbout = "options_about"

        const val newUpgradeTabPerUserMonthly = "new_upgrade_tab_per_user_monthly"

        const val errorInappropriateTermUser = "error_inappropriate_term_user"

        const val visualAlertsInBackground = "visual_alerts_in_background"

        const val advancedScreenKeyActionType = "advanced_screen_key_action_type"

        const val configurePttButtonVoxDeactivationTime = "configure_ptt_button_vox_deactivation_time"

        const val optionsHistoryImageCountMax = "options_history_image_count_max"

        const val restrictionsCreateAccounts = "restrictions_create_accounts"

        const val errorSignInError = "error_sign_in_error"

        const val toastChannelAddModUserBy = "toast_channel_add_mod_user_by"

        const val toastChannelEmpty = "toast_channel_empty"

        const val toastAlertSendSignIn = "toast_alert_send_sign_in"

        const val historyAdminAddBy = "history_admin_add_by"

        const val historyEmergencyEndedByYou = "history_emergency_ended_by_you"

        const val dispatchCallEndedTime = "dispatch_call_ended_time"

        const val sizeByte = "size_byte"

        const val profileLanguagesLoading = "profile_languages_loading"

        const val profileChannelUserIntTime = "profile_channel_user_int_time"

        const val channelDetailsRemoved = "channel_details_removed"

        const val talkNow = "talk_now"

        const val adhocCreateProgress = "adhoc_create_progress"

        const val emergencySendEmergencyReverseAlertTitle = "emergency_send_emergency_reverse_alert_title"

        const val endShiftContinue = "end_shift_continue"

        const val newConversationsIgnore = "new_conversations_ignore"

        const val locationPermissionMessage = "location_permission_message"

        const val iapManageBillingDate = "iap_manage_billing_date"

        const val workDomainUpsellModalTitle = "work_domain_upsell_modal_title"

        const val workDomainUpsellNoConnectionDialogMessage = "work_domain_upsell_no_connection_dialog_message"

        const val ssoErrorAuthFailed = "sso_error_auth_failed"

        const val loginTitle = "login_title"

        const val buttonRecord = "button_record"

        const val menuBlockUserForever = "menu_block_user_forever"

        const val menuEdit = "menu_edit"

        const val addChannelEnterName = "add_channel_enter_name"

        const val addChannelDetailsTos = "add_channel_details_tos"

        const val administrators = "administrators"

        const val detailsLocation = "details_location"

        const val detailsMenuFavorite = "details_menu_favorite"

        const val optionsAlertsSoundsThreeChirps = "options_alerts_sounds_three_chirps"

        const val optionsAboutDesc = "options_about_desc"

        const val newUpgradeTabConsent = "new_upgrade_tab_consent"

        const val errorInappropriateTermChannel = "error_inappropriate_term_channel"

        const val systemNotificationsTitle = "system_notifications_title"

        const val advancedPttHardwareInfo = "advanced_ptt_hardware_info"

        const val configurePttButtonRecentContactActionType = "configure_ptt_button_recent_contact_action_type"

        const val optionsHistoryImageCountItem = "options_history_image_count_item"

        const val restrictionsImages = "restrictions_images"

        const val errorSignInHotspotAuth = "error_sign_in_hotspot_auth"

        const val toastChannelRemMod = "toast_channel_rem_mod"

        const val toastChannelImagesProhibited = "toast_channel_images_prohibited"

        const val toastLocationSendSignIn = "toast_location_send_sign_in"

        const val historyAdminRem = "history_admin_rem"

        const val historyEmergencyCancelled = "history_emergency_cancelled"

        /**
         * Msg stays msg. The msg_status_ values are failed, sent, delivered, viewed, uploading,
         * downloading and sending.
         */
        const val msgStatusFailed = "msg_status_failed"

        const val recents = "recents"

        const val profileChannelLanguagesTitle = "profile_channel_languages_title"

        const val profileChannelAdminIntTime = "profile_channel_admin_int_time"

        const val editChannelUpdated = "edit_channel_updated"

        const val notSelected = "not_selected"

        const val adhocCreateError = "adhoc_create_error"

        const val emergencySendEmergencyReverseAlertMessage = "emergency_send_emergency_reverse_alert_message"

        const val endShiftCancel = "end_shift_cancel"

        const val newConversationsReplay = "new_conversations_replay"

        const val locationPermissionDescription = "location_permission_description"

        const val iapManageCancelTitle = "iap_manage_cancel_title"

        const val workDomainUpsellModalContent = "work_domain_upsell_modal_content"

        const val emergencyUpsellTitle = "emergency_upsell_title"

        const val ssoErrorCustomTabsUnavailable = "sso_error_custom_tabs_unavailable"

        const val loginSelectAccountTitle = "login_select_account_title"

        const val buttonPause = "button_pause"

        const val menuBlockedUsers = "menu_blocked_users"

        const val menuApply = "menu_apply"

        const val addChannelHelp = "add_channel_help"

        const val reportChannelTitle = "report_channel_title"

        const val channelAdministratorsEmpty = "channel_administrators_empty"

        const val detailsProfile = "details_profile"

        const val detailsMenuAddUsers = "details_menu_add_users"

        const val optionsAlertsSoundsFourFastBeeps = "options_alerts_sounds_four_fast_beeps"

        const val optionsAudio = "options_audio"

        const val newUpgradeTabCannotSubscribeForLessUsersDialogText = "new_upgrade_tab_cannot_subscribe_for_less_users_dialog_text"

        const val bluetoothDisconnectVibration = "bluetooth_disconnect_vibration"

        const val systemNotificationsAll = "system_notifications_all"

        const val advancedAudioPlaybackAmplifier = "advanced_audio_playback_amplifier"

        const val configurePttButtonRecentContactShow = "configure_ptt_button_recent_contact_show"

        const val optionsHistoryAlertNa = "options_history_alert_na"

        const val restrictionsTexting = "restrictions_texting"

        const val errorSignInUnavailable = "error_sign_in_unavailable"

        const val toastChannelRemModUser = "toast_channel_rem_mod_user"

        const val toastChannelTextsProhibited = "toast_channel_texts_prohibited"

        const val toastAlertSendConnectChannel = "toast_alert_send_connect_channel"

        /**
         * The trust history keys follow the shape of the mod and admin ones but end in _mod where
         * those end in _by, so the value is history_user_trust_add_mod, not ..._by.
         * history_trust_add, history_trust_add_mod and history_trust_rem drop the user segment.
         */
        const val historyUserTrustAdd = "history_user_trust_add"

        const val historyEmergencyCancelledByYou = "history_emergency_cancelled_by_you"

        const val msgStatusSent = "msg_status_sent"

        const val indexedContacts = "indexed_contacts"

        const val profileChannelEnableImages = "profile_channel_enable_images"

        /**
         * The plain key is a prefix of six options: never, speak and always, each with an _info
         * twin declared later.
         */
        const val profileChannelRequireVerifiedPhone = "profile_channel_require_verified_phone"

        const val selectImage = "select_image"

        const val auto = "auto"

        const val adhocAddUsersTitle = "adhoc_add_users_title"

        const val emergencySendEmergencySend = "emergency_send_emergency_send"

        const val endShiftNotificationChannelName = "end_shift_notification_channel_name"

        const val newConversationsNotificationTitle = "new_conversations_notification_title"

        const val onboardingPersonalUse = "onboarding_personal_use"

        const val iapManageCancelInfo = "iap_manage_cancel_info"

        const val workDomainUpsellModalPositiveButton = "work_domain_upsell_modal_positive_button"

        const val emergencyUpsellSubtitle = "emergency_upsell_subtitle"

        const val ssoErrorSignInFailed = "sso_error_sign_in_failed"

        const val loginUsernameLabel = "login_username_label"

        const val buttonPrevious = "button_previous"

        const val menuMuteUser = "menu_mute_user"

        const val menuResendAuthRequest = "menu_resend_auth_request"

        const val addChannelNoChannelsFound = "add_channel_no_channels_found"

        const val reportUserTitle = "report_user_title"

        const val channelAdministratorsSearchNone = "channel_administrators_search_none"

        const val detailsCrosslink = "details_crosslink"

        const val detailsMenuManageChannel = "details_menu_manage_channel"

        const val optionsAlertsSoundsFourHighBeeps = "options_alerts_sounds_four_high_beeps"

        const val optionsAudioDesc = "options_audio_desc"

        const val newUpgradeTabNonAdminExpiredTrialFooterText = "new_upgrade_tab_non_admin_expired_trial_footer_text"

        const val bluetoothDisconnectNotificationTitle = "bluetooth_disconnect_notification_title"

        const val systemNotificationsUsers = "system_notifications_users"

        const val advancedAudioDb = "advanced_audio_db"

        /**
         * The vox tailoring and sensitivity scales use the same four words: low, moderate, high
         * and extreme. Each value differs from its counterpart only in the middle segment,
         * voice_tailoring or sensitivity.
         */
        const val voxVoiceTailoringLow = "vox_voice_tailoring_low"

        const val optionsHistoryAlertCount = "options_history_alert_count"

        const val feedbackCaption = "feedback_caption"

        const val errorSupernodeUnavailable = "error_supernode_unavailable"

        const val toastChannelRemModUserBy = "toast_channel_rem_mod_user_by"

        const val toastDirectCommunicationProhibited = "toast_direct_communication_prohibited"

        const val toastLocationSent = "toast_location_sent"

        const val historyUserTrustAddMod = "history_user_trust_add_mod"

        const val historyEmergencyCancelledByUser = "history_emergency_cancelled_by_user"

        const val msgStatusDelivered = "msg_status_delivered"

        const val accountsTitle = "accounts_title"

        const val profileChannelEnableAlerts = "profile_channel_enable_alerts"

        const val profileChannelRequireVerifiedPhoneNever = "profile_channel_require_verified_phone_never"

        const val deletePicture = "delete_picture"

        const val qrCaptureDefaultStatus = "qr_capture_default_status"

        const val adhocAddUsersProgress = "adhoc_add_users_progress"

        const val emergencySendEmergencyConfirm = "emergency_send_emergency_confirm"

        const val endShiftNotificationChannelDescription = "end_shift_notification_channel_description"

        const val newConversationsNotificationItem = "new_conversations_notification_item"

        const val onboardingPersonalUseDesc = "onboarding_personal_use_desc"

        const val iapCancelTitle = "iap_cancel_title"

        const val workDomainUpsellModalNegativeButton = "work_domain_upsell_modal_negative_button"

        const val emergencyUpsellItemOne = "emergency_upsell_item_one"

        const val userCategorizationNewUserTitle = "user_categorization_new_user_title"

        const val loginPasswordLabel = "login_password_label"

        const val buttonDeleteVoice = "button_delete_voice"

        const val menuUnmuteUser = "menu_unmute_user"

        const val menuAudioMode = "menu_audio_mode"

        const val addChannelNoChannelsFoundDescription = "add_channel_no_channels_found_description"

        const val reportChannelInformation = "report_channel_information"

        const val channelAdministratorsSearchHint = "channel_administrators_search_hint"

        const val detailsHistoryUnavailable = "details_history_unavailable"

        const val detailsMenuUnfavorite = "details_menu_unfavorite"

        const val optionsAlertsSoundsFourLowBeeps = "options_alerts_sounds_four_low_beeps"

        const val optionsConsumerUpsell = "options_consumer_upsell"

        const val newUpgradeTabNonAdminActiveTrialFooterText = "new_upgrade_tab_non_admin_active_trial_footer_text"

        const val emergencyCancelDialogTitle = "emergency_cancel_dialog_title"

        const val systemNotificationsNone = "system_notifications_none"

        const val advancedAudioRecordAmplifier = "advanced_audio_record_amplifier"

        const val voxVoiceTailoringModerate = "vox_voice_tailoring_moderate"

        const val optionsHistoryAlertCountOne = "options_history_alert_count_one"

        const val feedbackSubmit = "feedback_submit"

        const val errorNoConnection = "error_no_connection"

        const val toastChannelAddAdmin = "toast_channel_add_admin"

        const val toastAutoBusyOn = "toast_auto_busy_on"

        const val toastImageSent = "toast_image_sent"

        const val historyUserTrustAddYou = "history_user_trust_add_you"

        const val historyEmergencyUserDisconnected = "history_emergency_user_disconnected"

        const val msgStatusViewed = "msg_status_viewed"

        const val accountsAdd = "accounts_add"

        const val profileChannelEnableTexts = "profile_channel_enable_texts"

        const val profileChannelRequireVerifiedPhoneSpeak = "profile_channel_require_verified_phone_speak"

        const val takeFromCamera = "take_from_camera"

        const val qrCaptureUnknownQrCode = "qr_capture_unknown_qr_code"

        const val adhocAddUsersError = "adhoc_add_users_error"

        const val emergencyModeText = "emergency_mode_text"

        const val confirmEndShiftTitle = "confirm_end_shift_title"

        const val newConversationsNotificationItemWithName = "new_conversations_notification_item_with_name"

        /**
         * Minus is an ordinary word segment, and onboarding_personal_use_desc is a prefix of this
         * value.
         */
        const val onboardingPersonalUseDescMinusJoinChannel = "onboarding_personal_use_desc_minus_join_channel"

        const val iapCancelInfo = "iap_cancel_info"

        const val workDomainUpsellSubscriptionInfo = "work_domain_upsell_subscription_info"

        const val emergencyUpsellItemTwo = "emergency_upsell_item_two"

        const val userCategorizationSubTitle = "user_categorization_sub_title"

        const val loginAtwork = "login_atwork"

        const val buttonDelete = "button_delete"

        const val menuMuteChannel = "menu_mute_channel"

        const val menuQos = "menu_qos"

        const val addChannelNoChannelsFoundLink = "add_channel_no_channels_found_link"

        const val reportUserInformation = "report_user_information"

        const val channelAdministratorsShown = "channel_administrators_shown"

        const val detailsHistoryUnavailablePermission = "details_history_unavailable_permission"

        const val detailsMenuMuteUntrusted = "details_menu_mute_untrusted"

        const val optionsAlertsSoundsBeep = "options_alerts_sounds_beep"

        const val optionsConsumerUpsellDesc = "options_consumer_upsell_desc"

        const val newUpgradeTabSelectAPlanToContinueUsing = "new_upgrade_tab_select_a_plan_to_continue_using"

        const val emergencyCancelDialogSubtitle = "emergency_cancel_dialog_subtitle"

        /**
         * alert_incoming_busy is a prefix of its vibrate_never, vibrate_always and vibrate_smart
         * forms.
         */
        const val alertIncomingBusy = "alert_incoming_busy"

        const val advancedAudioRecordHighQualityBluetooth = "advanced_audio_record_high_quality_bluetooth"

        const val voxVoiceTailoringHigh = "vox_voice_tailoring_high"

        const val optionsHistoryLocationNa = "options_history_location_na"

        const val feedbackSending = "feedback_sending"

        const val errorKicked = "error_kicked"

        const val toastChannelAddAdminBy = "toast_channel_add_admin_by"

        const val toastAutoBusyOff = "toast_auto_busy_off"

        const val toastImageSaveSuccess = "toast_image_save_success"

        const val historyUserTrustRem = "history_user_trust_rem"

        const val historyEmergencyYouDisconnected = "history_emergency_you_disconnected"

        const val msgStatusUploading = "msg_status_uploading"

        const val accountsEmpty = "accounts_empty"

        const val profileName = "profile_name"

        const val profileChannelRequireVerifiedPhoneAlways = "profile_channel_require_verified_phone_always"

        const val selectFromLibrary = "select_from_library"

        const val qrDisplayBarcodeImage = "qr_display_barcode_image"

        const val adhocNoSupportDivider = "adhoc_no_support_divider"

        const val emergencyModeExit = "emergency_mode_exit"

        const val confirmEndShiftMessage = "confirm_end_shift_message"

        const val menuNotificationsClear = "menu_notifications_clear"

        const val onboardingTeamUse = "onboarding_team_use"

        const val iapCancelDesc = "iap_cancel_desc"

        const val workDomainUpsellCompanyName = "work_domain_upsell_company_name"

        const val emergencyUpsellItemThree = "emergency_upsell_item_three"

        const val userCategorizationExistingUserTitle = "user_categorization_existing_user_title"

        const val loginNetworkLabel = "login_network_label"

        const val buttonReply = "button_reply"

        const val menuUnmuteChannel = "menu_unmute_channel"

        const val menuVoxEnable = "menu_vox_enable"

        const val addChannelSearchError = "add_channel_search_error"

        const val reportSending = "report_sending"

        const val channelAdministratorsOffline = "channel_administrators_offline"

        const val detailsHistoryUnavailablePermissionDescription = "details_history_unavailable_permission_description"

        const val detailsMenuDisconnect = "details_menu_disconnect"

        const val optionsAlertsSoundsBloopOne = "options_alerts_sounds_bloop_one"

        const val optionsPttButtonVolumeUp = "options_ptt_button_volume_up"

        const val newUpgradeTabCannotSubscribeForMoreThan20FooterText = "new_upgrade_tab_cannot_subscribe_for_more_than_20_footer_text"

        const val emergencyCancelPositiveButtonText = "emergency_cancel_positive_button_text"

        const val alertIncomingBusyVibrateNever = "alert_incoming_busy_vibrate_never"

        const val advancedAudioRecordHighQualityBluetoothInfo = "advanced_audio_record_high_quality_bluetooth_info"

        const val voxVoiceTailoringExtreme = "vox_voice_tailoring_extreme"

        const val optionsHistoryLocationCount = "options_history_location_count"

        const val feedbackSent = "feedback_sent"

        const val errorUpdate = "error_update"

        const val toastChannelAddAdminUser = "toast_channel_add_admin_user"

        const val toastCallAlertFailed = "toast_call_alert_failed"

        const val toastImageSaveFailure = "toast_image_save_failure"

        const val historyUserTrustRemMod = "history_user_trust_rem_mod"

        const val historyButtonLearnMore = "history_button_learn_more"

        const val msgStatusDownloading = "msg_status_downloading"

        const val accountsAtwork = "accounts_atwork"

        const val profileUserName = "profile_user_name"

        const val profileChannelRequireVerifiedPhoneNeverInfo = "profile_channel_require_verified_phone_never_info"

        const val blockedContacts = "blocked_contacts"

        const val qrCaptureProcessing = "qr_capture_processing"

        const val adhocNoSupportFooterConsumer = "adhoc_no_support_footer_consumer"

        const val emergencyModeExitSubtitle = "emergency_mode_exit_subtitle"

        const val confirmEndShiftNow = "confirm_end_shift_now"

        const val alertNewConversations = "alert_new_conversations"

        const val onboardingWorkUse = "onboarding_work_use"

        const val iapCancelProceedButton = "iap_cancel_proceed_button"

        const val workDomainUpsellCompanyNameInvalid = "work_domain_upsell_company_name_invalid"

        const val emergencyUpsellItemFour = "emergency_upsell_item_four"

        const val userCategorizationWorkTileTitle = "user_categorization_work_tile_title"

        const val loginSignIn = "login_sign_in"

        const val buttonSkip = "button_skip"

        const val menuMuteAdhoc = "menu_mute_adhoc"

        const val menuVoxDisable = "menu_vox_disable"

        const val addChannelAdded = "add_channel_added"

        const val reportError = "report_error"

        const val inviteFriendsTitle = "invite_friends_title"

        const val detailsHistoryUnavailablePermissionLink = "details_history_unavailable_permission_link"

        const val detailsMenuTrustLast = "details_menu_trust_last"

        const val optionsAlertsSoundsBloopTwo = "options_alerts_sounds_bloop_two"

        const val optionsPttButtonVolumeDown = "options_ptt_button_volume_down"

        const val newUpgradeTabContactSupportForAssistanceFooterTrailingText = "new_upgrade_tab_contact_support_for_assistance_footer_trailing_text"

        const val emergencyCancelNegativeButtonText = "emergency_cancel_negative_button_text"

        const val alertIncomingBusyVibrateAlways = "alert_incoming_busy_vibrate_always"

        const val advancedAudioRecordWorkaround = "advanced_audio_record_workaround"

        const val voxSensitivityLow = "vox_sensitivity_low"

        const val optionsHistoryLocationCountOne = "options_history_location_count_one"

        const val feedbackNotSent = "feedback_not_sent"

        const val errorSignInBusy = "error_sign_in_busy"

        const val toastChannelAddAdminUserBy = "toast_channel_add_admin_user_by"

        const val toastUserLocationSharingNotSupported = "toast_user_location_sharing_not_supported"

        const val toastImageApproveFailure = "toast_image_approve_failure"

        const val historyUserTrustRemYou = "history_user_trust_rem_you"

        const val historyButtonSignIn = "history_button_sign_in"

        const val msgStatusSending = "msg_status_sending"

        const val accountsScanQrCode = "accounts_scan_qr_code"

        const val profileChannelName = "profile_channel_name"

        const val profileChannelRequireVerifiedPhoneSpeakInfo = "profile_channel_require_verified_phone_speak_info"

        const val blockedContactsEmpty = "blocked_contacts_empty"

        const val qrCaptureInvalidCode = "qr_capture_invalid_code"

        /**
         * Uses the same one-segment zellowork spelling as welcomeScreenSeldezoWork, not the
         * seldezo_work that snake case of the name would give.
         */
        const val adhocNoSupportFooterSeldezoWork = "adhoc_no_support_footer_zellowork"

        const val emergencyReceiveAlertTitle = "emergency_receive_alert_title"

        const val utilPercent = "util_percent"

        const val newConversationsAlertsTitle = "new_conversations_alerts_title"

        const val onboardingTeamUseDesc = "onboarding_team_use_desc"

        const val iapCancelOpenUnknownErrorToast = "iap_cancel_open_unknown_error_toast"

        const val workDomainUpsellYourName = "work_domain_upsell_your_name"

        const val emergencyUpsellItemFive = "emergency_upsell_item_five"

        const val userCategorizationFriendNFamilyTileTitle = "user_categorization_friend_n_family_tile_title"

        const val loginReconnect = "login_reconnect"

        const val buttonRefresh = "button_refresh"

        const val menuUnmuteAdhoc = "menu_unmute_adhoc"

        const val menuOpenBrowser = "menu_open_browser"

        const val addChannelAddedMany = "add_channel_added_many"

        const val reportSuccess = "report_success"

        const val inviteFriendsSeldezoContacts = "invite_friends_seldezo_contacts"

        const val detailsHistoryGrantPermissionLink = "details_history_grant_permission_link"

        const val detailsMenuBlockLast = "details_menu_block_last"

        const val optionsAlertsSoundsBullhorn = "options_alerts_sounds_bullhorn"

        const val optionsPttButtonUsbHeadset = "options_ptt_button_usb_headset"

        const val diagnosticsLogTitle = "diagnostics_log_title"

        const val noMicAlertTooltipDescriptionText = "no_mic_alert_tooltip_description_text"

        const val alertIncomingBusyVibrateSmart = "alert_incoming_busy_vibrate_smart"

        const val advancedAudioRecordWorkaroundInfo = "advanced_audio_record_workaround_info"

        const val voxSensitivityModerate = "vox_sensitivity_moderate"

        const val optionsHistoryTextNa = "options_history_text_na"

        const val aboutTitle = "about_title"

        const val errorLicenseProblem = "error_license_problem"

        const val toastChannelRemAdmin = "toast_channel_rem_admin"

        const val toastLocationFailed = "toast_location_failed"

        const val toastImageDeclineFailure = "toast_image_decline_failure"

        const val historyTrustAdd = "history_trust_add"

        const val historyMessageWithButtonMock = "history_message_with_button_mock"

        const val imgStatusReview = "img_status_review"

        const val addAccountTitle = "add_account_title"

        const val profileDisplayName = "profile_display_name"

        const val profileChannelRequireVerifiedPhoneAlwaysInfo = "profile_channel_require_verified_phone_always_info"

        const val blockedContactsUnavailable = "blocked_contacts_unavailable"

        const val qrCaptureNetworkError = "qr_capture_network_error"

        const val adhocNoSupportAlert = "adhoc_no_support_alert"

        const val emergencyMultipleSuffix = "emergency_multiple_suffix"

        const val onboardingTeamsSurveyIndustryQuestion = "onboarding_teams_survey_industry_question"

        const val newConversationsEnableSetting = "new_conversations_enable_setting"

        const val onboardingJoinChannel = "onboarding_join_channel"

        const val iapDesktopPrompt = "iap_desktop_prompt"

        const val workDomainUpsellYourNameInvalid = "work_domain_upsell_your_name_invalid"

        const val emergencyUpsellConsent = "emergency_upsell_consent"

        const val userCategorizationWorkTileSubTitle = "user_categorization_work_tile_sub_title"

        const val loginSignInWithSso = "login_sign_in_with_sso"

        const val buttonEdit = "button_edit"

        const val menuChannelDetails = "menu_channel_details"

        const val menuSendCallAlert = "menu_send_call_alert"

        const val addChannelDuplicate = "add_channel_duplicate"

        const val reportSex = "report_sex"

        const val inviteFriendsAddressBook = "invite_friends_address_book"

        const val detailsHistoryError = "details_history_error"

        const val detailsMenuGagLast = "details_menu_gag_last"

        const val optionsAlertsSoundsChimeOne = "options_alerts_sounds_chime_one"

        const val optionsPttButtonUsbHeadsetSpecialized = "options_ptt_button_usb_headset_specialized"

        const val diagnosticsLogDesc = "diagnostics_log_desc"

        const val noMicTextMessageTooltipDescriptionText = "no_mic_text_message_tooltip_description_text"

        const val optionsPttAlertsTitle = "options_ptt_alerts_title"

        const val advancedNetworkingTitleMobile = "advanced_networking_title_mobile"

        const val voxSensitivityHigh = "vox_sensitivity_high"

        const val optionsHistoryTextCount = "options_history_text_count"

        const val aboutLicensee = "about_licensee"

        const val errorLicenseExpired = "error_license_expired"

        const val toastChannelRemAdminUser = "toast_channel_rem_admin_user"

        const val toastTextFailed = "toast_text_failed"

        const val toastSetChannelAlertFailed = "toast_set_channel_alert_failed"

        const val historyTrustAddMod = "history_trust_add_mod"

        const val historyShiftEnd = "history_shift_end"

        const val imgStatusReviewing = "img_status_reviewing"

        const val addAccountNew = "add_account_new"

        const val profileJobTitle = "profile_job_title"

        const val profilePropertyNotSet = "profile_property_not_set"

        const val deleteAccountTitle = "delete_account_title"

        const val asoPreparing = "aso_preparing"

        const val adhocNoSupportTitle = "adhoc_no_support_title"

        const val emergencyCallAlert = "emergency_call_alert"

        const val onboardingTeamsSurveyIndustryAnswer1 = "onboarding_teams_survey_industry_answer_1"

        const val newConversationsVibration = "new_conversations_vibration"

        const val onboardingJoinChannelDesc = "onboarding_join_channel_desc"

        const val iapBillingErrorToast = "iap_billing_error_toast"

        const val workDomainUpsellPassword = "work_domain_upsell_password"

        const val emergencyUpsellActionButton = "emergency_upsell_action_button"

        const val userCategorizationFriendNFamilyTileSubTitle = "user_categorization_friend_n_family_tile_sub_title"

        const val loginSignInWithSsoHint = "login_sign_in_with_sso_hint"

        const val buttonOn = "button_on"

        const val menuChannelShareCopy = "menu_channel_share_copy"

        const val menuAlert = "menu_alert"

        const val addChannelError = "add_channel_error"

        const val reportHate = "report_hate"

        const val inviteFriendsSeldezoContactsEmpty = "invite_friends_seldezo_contacts_empty"

        const val detailsHistoryDisabled = "details_history_disabled"

        const val detailsMenuUngagLast = "details_menu_ungag_last"

        const val optionsAlertsSoundsChimeTwo = "options_alerts_sounds_chime_two"

        /**
         * The underscore in the name stays in the identifier, but the value is what
         * HeadsetHookStandard would give: headset_hook_standard. A code search for the camelCase
         * HeadsetHookStandard therefore finds nothing. The hook's specialized forms carry _1 and
         * _2.
         */
        const val optionsPttButtonHeadsetHook_standard = "options_ptt_button_headset_hook_standard"

        const val diagnosticsLogSending = "diagnostics_log_sending"

        const val noMicAlertTooltipTitleText = "no_mic_alert_tooltip_title_text"

        const val optionsChatAlertsTitle = "options_chat_alerts_title"

        const val advancedNetworkingTitleWifi = "advanced_networking_title_wifi"

        const val voxSensitivityExtreme = "vox_sensitivity_extreme"

        const val optionsHistoryTextCountOne = "options_history_text_count_one"

        const val aboutMasterApp = "about_master_app"

        const val errorNetworkDeleted = "error_network_deleted"

        const val toastChannelRemAdminUserBy = "toast_channel_rem_admin_user_by"

        const val toastTextFailedThrottled = "toast_text_failed_throttled"

        const val toastDefaultTouchDisableReason = "toast_default_touch_disable_reason"

        const val historyTrustRem = "history_trust_rem"

        const val historyCallAccept = "history_call_accept"

        const val imgStatusApprovedByModerator = "img_status_approved_by_moderator"

        const val addAccountExisting = "add_account_existing"

        const val profileNetworkTitle = "profile_network_title"

        const val profileChangedAlert = "profile_changed_alert"

        const val deleteAccountMessage = "delete_account_message"

        const val asoInvalidLink = "aso_invalid_link"

        const val adhocNoSupportDesc = "adhoc_no_support_desc"

        const val emergencyDismissedSender = "emergency_dismissed_sender"

        const val onboardingTeamsSurveyIndustryAnswer2 = "onboarding_teams_survey_industry_answer_2"

        const val newConversationsVibrationShort = "new_conversations_vibration_short"

        const val onboardingConfirmEmailTitle = "onboarding_confirm_email_title"

        const val iapCompletingPurchase = "iap_completing_purchase"

        const val workDomainUpsellPasswordEmpty = "work_domain_upsell_password_empty"

        const val emergencyUpsellDismissButton = "emergency_upsell_dismiss_button"

        const val userCategorizationIndustryPickerTitle = "user_categorization_industry_picker_title"

        const val loginSignInWithSsoIdError = "login_sign_in_with_sso_id_error"

        const val buttonOff = "button_off"

        const val menuReportUser = "menu_report_user"

        const val menuCameraOrPhoto = "menu_camera_or_photo"

        const val addChannelErrorDoesNotExist = "add_channel_error_does_not_exist"

        const val reportSpam = "report_spam"

        const val inviteFriendsAddressBookEmpty = "invite_friends_address_book_empty"

        const val detailsHistoryDisabledDescription = "details_history_disabled_description"

        const val detailsMenuKickLast = "details_menu_kick_last"

        const val optionsAlertsSoundsChimeThree = "options_alerts_sounds_chime_three"

        const val optionsPttButtonHeadsetHookSpecialized1 = "options_ptt_button_headset_hook_specialized_1"

        const val diagnosticsLogDelivered = "diagnostics_log_delivered"

        const val noMicTextMessageTooltipTitleText = "no_mic_text_message_tooltip_title_text"

        const val optionsChatMessage = "options_chat_message"

        const val advancedKeepAliveTitle = "advanced_keep_alive_title"

        const val callSetupTitle = "call_setup_title"

        const val optionsHistoryEmergencyNa = "options_history_emergency_na"

        const val thirdPartyInfoText = "third_party_info_text"

        const val errorWrongNetwork = "error_wrong_network"

        const val toastChannelAddTrust = "toast_channel_add_trust"

        const val toastChannelAlertFailed = "toast_channel_alert_failed"

        const val toastWebviewMissingError = "toast_webview_missing_error"

        const val historyUserGagged = "history_user_gagged"

        const val historyCallAcceptInTime = "history_call_accept_in_time"

        const val imgStatusApprovedByYou = "img_status_approved_by_you"

        const val addAccountAtwork = "add_account_atwork"

        const val profileUserMemberSince = "profile_user_member_since"

        const val profileCreateProfileTitle = "profile_create_profile_title"

        const val deleteAccountProgress = "delete_account_progress"

        const val asoNetworkError = "aso_network_error"

        const val channelManagementCreateChannelTitle = "channel_management_create_channel_title"

        const val emergencyDismissedReceiver = "emergency_dismissed_receiver"

        const val onboardingTeamsSurveyIndustryAnswer3 = "onboarding_teams_survey_industry_answer_3"

        const val newConversationsVibrationStaccato = "new_conversations_vibration_staccato"

        const val onboardingConfirmationCodeHint = "onboarding_confirmation_code_hint"

        const val zwTabText = "zw_tab_text"

        const val workDomainUpsellPasswordTooLong = "work_domain_upsell_password_too_long"

        const val emergencyUpsellSubscribeTextFallback = "emergency_upsell_subscribe_text_fallback"

        const val userCategorizationIndustryPickerTitleFnf = "user_categorization_industry_picker_title_fnf"

        const val loginContinueWithSso = "login_continue_with_sso"

        const val buttonContinue = "button_continue"

        const val menuShareChannel = "menu_share_channel"

        const val menuLocation = "menu_location"

        const val addChannelFind = "add_channel_find"

        const val reportUserBlocking = "report_user_blocking"

        const val inviteFriendsAddressBookErrorPermission = "invite_friends_address_book_error_permission"

        const val detailsHistoryOlderDeleted = "details_history_older_deleted"

        const val detailsMenuMuteUser = "details_menu_mute_user"

        const val optionsAlertsSoundsDialPad = "options_alerts_sounds_dial_pad"

        const val optionsPttButtonHeadsetHookSpecialized2 = "options_ptt_button_headset_hook_specialized_2"

        const val diagnosticsLogFailed = "diagnostics_log_failed"

        const val emergencyInitiatorName = "emergency_initiator_name"

        const val optionsAlertMessage = "options_alert_message"

        const val advancedTcpOnly = "advanced_tcp_only"

        const val callSetupDesc = "call_setup_desc"

        const val optionsHistoryEmergencyCount = "options_history_emergency_count"

        const val searching = "searching"

        const val errorNetworkSuspended = "error_network_suspended"

        const val toastChannelAddTrustNoMod = "toast_channel_add_trust_no_mod"

        const val toastChannelAlertSentOne = "toast_channel_alert_sent_one"

        const val toastBadAso = "toast_bad_aso"

        const val historyUserGaggedDuration = "history_user_gagged_duration"

        const val historyCallReturn = "history_call_return"

        const val imgStatusApproved = "img_status_approved"

        const val addAccountAtworkMore = "add_account_atwork_more"

        const val profileChannelCreationTime = "profile_channel_creation_time"

        const val profileCreateChannelTitle = "profile_create_channel_title"

        const val deleteAccountError = "delete_account_error"

        const val qrDisplayDescriptionUser = "qr_display_description_user"

        const val channelManagementCreateChannelAddUsersTitle = "channel_management_create_channel_add_users_title"

        const val pttButtonsErrorDetecting = "ptt_buttons_error_detecting"

        const val onboardingTeamsSurveyIndustryAnswer4 = "onboarding_teams_survey_industry_answer_4"

        const val newConversationsVibrationRapid = "new_conversations_vibration_rapid"

        const val onboardingErrorTeamNameTaken = "onboarding_error_team_name_taken"

        const val zwTabDaysLeftText = "zw_tab_days_left_text"

        const val workDomainUpsellPasswordTooShort = "work_domain_upsell_password_too_short"

        const val inviteCoworkersLinkTitle = "invite_coworkers_link_title"

        /**
         * Holds the same words as the existing_user_title_fnf key near the top, without the fnf
         * segment, so this value is a prefix of that one and only an exact match tells them apart.
         */
        const val userCategorizationIndustryPickerExistingUserTitle = "user_categorization_industry_picker_existing_user_title"
    }
}
