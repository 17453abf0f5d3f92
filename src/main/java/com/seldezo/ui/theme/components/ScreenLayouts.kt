package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Whole-screen layouts of the theme. */
object ScreenLayouts {
    /**
     * Content above (an image), the subtitle under it, both scrolling, and the buttons kept at the
     * bottom of the screen.
     */
    @Composable
    fun Layout(
        modifier: Modifier = Modifier,
        aboveContent: @Composable () -> Unit,
        subTitle: @Composable () -> Unit,
        buttons: @Composable () -> Unit,
    ) {
        Column(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                aboveContent()
                subTitle()
            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                buttons()
            }
        }
    }
}
