package com.seldezo.ui.workDomainFlow.model

/**
 * Which work-domain banner the contacts screen shows.
 */
sealed class WorkDomainState {
    object Hidden : WorkDomainState()

    /** The banner test's control group: no banner. */
    object Control : WorkDomainState()

    /** A plain banner that links to a network. */
    open class NetworkLink(val banner: BannerModel) : WorkDomainState()

    /** The admin console sign-in banner. */
    open class ConsoleSignIn(val banner: BannerModel) : WorkDomainState()

    class Banner(banner: BannerModel) : NetworkLink(banner)

    class AdminConsoleBanner(banner: BannerModel) : ConsoleSignIn(banner)
}
