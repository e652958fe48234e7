package com.velroro.ztgs.play;

import android.os.Bundle;

import com.velroro.ztgs.R;

/**
 * The user service agreement, opened from the consent screen's 《用户服务协议》 link. Back is the system's back.
 */
public class set_service_agreementActivity extends androidx.appcompat.app.AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_service_agreement);
  }
}
