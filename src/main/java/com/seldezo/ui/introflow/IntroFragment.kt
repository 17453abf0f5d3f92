/*
 * Shows the admin welcome screen as Compose content inside an inflated layout. On each resume it
 * tells its own view model three things: that the view started, which theme applies, and to reload
 * the welcome state. The composable collects that model's state flows, rendering nothing while
 * loading and the welcome content once loaded.
 */
package com.seldezo.ui.introflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.R
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.theme.ThemeButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment() {
    private val fragmentModel: IntroFragmentViewModel by viewModels()
    /**
     * Scoped to the host activity, so it is the same instance IntroActivity observes.
     */
    private val activityModel: IntroActivityViewModel by activityViewModels()

    companion object {
        // Plain factory; no arguments are put into the fragment.
        fun create(): IntroFragment {
            return IntroFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_admin_welcome, container, false)
    }

    /**
     * Reloads on every resume, so state and theme changes made while paused are picked up. The
     * host must be a SeldezoActivityBase or the cast throws.
     */
    override fun onResume() {
        super.onResume()
        fragmentModel.markViewStart()
        fragmentModel.setLight(!(activity as SeldezoActivityBase).isSystemDarkTheme())
        fragmentModel.loadWelcomeState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view
            .findViewById<ComposeView>(R.id.admin_intro_welcome_compose_view)
        // Both flows are collected here, so every new state or theme value recomposes the content;
        // while loading, the screen stays empty.
        composeView.setContent {
            val state = fragmentModel.uiState
                .collectAsState()
                .value
            val isLight by fragmentModel.isLight
                .collectAsState()
            when (state) {
                IntroState.LoadingState -> {}
                is IntroState.SuccessState -> ThemeButton {
                    // The fragment itself is passed in so the content can act through it.
                    IntroFragmentContent(
                        state = state,
                        isLight = isLight,
                        fragment = this@IntroFragment
                    )
                }
            }
        }
    }
}
