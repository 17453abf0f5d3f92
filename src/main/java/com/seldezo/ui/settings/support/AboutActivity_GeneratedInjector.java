package com.seldezo.ui.settings.support;

/**
 * Implemented by the Hilt component; the generated base class of AboutActivity casts its component to
 * this type to inject it.
 */
public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
