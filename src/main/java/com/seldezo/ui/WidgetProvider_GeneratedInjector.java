package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of WidgetProvider casts its component to
 * this type to inject it.
 */
public interface WidgetProvider_GeneratedInjector {
  void injectWidgetProvider(WidgetProvider widgetProvider);
}
