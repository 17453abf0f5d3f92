package com.seldezo.consumer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity
import com.seldezo.core.Logger
import com.seldezo.core.analytics.AnalyticsSource
import com.seldezo.core.analytics.SignInContext
import com.seldezo.localization.LanguageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.platform.ServerCustomization
import com.seldezo.util.DeferredTrigger
import com.seldezo.util.TextUtils2
import com.seldezo.util.UrlEncoder
import javax.inject.Provider
import org.json.JSONObject

/**
 * The consumer upsell as the content service describes it: the content file (consumerupsell/content.json for the
 * language, device and theme) gives its title, message, button text, image and the link the button opens. Until it
 * is downloaded the upsell is not available and its texts say that it is loading.
 */
class ConsumerUpsellManagerImpl(
    private val context: Context,
    private val languageManager: Provider<LanguageManager>,
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
) : ConsumerUpsellManager {

    /** The service's content hosts (the servers config may move them). */
    private val content = ServerCustomization()

    @Volatile
    private var upsell: JSONObject? = null

    @Volatile
    private var dismissed = false

    @Volatile
    private var enabled = true

    override val isEnabled: Boolean
        get() = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override val isAvailable: Boolean
        get() = isEnabled && upsell != null

    override val title: String
        get() = upsellData.title

    override val message: String
        get() = upsellData.message

    override val buttonText: String
        get() = upsellData.buttonText

    override val shouldShow: Boolean
        get() = isAvailable && !dismissed

    override val upsellData: ConsumerUpsellData
        get() = upsell?.let {
            ConsumerUpsellData(it.optString("title"), it.optString("message"), it.optString("button"),
                TextUtils2.emptyToNull(it.optString("image")))
        } ?: ConsumerUpsellData(languageManager.get().getString("upsell_loading"), "", "", null)

    override fun loadImage(imageName: String, imageView: ImageView) {
        val url = content.getNetworkUrl(imageName) ?: return
        val c = httpClientProvider.get()
        c.addListener(object : HttpClientListener {
            override fun onResponse(sender: HttpClient, code: Int, message: String?, body: Array<ByteArray>?) {
                c.addListener(null)
                logger.logWarning("(UPSELL) Failed to load image $imageName ($code)")
            }

            override fun onData(sender: HttpClient, data: Array<ByteArray>?) {
                c.addListener(null)
                val bytes = data?.firstOrNull() ?: return
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
                imageView.post { imageView.setImageBitmap(bitmap) }
            }
        })
        c.getAsync(url, null, true, false, null)
    }

    override fun dismiss() {
        dismissed = true
    }

    /** Downloads the content file again; [synchronous] waits for the answer. */
    override fun refresh(synchronous: Boolean) {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val url = content
            .lookupValueAt(languageManager.get().getCurrentLanguage(), UrlEncoder.encode(Build.MODEL), if (night) 1 else 0)
            ?: return
        val c = httpClientProvider.get()
        if (synchronous) {
            val response = c.get(url, null, true, false, DeferredTrigger())
            if (response.success) onContent(response.body) else onContentError(response.statusCode, response.message)
            return
        }
        c.addListener(object : HttpClientListener {
            override fun onResponse(sender: HttpClient, code: Int, message: String?, body: Array<ByteArray>?) {
                c.addListener(null)
                onContentError(code, message)
            }

            override fun onData(sender: HttpClient, data: Array<ByteArray>?) {
                c.addListener(null)
                onContent(data)
            }
        })
        c.getAsync(url, null, true, false, null)
    }

    private fun onContent(data: Array<ByteArray>?) {
        try {
            upsell = JSONObject(TextUtils2.decode(data))
        } catch (e: Exception) {
            logger.logWarning("(UPSELL) Bad upsell content: ${e.message}")
        }
    }

    private fun onContentError(code: Int, message: String?) {
        logger.logWarning("(UPSELL) Failed to load the upsell content ($code $message)")
    }

    /** Opens the content's link, telling the work site where the upsell was taken. */
    override fun intentFor(type: UpsellOrigin): Intent? {
        val link = TextUtils2.emptyToNull(upsell?.optString("url")) ?: return null
        val target = when (type) {
            UpsellOrigin.FROM_ADD_ACCOUNT -> ConsumerUpsellManager.UpsellTarget.ADD_ACCOUNT
            UpsellOrigin.FROM_OPTIONS -> ConsumerUpsellManager.UpsellTarget.SETTINGS
            UpsellOrigin.FROM_SELDEZO_WORK_SIGNIN -> ConsumerUpsellManager.UpsellTarget.SELDEZO_WORK_SIGN_IN
            UpsellOrigin.FROM_CONSUMER_SIGNIN -> ConsumerUpsellManager.UpsellTarget.CONSUMER_SIGN_IN_SELDEZO_WORK_TOGGLED
        }
        val uri = Uri.parse(link).buildUpon().appendQueryParameter("source", target.toString()).build()
        if (type == UpsellOrigin.FROM_SELDEZO_WORK_SIGNIN) {
            // From the work sign-in, the work web flow: its page ends in the network's sign-in link, which
            // ProxyActivity signs in with the flow's sign-in context.
            return Intent(context, CustomTabsSeldezoWorkActivity::class.java)
                .putExtra(CustomTabsSeldezoWorkActivity.URL_EXTRA, uri.toString())
                .putExtra(CustomTabsSeldezoWorkActivity.SIGN_IN_CONTEXT_EXTRA, SignInContext(AnalyticsSource.MANUAL))
        }
        return Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
