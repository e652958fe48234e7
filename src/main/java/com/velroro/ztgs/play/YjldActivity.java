package com.velroro.ztgs.play;

/**
 * The yjld story: HldjActivity's seven-page flow, layout and clips per page over the yjld assets.
 */
public class YjldActivity extends HldjActivity {
  public YjldActivity() {
    story = "yjld";
  }
}
