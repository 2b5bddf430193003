package at.zalrizo.radiofm4.sleeptimer

import android.content.SharedPreferences
import com.google.gson.Gson

class SleepTimerRepository(private val gson: Gson, private val preferences: SharedPreferences)
