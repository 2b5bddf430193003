/*
 * Empty shared base for the app's fragments, built on the platform android.app.Fragment.
 */
package at.zalrizo.radiofm4.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
