/*
 * Shows a list of push notification topics and lets the user subscribe to or unsubscribe from each
 * one. With no topic in the arguments it is the root screen: it observes the view model's topics
 * and allows swipe-to-refresh. With a topic it is a detail screen that lists that topic's child
 * topics and has refresh turned off. Clicking a group opens this same destination for that group.
 * Clicking an item observes a new subscribe or unsubscribe LiveData that drives the adapter's
 * per-item loading state. While notifications are disabled, a settings prompt replaces the list;
 * this is checked again on resume and after the permission result.
 */
package at.zalrizo.radiofm4.push.ui

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentPushTopicsBinding
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.oewa.OewaPath
import at.zalrizo.radiofm4.oewa.OewaPath.Actions
import at.zalrizo.radiofm4.oewa.OewaPath.Categories
import at.zalrizo.radiofm4.push.models.PushTopic
import at.zalrizo.radiofm4.util.networkError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PushTopicsFragment : Fragment() {

    private val viewModel: PushViewModel by viewModel()
    private val oewaTracker: FM4OewaTracker by inject()

    private var _binding: FragmentPushTopicsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null then.
     */
    private val binding: FragmentPushTopicsBinding
        get() = _binding!!

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started. The granted flag is ignored; the UI is re-evaluated from the
     * system's actual notification state.
     */
    private val pushNotificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { success ->
        detectPushPermissionUILogic()
    }

    /**
     * Starts empty and is replaced as a whole by updateAdapter. Because it is a var, the subscribe
     * and unsubscribe observers always reach the adapter currently shown.
     */
    private var adapter = PushTopicsAdapter(
        topics = listOf(),
        itemClicked = {
            topicItemClicked(it)
        },
        divideGroupClicked = {
            topicGroupClicked(it)
        },
        footerClicked = {
            lastPushMessageHeaderClicked()
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPushTopicsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment, which outlives its view, from holding the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeOrShowLoadedTopics()
        initSwipeToRefresh()
        trackOewa()
        showPushPermissionDialog()
        // The permission request runs asynchronously, so this first shows the current state; the
        // launcher callback corrects it once the user answers.
        detectPushPermissionUILogic()
    }

    override fun onResume() {
        super.onResume()
        detectPushPermissionUILogic()
    }

    /**
     * Reads the notification state at call time. The settings button listener is only attached in
     * the disabled branch, which is the only time its layout is visible.
     */
    fun detectPushPermissionUILogic() {
        val pushEnabled = arePushNotificationsEnabled(requireContext())
        if (pushEnabled) {
            binding.swipeRefresh.visibility = VISIBLE
            binding.noPermissionLayout.visibility = GONE
        } else {
            binding.swipeRefresh.visibility = GONE
            binding.noPermissionLayout.visibility = VISIBLE
            binding.actionButton.setOnClickListener {
                openSettings()
            }
        }
    }

    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Uses the literal package name, so the settings page opened is that package's
            // app-details screen.
            data = Uri.fromParts("package", "at.zalrizo.radiofm4", null)
        }
        startActivity(intent)
    }

    private fun arePushNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun showPushPermissionDialog() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
        // versions nothing is requested, and only the enabled check decides the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pushNotificationPermissionLauncher.launch(POST_NOTIFICATIONS)
        }
    }

    private fun trackOewa() {
        oewaTracker.trackCategory(
            OewaPath.Builder()
                .category(getOewaCategory())
                .build()
        )
    }

    /**
     * Used both for the screen view and for toggle actions, so root and detail screens are counted
     * under different categories.
     */
    fun getOewaCategory(): String {
        return if (isRootScreen()) Categories.pushService() else Categories.pushServiceDetails()
    }

    private fun observeOrShowLoadedTopics() {
        // With null arguments nothing is loaded at all. On a detail screen, a missing root topic
        // or null childTopics returns early and leaves the adapter empty.
        arguments?.let {
            if (isRootScreen()) {
                enableRefresh()
                observeTopics()
            } else {
                disableRefresh()
                updateAdapter(getRootTopic()?.childTopics ?: return)
            }
        }
    }

    private fun getRootTopic(): PushTopic? {
        return arguments?.let {
            PushTopicsFragmentArgs.fromBundle(it).topic
        }
    }

    /**
     * A null topic argument means root. Null arguments yield false, but observeOrShowLoadedTopics
     * skips that case anyway.
     */
    private fun isRootScreen(): Boolean {
        return arguments?.let {
            PushTopicsFragmentArgs.fromBundle(it).topic == null
        } ?: false
    }

    /**
     * The root screen always gets the root text. A detail screen gets a text only for the keys
     * "Wetter" and "Horoskop"; any other key, or a missing topic, gives null.
     */
    private fun getDescription(): String? {
        return if (isRootScreen()) {
            resources.getString(R.string.push_root_description)
        } else {
            getRootTopic()?.let {
                when {
                    it.key == "Wetter" -> resources.getString(R.string.push_weather_description)
                    it.key == "Horoskop" -> resources.getString(R.string.push_zodiac_description)
                    else -> null
                }
            }
        }
    }

    private fun initSwipeToRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun observeTopics() {
        // SUCCESS stops the spinner and rebuilds the list only when data is non-null. LOADING
        // starts the spinner. ERROR stops it and reports through networkError.
        viewModel.topics.observe(viewLifecycleOwner) {
            it?.run {
                when (status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        data?.let { topics ->
                            updateAdapter(topics)
                        }
                    }
                    Status.LOADING -> showLoading()
                    Status.ERROR -> {
                        hideLoading()
                        networkError()
                    }
                }
            }
        }
    }

    private fun subscribeTopics(topicId: String) {
        // Each click creates and observes a new LiveData, tied to the view's lifecycle. The flag
        // passed to the adapter is true on SUCCESS and false while LOADING or on ERROR, and the
        // unsubscribe path uses the mirror values. Tracking happens only on SUCCESS.
        viewModel.subscribeTopic(topicId).observe(viewLifecycleOwner) {
            it?.apply {
                when (status) {
                    Status.SUCCESS -> {
                        adapter.hideLoading(data, true)
                        oewaTracker.trackCategory(
                            OewaPath.Builder()
                                .category(getOewaCategory())
                                .action(Actions.togglePushService())
                                .build()
                        )
                    }
                    Status.LOADING -> adapter.showLoading(data, false)
                    Status.ERROR -> adapter.hideLoading(data, false)
                }
            }
        }
    }

    private fun unsubscribeTopics(topicId: String) {
        // Mirror of subscribeTopics: SUCCESS passes false, while LOADING and ERROR pass true.
        viewModel.unsubscribeTopic(topicId).observe(viewLifecycleOwner) {
            it?.apply {
                when (status) {
                    Status.SUCCESS -> {
                        adapter.hideLoading(data, false)
                        oewaTracker.trackCategory(
                            OewaPath.Builder()
                                .category(getOewaCategory())
                                .action(Actions.togglePushService())
                                .build()
                        )
                    }
                    Status.LOADING -> adapter.showLoading(data, true)
                    Status.ERROR -> adapter.hideLoading(data, true)
                }
            }
        }
    }

    private fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun enableRefresh() {
        binding.swipeRefresh.isEnabled = true
    }

    private fun disableRefresh() {
        binding.swipeRefresh.isEnabled = false
    }

    /**
     * A new adapter is built on each update so the description is recomputed. With false,
     * swapAdapter does not force-recycle the existing views first.
     */
    private fun updateAdapter(topics: List<PushTopic>) {
        adapter = PushTopicsAdapter(
            description = getDescription(),
            topics = topics,
            itemClicked = { topicItemClicked(it) },
            divideGroupClicked = { topicGroupClicked(it) },
            footerClicked = { lastPushMessageHeaderClicked() }
        )
        binding.recyclerView.swapAdapter(adapter, false)
    }

    private fun topicItemClicked(pushTopic: PushTopic) {
        Timber.d("Subscribe or unsubscribe")
        // A topic with a null subscription state or a null id ignores the click. Otherwise true
        // unsubscribes and false subscribes, using the smart-cast non-null values.
        pushTopic.isSubscribed ?: return
        pushTopic.id ?: return
        pushTopic.isSubscribed.let {
            if (it) {
                unsubscribeTopics(pushTopic.id)
            } else {
                subscribeTopics(pushTopic.id)
            }
        }
    }

    private fun topicGroupClicked(pushTopic: PushTopic) {
        Timber.d("show sub topics")
        // Navigation happens only when arguments exist and the group has a name. The name and the
        // topic become the new screen's arguments, so that screen lists this group's childTopics.
        arguments?.apply {
            pushTopic.name?.let {
                findNavController().navigate(
                    PushTopicsFragmentDirections.actionPushDestSelf(it, pushTopic)
                )
            }
        }
    }

    private fun lastPushMessageHeaderClicked() {
        findNavController().navigate(
            PushTopicsFragmentDirections.actionPushDestToLastPushMessageDesc()
        )
    }
}
