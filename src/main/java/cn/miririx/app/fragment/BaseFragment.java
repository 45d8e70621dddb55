/*
 * Empty common parent for the app's support-library fragments; it adds no behaviour.
 */
package cn.miririx.app.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
