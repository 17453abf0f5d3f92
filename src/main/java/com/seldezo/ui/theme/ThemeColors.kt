/*
 * Exposes a Material Colors palette's isLight flag as a composable function.
 */
package com.seldezo.ui.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable

@Composable
fun Colors.isLight(): Boolean = isLight
