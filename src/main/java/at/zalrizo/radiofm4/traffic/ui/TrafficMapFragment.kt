/*
 * Shows the traffic reports as markers on a MapView inside the layout, so each fragment lifecycle
 * call is forwarded to the map by hand. When the map is ready, the fragment installs an info
 * window adapter and observes TrafficViewModel. Each successful result clears and redraws the
 * markers, then fits the camera around them. Each marker carries its report in its tag for the
 * info window.
 */
package at.zalrizo.radiofm4.traffic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentTrafficMapBinding
import at.zalrizo.radiofm4.traffic.models.TrafficMessage
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The current traffic reports on a map, one marker each; the menu goes to the list.
 */
class TrafficMapFragment : Fragment() {

    private var _binding: FragmentTrafficMapBinding? = null
    private val binding get() = _binding!!

    private val viewModel: TrafficViewModel by viewModel()

    /** The map while the view is there: the lifecycle calls that come before or after it pass it by. */
    private val mapView get() = _binding?.mapView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call the menu callbacks below are never invoked.
        setHasOptionsMenu(true)
        _binding = FragmentTrafficMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mapView.apply {
            // The MapView needs onCreate with the saved state before getMapAsync and the other
            // forwarded calls.
            onCreate(savedInstanceState)
            getMapAsync { map ->
                map.setInfoWindowAdapter(InfoWindow(layoutInflater))
                // Bound to the view lifecycle, so observing ends with the view. Loading and error
                // results leave the last markers in place.
                viewModel.traffic.observe(viewLifecycleOwner) {
                    if (it.status == Status.SUCCESS) show(map, it.data.orEmpty())
                }
            }
        }
    }

    private fun show(map: GoogleMap, messages: List<TrafficMessage>) {
        // The map is cleared first, so a new result replaces the old markers instead of adding to
        // them.
        map.clear()
        val bounds = LatLngBounds.Builder()
        messages.filter { it.latitude != null && it.longitude != null }.forEach {
            val position = LatLng(it.latitude!!, it.longitude!!)
            // The report is stored as the marker tag, so InfoWindow can show all three fields.
            map.addMarker(MarkerOptions().position(position).title(it.street).snippet(it.message))?.tag = it
            bounds.include(position)
        }
        // The 64 is the padding in pixels between the markers and the map's edges. When no report
        // has a latitude, the camera stays where it is.
        if (messages.any { it.latitude != null }) map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 64))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_traffic, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_traffic_list) {
            // The action id comes from the navigation graph, so this fragment must be the current
            // destination.
            findNavController().navigate(R.id.action_traffic_map_dest_to_trafficListFragment)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Here the map is paused and stopped before the fragment, the reverse of the start and
        // resume order.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is destroyed while the binding still holds it. Clearing _binding afterwards
        // makes mapView null for any later lifecycle call.
        mapView?.onDestroy()
        _binding = null
        super.onDestroyView()
    }

    /**
     * A marker's report in the layout of the list's rows.
     */
    private class InfoWindow(private val inflater: LayoutInflater) : GoogleMap.InfoWindowAdapter {
        /**
         * Returning null keeps the default window frame and asks getInfoContents for the inner
         * view.
         */
        override fun getInfoWindow(marker: Marker): View? = null

        override fun getInfoContents(marker: Marker): View {
            // A marker without a TrafficMessage tag shows empty text views rather than failing.
            val message = marker.tag as? TrafficMessage
            // custom_info_window must contain views with the ids district, street and message.
            return inflater.inflate(R.layout.custom_info_window, null).apply {
                findViewById<TextView>(R.id.district).text = message?.district
                findViewById<TextView>(R.id.street).text = message?.street
                findViewById<TextView>(R.id.message).text = message?.message
            }
        }
    }
}
