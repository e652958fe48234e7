/*
 * Shows a static latest-features page whose back control finishes the activity, returning to
 * whichever screen opened it.
 */
package com.velroro.ztgs.play;

import android.os.Bundle;
import android.view.View;

import com.velroro.ztgs.R;

public class LatestFeaturesActivity extends androidx.appcompat.app.AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_latest_features);
    findViewById(R.id.latest_features_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
