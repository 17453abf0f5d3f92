package com.seldezo.ui.consumerchannelquestionnaire

import android.os.Parcel
import android.os.Parcelable

data class SurveyChoice(
    /**
     * Key used to resolve a localized label for the choice.
     */
    val textLanguageKey: String,
    /**
     * Int value used in the app to branch flow logic; the "work" category (value 2)
     * leads to the industry question.
     */
    val value: Int,
    /**
     * Integer code reported to analytics for the selected choice.
     */
    val analyticsValue: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order, and createFromParcel must read them back in the same
     * order.
     */
    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int,
    ) {
        dest.writeString(textLanguageKey)
        dest.writeInt(value)
        dest.writeInt(analyticsValue)
    }

    class SurveyChoiceCreator : Parcelable.Creator<SurveyChoice> {
        override fun createFromParcel(parcel: Parcel): SurveyChoice {
            // The key is always written non-null, so the !! holds for parcels written by this
            // class.
            return SurveyChoice(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SurveyChoice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyChoice> =
            SurveyChoiceCreator()
    }
}
