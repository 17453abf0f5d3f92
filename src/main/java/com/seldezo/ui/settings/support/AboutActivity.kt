package com.seldezo.ui.settings.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.seldezo.analytics.AnalyticsController
import com.seldezo.core.UiManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * About screen: the app's version, the links of the customization, and the screens of the app's
 * log (viewing it, sending it) and of the advanced settings. Its rows are built in code.
 */
@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {

    @Inject
    lateinit var analytics: AnalyticsController

    @Inject
    lateinit var uiManager: UiManager

    private lateinit var model: AboutActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this)[AboutActivityViewModel::class.java]
        title = model.title
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })

        val info = packageManager.getPackageInfo(packageName, 0)
        val versionText = "${applicationInfo.loadLabel(packageManager)} ${info.versionName ?: ""}"
        rows.addView(TextView(this).apply { text = versionText })
        for ((linkTitle, url) in model.links) {
            rows.addView(Button(this).apply {
                text = linkTitle
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            })
        }
        for ((rowTitle, screen) in model.screens) {
            rows.addView(Button(this).apply {
                text = rowTitle
                setOnClickListener { startActivity(Intent(this@AboutActivity, screen)) }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen("About")
    }
}
