package com.seldezo.utils;

/** An ErrorHolder under the name the talk screen uses. */
public class Reason extends ErrorHolder {
}
