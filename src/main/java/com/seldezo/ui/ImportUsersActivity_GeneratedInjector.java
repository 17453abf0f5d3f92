package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of ImportUsersActivity casts its component to
 * this type to inject it.
 */
public interface ImportUsersActivity_GeneratedInjector {
  void injectImportUsersActivity(ImportUsersActivity importUsersActivity);
}
