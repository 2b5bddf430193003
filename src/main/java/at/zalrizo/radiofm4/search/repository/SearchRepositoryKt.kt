@file:JvmName("SearchRepositoryKt")

package at.zalrizo.radiofm4.search.repository

/**
 * The key is private to this file and no code shown reads it.
 */
private const val PODCAST_EPISODE_STORE = "PODCAST_EPISODE_STORE"
