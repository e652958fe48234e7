package com.velroro.ztgs.play;

/**
 * The szdt story: HldjActivity's seven-page flow, layout and clips per page over the szdt assets.
 */
public class SzdtActivity extends HldjActivity {
  public SzdtActivity() {
    story = "szdt";
  }
}
