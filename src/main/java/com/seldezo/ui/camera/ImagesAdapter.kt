package com.seldezo.ui.camera

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.ui.camera.utils.CapturedImages
import com.seldezo.ui.camera.utils.PreviewImage

/**
 * The strip of thumbnails of the capture session under the preview. The picture being shown is
 * drawn fully opaque, the others dimmed; a tap on a thumbnail reports its key to [onImageClick].
 */
class ImagesAdapter(
    private val onImageClick: (String) -> Unit,
) : RecyclerView.Adapter<ImagesAdapter.Holder>() {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private var images: List<Pair<String, PreviewImage>> = emptyList()
    private var currentId: String? = null

    fun setImages(value: List<Pair<String, PreviewImage>>, current: String?) {
        images = value
        currentId = current
        notifyDataSetChanged()
    }

    /** Drops the picture [id] from the session and the strip; [current] is the one now shown. */
    fun removeImage(id: String, current: String?) {
        CapturedImages.remove(id)
        val index = images.indexOfFirst { it.first == id }
        currentId = current
        if (index >= 0) {
            images = images.filterIndexed { i, _ -> i != index }
            notifyItemRemoved(index)
        }
        notifyItemRangeChanged(0, images.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.displayMetrics.density * THUMBNAIL_DP
        val view = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size.toInt(), size.toInt())
            scaleType = ImageView.ScaleType.CENTER_CROP
            val pad = (size / 16).toInt()
            setPadding(pad, pad, pad, pad)
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (id, image) = images[position]
        holder.imageView.setImageBitmap(image.bitmap?.takeUnless { it.isRecycled })
        holder.imageView.alpha = if (id == currentId) 1f else DIMMED_ALPHA
        holder.imageView.setOnClickListener { onImageClick(id) }
    }

    override fun getItemCount(): Int = images.size

    private companion object {
        const val THUMBNAIL_DP = 64f
        const val DIMMED_ALPHA = 0.5f
    }
}
