/*
 * Drives each story activity from creation to its seventh page. Listeners set before each test
 * count the media sources requested and collect every player created. playsToTheEnd presses Play,
 * then on each page advances the clock, compares the picture shown with the folder's jpg, checks
 * the Next and end views, and presses Next. It finishes by checking that only one player is still
 * unreleased.
 */
package com.velroro.ztgs.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * Each story from its background track through Play and Next to its end image. Every clip lasts
 * 100 ms; a missing clip stalls the story, so Next never shows. Each player is released once the
 * next one takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
  /**
   * Counts the sources the shadow player is asked about; reset at the start of each story.
   */
  private int sources;
  private final List<MediaPlayer> players = new ArrayList<>();

  @Before
  public void answerEveryClip() {
    // Every source answers with a 100 ms clip and no preparation delay, so idling for one second
    // lets any page's clip finish.
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      sources++;
      return new MediaInfo(100, 0);
    });
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
  }

  /** ids: the story's view ids begin with it; its pictures come from its own assets folder. */
  private void playsToTheEnd(Class<? extends Activity> screen, String ids) throws IOException {
    // The folder comes from the class name. For example, QrytActivity gives qryt, with pictures
    // qryt/qryt_1.jpg through qryt/qryt_7.jpg.
    String folder = screen.getSimpleName().replace("Activity", "").toLowerCase();
    sources = 0;
    players.clear();
    Activity story = Robolectric.setupActivity(screen);
    // Creating the activity must request exactly one source, the background track, before Play is
    // pressed.
    assertEquals("background track", 1, sources);
    // Ids are resolved by name because each story uses the same id scheme under its own prefix.
    View next = story.findViewById(id(story, ids + "_next_btn"));
    View end = story.findViewById(id(story, ids + "_end_iv"));
    story.findViewById(id(story, ids + "_play_btn")).performClick();
    for (int page = 1; page <= 7; page++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      Bitmap shown = ((BitmapDrawable) ((ImageView) story.findViewById(id(story, ids + "_bg_iv"))).getDrawable()).getBitmap();
      Bitmap own = BitmapFactory.decodeStream(story.getAssets().open(folder + "/" + folder + "_" + page + ".jpg"));
      // Comparing one corner pixel is enough to tell whether this page's own asset is the one
      // shown.
      assertEquals(own.getPixel(0, 0), shown.getPixel(0, 0));
      // Next shows on pages 1 to 6, and the end image shows only on page 7.
      assertEquals(screen.getSimpleName() + " page " + page, page < 7 ? View.VISIBLE : View.GONE, next.getVisibility());
      assertEquals(page < 7 ? View.GONE : View.VISIBLE, end.getVisibility());
      if (page < 7) {
        next.performClick();
        // Next hides as soon as it is clicked and must reappear only after the next page's clip
        // ends.
        assertEquals(View.GONE, next.getVisibility());
      }
    }
    // Exactly one player may remain unreleased, so each replaced player must have reached END.
    assertEquals(screen.getSimpleName() + " players not released", 1,
        players.stream().filter(p -> shadowOf(p).getState() != ShadowMediaPlayer.State.END).count());
  }

  /**
   * getIdentifier returns 0 when no id has that name, and then the view lookup finds nothing.
   */
  private static int id(Activity activity, String name) {
    return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
  }

  @Test
  public void hldjHstzAndLmstPlayToTheEnd() throws IOException {
    playsToTheEnd(HldjActivity.class, "hldj");
    playsToTheEnd(HstzActivity.class, "hstz");
    playsToTheEnd(LmstActivity.class, "lmst");
  }

  @Test
  public void qrytSzdtYgysYjldAndYrmxPlayToTheEndFromTheirOwnFolders() throws IOException {
    // These subclasses reuse HldjActivity's layout, so their ids carry the hldj prefix while their
    // pictures come from their own folders.
    playsToTheEnd(QrytActivity.class, "hldj");
    playsToTheEnd(SzdtActivity.class, "hldj");
    playsToTheEnd(YgysActivity.class, "hldj");
    playsToTheEnd(YjldActivity.class, "hldj");
    playsToTheEnd(YrmxActivity.class, "hldj");
  }
}
