package at.zalrizo.radiofm4.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Stops playback after 15, 30, 45 or 60 minutes.
 */
class SleepTimerFragment : Fragment() {

    private val viewModel: SleepTimerViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sleeptimer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapOf(R.id.min_15 to 15, R.id.min_30 to 30, R.id.min_45 to 45, R.id.min_60 to 60).forEach { (id, minutes) ->
            view.findViewById<View>(id).setOnClickListener { viewModel.startTimer(minutes) }
        }
    }
}
