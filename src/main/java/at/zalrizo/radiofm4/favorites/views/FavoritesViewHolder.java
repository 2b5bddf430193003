/*
 * RecyclerView row for one favorite song. bind stores the song, then fills interpreter and title
 * and colors the row by broadcast type, dimming the text for items started more than seven days
 * ago. Taps are sent as Otto bus events: a root tap plays the song and switches the pager to its
 * first page, and the delete button asks for removal.
 */
package at.zalrizo.radiofm4.favorites.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.favorites.events.OnDeleteFavoriteEvent;
import at.zalrizo.radiofm4.favorites.models.FavoriteSong;
import at.zalrizo.radiofm4.main.events.ViewPagerNavigatePage;
import at.zalrizo.radiofm4.player.events.PlayFavoriteEvent;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import org.joda.time.DateTime;

public class FavoritesViewHolder extends BindableViewHolder<FavoriteSong> {

    @BindView(R.id.rootLayout) RelativeLayout rootLayout;
    @BindView(R.id.interpret) TextView interpret;
    @BindView(R.id.title) TextView title;
    private FavoriteSong favoriteSong;

    private Bus bus;

    public FavoritesViewHolder(View itemView) {
        super(itemView);

        // Every holder shares the bus from OttoBus.
        bus = OttoBus.get();
        // Fills the @BindView fields and wires the @OnClick methods, so they are usable only after
        // this call.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.rootLayout)
    public void onClickRoot() {
        // Playback starts only for items that can be played on demand and that started no more
        // than seven days ago.
        if (favoriteSong != null && favoriteSong.getBroadcastItem() != null) {
            if (favoriteSong == null
                    || favoriteSong.getBroadcastItem() == null
                    || !favoriteSong.getBroadcastItem().isOnDemandPlayable()
                    || songOlderThanSevenDays()) return;

            // The play event is posted before the pager is moved to page 0.
            bus.post(new PlayFavoriteEvent(favoriteSong));
            bus.post(new ViewPagerNavigatePage(0));
        }
    }

    @OnClick(R.id.delete)
    public void onClick() {
        // Sends the bound song as it stands, which is null if bind has not run yet.
        bus.post(new OnDeleteFavoriteEvent(favoriteSong));
    }

    @Override
    public void bind(FavoriteSong data) {
        // Set before the helpers run, because each of them reads this field.
        favoriteSong = data;
        setInterpret();
        setTitle();
        setBackground();
    }

    private void setBackground() {
        if (favoriteSong != null && favoriteSong.getBroadcastItem() != null) {
            // Types not listed below keep black, and "B" and "PR" share one color.
            int colorId = R.color.black;
            switch (favoriteSong.getBroadcastItem().getType()) {
                case "B":
                case "PR": { colorId = R.color.item_b; break; }
                case "N": { colorId = R.color.item_n; break; }
                case "W": { colorId = R.color.item_w; break; }
                case "DJ": { colorId = R.color.item_dj; break; }
            }

            rootLayout.setBackgroundColor(ContextCompat.getColor(rootLayout.getContext(), colorId));
            int textColor = R.color.white;
            // Items of type "M" keep full white, however old they are.
            if (songOlderThanSevenDays() && !favoriteSong.getBroadcastItem().getType().equals("M")) {
                textColor = R.color.white_alpha_60;
            }
            interpret.setTextColor(ContextCompat.getColor(rootLayout.getContext(), textColor));
            title.setTextColor(ContextCompat.getColor(rootLayout.getContext(), textColor));
        }
    }

    private boolean songOlderThanSevenDays() {
        if (favoriteSong != null) {
            // If now is the 10th at 12:00, the cutoff is the 3rd at 12:00, and an item that
            // started on the 3rd at 11:59 counts as older.
            DateTime sevenDaysAgo = new DateTime().minusDays(7);
            // Needs a non-null broadcast item and start time, because only favoriteSong itself is
            // checked.
            return favoriteSong.getBroadcastItem().getStartISO().isBefore(sevenDaysAgo);
        }
        return false;
    }

    private void setInterpret() {
        if (favoriteSong != null && favoriteSong.getBroadcastItem() != null
                && favoriteSong.getBroadcastItem().getInterpreter() != null
                && !favoriteSong.getBroadcastItem().getInterpreter().isEmpty()) {
            interpret.setVisibility(View.VISIBLE);
            interpret.setText(favoriteSong.getBroadcastItem().getInterpreter());
        } else {
            // GONE, not INVISIBLE, so a missing interpreter leaves no blank space in the row.
            interpret.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        if (favoriteSong != null && favoriteSong.getBroadcastItem() != null) {
            title.setText(favoriteSong.getBroadcastItem().getTitle());
        }
    }
}
