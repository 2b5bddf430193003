/*
 * Builds the path strings used for tracking. Categories and Actions return fixed names, and some
 * actions append a day number or a key. Builder joins an optional category and an optional action.
 * Each part that is set ends in a slash.
 */
package at.zalrizo.radiofm4.oewa

@Suppress("unused")
class OewaPath(
    val path: String,
) {
    object Categories {
        fun appDidBecomeActive() = "appDidBecomeActive"
        fun player() = "player"
        fun studio() = "studio"
        fun liveCam() = "live-cam"
        fun onDemand() = "ondemand"
        fun settings() = "settings"
        fun news() = "news"
        fun newsDetail() = "news-detail"
        fun more() = "more"
        fun messageToOE3() = "message-to-FM4"
        fun favorites() = "favorites"
        fun pushService() = "push-service"
        fun pushServiceDetails() = "push-service-details"
        fun pushMessages() = "push-messages"
        fun traffic() = "traffic"
        fun songDetails() = "song-details"
        fun podcasts() = "podcasts"
        fun podcastEpisodes() = "podcast-episodes"
        fun alarm() = "alarm"
        fun sleepTimer() = "sleep-timer"
        fun playerBar() = "player-bar"
        fun about() = "about"
        fun forceUpdate() = "force-update"
        fun search() = "search"
        fun moderatorInfo() = "moderator-info"
        fun promo() = "promo"
    }

    object Actions {
        fun sevenDaysFeatured() = "sevendays/featured"
        fun sevenDays(day: Int) = "sevendays/day/$day"
        /**
         * Produces the same "sevendays/broadcast/<key>" form as sevenDaysSelectBroadcast, so the
         * two cannot be told apart in the path.
         */
        fun sevenDaysSelectFeatured(highlightProgramKey: String) = "sevendays/broadcast/$highlightProgramKey"
        fun sevenDaysSelectBroadcast(broadcastProgramKey: String) = "sevendays/broadcast/$broadcastProgramKey"
        fun timelineSelectItem(broadcastItem: String) = "timeline/broadcastItem/$broadcastItem"
        fun songDetailselectAction() = "select-action"
        fun toggleView() = "toggle-view"
        fun live() = "live"
        fun togglePushService() = "toggle-push-service"
        fun playPause() = "button-play-pause"
        fun selectEpisode() = "select-episode"
    }

    data class Builder(
        var category: String? = null,
        var action: String? = null,
    ) {
        /**
         * Both setters change this same instance and return it, so calls can be chained.
         */
        fun category(category: String?): Builder = apply { this.category = category }

        fun action(action: String?): Builder = apply { this.action = action }

        /**
         * Null or empty parts are skipped. For example, category "news" with action "live" gives
         * "news/live/". Action "live" alone gives "live/". Setting neither gives an empty string.
         */
        fun build(): String {
            var path = ""

            if (!category.isNullOrEmpty()) path += "$category/"
            if (!action.isNullOrEmpty()) path += "$action/"

            return path
        }
    }
}
