/*
 * Declares a single method that takes a MainApplication instance to inject.
 */
package uk.melmetec.responder;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
