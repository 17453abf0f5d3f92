/*
 * An empty class that holds no fields, methods or state.
 */
package uk.melmetec.responder;

public final class MainApplication_ComponentTreeDeps {
}
