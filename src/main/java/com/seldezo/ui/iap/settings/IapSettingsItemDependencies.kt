package com.seldezo.ui.iap.settings

import com.seldezo.iap.IapSettingsItem
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * View models that show the IAP option on the settings screen are given [IapSettingsOptionItem].
 */
@Module
@InstallIn(ViewModelComponent::class)
interface IapSettingsItemDependencies {
    @Binds
    fun bindIapSettingsItem(item: IapSettingsOptionItem): IapSettingsItem
}
