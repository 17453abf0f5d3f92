/*
 * A modal bottom-sheet dialog that shows an optional header (icon, title, subtitle) above rows
 * built from DialogItem objects, and reports taps through itemClickListener. setItems stores the
 * list and rebuilds the rows. Each row, and its end action when it has one, carries its item in
 * the view tag and uses this dialog as click listener, so onClick can map the tapped view back to
 * an item and an action id before dismissing. Each header setter updates one view and then
 * recomputes whether the header and divider show. When shown, the sheet's peek height is raised to
 * the larger screen dimension and the sheet is expanded.
 */
package com.seldezo.ui

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.seldezo.core.CoreServices
import com.seldezo.core.R
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.DialogBottomsheetListBinding
import com.seldezo.databinding.DialogBottomsheetMenuItemBinding

open class BottomSheetMenu(ctx: Context) : BottomSheetDialog(ctx, R.style.ModalBottomSheetDialog),
    View.OnClickListener {
    /**
     * Inflated lazily on first access, so setTitle, setIcon or setItems called before onCreate
     * fill the same view tree that onCreate later sets as content.
     */
    val binding: DialogBottomsheetListBinding by lazy {
        DialogBottomsheetListBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Kept so refreshItems can rebuild the rows; while it is null, populateItems only clears the
     * container.
     */
    private var items: List<DialogItem>? = null
    /**
     * Receives the tapped item and the action id chosen in onClick; it runs before the dialog
     * dismisses.
     */
    var itemClickListener: ((DialogItem, Int) -> Unit)? = null
    /**
     * Called from the dismiss listener set in onCreate, so it also fires for the dismissal that
     * onClick triggers.
     */
    var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setOnShowListener { onShown(it) }
        setOnDismissListener { onDismissed(it) }
        // Header setters may have run before creation, so the header state is synced once the
        // content is set.
        updateHeaderVisibility()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.bottomSheetDialogTitle.text = title
        // A null or blank title hides the view; updateHeaderVisibility then hides the whole header
        // if the icon and subtitle are hidden too.
        binding.bottomSheetDialogTitle.visibility =
            if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        updateHeaderVisibility()
    }

    fun setSubtitle(title: CharSequence?) {
        super.setTitle(title)
        binding.bottomSheetDialogSubtitle.text = title
        binding.bottomSheetDialogSubtitle.visibility =
            if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        updateHeaderVisibility()
    }

    fun setIcon(drawable: Drawable?) {
        binding.bottomSheetDialogIcon.setImageDrawable(drawable)
        binding.bottomSheetDialogIcon.visibility =
            if (drawable == null) View.GONE else View.VISIBLE
        updateHeaderVisibility()
    }

    fun setIconBitmap(bitmap: Bitmap?) {
        binding.bottomSheetDialogIcon.setImageBitmap(bitmap)
        binding.bottomSheetDialogIcon.visibility =
            if (bitmap == null) View.GONE else View.VISIBLE
        updateHeaderVisibility()
    }

    /**
     * Replaces any earlier list and rebuilds at once; views from addCustomView are removed as
     * well, because populateItems clears the container.
     */
    fun setItems(items: List<DialogItem>) {
        this.items = items
        populateItems()
    }

    /**
     * Appended after the current rows; a later setItems or refreshItems removes it along with
     * every other child.
     */
    fun addCustomView(view: View) {
        binding.bottomSheetDialogItemsContainer.addView(view)
    }

    /**
     * Clears the container, then inflates one row per item without attaching it, and adds it
     * explicitly at the end of each pass.
     */
    private fun populateItems() {
        binding.bottomSheetDialogItemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(binding.bottomSheetDialogItemsContainer.context)
        items?.forEach { item ->
            val itemBinding =
                DialogBottomsheetMenuItemBinding.inflate(
                    inflater,
                    binding.bottomSheetDialogItemsContainer,
                    false
                )
            // Runs on every rebuild, before getText is read for the row.
            item.resolve(CoreServices.languageManager)

            itemBinding.bottomSheetMenuItemText.text = item.getText()
            // The icon shows when either a non-blank image id or a drawable exists; bindIcon
            // prefers the id when both are set.
            itemBinding.bottomSheetMenuItemIcon.visibility =
                if (!item.getImage().isNullOrBlank() || item.getImageDrawable() != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            bindIcon(itemBinding.bottomSheetMenuItemIcon, item.getImage(), item.getImageDrawable())

            // The end action is shown and made clickable only when it has a state id or
            // actionEndDrawable is set.
            val hasAction = !item.getStateId().isNullOrBlank() || item.actionEndDrawable != null
            itemBinding.bottomSheetMenuItemActionEnd.visibility =
                if (hasAction) View.VISIBLE else View.GONE
            // Applied as a colour filter whenever a tint is set, even if the end view ends up
            // hidden.
            item.actionEndTint?.let { actionEndTint ->
                itemBinding.bottomSheetMenuItemActionEnd.setColorFilter(actionEndTint)
            }
            bindIcon(
                itemBinding.bottomSheetMenuItemActionEnd,
                item.getStateId(),
                item.actionEndDrawable
            )
            // Only an end view that carries an action gets the tag and listener; onClick
            // recognises it by its view id.
            if (hasAction) {
                itemBinding.bottomSheetMenuItemActionEnd.tag = item
                itemBinding.bottomSheetMenuItemActionEnd.setOnClickListener(this)
            }

            // Disabled rows still get the listener, but a disabled View does not perform clicks,
            // so onClick is not reached for them.
            itemBinding.root.isEnabled = item.isEnabledEffective
            itemBinding.root.tag = item
            itemBinding.root.setOnClickListener(this)

            // The error colour comes from the theme attribute colorError, resolved from the row.
            // Rows are freshly inflated on each rebuild, so non-error rows keep the layout's
            // colours.
            if (item.isError) {
                val color = MaterialColors.getColor(
                    itemBinding.root,
                    com.google.android.material.R.attr.colorError
                )
                itemBinding.bottomSheetMenuItemText.setTextColor(color)
                ImageViewCompat.setImageTintList(
                    itemBinding.bottomSheetMenuItemIcon,
                    ColorStateList.valueOf(color)
                )
            }

            itemBinding.bottomSheetMenuItemSeparator.visibility = View.GONE

            binding.bottomSheetDialogItemsContainer.addView(itemBinding.root)
        }
    }

    /**
     * A non-blank icon id wins over the drawable; with neither, the view is left as inflated.
     */
    private fun bindIcon(imageView: ImageView, iconId: String?, drawable: Drawable?) {
        if (!iconId.isNullOrBlank()) {
            ThemedIcons.setViewIconOfType(imageView, iconId, null)
        } else if (drawable != null) {
            imageView.setImageDrawable(drawable)
            // Clears the tint list so the drawable shows its own colours.
            ImageViewCompat.setImageTintList(imageView, null)
        }
    }

    private fun onDismissed(di: DialogInterface) {
        dismissListener?.invoke()
    }

    private fun onShown(di: DialogInterface) {
        // Example: a display of 1080x2340 gives a peek height of 2340, so the peek height is never
        // shorter than the screen; the sheet is then set to expanded.
        behavior.peekHeight = Math.max(
            context.resources.displayMetrics.heightPixels,
            context.resources.displayMetrics.widthPixels
        )
        expandSheet()
    }

    /**
     * Views without a DialogItem tag are ignored. Example: on item id 3 whose end action has
     * actionEndId 7, tapping the end view reports 7; without actionEndId it reports 3; tapping the
     * row reports 3.
     */
    override fun onClick(v: View?) {
        val item = v?.tag as? DialogItem ?: return
        // The end action reports its own id when it has one
        val action = if (v?.id == com.seldezo.R.id.bottomSheetMenuItemActionEnd) {
            item.actionEndId ?: item.id
        } else {
            item.id
        }
        itemClickListener?.invoke(item, action)
        // Runs after itemClickListener, so dismissListener always fires after the click has been
        // reported.
        dismiss()
    }

    /**
     * The header and its divider show together when at least one of the icon, title or subtitle is
     * visible.
     */
    private fun updateHeaderVisibility() {
        val hasHeader =
            binding.bottomSheetDialogIcon.visibility == View.VISIBLE ||
                binding.bottomSheetDialogTitle.visibility == View.VISIBLE ||
                binding.bottomSheetDialogSubtitle.visibility == View.VISIBLE
        binding.bottomSheetDialogHeaderParent.visibility =
            if (hasHeader) View.VISIBLE else View.GONE
        binding.bottomSheetDialogTitleDivider.visibility =
            if (hasHeader) View.VISIBLE else View.GONE
    }

    private fun expandSheet() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Expands 50 ms later through the root view's message queue, unlike onShown, which expands at
     * once.
     */
    fun scheduleExpand() {
        binding.root.postDelayed({ expandSheet() }, 50)
    }

    /**
     * Rebuilds the rows from the stored list so that changed item state is shown again; this also
     * drops custom views.
     */
    fun refreshItems() {
        populateItems()
    }

}
