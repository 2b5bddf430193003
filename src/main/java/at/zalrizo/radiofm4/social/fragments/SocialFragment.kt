/*
 * Shows a social wall list whose display depends on the stored GDPR consent for social content. On
 * every resume, checkGDPRState picks between the list and an error panel, and opens the consent
 * activity when no choice is saved or a one-time consent has lapsed. Once allowed, observeStories
 * follows the view model's items, and each successful load rebuilds the adapter with a link
 * callback. If there are items, it also requests an ad that is handed to whichever adapter is
 * current. Tapped links become on-demand playback calls on the player view model, and a swipe
 * clears the ad before asking for a reload.
 */
package at.zalrizo.radiofm4.social.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.ad.AdViewModel
import at.zalrizo.radiofm4.ad.OrfAdParameter
import at.zalrizo.radiofm4.databinding.FragmentSocialBinding
import at.zalrizo.radiofm4.gdpr.GdprActivity
import at.zalrizo.radiofm4.gdpr.GdprRepository
import at.zalrizo.radiofm4.gdpr.GdprSettings
import at.zalrizo.radiofm4.social.adapters.SocialWallAdapter
import at.zalrizo.radiofm4.social.models.SocialItem
import at.zalrizo.radiofm4.social.view.SocialViewModel
import at.zalrizo.radiofm4.util.networkError
import com.google.gson.Gson
import java.net.URI
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class SocialFragment : Fragment() {

    private var _binding: FragmentSocialBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * through the non-null assertion.
     */
    private val binding get() = _binding!!
    private val viewModel: SocialViewModel by viewModel()
    private val adViewModel: AdViewModel by viewModel()
    private val gson: Gson by inject(named("gson"))
    private val gdprRepository: GdprRepository by inject()
    /**
     * Replaced by updateAdapter on each successful load, so closeAd, the refresh listener and the
     * ad observer all act on the latest instance.
     */
    private lateinit var socialWallAdapter: SocialWallAdapter
    /**
     * Assigned in onViewCreated, so linkClick relies on the view having been created first.
     */
    lateinit var playerViewModel: PlayerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSocialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so no view outlives the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerViewModel = getViewModel()
        initRecyclerView()
        initSwipeToRefresh()
        // Tapping the error panel gives the user another route to the consent screen.
        binding.errorContainer.setOnClickListener {
            openGDPR()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checking on resume means that returning from GdprActivity applies the newly saved
        // setting at once.
        checkGDPRState()
    }

    fun openGDPR() {
        startActivity(Intent(context, GdprActivity::class.java))
    }

    fun checkGDPRState() {
        if (gdprRepository.hasSaveData()) {
            // SOCIAL_ACTIVATED always shows the wall; SOCIAL_ONLY_ONCE shows it only while
            // isOnlyOnceTimeActive holds, otherwise the GDPR screen opens again.
            if (gdprRepository.settings.social == GdprSettings.SOCIAL_ACTIVATED) {
                observeStories()
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.errorContainer.visibility = View.GONE
            } else if (gdprRepository.settings.social == GdprSettings.SOCIAL_ONLY_ONCE && gdprRepository.isOnlyOnceTimeActive()){
                observeStories()
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.errorContainer.visibility = View.GONE
            } else if (gdprRepository.settings.social == GdprSettings.SOCIAL_ONLY_ONCE && !gdprRepository.isOnlyOnceTimeActive()) {
                openGDPR()
                binding.errorContainer.visibility = View.VISIBLE
                binding.swipeRefresh.visibility = View.GONE
            } else {
                binding.errorContainer.visibility = View.VISIBLE
                binding.swipeRefresh.visibility = View.GONE
            }
        } else {
            // With nothing saved, the consent screen opens and the wall stays hidden until a later
            // resume finds an allowing choice.
            openGDPR()
            binding.errorContainer.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        // Starts with no items and a link callback that does nothing; links work only after
        // updateAdapter installs a real callback.
        socialWallAdapter = SocialWallAdapter(binding.recyclerView, listOf(), { closeAd() }) { }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = socialWallAdapter
    }

    // Plays the on-demand stream addressed by the link path, optionally from a start time in segment 4
    private fun linkClick(link: String) {
        val uri = URI(link)
        // The leading slash yields an empty first element, so "/x/20240315/4DA/093000" splits into
        // ["", "x", "20240315", "4DA", "093000"]; index 2 is the broadcast day and index 3 the
        // program key. A three-element path such as "/20240315/4DA" has them at 1 and 2.
        val paths = uri.path.split("/")
        try {
            // A path of four or more elements uses indices 2 and 3, as in the example above; a
            // fifth element, when present, gives the start time.
            if (paths.size > 3) {
                val dateTime: DateTime
                val broadcastDay = paths[2]
                val programKey = paths[3]
                if (paths.size > 4) {
                    val time = paths[4]
                    // Six digits, such as "093000", parse as 09:30:00; Joda fills the missing date
                    // fields from 1970-01-01 in the default zone.
                    if (time.length == 6) {
                        dateTime = DateTimeFormat.forPattern("HHmmss").parseDateTime(time)
                        playerViewModel.playOnDemandStream(programKey, broadcastDay.toInt(), dateTime)
                    } else if (time.length == 9) {
                        dateTime = DateTimeFormat.forPattern("HHmmssSSS").parseDateTime(time)
                        playerViewModel.playOnDemandStream(programKey, broadcastDay.toInt(), dateTime)
                    } else {
                        // Any other length is read as epoch milliseconds; a non-numeric value
                        // throws NumberFormatException, a subclass of IllegalArgumentException, so
                        // the catch below handles it.
                        dateTime = DateTime(time.toLong())
                        playerViewModel.playOnDemandStream(programKey, broadcastDay.toInt(), dateTime)
                    }
                } else {
                    playerViewModel.playOnDemandStream(programKey, broadcastDay.toInt())
                }
            } else if (paths.size >= 3) {
                val broadcastDay = paths[1]
                val programKey = paths[2]
                playerViewModel.playOnDemandStream(programKey, broadcastDay.toInt())
            }
        } catch (e: IllegalArgumentException) {
            // A segment that is not a number or a time plays nothing.
            Timber.w(e, "Unreadable link %s", link)
        }
    }

    private fun closeAd() {
        socialWallAdapter.ad = null
    }

    private fun initSwipeToRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // Drops the old ad so it is not shown alongside refreshed items; the next successful
            // load requests a new one.
            socialWallAdapter.ad = null
            viewModel.refresh()
        }
    }

    private fun observeAds() {
        // A detached fragment has no activity, so no ad is requested.
        activity?.let {
            val adParameter = OrfAdParameter(it, gson).apply {
                sitepage = "fm4-orf-at-flow"
            }
            adViewModel.loadAd(4341955, adParameter)
                .observe(viewLifecycleOwner) { adResource ->
                    if (adResource != null && adResource.status == Status.SUCCESS) {
                        socialWallAdapter.ad = adResource.data
                    }
                }
        }
    }

    private fun observeStories() {
        // Called on every resume: the observer of the resume before goes.
        viewModel.socialItems.removeObservers(viewLifecycleOwner)
        viewModel.socialItems.observe(viewLifecycleOwner) {
            // A null resource gives a null status, which the final branch ignores.
            when (it?.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    // A success with null data still ends loading but keeps the existing adapter.
                    it.data?.let { socialItems ->
                        updateAdapter(socialItems)
                        if (socialItems.isNotEmpty()) {
                            observeAds()
                        }
                    }
                }
                Status.LOADING -> showLoading()
                Status.ERROR -> {
                    hideLoading()
                    networkError()
                }
                null -> Unit
            }
        }
    }

    private fun updateAdapter(socialItems: List<SocialItem>) {
        socialWallAdapter =
            SocialWallAdapter(binding.recyclerView, socialItems, { closeAd() }) {
                linkClick(it)
            }
        // Passing false keeps the current views instead of recycling them all at once, so the list
        // moves to the new adapter without first being cleared.
        binding.recyclerView.swapAdapter(socialWallAdapter, false)
    }

    private fun showLoading() {
        // Reuses the pull-to-refresh spinner as the loading indicator for both swipes and ordinary
        // loads.
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

}
