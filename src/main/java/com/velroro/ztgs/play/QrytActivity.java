package com.velroro.ztgs.play;

/**
 * The qryt story: HldjActivity's seven-page flow, layout and clips per page over the qryt assets.
 */
public class QrytActivity extends HldjActivity {
  public QrytActivity() {
    story = "qryt";
  }
}
