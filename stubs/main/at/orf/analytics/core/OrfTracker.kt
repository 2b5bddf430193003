// Stand-in for the analytics library (at.orf.analytics), which is not rebuilt here: trackers record what is tracked.
package at.orf.analytics.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * A tracker that gets every path the app tracks.
 */
interface Tracker {
    fun track(path: String)
}

/**
 * Queues the tracked paths and hands each to the installed trackers; trackers are installed once
 * [configure] has run, and get the paths queued before too.
 */
open class OrfTracker(private val coroutineScope: CoroutineScope) {

    val trackQueue = Channel<String>(Channel.UNLIMITED)
    private val trackers = mutableListOf<Tracker>()

    fun configure(block: OrfTracker.() -> Unit) {
        block()
    }

    fun install(tracker: Tracker) {
        val first = trackers.isEmpty()
        trackers.add(tracker)
        if (first) {
            coroutineScope.launch {
                for (path in trackQueue) {
                    trackers.forEach { it.track(path) }
                }
            }
        }
    }
}
