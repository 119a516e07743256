/*
 * Drives a ViewPager with fragments through one FragmentTransaction per update cycle: startUpdate
 * records the container id, instantiateItem and destroyItem queue add, attach and detach steps,
 * and finishUpdate commits them at once. Tags built from the container id and item id let a
 * returning page find its detached fragment. setPrimaryItem moves menu visibility and the
 * user-visible hint to the shown page, and saveState and restoreState carry stored states and
 * fragment references across recreation.
 */
package com.melvovan.special.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter that reuses fragments by tag and keeps their saved states.
 */
public abstract class StatefulFragmentPagerAdapter extends PagerAdapter {

    private static final String TAG = StatefulFragmentPagerAdapter.class.getSimpleName();


    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    private Fragment currentFragment = null;
    private int containerId;

    public StatefulFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment createFragment(int position);

    /**
     * Example: container id 7 and item id 2 give the tag android:switcher:7:2; saveState rebuilds
     * the same tags to look fragments up.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        containerId = container.getId();
        // Tags depend on the container id, so a container without one fails here before any
        // fragment is added.
        if (containerId == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction is opened lazily and shared by every add, attach and detach until
        // finishUpdate commits it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }


        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // A fragment detached by destroyItem stays in the FragmentManager under its tag, so it is
        // attached again with its view rebuilt rather than recreated.
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = createFragment(position);

            // Fragment doesn't exist, create a new one.
            if (savedStates.size() > position) {
                // Entries in savedStates come only from restoreState; a new fragment at a position
                // that has one starts from that saved state.
                Fragment.SavedState fss = savedStates.get(position);
                if (fss != null) {
                    fragment.setInitialSavedState(fss);
                }
            }

            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }

        // Pages other than the current one start hidden from the options menu and not user-visible
        // until setPrimaryItem picks them.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Detaching keeps the fragment and its tag in the manager; only its view is torn down.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Committing now runs the queued steps before the pager checks views with
            // isViewFromObject; the state-loss variant avoids an exception when the commit comes
            // after the activity saved its state.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null when there is nothing to save: no stored states and no added fragments.
        Bundle state = null;
        if (savedStates.size() > 0) {
            // save fragment states
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        int itemCount = getCount();
        for (int i = 0; i < itemCount; i++) {

            long itemId = getItemId(i);
            String name = makeFragmentName(containerId, itemId);

            // save fragment references
            Fragment fragment = fragmentManager.findFragmentByTag(name);

            // only save fragments that are already added
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Each added fragment is stored under "f" plus its item id, such as f3, using
                // containerId from the last startUpdate so the tags match those set in
                // instantiateItem.
                String key = "f" + itemId;
                fragmentManager.putFragment(state, key, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            {
                // restore fragment states
                Parcelable[] states = bundle.getParcelableArray("states");
                savedStates.clear();
                if (states != null) {
                    for (int i = 0; i < states.length; i++) {
                        savedStates.add((Fragment.SavedState) states[i]);
                    }
                }
            }
            {
                Iterable<String> keys = bundle.keySet();
                for (String key : keys) {
                    // Only fragment keys start with "f"; the "states" entry does not. Restored
                    // fragments stay off the menu until setPrimaryItem chooses one.
                    if (key.startsWith("f")) {
                        // restore fragments
                        Fragment fragment = fragmentManager.getFragment(bundle, key);

                        if (fragment != null) {
                            fragment.setMenuVisibility(false);
                        } else {
                            Log.w(TAG, "Bad fragment at key " + key);
                        }
                    }
                }

            }
        }
    }

    /**
     * Tags and save keys derive from this id, so an override must return a stable id per page.
     */
    public long getItemId(int position) {
        return position;
    }
}
