/*
 * Builds the More screen as a two-column grid of menu entries and sends a tapped entry to its
 * destination. getMenuItems assembles the list, which partly depends on whether Google Play
 * Services is available. MoreAdapter renders the list, and a span lookup gives full-row items the
 * whole width. menuItemSelected maps each item type to a navigation action, the Didomi consent
 * preferences or the store page.
 */
package at.zalrizo.radiofm4.more.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentMoreBinding
import at.zalrizo.radiofm4.more.models.MoreMenuItem
import at.zalrizo.radiofm4.more.models.TYPE_ABOUT
import at.zalrizo.radiofm4.more.models.TYPE_ALARM_CLOCK
import at.zalrizo.radiofm4.more.models.TYPE_FAVORITES
import at.zalrizo.radiofm4.more.models.TYPE_GDPR
import at.zalrizo.radiofm4.more.models.TYPE_MESSAGE
import at.zalrizo.radiofm4.more.models.TYPE_PODCASTS
import at.zalrizo.radiofm4.more.models.TYPE_PUSH
import at.zalrizo.radiofm4.more.models.TYPE_RATE_US
import at.zalrizo.radiofm4.more.models.TYPE_SLEEP_TIMER
import at.zalrizo.radiofm4.more.models.TYPE_TRAFFIC
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.didomi.sdk.Didomi

class MoreFragment : Fragment() {

    private var _binding: FragmentMoreBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMoreItems()
    }

    private fun initMoreItems() {
        val layoutManager = GridLayoutManager(activity, 2)
        val moreAdapter = MoreAdapter(getMenuItems(), ::menuItemSelected)
        // Grid items take one of the two spans and full-row items take both, so each full-row item
        // sits alone on its line. With Play Services the seven grid items fill three lines and
        // half of a fourth, followed by the three full-width rows.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (moreAdapter.getItemViewType(position)) {
                    R.layout.item_more_grid -> 1
                    R.layout.item_more_full_row -> 2
                    else -> 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = moreAdapter
    }

    private fun getMenuItems() : List<MoreMenuItem> {
        // List order is display order. Grid entries come first so that the full-row entries form a
        // block at the end.
        val menuItems = mutableListOf(
            MoreMenuItem(false, TYPE_PODCASTS, getString(R.string.podcasts), R.drawable.podcasts),
            MoreMenuItem(false, TYPE_TRAFFIC, getString(R.string.traffic), R.drawable.traffic),
            MoreMenuItem(false, TYPE_ALARM_CLOCK, getString(R.string.alarm_clock), R.drawable.alarm),
            MoreMenuItem(false, TYPE_SLEEP_TIMER, getString(R.string.sleep_timer), R.drawable.ic_more_ic_sleeptimer),
        )
        // The push entry is added only when Play Services report SUCCESS; otherwise there are six
        // grid items.
        if (isPlayServicesAvailable()) {
            menuItems.add(MoreMenuItem(false, TYPE_PUSH, getString(R.string.push), R.drawable.push))
        }
        menuItems.add(MoreMenuItem(false, TYPE_FAVORITES, getString(R.string.favorites), R.drawable.favorites))
        menuItems.add(MoreMenuItem(false, TYPE_MESSAGE, getString(R.string.message_to_fm4), R.drawable.message))
        menuItems.add(MoreMenuItem(true, TYPE_ABOUT, getString(R.string.about), null))
        menuItems.add(MoreMenuItem(true, TYPE_RATE_US, getString(R.string.rate_us), null))
        menuItems.add(MoreMenuItem(true, TYPE_GDPR, getString(R.string.gdpr), null))
        return menuItems
    }

    private fun menuItemSelected(moreMenuItem: MoreMenuItem) {
        when (moreMenuItem.type) {
            TYPE_GDPR -> {
                // Any exception from the Didomi preferences call is logged, and the tap is
                // otherwise ignored.
                try {
                    Didomi.getInstance().showPreferences(activity)
                } catch (e: Exception) {
                    Log.e("App", "Error while opening Didomi prefereces", e)
                }
            }
            TYPE_PODCASTS -> findNavController().navigate(MoreFragmentDirections.actionMoreDestToPodcastsFragment())
            TYPE_TRAFFIC -> {
                // Checked again at tap time. With Play Services the map screen opens, otherwise
                // the list screen.
                if (isPlayServicesAvailable()) {
                    findNavController().navigate(MoreFragmentDirections.actionMoreDestToTrafficMapFragment())
                } else {
                    findNavController().navigate(MoreFragmentDirections.actionMoreDestToTrafficListDest())
                }
            }
            TYPE_ALARM_CLOCK -> findNavController().navigate(MoreFragmentDirections.actionMoreDestToAlarmFragment())
            TYPE_SLEEP_TIMER -> findNavController().navigate(MoreFragmentDirections.actionMoreDestToSleepTimerDest())
            // Passes the push title string and null as the two navigation arguments.
            TYPE_PUSH -> findNavController().navigate(MoreFragmentDirections.actionMoreDestToPushTopicsFragment(getString(R.string.push_title), null))
            TYPE_MESSAGE -> findNavController().navigate(MoreFragmentDirections.actionMoreDestToMessageToOe3Fragment())
            TYPE_RATE_US -> rateUs()
            TYPE_ABOUT -> findNavController().navigate(MoreFragmentDirections.actionMoreDestToAboutDest())
            // Navigates straight to the destination ID instead of through a generated direction.
            TYPE_FAVORITES -> findNavController().navigate(R.id.favorites_dest)
        }
    }

    private fun isPlayServicesAvailable(): Boolean {
        // Returns false while the fragment has no context, so the Play Services API is not called
        // then.
        return context != null && GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context!!) == ConnectionResult.SUCCESS
    }

    private fun rateUs() {
        // Opens the store page for this package. If no app handles the market URI, startActivity
        // throws, and the exception is logged.
        try {
            Intent(Intent.ACTION_VIEW).also { intent ->
                intent.data =
                    Uri.parse("market://details?id=at.zalrizo.radiofm4")
                startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e("App", "Error while opening the store page", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no view references after its view is destroyed.
        _binding = null
    }
}
