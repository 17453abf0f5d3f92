/*
 * Builds the app's analytics controller once the debug setup has been resolved. createController
 * may block for up to 10 seconds on the ANALYTICS_DEBUG flag, then decides whether events are
 * reported or only logged, and asks the subclass for one connection through createConnection. The
 * starter's own enabled flag, set by setEnabled, is copied onto that connection when it is
 * created. It is then wrapped, with config, crypto and account access, in a
 * CompositeAnalyticsController.
 */
package com.seldezo.platform.analytics

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.config.Config
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.flags.DebugFlags
import com.seldezo.flags.ExternalConfigSetup
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit
import javax.inject.Provider

abstract class BaseAnalyticsStarter(private val config: Config,
                                    private val logger: Logger,
                                    private val cryptoProvider: Provider<Crypto>,
                                    private val account: GetActiveAccountUseCase,
                                    private val customizationsProvider: Provider<Customizations>
) : AnalyticsStarter {
    private var enabled = true

    /**
     * The ANALYTICS_DEBUG wait happens only when an external config setup is passed; with null,
     * reporting stays on and no logger is handed to the connection.
     */
    final override fun createController(externalConfigSetup: ExternalConfigSetup?): AnalyticsController {
        logger.logDebug("(ANALYTICS) Initializing analytics")
        var forceOffline = false
        var forceLog: Logger? = null
        if (externalConfigSetup != null) {
            // Wait up to 10 seconds for the flag to turn on.
            DebugFlags.ANALYTICS_DEBUG.observe()
                    .filter(TrueValuePredicate)
                    .timeout(10, TimeUnit.SECONDS, Observable.just(false))
                    .blockingFirst()
            // The flag is read again after the wait, so on a timeout this takes whatever value the
            // flag holds at that moment.
            forceOffline = DebugFlags.ANALYTICS_DEBUG.get()
            // Forced offline mode is exactly the case where the logger is passed, so the
            // connection then logs events instead of reporting them.
            forceLog = if (forceOffline) logger else null
        }
        val reportEvents = !forceOffline
        logger.logDebug("(ANALYTICS) Reporting is ${if (forceOffline) "disabled" else "enabled"}, logging is ${if (forceLog != null) "enabled" else "disabled"} Analytics is ${if (!isAvailable) "disabled via SDK" else "enabled"}")
        // Only create a connection if events are reported or logged.
        val connection = if (!forceOffline || forceLog != null) {
            createConnection(reportEvents, forceLog)
        } else {
            null
        }
        // isAvailable is read only here, so calling setEnabled on the starter afterwards does not
        // reach a connection that already exists.
        connection?.setEnabled(isAvailable)
        val crypto = cryptoProvider.get()
        return CompositeAnalyticsController.create(connection, config, crypto, account, customizationsProvider.get())
    }

    abstract fun createConnection(reportEvents: Boolean, optionalLogger: Logger?): AnalyticsApiConnection

    override val isAvailable: Boolean
        get() {
            return enabled
        }

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Lets only true values through the filter, so blockingFirst returns as soon as the flag turns
     * on, or false from the fallback after the timeout.
     */
    object TrueValuePredicate : Predicate<Boolean> {
        override fun test(v: Boolean): Boolean {
            return v
        }
    }
}
