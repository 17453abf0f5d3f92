package com.seldezo.util;

/** An ActionResult under the name its callers use for out parameters. */
public class BooleanHolder extends ActionResult {
}
