/*
 * Routes each launch: while the FirstStart flag in FirstRun preferences is missing or true it
 * opens the agreement screen, otherwise the home page, and it finishes itself either way.
 */
package com.velroro.ztgs.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velroro.ztgs.R;

public class GuideActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    ActivityStack.addActivity(GuideActivity.this);

    if (getSharedPreferences("FirstRun", MODE_PRIVATE).getBoolean("FirstStart", true)) {
      startActivity(new Intent(GuideActivity.this, FirstStartActivity.class));
      finish();
    } else {
      startActivity(new Intent(GuideActivity.this, HomePageActivity.class));
      finish();
    }
  }
}
