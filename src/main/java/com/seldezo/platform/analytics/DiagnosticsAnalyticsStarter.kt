/*
 * Starts analytics on top of BaseAnalyticsStarter, with a connection that also receives the
 * diagnostics component. The Hilt-injected constructor forwards the shared dependencies to the
 * base class and keeps the diagnostics and application context for createConnection.
 */
package com.seldezo.platform.analytics

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.config.Config
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

class DiagnosticsAnalyticsStarter @Inject constructor(config: Config,
                                                      logger: Logger,
                                                      cryptoProvider: Provider<Crypto>,
                                                      account: GetActiveAccountUseCase,
                                                      customizationsProvider: Provider<Customizations>,
                                                      private val diagnostics: Diagnostics,
                                                      @ApplicationContext private val context: Context
                                                      ) : BaseAnalyticsStarter(config, logger, cryptoProvider, account, customizationsProvider) {
    /**
     * The logger is passed through unchanged; BaseAnalyticsStarter sets it only when the debug
     * flag forces offline mode, and it is null otherwise.
     */
    override fun createConnection(reportEvents: Boolean, optionalLogger: Logger?): AnalyticsApiConnection {
        return DiagnosticsAnalyticsConnection(context, optionalLogger, diagnostics, reportEvents)
    }
}
