/*
 * Starts analytics on top of BaseAnalyticsStarter, with a connection tied to the application
 * context. The Hilt-injected constructor forwards every shared dependency to the base class and
 * keeps only the context for itself.
 */
package com.seldezo.platform.analytics

import android.content.Context
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.config.Config
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

class ContextAnalyticsStarter @Inject constructor(config: Config,
                                                  logger: Logger,
                                                  cryptoProvider: Provider<Crypto>,
                                                  account: GetActiveAccountUseCase,
                                                  customizationsProvider: Provider<Customizations>,
                                                  @ApplicationContext private val context:Context
) : BaseAnalyticsStarter(config, logger, cryptoProvider, account, customizationsProvider) {
    /**
     * Only the report flag reaches the connection; optionalLogger is not passed, so in
     * forced-offline mode no logger reaches it.
     */
    override fun createConnection(reportEvents: Boolean, optionalLogger: Logger?): AnalyticsApiConnection {
        return ContextAnalyticsConnection(context, reportEvents)
    }
}
