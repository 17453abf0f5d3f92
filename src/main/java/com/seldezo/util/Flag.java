package com.seldezo.util;

/** An ActionResult under the name the talk screen uses for its state flags. */
public class Flag extends ActionResult {
}
