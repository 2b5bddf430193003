/*
 * A list row that binds no data; tapping its root layout posts an OnImpressClickedEvent on the
 * shared Otto bus.
 */
package at.zalrizo.radiofm4.stories.views;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.stories.events.OnImpressClickedEvent;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ImpressHolder extends BindableViewHolder<Object> {

    @BindView(R.id.impressText)
    TextView impressText;

    public ImpressHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.impressRootLayout)
    void onClick(){
        OttoBus.get().post(new OnImpressClickedEvent());
    }

    /**
     * The row's content is static, so binding any item changes nothing.
     */
    @Override
    public void bind(Object o) {

    }

    public void setTextBlack() {
        impressText.setTextColor(Color.BLACK);
    }
}
