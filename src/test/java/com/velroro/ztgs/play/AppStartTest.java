/*
 * Robolectric tests of the launch path. GuideActivity routes to the consent screen until agreement
 * is recorded, and to the home page after that. FirstStartActivity either writes both first-run
 * flags or writes nothing, and its two links open the document screens. The static helpers read
 * the next started intent and the application's preferences, and MoreActivityTest reuses started.
 */
package com.velroro.ztgs.play;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velroro.ztgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch routing, the consent screen and the two documents it links to. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  /**
   * Pops the next intent the activity started and fails unless it targets the expected class.
   * Returning the intent lets the caller build that screen from exactly what was sent. If nothing
   * was started, the call on the null intent throws, which still fails the test.
   */
  static Intent started(Activity activity, Class<? extends Activity> expected) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /**
   * Reads through the Robolectric application, so the test sees the same preference files the
   * activities write. Robolectric gives each test fresh state, so the files start empty.
   */
  static SharedPreferences prefs(String name) {
    return RuntimeEnvironment.getApplication().getSharedPreferences(name, MODE_PRIVATE);
  }

  @Test
  public void launchShowsConsentUntilAgreedThenHomePage() {
    GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
    Intent consent = started(guide, FirstStartActivity.class);
    assertTrue(guide.isFinishing());

    // Built from the consent intent that GuideActivity actually sent.
    FirstStartActivity agree = Robolectric.buildActivity(FirstStartActivity.class, consent).setup().get();
    agree.findViewById(R.id.firststart_agree_btn).performClick();
    // Both flags must be written as false on agreement; the default of true makes a missing key
    // fail.
    assertFalse(prefs("mensttuation").getBoolean("mensttuationFirstStart", true));
    assertFalse(prefs("FirstRun").getBoolean("FirstStart", true));
    assertTrue(agree.isFinishing());
    started(agree, HomePageActivity.class);

    // A second launch in the same test now skips consent, which shows that the stored flags are
    // read back.
    guide = Robolectric.setupActivity(GuideActivity.class);
    started(guide, HomePageActivity.class);
    assertTrue(guide.isFinishing());
  }

  @Test
  public void disagreeFinishesAndWritesNothing() {
    FirstStartActivity consent = Robolectric.setupActivity(FirstStartActivity.class);
    consent.findViewById(R.id.firststart_disagree_btn).performClick();
    assertTrue(consent.isFinishing());
    // Disagreeing starts nothing and stores no key, so a later launch still routes to consent.
    assertNull(shadowOf(consent).getNextStartedActivity());
    assertTrue(prefs("FirstRun").getAll().isEmpty());
    assertTrue(prefs("mensttuation").getAll().isEmpty());
    started(Robolectric.setupActivity(GuideActivity.class), FirstStartActivity.class);
  }

  @Test
  public void linksOpenThePrivacyPolicyAndTheServiceAgreement() {
    FirstStartActivity consent = Robolectric.setupActivity(FirstStartActivity.class);
    consent.findViewById(R.id.firststart_privacy_tv).performClick();
    assertShows(started(consent, set_privacy_policyActivity.class), set_privacy_policyActivity.class,
        R.string.privacy_policy_text);
    consent.findViewById(R.id.firststart_userservice_tv).performClick();
    assertShows(started(consent, set_service_agreementActivity.class), set_service_agreementActivity.class,
        R.string.service_agreement_text);
  }

  /**
   * Expects the content root's first child to be a container whose first child is the TextView.
   * Changing that layout structure breaks the cast or the index.
   */
  private static void assertShows(Intent intent, Class<? extends Activity> screen, int text) {
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
    ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(activity.getString(text), ((TextView) scroll.getChildAt(0)).getText().toString());
  }
}
