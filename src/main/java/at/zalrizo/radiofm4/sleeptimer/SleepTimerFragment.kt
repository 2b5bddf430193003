/*
 * Shows four buttons, each starting the sleep timer with a fixed number of minutes through
 * SleepTimerViewModel. The view model turns that number into a stop time that the repository
 * stores and schedules.
 */
package at.zalrizo.radiofm4.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentSleeptimerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Stops playback after 15, 30, 45 or 60 minutes.
 */
class SleepTimerFragment : Fragment() {

    private var _binding: FragmentSleeptimerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: SleepTimerViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSleeptimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each press calls startTimer again, so a later choice replaces the earlier stop time
        // instead of adding to it.
        mapOf(binding.min15 to 15, binding.min30 to 30, binding.min45 to 45, binding.min60 to 60).forEach { (button, minutes) ->
            button.setOnClickListener { viewModel.startTimer(minutes) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
