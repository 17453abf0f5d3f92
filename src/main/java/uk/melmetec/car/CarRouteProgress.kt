/*
 * Tracks progress along a route polyline of latitude/longitude pairs using flat-earth
 * approximations suited to short distances. distance converts degree differences to metres. match
 * uses it to build cumulative distances, snaps the position to the nearest segment within a window
 * around the previous progress, and derives the next maneuver step, the distance to it, the
 * distance left and arrival. Because match never returns an along below previous, feeding each
 * result's along back in keeps progress from moving backwards.
 */
package uk.melmetec.car

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot

object CarRouteProgress {
    /**
     * Distances are in metres; step indexes the indices list passed to match, not the points, and
     * turn is the distance from along to that step's point.
     */
    data class Progress(val deviation: Double, val along: Double, val step: Int, val turn: Double, val remaining: Double, val arrived: Boolean)

    /**
     * Example: 0.001 degrees of latitude gives 0.001 × π / 180 × 6,371,000 ≈ 111.2 m.
     */
    fun distance(a: DoubleArray, b: DoubleArray): Double {
        val deltaLatitude = (b[0] - a[0]) * (PI / 180.0)
        val deltaLongitude = (b[1] - a[1]) * (PI / 180.0) * cos((a[0] + b[0]) / 2 * (PI / 180.0))
        return 6_371_000.0 * hypot(deltaLongitude, deltaLatitude)
    }

    fun match(points: List<DoubleArray>, indices: List<Int>, position: DoubleArray, previous: Double, advance: Double): Progress? {
        // Returns null for fewer than two points, no maneuver indices, or any index outside
        // points.
        if (points.size < 2 || indices.isEmpty() || indices.any { it !in points.indices }) return null
        val cumulative = DoubleArray(points.size)
        for (index in 1 until points.size) cumulative[index] = cumulative[index - 1] + distance(points[index - 1], points[index])
        var bestDeviation = Double.POSITIVE_INFINITY
        var bestAlong = previous
        val longitudeScale = cos(position[0] * PI / 180.0)
        for (index in 0 until points.lastIndex) {
            // Only segments overlapping the span from 70 m behind previous to advance metres ahead
            // are tried, so a nearby later or earlier part of the route is never matched; if none
            // qualify, the result is null.
            if (cumulative[index + 1] < previous - 70 || cumulative[index] > previous + advance) continue
            val a = points[index]
            val b = points[index + 1]
            val eastDelta = (b[1] - a[1]) * longitudeScale
            val northDelta = b[0] - a[0]
            val segmentLengthSquared = eastDelta * eastDelta + northDelta * northDelta
            // The position is projected on a local plane with longitude scaled by the cosine of
            // its latitude and clamped to the segment; a zero-length segment uses its start.
            val fraction = if (segmentLengthSquared == 0.0) 0.0 else (((position[1] - a[1]) * longitudeScale * eastDelta + (position[0] - a[0]) * northDelta) / segmentLengthSquared).coerceIn(0.0, 1.0)
            val projection = doubleArrayOf(a[0] + northDelta * fraction, a[1] + (b[1] - a[1]) * fraction)
            val deviation = distance(position, projection)
            if (deviation < bestDeviation) {
                bestDeviation = deviation
                bestAlong = maxOf(previous, cumulative[index] + (cumulative[index + 1] - cumulative[index]) * fraction)
            }
        }
        if (!bestDeviation.isFinite()) return null
        // Example: cumulative [0, 100, 250], indices [1, 2], along 95: 100 is not beyond 107 but
        // 250 is, so step is 1 and turn is 155; with no maneuver beyond, the last index is used.
        val step = indices.indexOfFirst { cumulative[it] > bestAlong + 12 }.let { if (it < 0) indices.lastIndex else it }
        val remaining = maxOf(0.0, cumulative.last() - bestAlong)
        val turn = maxOf(0.0, cumulative[indices[step]] - bestAlong)
        // Arrival needs under 35 m of route left and under 50 m straight-line to the final point.
        return Progress(bestDeviation, bestAlong, step, turn, remaining, remaining < 35 && distance(position, points.last()) < 50)
    }
}
