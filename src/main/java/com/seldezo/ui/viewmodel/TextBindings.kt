package com.seldezo.ui.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldezo.core.CoreServices
import com.seldezo.core.R
import com.seldezo.ui.Clickify
import com.seldezo.util.TextUtils2

/**
 * Helper methods to support bindings of certain text UI elements to their corresponding ViewModel live data.
 */
class TextBindings {

    companion object {

        /**
         * Binds text and other visual properties of a `View` object to the corresponding
         * [LiveData] carrying updates.
         * @param owner
         * Platform lifecycle owner managing the `View` object.
         * @param view
         * A visual object. This method works only with [TextView] elements.
         * @param title
         * [LiveData] object carrying text updates.
         * @param enable
         * [LiveData] object carrying enable / disable control updates.
         * @param show
         * [LiveData] object carrying visibility control updates.
         * @param convertTitle
         * If provided, the function will have a chance to format the input text and replace it with another text before
         * taking any further actions.
         */
        fun bindText(
            owner: LifecycleOwner,
            view: View,
            title: LiveData<out CharSequence>,
            enable: LiveData<Boolean>? = null,
            show: LiveData<Boolean>? = null,
            convertTitle: ((CharSequence) -> CharSequence)? = null
        ) {
            // Views that are not a TextView are ignored, and no observers are attached for them.
            observeText(owner, view, title, enable, show, convertTitle) { (view as? TextView)?.text = it }
        }

        /**
         * Binds text and other visual properties of a `View` object to the corresponding
         * [LiveData] carrying updates.
         * The text is then enriched with a link.
         * @param owner
         * Platform lifecycle owner managing the `View` object.
         * @param view
         * A visual object. This method works only with [TextView] elements.
         * @param title
         * [LiveData] object carrying text updates.
         * @param enable
         * [LiveData] object carrying enable / disable control updates.
         * @param show
         * [LiveData] object carrying visibility control updates.
         * @param convertTitle
         * If provided, the function will have a chance to format the input text and replace it with another text before
         * taking any further actions.
         * @param linkUrl
         * Link URL.
         * @param linkText
         * Link text.
         */
        fun bindLink(
            owner: LifecycleOwner,
            view: View,
            title: LiveData<out CharSequence>,
            enable: LiveData<Boolean>? = null,
            show: LiveData<Boolean>? = null,
            convertTitle: ((CharSequence) -> CharSequence)? = null,
            linkText: CharSequence? = null,
            linkUrl: String
        ) {
            observeText(owner, view, title, enable, show, convertTitle) { text ->
                (view as? TextView)?.let { textView ->
                    val shownLinkText = linkText?.toString() ?: linkUrl
                    Clickify.setClickableUrlText(textView, text.toString(), shownLinkText, shownLinkText, linkUrl)
                }
            }
        }

        /**
         * The range is (start, length), not (start, end). For example, "Hello world" with (6, 10)
         * bolds "world", because the length is clamped to 11 - 6 = 5. A start outside the text or
         * a length below 1 returns the text unchanged.
         */
        fun applyBoldRange(text: CharSequence, range: Pair<Int, Int>?): CharSequence {
            if (range != null) {
                val bStart = range.first
                val bLength = range.second
                if (bStart >= 0 && bStart < text.length && bLength >= 1) {
                    val bMaxLength = Math.min(bLength, text.length - bStart)
                    val ssb = SpannableStringBuilder(text)
                    // INCLUSIVE_EXCLUSIVE means text inserted at the span start becomes bold,
                    // while text inserted at its end does not.
                    ssb.setSpan(
                        TextAppearanceSpan(CoreServices.accessors.appContext, R.style.TextView_Bold),
                        bStart,
                        bStart + bMaxLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    return ssb.subSequence(0, ssb.length)
                }
            }
            return text
        }

        /**
         * LiveData delivers the last value again when the owner becomes active. Comparing against
         * the text already shown stops onTextChange from running for unchanged text.
         */
        private class TextChangeListener(
            private val convert: ((CharSequence) -> CharSequence)?,
            private val view: TextView,
            private val onTextChange: (CharSequence) -> Unit
        )
            : Function1<CharSequence?, Unit> {
            fun notifyIfChanged(t: CharSequence?) {
                val txt = if (convert != null) convert.invoke(t!!) else t
                val str = view.text?.toString()
                // The comparison is done on plain strings, so a value that differs only in spans,
                // such as a new bold range over the same characters, is not applied.
                if (TextUtils2.compare(str, txt?.toString()) != 0)
                    onTextChange(txt!!)
            }

            override fun invoke(text: CharSequence?) {
                notifyIfChanged(text)
            }
        }

        /**
         * The observers stay until the owner is destroyed. Binding the same view twice adds a
         * second set of observers.
         */
        private fun observeText(
            owner: LifecycleOwner,
            view: View, title: LiveData<out CharSequence>,
            enable: LiveData<Boolean>?,
            show: LiveData<Boolean>?,
            convertTitle: ((CharSequence) -> CharSequence)?,
            onTextChange: (CharSequence) -> Unit
        ) {
            (view as? TextView)?.let { textView ->
                // Run with each text update
                title.observe(owner, FunctionObserver(TextChangeListener(convertTitle, textView, onTextChange)))

                // Run with each enable update
                enable?.let { liveData ->
                    liveData.observe(owner, FunctionObserver<Boolean> { textView.isEnabled = it })
                }

                // Run with each visibility flag update
                show?.let { liveData ->
                    liveData.observe(owner, FunctionObserver<Boolean> {
                        // GONE, not INVISIBLE, so a hidden view takes no layout space.
                        textView.visibility = if (it) View.VISIBLE else View.GONE
                    })
                }
            }
        }
    }

    /**
     * Adapts a lambda to Observer. Each instance is a distinct observer, so registering the same
     * function twice observes it twice.
     */
    internal class FunctionObserver<T>(private val function: (T) -> Unit)
        : Observer<T> {
        override fun onChanged(t: T) {
            function(t)
        }
    }
}
