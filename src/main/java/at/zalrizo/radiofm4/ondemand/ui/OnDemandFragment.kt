/*
 * Shows the on-demand screen: a row of day buttons built from viewModel.broadcastDays, a highlight
 * button, and a list holding either the highlights or the chosen day's broadcasts. Choosing a day
 * or the highlight reports an action to oewaTracker, then hands the day to
 * viewModel.selectBroadcastDay. The selectedBroadcastDay observer then marks the matching day
 * holder and the highlight button. Changes to the highlight or broadcasts data rebuild the list
 * adapter through showList, which follows viewModel.isModeHighlight. A row tap goes to play, which
 * starts the stream through playerViewModel and records the playing broadcast.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.model.BroadcastDay
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.databinding.FragmentOnDemandBinding
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.oewa.OewaPath
import at.zalrizo.radiofm4.util.networkError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The last days on demand: with no day chosen the highlights, else the chosen day's broadcasts;
 * a broadcast that has been on the air plays on demand.
 */
class OnDemandFragment : Fragment() {

    private var _binding: FragmentOnDemandBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws,
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private val viewModel: OnDemandViewModel by viewModel()
    private lateinit var playerViewModel: PlayerViewModel
    private val oewaTracker: FM4OewaTracker by inject()
    /**
     * The day holders now in dayContainer, kept so a change of selection can reach each one.
     * Cleared with the view, so no holder outlives it.
     */
    private val dayHolders = mutableListOf<DayViewHolder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOnDemandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dayHolders.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before play runs. That holds because rows only appear through observers
        // registered after this line.
        playerViewModel = getViewModel()
        binding.search.setOnClickListener {
            findNavController().navigate(OnDemandFragmentDirections.actionOnDemandDestToSearchDest())
        }
        binding.highlight.setOnClickListener { selectDay(null) }
        // A pull refreshes both sources, but the spinner follows only the days' loading state,
        // which the observer below sets.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshBroadcastDays()
            viewModel.refreshHighlight()
        }
        viewModel.broadcastDays.observe(viewLifecycleOwner) { resource ->
            binding.swipeRefresh.isRefreshing = resource.status == Status.LOADING
            // On success a null list shows no days. An error goes to networkError and leaves the
            // earlier day buttons in place, since only showDays removes them.
            when (resource.status) {
                Status.SUCCESS -> showDays(resource.data.orEmpty())
                Status.ERROR -> networkError()
                Status.LOADING -> Unit
            }
        }
        // A change in either source rebuilds the whole adapter for whichever mode is current.
        viewModel.highlight.observe(viewLifecycleOwner) { showList() }
        viewModel.broadcasts.observe(viewLifecycleOwner) { showList() }
        // A null selection means highlight mode: the highlight button is marked, and each day
        // holder decides for itself whether it matches.
        viewModel.selectedBroadcastDay.observe(viewLifecycleOwner) { selected ->
            dayHolders.forEach { it.selectedBroadcastDay(selected) }
            binding.highlight.isSelected = selected == null
        }
    }

    /**
     * Rebuilds every day button from scratch. Each new holder gets the current selection at once,
     * because the selection observer does not run again for holders added later.
     */
    private fun showDays(days: List<BroadcastDay>) {
        binding.dayContainer.removeAllViews()
        dayHolders.clear()
        days.forEach { day ->
            DayViewHolder.create(binding.dayContainer) { selectDay(it) }.also {
                it.bind(day)
                it.selectedBroadcastDay(viewModel.selectedBroadcastDay.value)
                dayHolders.add(it)
                binding.dayContainer.addView(it.itemView)
            }
        }
    }

    private fun selectDay(day: BroadcastDay?) {
        // A day gives the per-day action built from its day value. Null, as sent by the highlight
        // button, gives the featured action.
        val action = day?.let { OewaPath.Actions.sevenDays(it.day) } ?: OewaPath.Actions.sevenDaysFeatured()
        oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.onDemand()).action(action).build())
        // Tracking happens first, then the selection change that drives the observers above.
        viewModel.selectBroadcastDay(day)
    }

    private fun showList() {
        binding.recyclerView.adapter = if (viewModel.isModeHighlight()) {
            // Highlights without a broadcast are dropped, so list positions count only those that
            // have one.
            HighlightsAdapter(viewModel.highlight.value?.data.orEmpty().mapNotNull { it.broadcast }, ::play)
        } else {
            // The adapter gets its own copy of the broadcasts, not the view model's list.
            BroadcastsAdapter(viewModel.broadcasts.value.orEmpty().toMutableList(), ::play)
        }
    }

    /**
     * A broadcast still to come does not play.
     */
    private fun play(broadcastId: Int?, programKey: String, day: Int?, scheduled: Boolean) {
        // A broadcast without a day also returns here, before any tracking, so nothing is reported
        // or played.
        if (scheduled || day == null) return
        oewaTracker.trackCategory(
            OewaPath.Builder().category(OewaPath.Categories.onDemand())
                .action(OewaPath.Actions.sevenDaysSelectBroadcast(programKey)).build()
        )
        playerViewModel.playOnDemandStream(programKey, day)
        viewModel.setPlayingBroadcast(broadcastId, false)
        // Every row is rebound, since the adapter cannot tell which rows the new playing broadcast
        // affects.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
