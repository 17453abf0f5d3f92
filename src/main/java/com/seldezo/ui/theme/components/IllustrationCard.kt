package com.seldezo.ui.theme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.model.IllustrationModel

/** An illustration with its title and subtitle centered under it. */
@Composable
fun IllustrationCard(modifier: Modifier = Modifier, model: IllustrationModel) {
    val dimens = ThemeLocals.dimens.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(dimens.grid4),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(id = model.imageResId), contentDescription = null)
        Text(
            modifier = Modifier.padding(top = dimens.grid6),
            text = model.title,
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.padding(top = dimens.grid2),
            text = model.subtitle,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
        )
    }
}
