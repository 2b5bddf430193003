/*
 * Shows a swipe-to-refresh list of stories from StoriesViewModel, and adds an ad and promo stories
 * to the same adapter after each refresh that ends LOADED. The view binding lives only between
 * onCreateView and onDestroyView. Every observer is tied to viewLifecycleOwner, so each one stops
 * when the view is destroyed. observeStories runs before initRecyclerView sets storyAdapter. This
 * order works because LiveData delivers values only once the view lifecycle is started, which
 * comes after onViewCreated.
 */
package at.zalrizo.radiofm4.stories.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.model.NetworkState
import at.zalrizo.radiofm4.ad.AdViewModel
import at.zalrizo.radiofm4.ad.OrfAdParameter
import at.zalrizo.radiofm4.databinding.FragmentStoriesBinding
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class StoryFragment : Fragment() {

    private var _binding: FragmentStoriesBinding? = null
    private lateinit var storyAdapter: StoryAdapter

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private val viewModel by viewModel<StoriesViewModel>()
    private val adViewModel by viewModel<AdViewModel>()

    private val gson by inject<Gson>(named("gson"))

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the old view hierarchy be freed while the fragment itself
        // is kept.
        _binding = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeStories()
        initRecyclerView()
        initSwipeToRefresh()

        loadAdsWhenListReady()
    }

    private fun initRecyclerView() {
        // The adapter gets two callbacks: a retry hook that calls viewModel.retry() and a close
        // hook that removes the ad.
        storyAdapter = StoryAdapter(
                binding.recyclerView,
                { viewModel.retry() },
                { closeAd() }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = storyAdapter
    }

    private fun closeAd() {
        storyAdapter.setAd(null)
    }

    private fun loadAdsWhenListReady() {
        // Each LOADED value requests a new ad and observes promo stories again, so a refresh that
        // succeeds brings a fresh ad.
        viewModel.refreshState.observe(viewLifecycleOwner) {
            if (it == NetworkState.LOADED) {
                observeAds()
                observePromoStories()
            }
        }
    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(viewLifecycleOwner) {
            // The spinner is shown only while the state is LOADING, and it is hidden for LOADED or
            // any other state.
            binding.swipeRefresh.isRefreshing = it == NetworkState.LOADING
        }
        binding.swipeRefresh.setOnRefreshListener {
            // The old ad is removed before the reload, so no stale ad is shown while the new one
            // loads.
            storyAdapter.setAd(null)
            viewModel.refresh()
        }
    }

    private fun observeAds() {
        // With no attached activity, no ad is requested.
        activity?.let {
            adViewModel.loadAd(
                    4_598_689,
                    OrfAdParameter(it, gson).apply {
                        sitepage = "oe3-orf-at-stories"
                    }
            ).observe(viewLifecycleOwner) { adEvent ->
                if (adEvent != null && adEvent.status == Status.SUCCESS) {
                    storyAdapter.setAd(adEvent.data)
                }
            }
        }
    }

    private fun observeStories() {
        viewModel.networkState.observe(viewLifecycleOwner) { storyAdapter.setNetworkState(it) }
        viewModel.stories.observe(viewLifecycleOwner) {
            // A null list is skipped, so the adapter keeps showing the last list it was given.
            if (it != null) {
                storyAdapter.submitList(it)
            }
        }
    }

    private fun observePromoStories() {
        // Each finished refresh observes again, so the observer of the refresh before goes.
        viewModel.promoStories.removeObservers(viewLifecycleOwner)
        viewModel.promoStories.observe(viewLifecycleOwner) { promoEvent ->
            if (promoEvent != null) {
                storyAdapter.setPromoStory(promoEvent.data)
            }
        }
    }
}
