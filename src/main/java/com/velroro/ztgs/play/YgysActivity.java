package com.velroro.ztgs.play;

/**
 * The ygys story: HldjActivity's seven-page flow, layout and clips per page over the ygys assets.
 */
public class YgysActivity extends HldjActivity {
  public YgysActivity() {
    story = "ygys";
  }
}
