/*
 * Screen that lists saved favorite songs and shows from FavoritesStore. The user can refresh,
 * share the whole list as text or delete an entry after confirming. Dependencies are injected on
 * attach, views are bound in onCreateView, and the list is wired up in onViewCreated. Data loads
 * when NetworkFragment reports the screen resumed, visible and connected. The fragment listens on
 * the Otto bus only between onResume and onPause, so delete events posted at any other time never
 * reach it.
 */
package at.zalrizo.radiofm4.favorites.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.favorites.adapters.FavoritesListAdapter;
import at.zalrizo.radiofm4.favorites.events.OnDeleteFavoriteEvent;
import at.zalrizo.radiofm4.favorites.events.OnFavoriteClickEvent;
import at.zalrizo.radiofm4.favorites.models.FavoriteSong;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.player.events.SetFavoriteEvent;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.ViewRouter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoritesFragment extends NetworkFragment {
    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    /**
     * Package-private so the injector can assign it directly, as with favoritesStore.
     */
    @Inject
    OewaTracker oewaTracker;

    private FavoritesListAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the last list read from the store. Once updateAdapter runs, the adapter shares it, and
     * shareClicked builds its text from it.
     */
    private List<FavoriteSong> favorites;
    private Bus bus;

    @Inject
    FavoritesStore favoritesStore;

    public FavoritesFragment() {
        this.favorites = new ArrayList<>();
        bus = OttoBus.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new InjectorHelper(context).inject(this);
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void onResumedAndVisibleAndConnected() {
        loadFavorites();
        trackOewa();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Below Android M the Activity overload runs injection again. From M onward only the
        // Context overload injects.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new InjectorHelper(activity).inject(this);
        }
    }

    @Override
    public boolean isContentVisbleToUser() {
        return true;
    }

    @Override
    public void onPerformRequest() {
    }

    private void trackOewa() {
        oewaTracker.trackCategory("favorites");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        setOnRefreshListener();
    }

    /**
     * Fills the player_url format with the broadcast day and the program key, with its first
     * character replaced by "4". If the start time exists, its millis are appended after a slash.
     * The program key must be non-empty for the substring call.
     */
    private String getShareString(BroadcastItem broadcastItem) {
        String url = getString(R.string.player_url, broadcastItem.getBroadcastDay(), "4" + broadcastItem.getProgramKey().substring(1));
        if (broadcastItem.getStartISO() != null)
            url = url + "/" + broadcastItem.getStartISO().getMillis();
        return url;
    }

    @OnClick(R.id.share)
    public void shareClicked() {
        // Builds two blocks. Items of type "B" or "PR" go to shows as "title - url". Every other
        // item goes to songs as "interpreter - title". For one song and one show, the result is "A
        // - T\n\nShow - url\n".
        String songs = "";
        String shows = "";
        for (FavoriteSong favorite : favorites) {
            BroadcastItem broadcastItem = favorite.getBroadcastItem();
            switch (broadcastItem.getType()) {
                case "B":
                case "PR":
                    shows += broadcastItem.getTitle() + " - " + getShareString(broadcastItem) + "\n";
                    break;
                default:
                    songs += broadcastItem.getInterpreter() + " - " + broadcastItem.getTitle() + "\n";
                    break;
            }
        }
        String share = songs += "\n" + shows;
        new ViewRouter(getActivity()).share(share, "Radio FM4 Favoriten");
    }

    private void showLoadingView() {
        // Posted to the view's queue rather than set at once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void setOnRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFavorites();
            }
        });
    }

    public void hideLoadingView() {
        // The 300 ms delay keeps the spinner on briefly, even though loadFavorites finishes
        // synchronously.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 300);
    }

    private void initRecyclerView() {
        // Starts with an empty adapter, so nothing shows until loadFavorites swaps in the stored
        // list.
        adapter = new FavoritesListAdapter(new ArrayList<FavoriteSong>());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Swaps in a new adapter around the current list. Passing false keeps existing views instead
     * of removing and recycling them first. The empty text shows whenever the list is null or has
     * no entries.
     */
    private synchronized void updateAdapter() {
        if (favorites == null || favorites.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        adapter = new FavoritesListAdapter(favorites);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    private void loadFavorites() {
        showLoadingView();
        // Reads the store on the calling thread, then refreshes the adapter before the delayed
        // spinner hide.
        favorites = favoritesStore.getFavorites();
        updateAdapter();
        hideLoadingView();
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void onFavoriteSongClick(OnFavoriteClickEvent event) {
    }

    @Subscribe
    public void onDeleteFavoriteSongClick(final OnDeleteFavoriteEvent event) {
        // The dialog uses the bound layout's context, so it needs the view to be bound.
        AlertDialog.Builder builder = new AlertDialog.Builder(swipeRefreshLayout.getContext());

        final FavoriteSong favoriteSong = event.getFavoriteSong();
        BroadcastItem item = favoriteSong.getBroadcastItem();

        // The dialog label falls back from a non-empty title, to a non-empty interpreter, to
        // "Unbekannt".
        String showName;
        if (item.getTitle() != null && !item.getTitle().isEmpty()) {
            showName = item.getTitle();
        } else if (item.getInterpreter() != null && !item.getInterpreter().isEmpty()) {
            showName = item.getInterpreter();
        } else {
            showName = "Unbekannt";
        }
        builder.setTitle("Favorit löschen")
                .setMessage("Möchtest du " + showName + " wirklich löschen?")
                .setPositiveButton("Löschen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // After removal, the list is re-read from the store rather than edited in
                        // memory. A SetFavoriteEvent with true is then posted for the removed
                        // item. Cancelling does nothing.
                        favoritesStore.removeFavoriteById(favoriteSong.getId());
                        favorites = favoritesStore.getFavorites();
                        updateAdapter();
                        bus.post(new SetFavoriteEvent(favoriteSong.getBroadcastItem(), true));
                    }
                })
                .setNegativeButton("Abbrechen", null);
        Dialog dialog = builder.create();
        dialog.show();
    }
}
