/*
 * Holds a default code string that is private to this file.
 */
package com.seldezo.ui

private const val DEFAULT_CODE = "93556"
