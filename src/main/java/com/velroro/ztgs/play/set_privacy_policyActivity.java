package com.velroro.ztgs.play;

import android.os.Bundle;

import com.velroro.ztgs.R;

/**
 * The privacy policy, opened from the consent screen's 《隐私政策》 link. Back is the system's back.
 */
public class set_privacy_policyActivity extends androidx.appcompat.app.AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_privacy_policy);
  }
}
