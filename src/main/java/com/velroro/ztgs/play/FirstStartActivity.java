/*
 * Shows the agreement screen on first launch. Two text links open the privacy policy and service
 * agreement screens, disagree just closes, and agree records that the first start is done and then
 * opens the home page.
 */
package com.velroro.ztgs.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velroro.ztgs.R;

public class FirstStartActivity extends Activity implements View.OnClickListener{
  TextView disagreeButton;
  TextView agreeButton;
  TextView privacyTextView;
  TextView userServiceTextView;

  @Override
  public void onClick(View v) {
    // All four views share this one listener and are told apart by their view id.
    switch (v.getId()) {
      case R.id.firststart_privacy_tv:
        Intent privacy=new Intent(FirstStartActivity.this, set_privacy_policyActivity.class);
        startActivity(privacy);
        break;
      case R.id.firststart_disagree_btn:
        // Nothing is stored here, so GuideActivity shows this screen again on the next launch.
        finish();
        break;
      case R.id.firststart_userservice_tv:
        Intent service=new Intent(FirstStartActivity.this, set_service_agreementActivity.class);
        startActivity(service);
        break;
      case R.id.firststart_agree_btn:
        // commit() writes synchronously, so both flags are saved before the home page opens;
        // GuideActivity reads FirstStart from FirstRun, with a default of true, to pick this
        // screen.
        getSharedPreferences("mensttuation", MODE_PRIVATE).edit().putBoolean("mensttuationFirstStart", false).commit();
        getSharedPreferences("FirstRun", MODE_PRIVATE).edit().putBoolean("FirstStart", false).commit();
        finish();
        Intent i = new Intent(this,HomePageActivity.class);
        startActivity(i);
        break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.firststart_privacyagreement);
    disagreeButton=findViewById(R.id.firststart_disagree_btn);
    disagreeButton.setOnClickListener(this);
    agreeButton=findViewById(R.id.firststart_agree_btn);
    agreeButton.setOnClickListener(this);
    privacyTextView=findViewById(R.id.firststart_privacy_tv);
    privacyTextView.setOnClickListener(this);
    userServiceTextView=findViewById(R.id.firststart_userservice_tv);
    userServiceTextView.setOnClickListener(this);
  }
}
