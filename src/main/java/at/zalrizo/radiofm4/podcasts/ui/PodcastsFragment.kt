package at.zalrizo.radiofm4.podcasts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.model.podcasts.Podcast
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.util.networkError
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The station's podcasts; one opens its episodes.
 */
class PodcastsFragment : Fragment() {

    private val viewModel: PodcastsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_podcasts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        viewModel.podcasts.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> list.adapter = PodcastsAdapter(it.data.orEmpty(), ::open)
                Status.ERROR -> networkError()
                Status.LOADING -> Unit
            }
        }
    }

    private fun open(podcast: Podcast) {
        findNavController().navigate(
            PodcastsFragmentDirections.actionPodcastsDestToPodcastsDetailDest(podcast.feedXmlUrl, podcast.feedSpotifyUrl, podcast.info.orEmpty())
        )
    }

    private class PodcastsAdapter(
        private val podcasts: List<Podcast>,
        private val clickCallback: (Podcast) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_podcast, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val podcast = podcasts[position]
            holder.itemView.findViewById<TextView>(R.id.title).text = podcast.title
            holder.itemView.findViewById<TextView>(R.id.description).text = podcast.info
            holder.itemView.setOnClickListener { clickCallback(podcast) }
        }

        override fun getItemCount() = podcasts.size
    }
}
