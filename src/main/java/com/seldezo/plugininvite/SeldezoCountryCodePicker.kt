package com.seldezo.plugininvite

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ArrayAdapter
import android.widget.TextView
import com.seldezo.core.R
import java.util.Locale

/**
 * Shows the country chosen for a phone number (by default the device's) and lets the user pick
 * another from a list of all countries. Styled by the ccp attributes: colour and size of the
 * shown text, and colours of the list dialog.
 */
class SeldezoCountryCodePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private val dialogBackgroundColor: Int
    private val dialogTextColor: Int

    /** The ISO 3166 code of the chosen country, such as "GB". */
    var selectedCountryNameCode: String = Locale.getDefault().country.ifEmpty { Locale.US.country }
        set(value) {
            field = value.uppercase(Locale.ROOT)
            text = Locale("", field).displayCountry
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SeldezoCountryCodePicker)
        try {
            if (a.hasValue(R.styleable.SeldezoCountryCodePicker_ccp_contentColor)) {
                setTextColor(a.getColor(R.styleable.SeldezoCountryCodePicker_ccp_contentColor, currentTextColor))
            }
            if (a.hasValue(R.styleable.SeldezoCountryCodePicker_ccp_textSize)) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SeldezoCountryCodePicker_ccp_textSize, textSize))
            }
            dialogBackgroundColor = a.getColor(R.styleable.SeldezoCountryCodePicker_ccpDialog_backgroundColor, 0)
            dialogTextColor = a.getColor(R.styleable.SeldezoCountryCodePicker_ccpDialog_textColor, currentTextColor)
        } finally {
            a.recycle()
        }
        selectedCountryNameCode = selectedCountryNameCode
        setOnClickListener { showPicker() }
    }

    private fun showPicker() {
        val codes = Locale.getISOCountries().sortedBy { Locale("", it).displayCountry }
        val names = codes.map { Locale("", it).displayCountry }
        val adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View =
                super.getView(position, convertView, parent).also { (it as TextView).setTextColor(dialogTextColor) }
        }
        val dialog = AlertDialog.Builder(context)
            .setAdapter(adapter) { _, which -> selectedCountryNameCode = codes[which] }
            .create()
        if (dialogBackgroundColor != 0) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(dialogBackgroundColor))
        }
        dialog.show()
    }
}
