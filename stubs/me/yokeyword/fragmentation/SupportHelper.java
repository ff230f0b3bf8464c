// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by a registry): look-ups in a fragment manager.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class SupportHelper {
    private SupportHelper() {
    }

    /** The topmost visible support fragment of the manager, or null. */
    public static ISupportFragment getTopFragment(FragmentManager manager) {
        if (manager == null) return null;
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isHidden()) return (ISupportFragment) fragment;
        }
        return null;
    }

    /** The support fragment added before [fragment] in its manager, or null. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        List<Fragment> fragments = fragment.getParentFragmentManager().getFragments();
        for (int i = fragments.indexOf(fragment) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager manager, Class<T> fragmentClass) {
        if (manager == null) return null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) return (T) fragment;
        }
        return null;
    }
}
