/*
 * Drives BillingActivity through Robolectric's full setup to check the base activity's
 * scaffolding. It expects an action bar and a BillingFragment with its inflated layout as the
 * current fragment. Replacing with the class already shown must change nothing, and the Up item
 * must finish the activity.
 */
package com.veldalio.ui.activity;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.veldalio.wall.ui.activity.BillingActivity;
import com.veldalio.wall.ui.fragment.BillingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    // layout, binding, toolbar with Up, one fragment instance per class in `content`
    @Test
    public void scaffoldingSwapsOneFragmentAndUpCloses() {
        BaseActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        Fragment shown = activity.getCurrentFragment();
        assertTrue(shown instanceof BillingFragment);
        assertNotNull(shown.getView().findViewById(net.veldalio.geek.wallpapers.R.id.one_month));

        activity.replaceFragment(BillingFragment.class, null);
        // The same instance, not a new fragment: replacing with the class already shown keeps the
        // current one.
        assertSame(shown, activity.getCurrentFragment());

        MenuItem up = new RoboMenuItem(android.R.id.home);
        // android.R.id.home is the id the action bar gives its Up button.
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }
}
