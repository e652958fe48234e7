package com.velroro.ztgs.play;

/**
 * The yrmx story: HldjActivity's seven-page flow, layout and clips per page over the yrmx assets.
 */
public class YrmxActivity extends HldjActivity {
  public YrmxActivity() {
    story = "yrmx";
  }
}
