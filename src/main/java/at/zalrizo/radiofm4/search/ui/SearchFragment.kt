/*
 * Runs the search screen. Each text change in the search field is sent to SearchViewModel.search,
 * and the observed result drives the spinner, the no-results label and a freshly built
 * SearchAdapter. Clicking a result that has already started and is on demand starts its stream
 * through PlayerViewModel and pops this screen. The binding exists only between onCreateView and
 * onDestroyView, and observation is tied to viewLifecycleOwner so results stop arriving with the
 * view. The keyboard is shown once the view is set up and hidden on pause or back.
 */
package at.zalrizo.radiofm4.search.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.model.BroadcastSearch
import at.orf.android.orfaudioplayer.model.Hit
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.databinding.FragmentSearchBinding
import at.zalrizo.radiofm4.util.networkError

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws if used outside the view lifecycle, where _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel: SearchViewModel by viewModel()
    /**
     * Placeholder until the first updateAdapter attaches an adapter through swapAdapter.
     */
    private var adapter: SearchAdapter = SearchAdapter(emptyList()) {
        broadcastSearchClicked(it)
    }

    /**
     * Assigned in onViewCreated; click callbacks only come from rows that exist after that point.
     */
    lateinit var playerViewModel: PlayerViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerViewModel = getViewModel()

        // The user cannot pull to refresh; the layout serves only as the spinner that showLoading
        // and hideLoading switch.
        disableRefresh()
        initBackClick()
        initSearchInput()
        initClearSearchClick()
        observeSearchResponse()

        // Runs after the listeners are in place.
        toggleKeyboard(true)
    }

    override fun onPause() {
        // Hidden before super.onPause while binding still holds the input's window token.
        toggleKeyboard(false)
        super.onPause()
    }

    private fun toggleKeyboard(show: Boolean) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.let {
            if (show) {
                it.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            } else {
                it.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
            }
        }
    }

    private fun initClearSearchClick() {
        binding.clear.setOnClickListener {
            // Setting empty text fires onTextChanged, so performSearch's empty branch resets the
            // list and label.
            binding.searchInput.setText("")
        }
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    private fun initBackClick() {
        binding.back.setOnClickListener {
            toggleKeyboard(false)
            goBack()
        }
    }

    private fun observeSearchResponse() {
        viewModel.searchResult.observe(viewLifecycleOwner) { resource ->
            // A response that arrives after the field was cleared is not shown.
            resource?.takeIf { binding.searchInput.text.isNotEmpty() }?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        // Null hits leave the list and label as they were; zero hits show the
                        // label and an empty list.
                        it.data?.hits?.let { hits ->
                            toggleNoSearchResults(hits.size)
                            updateAdapter(hits)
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

    private fun updateAdapter(items: List<Hit>) {
        // A new adapter is built for each result; false keeps the existing row views from being
        // removed and recycled up front.
        adapter = SearchAdapter(items) { broadcastSearchClicked(it) }
        binding.recyclerView.swapAdapter(adapter, false)
    }

    private fun toggleNoSearchResults(entries: Int) {
        if (entries > 0) {
            binding.noSearchResults.visibility = View.GONE
        } else {
            binding.noSearchResults.visibility = View.VISIBLE
        }
    }

    private fun initSearchInput() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                query: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Gets the field's whole current text, not only the changed range.
                performSearch(query.toString())
            }
        })
    }

    private fun performSearch(query: String) {
        binding.clear.visibility = View.GONE
        // Empty input clears the list locally and sends no request, so the previous result stays
        // in the view model, and a pending one is not shown.
        if (query.isNotEmpty()) {
            binding.clear.visibility = View.VISIBLE
            // searchResult is a switchMap, so a new query replaces the previous source and only
            // the latest query's result reaches the observer.
            viewModel.search(query)
        } else {
            hideLoading()
            binding.clear.visibility = View.GONE
            binding.noSearchResults.visibility = View.GONE
            updateAdapter(emptyList())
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

    private fun broadcastSearchClicked(broadcastSearch: BroadcastSearch) {
        // Clicks are ignored unless the start lies in the past, isOnDemand is true, and programKey
        // and broadcastDay are set. A past on-demand broadcast plays and closes the screen; one
        // starting later does nothing.
        if (broadcastSearch.startISO != null && broadcastSearch.startISO!!.isBeforeNow) {
            if (broadcastSearch.isOnDemand != true) return
            if (broadcastSearch.programKey == null || broadcastSearch.broadcastDay == null) return
            playerViewModel.playOnDemandStream(broadcastSearch.programKey!!, broadcastSearch.broadcastDay!!)
            goBack()
        }
    }
}
