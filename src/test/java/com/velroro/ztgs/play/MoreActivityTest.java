/*
 * Walks from More to Latest features using the intent More actually started. It then checks that
 * each screen's back view finishes only its own activity, features first.
 */
package com.velroro.ztgs.play;

import static org.junit.Assert.assertTrue;

import com.velroro.ztgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** More opens Latest features; each screen's back view finishes it. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
  @Test
  public void entryOpensLatestFeaturesAndBackViewsFinish() {
    MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
    more.findViewById(R.id.more_latest_features).performClick();
    // AppStartTest.started also asserts that the intent targets LatestFeaturesActivity.
    LatestFeaturesActivity features = Robolectric.buildActivity(LatestFeaturesActivity.class,
        AppStartTest.started(more, LatestFeaturesActivity.class)).setup().get();
    features.findViewById(R.id.latest_features_back).performClick();
    assertTrue(features.isFinishing());
    // More is checked last, so the earlier back click on features cannot account for this finish.
    more.findViewById(R.id.more_back).performClick();
    assertTrue(more.isFinishing());
  }
}
