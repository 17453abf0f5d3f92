package com.seldezo.plugins

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A request for a plug-in screen: the view model and binding classes PlugInActivity builds it
 * from, the intent flags, what leaving the screen does and the state the model starts from.
 * It travels in the activity's intent, so the classes are written by name.
 */
class ActivityRequest(
    val viewModelClass: Class<out PlugInViewModel>,
    val bindingClass: Class<out PlugInViewBinding>?,
    val flags: Int,
    val navigationAction: PlugInNavigationAction,
    val state: Bundle? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(viewModelClass.name)
        dest.writeString(bindingClass?.name)
        dest.writeInt(this.flags)
        dest.writeString(navigationAction.name)
        dest.writeBundle(state)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivityRequest> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): ActivityRequest {
            val loader = ActivityRequest::class.java.classLoader
            val model = Class.forName(source.readString()!!, false, loader) as Class<out PlugInViewModel>
            val binding = source.readString()?.let { Class.forName(it, false, loader) as Class<out PlugInViewBinding> }
            val flags = source.readInt()
            val action = PlugInNavigationAction.valueOf(source.readString()!!)
            return ActivityRequest(model, binding, flags, action, source.readBundle(loader))
        }

        override fun newArray(size: Int): Array<ActivityRequest?> = arrayOfNulls(size)
    }
}
