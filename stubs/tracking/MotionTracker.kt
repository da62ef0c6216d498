// Stand-in for the motion tracker, a device: it keeps the filter settings it is given.
package tracking

object MotionTracker {
    var filterOrder = 0
        private set
    val filter = HashMap<String, Double>()

    fun setFilter(order: Int, values: Map<String, Double>) {
        filterOrder = order
        filter.clear()
        filter += values
    }
}
