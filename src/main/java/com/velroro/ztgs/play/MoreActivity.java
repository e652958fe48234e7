/*
 * Shows the activity_more layout and wires two views. The back view finishes this screen, and the
 * latest-features entry starts LatestFeaturesActivity on top of it, so that screen's back returns
 * here.
 */
package com.velroro.ztgs.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velroro.ztgs.R;

/**
 * Opened from the home page. The back view finishes; the one entry opens LatestFeaturesActivity.
 */
public class MoreActivity extends androidx.appcompat.app.AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setContentView has to run before the findViewById calls below, or the lookups find no views
    // and setting the listeners throws.
    setContentView(R.layout.activity_more);
    findViewById(R.id.more_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    findViewById(R.id.more_latest_features).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // MoreActivity.this is needed because a plain this here is the anonymous listener, not a
        // Context.
        startActivity(new Intent(MoreActivity.this, LatestFeaturesActivity.class));
      }
    });
  }
}
