package com.seldezo.ui.consumerchannelquestionnaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.localization.LanguageManager

/**
 * One radio row per survey choice, labelled from the choice's language key. A tap checks the row
 * and reports the choice with this adapter, so the listener can tell the lists apart.
 */
class ChoiceAdapter(
    private val choices: List<SurveyChoice>,
    private val languageManager: LanguageManager,
    private val listener: ChoiceAdapterListener,
) : RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder>() {

    interface ChoiceAdapterListener {
        fun onChoiceSelected(adapter: ChoiceAdapter, choice: SurveyChoice)
    }

    private var selected: SurveyChoice? = null

    class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.radio)
        val text: TextView = view.findViewById(R.id.choiceItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder =
        ChoiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.survey_radio_choice_item, parent, false))

    override fun getItemCount(): Int = choices.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = choices[position]
        holder.text.text = languageManager.getString(choice.textLanguageKey)
        holder.radio.isChecked = choice == selected
        val onClick = View.OnClickListener {
            val previous = selected?.let { choices.indexOf(it) } ?: -1
            selected = choice
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(holder.bindingAdapterPosition)
            listener.onChoiceSelected(this, choice)
        }
        holder.itemView.setOnClickListener(onClick)
        holder.radio.setOnClickListener(onClick)
    }
}
