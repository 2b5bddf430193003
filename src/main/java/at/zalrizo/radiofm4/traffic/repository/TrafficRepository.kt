package at.zalrizo.radiofm4.traffic.repository

import at.orf.android.orfaudioplayer.api.RadioApi

class TrafficRepository(private val api: RadioApi)
