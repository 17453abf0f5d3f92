/*
 * Draws a map on a car display surface from zoom-15 tiles, with a route line, unit markers, a
 * destination dot and a position fix on top. onSurfaceAvailable and onVisibleAreaChanged supply
 * the surface and its size, and each calls draw. draw projects every coordinate to Web Mercator
 * pixels, measured from an origin that puts center in the middle of the visible area. Missing
 * tiles go to fetchTile, which loads them on a two-thread pool from a file cache or the
 * OpenStreetMap tile server, then posts back to store the bitmap and redraw. close stops new loads
 * and releases the surface and the in-memory tiles.
 */
package uk.melmetec.car

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.LruCache
import android.view.Surface
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import java.io.File
import java.net.URL
import java.util.concurrent.Executors
import kotlin.math.floor
import org.json.JSONObject

class CarMap : SurfaceCallback {
    /**
     * Latitude then longitude in degrees, as project reads index 0 as latitude; assigning it does
     * not redraw, so draw must be called afterwards.
     */
    var center = doubleArrayOf(51.5, -0.12)
    private var surface: Surface? = null
    private var width = 0
    private var height = 0
    private var visible = Rect()
    /**
     * In-memory bitmaps keyed by "15/x/y", up to 64 entries with least-recently-used eviction;
     * written only inside the post from fetchTile.
     */
    private val tiles = LruCache<String, Bitmap>(64)
    /**
     * Keys with a load in flight, so repeated draws before a tile arrives do not queue the same
     * load twice.
     */
    private val pending = mutableSetOf<String>()
    /**
     * Time of the last failed load per key; fetchTile skips that key for 60 seconds afterwards.
     */
    private val failed = mutableMapOf<String, Long>()
    private val worker = Executors.newFixedThreadPool(2)
    /**
     * Cleared by close so that finished loads are discarded and no new ones start.
     */
    private var alive = true
    var units: List<JSONObject> = emptyList()
    var route: List<DoubleArray> = emptyList()
    var destination: DoubleArray? = null
    var fix: DoubleArray? = null
    /**
     * When null, tiles are neither read from nor written to disk and are only fetched over the
     * network.
     */
    var cacheDirectory: File? = null

    override fun onSurfaceAvailable(container: SurfaceContainer) {
        // Releases any earlier surface before replacing it.
        surface?.release()
        surface = container.surface
        width = container.width
        height = container.height
        draw()
    }

    override fun onSurfaceDestroyed(container: SurfaceContainer) {
        surface?.release()
        surface = null
    }

    override fun onVisibleAreaChanged(area: Rect) {
        // Copied so later changes to the caller's Rect cannot move the map.
        visible = Rect(area)
        draw()
    }

    // Web Mercator pixel coordinates at zoom 15 for a latitude/longitude pair.
    private fun project(point: DoubleArray): Pair<Double, Double> {
        val zoom = 15
        // Example: longitude -0.12 gives x = 179.88 / 360 × 8,388,608 ≈ 4,191,508, which lies in
        // tile column floor(4,191,508 / 256) = 16,373.
        val scale = 256.0 * (1 shl zoom)
        val x = (point[1] + 180.0) / 360.0 * scale
        // Clamping to ±85 degrees keeps tan and 1/cos finite near the poles.
        val latitude = point[0].coerceIn(-85.0, 85.0) * Math.PI / 180
        val y = (1.0 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2.0 * scale
        return x to y
    }

    fun draw() {
        // A missing or invalid surface, or a failed lock, skips the frame without error; a later
        // draw call tries again.
        val target = surface ?: return
        if (!target.isValid) return
        val canvas = try { target.lockCanvas(null) } catch (e: Exception) { return }
        try {
            canvas.drawColor(Color.rgb(229, 235, 239))
            // Until a visible area is reported, the whole surface is used.
            val area = if (visible.isEmpty) Rect(0, 0, width, height) else visible
            val centerPixel = project(center)
            // The origin is the world pixel at the canvas top-left, so every drawn position is its
            // projected pixel minus this origin.
            val originX = centerPixel.first - area.exactCenterX()
            val originY = centerPixel.second - area.exactCenterY()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val firstX = floor(originX / 256.0).toInt()
            val lastX = floor((originX + width) / 256.0).toInt()
            for (x in firstX..lastX) {
                for (y in floor(originY / 256.0).toInt()..floor((originY + height) / 256.0).toInt()) {
                    // Skips indices outside the 32,768 × 32,768 tile grid of zoom 15.
                    if (x !in 0 until (1 shl 15) || y !in 0 until (1 shl 15)) continue
                    val key = "15/$x/$y"
                    // A miss starts an asynchronous load and leaves the background showing; the
                    // finished load calls draw again.
                    val tile = tiles.get(key)
                    if (tile != null) {
                        canvas.drawBitmap(tile, (x * 256 - originX).toFloat(), (y * 256 - originY).toFloat(), paint)
                    } else fetchTile(key)
                }
            }
            if (route.isNotEmpty()) {
                val path = Path()
                route.forEachIndexed { index, coordinate ->
                    val projected = project(coordinate)
                    val drawX = (projected.first - originX).toFloat()
                    val drawY = (projected.second - originY).toFloat()
                    // The first coordinate starts the path so no line is drawn from the canvas
                    // corner.
                    if (index == 0) path.moveTo(drawX, drawY) else path.lineTo(drawX, drawY)
                }
                paint.color = Color.rgb(25, 100, 220)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 8f
                canvas.drawPath(path, paint)
                // Fill style is restored for the circles drawn next.
                paint.style = Paint.Style.FILL
            }
            // Units without a location object are skipped.
            units.forEach { unit ->
                val location = unit.optJSONObject("location") ?: return@forEach
                val projected = project(doubleArrayOf(location.optDouble("latitude"), location.optDouble("longitude")))
                val x = (projected.first - originX).toFloat()
                val y = (projected.second - originY).toFloat()
                // Stale units are drawn grey and labelled as last known.
                paint.color = if (unit.optBoolean("stale")) Color.GRAY else Color.rgb(10, 125, 75)
                canvas.drawCircle(x, y, 10f, paint)
                paint.textSize = 22f
                paint.color = Color.BLACK
                canvas.drawText("${unit.optString("callsign")}${if (unit.optBoolean("stale")) " (last known)" else ""}", x + 14, y, paint)
            }
            destination?.let { coordinate ->
                val projected = project(coordinate)
                paint.color = Color.RED
                canvas.drawCircle((projected.first - originX).toFloat(), (projected.second - originY).toFloat(), 12f, paint)
            }
            fix?.let { coordinate ->
                val projected = project(coordinate)
                paint.color = Color.BLUE
                canvas.drawCircle((projected.first - originX).toFloat(), (projected.second - originY).toFloat(), 10f, paint)
            }
            // The attribution box is drawn last so it sits above the route and markers, at the
            // bottom-left of the visible area.
            paint.color = Color.WHITE
            canvas.drawRect(area.left.toFloat(), area.bottom - 30f, area.left + 340f, area.bottom.toFloat(), paint)
            paint.color = Color.BLACK
            paint.textSize = 18f
            canvas.drawText("© OpenStreetMap contributors", area.left + 8f, area.bottom - 8f, paint)
        } finally {
            // Posting in finally hands the locked canvas back even if drawing throws.
            target.unlockCanvasAndPost(canvas)
        }
    }

    private fun loadTile(key: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Key "15/x/y" becomes file "15_x_y.png", the pattern matched when pruning the cache
            // below.
            val file = cacheDirectory?.let { File(it, "${key.replace('/', '_')}.png") }
            // Files last modified 604,800,000 ms or more ago are ignored and fetched again.
            if (file != null && file.exists() && System.currentTimeMillis() - file.lastModified() < 604_800_000L) {
                bitmap = BitmapFactory.decodeFile(file.path)
            }
            if (bitmap != null) return bitmap
            val connection = URL("https://tile.openstreetmap.org/$key.png").openConnection()
            connection.connectTimeout = 8_000
            connection.readTimeout = 8_000
            connection.setRequestProperty("User-Agent", "MelmeTec/0.1 (https://maps-client.example)")
            val data = connection.getInputStream().use { it.readBytes() }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            if (bitmap != null) {
                // Only data that decoded to a bitmap is written.
                file?.parentFile?.mkdirs()
                file?.writeBytes(data)
                // Keep at most 512 cached tiles, deleting the oldest first.
                file?.parentFile?.listFiles { candidate -> candidate.name.matches(Regex("15_[0-9]+_[0-9]+\\.png")) }
                    ?.sortedBy { it.lastModified() }?.let { cached ->
                        if (cached.size > 512) cached.take(cached.size - 512).forEach { it.delete() }
                    }
            }
        } catch (e: Exception) {
            // A tile decoded before a cache failure is still used.
        }
        return bitmap
    }

    private fun fetchTile(key: String) {
        // Example: a key that failed 30 seconds ago is skipped and one that failed 61 seconds ago
        // is retried; a key with no failure reads 0 and passes.
        if (!alive || key in pending || System.currentTimeMillis() - (failed[key] ?: 0L) < 60_000) return
        pending += key
        // The load runs on the pool; pending, tiles and failed change only inside the post through
        // CarConnection.main.
        worker.execute {
            val tile = loadTile(key)
            CarConnection.main.post {
                pending -= key
                if (!alive) return@post
                if (tile != null) tiles.put(key, tile) else failed[key] = System.currentTimeMillis()
                draw()
            }
        }
    }

    fun close() {
        alive = false
        surface?.release()
        surface = null
        // shutdownNow interrupts running loads; one that still finishes finds alive false in its
        // post and is dropped.
        worker.shutdownNow()
        tiles.evictAll()
    }
}
