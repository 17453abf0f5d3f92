/*
 * Shows a full-screen column with the dark join-team illustration card on top and a primary and
 * secondary button pair below it. The title and subtitle text are fixed, and neither button does
 * anything when tapped.
 */
package com.seldezo.ui.workDomainFlow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.R
import com.seldezo.ui.theme.components.IllustrationCard
import com.seldezo.ui.theme.components.PrimaryAndSecondaryCta
import com.seldezo.ui.theme.components.model.ButtonModel
import com.seldezo.ui.theme.components.model.IllustrationModel

object JoinTeamDarkPreview {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) gives the card all the column height left after the buttons are measured,
            // which keeps the buttons at the bottom edge.
            IllustrationCard(
                modifier = Modifier.weight(1f),
                model = IllustrationModel(
                    imageResId = R.mipmap.join_team_dark,
                    title = "Title",
                    subtitle = "Subtitle"
                )
            )

            // Both onClick lambdas are empty, so tapping either button does nothing.
            PrimaryAndSecondaryCta(
                primaryCta = ButtonModel(
                    text = "Primary CTA",
                    onClick = {},
                ),
                secondaryCta = ButtonModel(
                    text = "Secondary CTA",
                    onClick = {},
                )
            )
        }
    }
}
