package com.seldezo.ui;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AlerterImpl. Each get() builds a new instance.
 */
public final class AlerterImpl_Factory implements Factory<AlerterImpl> {

    private final Provider<Context> contextProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<Config> configProvider;

    private final Provider<Time> timeProvider;

    private final Provider<MessageToast> messageToastProvider;

    private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private final Provider<AudioManager> audioManagerProvider;

    private final Provider<PowerManager> powerManagerProvider;

    private final Provider<com.seldezo.core.Vibrator> vibratorProvider;

    private final Provider<MessageManager> messageManagerProvider;

    public AlerterImpl_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider,
            Provider<Config> configProvider, Provider<Time> timeProvider,
            Provider<MessageToast> messageToastProvider,
            Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            Provider<AudioManager> audioManagerProvider, Provider<PowerManager> powerManagerProvider,
            Provider<com.seldezo.core.Vibrator> vibratorProvider,
            Provider<MessageManager> messageManagerProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
        this.messageToastProvider = messageToastProvider;
        this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.vibratorProvider = vibratorProvider;
        this.messageManagerProvider = messageManagerProvider;
    }

    /**
     * Context, logger, config, time and toast are fetched from their providers right away. The
     * other five are wrapped in DoubleCheck.lazy, so each is fetched on its first get() and then
     * cached for that AlerterImpl. Argument order must match the constructor.
     */
    @Override
    public AlerterImpl get() {
        return newInstance(contextProvider.get(), loggerProvider.get(), configProvider.get(), timeProvider.get(), messageToastProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(vibratorProvider), DoubleCheck.lazy(messageManagerProvider));
    }

    /**
     * Only stores the providers; none is queried until get().
     */
    public static AlerterImpl_Factory create(Provider<Context> contextProvider,
            Provider<Logger> loggerProvider, Provider<Config> configProvider,
            Provider<Time> timeProvider, Provider<MessageToast> messageToastProvider,
            Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
            Provider<AudioManager> audioManagerProvider, Provider<PowerManager> powerManagerProvider,
            Provider<com.seldezo.core.Vibrator> vibratorProvider,
            Provider<MessageManager> messageManagerProvider) {
        return new AlerterImpl_Factory(contextProvider, loggerProvider, configProvider,
                timeProvider, messageToastProvider, phoneCallStateMonitorProvider, audioManagerProvider,
                powerManagerProvider, vibratorProvider, messageManagerProvider);
    }

    /**
     * Builds directly from supplied values, bypassing the providers.
     */
    public static AlerterImpl newInstance(Context context, Logger logger, Config config, Time time,
            MessageToast messageToast, Lazy<PhoneCallStateMonitor> phoneCallStateMonitor,
            Lazy<AudioManager> audioManager, Lazy<PowerManager> powerManager,
            Lazy<com.seldezo.core.Vibrator> vibrator, Lazy<MessageManager> messageManager) {
        return new AlerterImpl(context, logger, config, time, messageToast, phoneCallStateMonitor, audioManager, powerManager, vibrator, messageManager);
    }
}
