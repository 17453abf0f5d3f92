package com.seldezo.ui

import android.graphics.Paint
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seldezo.ui.viewmodel.TextBindings

/**
 * Base of the screens whose views show the LiveData of an AdvancedViewModel: binds text, switches,
 * seek bars, spinners and visibility to the model, for the lifetime of the activity.
 *
 * The trailing optional Boolean LiveData of each bind method ("enable" conditions) all have to be
 * true for the view to be enabled; a missing one counts as true.
 */
abstract class AdvancedViewModelActivity : Hilt_AdvancedViewModelActivity() {

    fun bindText(
        view: View,
        text: LiveData<out CharSequence>,
        convert: ((CharSequence) -> CharSequence)? = null,
        show: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null,
        enable2: LiveData<Boolean>? = null,
    ) {
        TextBindings.bindText(this, view, text, null, show, convert)
        bindEnabled(view, enable, enable2)
    }

    fun bindTextView(
        view: TextView,
        text: LiveData<out CharSequence>,
        convert: ((CharSequence) -> CharSequence)? = null,
        show: LiveData<Boolean>? = null,
        enable: LiveData<Boolean>? = null,
        enable2: LiveData<Boolean>? = null,
    ) = bindText(view, text, convert, show, enable, enable2)

    /** Text shown underlined as a link; a tap calls [onClick] with the view and its text. */
    fun bindLink(
        view: TextView,
        text: LiveData<out CharSequence>,
        onClick: (TextView, String) -> Unit,
        show: LiveData<Boolean>? = null,
    ) {
        TextBindings.bindText(this, view, text, null, show, null)
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.setOnClickListener { onClick(view, view.text?.toString() ?: "") }
    }

    fun bindVisibility(view: View, show: LiveData<Boolean>) {
        show.observe(this) { view.visibility = if (it == true) View.VISIBLE else View.GONE }
    }

    /** Shows the view while [show] is true (when given), enabled while the conditions hold. */
    fun bindView(view: View, show: LiveData<Boolean>?, enable: LiveData<Boolean>? = null, enable2: LiveData<Boolean>? = null) {
        show?.let { bindVisibility(view, it) }
        bindEnabled(view, enable, enable2)
    }

    /** True while the text is not empty. */
    fun visibilityOf(text: LiveData<out CharSequence?>): LiveData<Boolean> = text.map { !it.isNullOrEmpty() }

    /** A switch (or check box) with its title and, when given, an info line as its summary. */
    fun bindSwitch(
        view: CompoundButton,
        checked: MutableLiveData<Boolean>,
        title: LiveData<out CharSequence>?,
        info: LiveData<out CharSequence>? = null,
        enable: LiveData<Boolean>? = null,
        enable2: LiveData<Boolean>? = null,
    ) {
        if (title != null || info != null) {
            val label = MediatorLiveData<CharSequence>()
            val update = {
                val t = title?.value?.toString().orEmpty()
                val i = info?.value?.toString().orEmpty()
                label.value = if (i.isEmpty()) t else if (t.isEmpty()) i else "$t\n$i"
            }
            title?.let { label.addSource(it) { update() } }
            info?.let { label.addSource(it) { update() } }
            label.observe(this) { view.text = it }
        }
        bindChecked(view, checked)
        bindEnabled(view, enable, enable2)
    }

    fun bindCompoundButton(view: CompoundButton, checked: MutableLiveData<Boolean>, title: LiveData<out CharSequence>) =
        bindSwitch(view, checked, title)

    /**
     * A seek bar at [position]; while the user drags, the position goes to [pending] and is
     * committed to [position] when the drag ends. [max] is the range of the bar.
     */
    fun bindSeekBar(
        view: SeekBar,
        position: MutableLiveData<Int>,
        pending: MutableLiveData<Int>,
        max: Int,
        enable: LiveData<Boolean>? = null,
        enable2: LiveData<Boolean>? = null,
    ) {
        view.max = max
        position.observe(this) { if (it != null && view.progress != it) view.progress = it }
        view.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) pending.value = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pending.value = seekBar.progress
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (position.value != seekBar.progress) position.value = seekBar.progress
            }
        })
        bindEnabled(view, enable, enable2)
    }

    /**
     * A spinner of [items] showing [selection]. A choice of the user goes to [onSelected] when
     * given (which may ask before applying it), else into [selection].
     */
    fun bindSpinner(
        view: Spinner,
        adapter: ArrayAdapter<String>,
        selection: MutableLiveData<Int>,
        items: LiveData<List<String>>,
        enable: LiveData<Boolean>? = null,
        enable2: LiveData<Boolean>? = null,
        onSelected: ((Int) -> Unit)? = null,
    ) {
        view.adapter = adapter
        items.observe(this) { list ->
            adapter.clear()
            adapter.addAll(list ?: emptyList())
            selection.value?.let { if (it in 0 until adapter.count) view.setSelection(it, false) }
        }
        selection.observe(this) { index ->
            if (index != null && index in 0 until adapter.count && view.selectedItemPosition != index) {
                view.setSelection(index, false)
            }
        }
        view.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                if (selection.value == position) return
                if (onSelected != null) {
                    onSelected(position)
                    // Shown again as the model has it; the model moves it once the choice is applied.
                    selection.value?.let { if (it in 0 until adapter.count) view.setSelection(it, false) }
                } else {
                    selection.value = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        bindEnabled(view, enable, enable2)
    }

    private fun bindChecked(view: CompoundButton, checked: MutableLiveData<Boolean>) {
        checked.observe(this) { if (it != null && view.isChecked != it) view.isChecked = it }
        view.setOnCheckedChangeListener { _, isChecked ->
            if (checked.value != isChecked) checked.value = isChecked
        }
    }

    private fun bindEnabled(view: View, enable: LiveData<Boolean>?, enable2: LiveData<Boolean>?) {
        val conditions = listOfNotNull(enable, enable2)
        if (conditions.isEmpty()) return
        val update = { view.isEnabled = conditions.all { it.value != false } }
        for (condition in conditions) condition.observe(this) { update() }
    }
}
