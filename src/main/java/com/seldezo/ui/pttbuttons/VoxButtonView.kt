package com.seldezo.ui.pttbuttons

/**
 * The Vox (voice activated) button: a switch that turns voice activation on and off.
 */
class VoxButtonView(configureView: PttButtonConfigureView) :
    SwitchButtonView(configureView, configureView.getConfig().voxEnabled(), "advanced_ptt_button_vox") {

    override fun onChanged(enabled: Boolean) {
        configureView.getPttButtons().updateButton(configureView.getPttButton())
    }
}
