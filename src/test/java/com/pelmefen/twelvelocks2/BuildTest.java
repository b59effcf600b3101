/*
 * Runs under Robolectric on a 1280 x 640 dp landscape configuration. It checks that the game
 * layout inflates through its generated binding, and that drawable, layout and string ids from R
 * lead to resources with the matching names.
 */
package com.pelmefen.twelvelocks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.pelmefen.twelvelocks2.databinding.ActivityGameBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged resources match R.java's numbers, and the layout inflates through its binding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h640dp-land")
public class BuildTest {
    @Test
    public void bindingInflatesTheLayout() {
        // With no parent given, the binding's root is the inflated layout's top view.
        ActivityGameBinding binding = ActivityGameBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertNotNull(binding.gameView);
        // The root must carry the gameLayout id.
        assertEquals(R.id.gameLayout, binding.getRoot().getId());
    }

    @Test
    public void resourcesResolveThroughRJava() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getResourceEntryName returns the bare name, so a mismatch means R's number points at
        // some other packaged resource.
        assertEquals("font_default", res.getResourceEntryName(R.drawable.font_default));
        // Loading the drawable shows that the file itself is packaged, not only that its id
        // exists.
        assertNotNull(res.getDrawable(R.drawable.font_default, null));
        assertEquals("activity_game", res.getResourceEntryName(R.layout.activity_game));
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name));
        assertFalse(res.getString(R.string.app_name).isEmpty());
    }
}
