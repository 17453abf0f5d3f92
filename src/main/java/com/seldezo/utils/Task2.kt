/*
 * Declares a single no-argument execute operation for implementations to run.
 */
package com.seldezo.utils

interface Task2 {
    fun execute();
}
