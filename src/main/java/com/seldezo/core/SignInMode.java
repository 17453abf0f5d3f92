/*
 * Declares four constants naming the kinds of sign-in.
 */
package com.seldezo.core;

public enum SignInMode {
    NORMAL,
    RECONNECT,
    NEW_ACCOUNT,
    ADD_ACCOUNT
}
