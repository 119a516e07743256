package com.melvovan.special.testing;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.base.Releasable;

import org.robolectric.Robolectric;

/**
 * A bare screen of the app's kind (its fragments want one) for a fragment that no screen of the
 * app hosts: it shows the fragment with the arguments that a caller would hand it.
 */
public class FragmentHost extends BaseActivity {

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    public static FragmentHost show(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.settle();
        return host;
    }
}
