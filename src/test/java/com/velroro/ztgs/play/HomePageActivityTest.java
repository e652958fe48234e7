/*
 * Robolectric tests of HomePageActivity. The first test checks the expiry toast, that the
 * background music loops until any button is pressed, and which screen each button opens. The
 * second checks that the exit dialog finishes activities in ActivityStack only when the user
 * confirms.
 */
package com.velroro.ztgs.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;

import com.velroro.ztgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

/** The home page: its expiry check, music, buttons and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
  @Test
  public void pastTheCutoffItToastsAndFinishesAndEachButtonOpensItsScreen() {
    // Every source gets a 1000 ms clip with no preparation delay, so the home page's player can
    // prepare and start at once.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
    HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
    assertEquals("请下载最新版本！", ShadowToast.getTextOfLatestToast());
    // Under Robolectric, finishing does not tear down the views, so the loop below can still click
    // them.
    assertTrue(home.isFinishing());

    // The two arrays pair by index: buttons[i] must open screens[i].
    int[] buttons = {R.id.more_page_btn, R.id.hldj_icom_btn, R.id.hstz_icom_btn, R.id.lmst_icon_btn,
        R.id.qryt_icon_btn, R.id.szdt_icon_btn, R.id.ygys_icon_btn, R.id.yjld_icon_btn, R.id.yrmx_icon_btn};
    Class<?>[] screens = {MoreActivity.class, HldjActivity.class, HstzActivity.class, LmstActivity.class,
        QrytActivity.class, SzdtActivity.class, YgysActivity.class, YjldActivity.class, YrmxActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      // The field is read again on each pass. After the previous click the old player is released,
      // so onResume must have stored a new started one.
      MediaPlayer music = home.mediaPlayer;
      assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
      assertTrue(music.isLooping());
      home.findViewById(buttons[i]).performClick();
      // END means the click released the player before the next screen opened.
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
      assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
      // Called directly to simulate returning to the home page, which restarts the music for the
      // next button.
      home.onResume();
    }
  }

  @Test
  public void backAsksFirstAndConfirmingFinishesTheStack() {
    HldjActivity story = Robolectric.setupActivity(HldjActivity.class);
    // Registered so that confirming the dialog has an activity to finish.
    ActivityStack.addActivity(story);
    HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);

    home.onBackPressed();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("你确定要退出吗？", shadowOf(dialog).getMessage());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Idling runs the queued click handling before the check.
    shadowOf(Looper.getMainLooper()).idle();
    // Cancelling leaves the stacked activity running.
    assertFalse(story.isFinishing());

    home.onBackPressed();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(story.isFinishing());
  }
}
