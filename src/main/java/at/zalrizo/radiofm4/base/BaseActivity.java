/*
 * Activity base that wraps each new base context with ViewPump before attaching it, so view
 * inflation passes through ViewPump.
 */
package at.zalrizo.radiofm4.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
