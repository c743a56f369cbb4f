package app.core;

import androidx.fragment.app.Fragment;

/**
 * The fragment a task works for.
 */
public final class FragmentRef {
    public Fragment fragment;
}
