/*
 * Home menu that plays a looping background track while in the foreground and opens one story
 * screen per icon. Music starts in onResume and is released in onPause, onStop and onDestroy and
 * before each navigation, so it stops whenever another screen comes up and restarts on return. On
 * create it compares the clock with a fixed cutoff and closes with a toast once the cutoff has
 * passed. Back asks for confirmation before closing every activity recorded in ActivityStack.
 */
package com.velroro.ztgs.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.velroro.ztgs.R;

public class HomePageActivity extends Activity {
  /**
   * Holds the current player; playMusic replaces it, so later release calls act on whichever
   * player playMusic created last.
   */
  MediaPlayer mediaPlayer = new MediaPlayer();

  /**
   * Releases the field's player, then builds a new one on each call and stores it in the field.
   * The completion listener only logs, and a looping track does not complete.
   */
  private void playMusic(boolean looping, String soundPath) {
    try {
      mediaPlayer.release();
      //创建新的MediaPlayer
      mediaPlayer = new MediaPlayer();
      //获取assets目录下指定音乐文件的AssetFileDescriptor
      AssetFileDescriptor afd = getAssets().openFd(soundPath);
      //将音乐文件设置为数据源
      mediaPlayer.setDataSource(afd.getFileDescriptor(),
          afd.getStartOffset(), afd.getLength());
      afd.close();
      //设置播放多媒体的类型，让系统选择合适的OutputStream
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.prepare();  //准备声音
      mediaPlayer.setLooping(looping);
      mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }

    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        //播放音频完成进行的操作
        Log.d("tag", "播放完毕");
      }
    });
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_page);
    // Registered so that the exit dialog's finishAll can close this screen together with the
    // others.
    ActivityStack.addActivity(HomePageActivity.this);
    // Milliseconds since the epoch, compared with System.currentTimeMillis().
    long appEndTime = 1766894031000L;
    long currentTime = System.currentTimeMillis();
    if (appEndTime < currentTime) {
      Log.d("test", "  当前时间1->:" + currentTime);
      Log.d("test", "  appEndTime->:" + appEndTime);
      Toast.makeText(HomePageActivity.this, "请下载最新版本！", Toast.LENGTH_SHORT).show();
      // finish() does not return, so setupNavigation still runs and the icons stay wired until the
      // activity closes.
      finish();
    }
    setupNavigation();
  }

  @Override
  public void onBackPressed() {
    // Confirming closes the activities recorded in ActivityStack and then this one; cancelling
    // leaves everything as it was.
    new AlertDialog.Builder(HomePageActivity.this)
        .setTitle("温馨提示")
        .setMessage("你确定要退出吗？")
        .setPositiveButton("确定", (dialog, which) -> {
          ActivityStack.finishAll();
          finish();
        })
        .setNegativeButton("取消", (dialog, which) -> {
        })
        .show();
  }

  /**
   * Every icon follows the same pattern: it releases the music and then starts the story screen,
   * which plays its own background track.
   */
  private void setupNavigation() {
    findViewById(R.id.more_page_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,MoreActivity.class));
    });
    findViewById(R.id.hldj_icom_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,HldjActivity.class));
    });

    findViewById(R.id.hstz_icom_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,HstzActivity.class));
    });

    findViewById(R.id.lmst_icon_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,LmstActivity.class));
    });

    findViewById(R.id.qryt_icon_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,QrytActivity.class));
    });

    findViewById(R.id.szdt_icon_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,SzdtActivity.class));
    });

    findViewById(R.id.ygys_icon_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,YgysActivity.class));
    });

    findViewById(R.id.yjld_icon_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,YjldActivity.class));
    });

    findViewById(R.id.yrmx_icon_btn).setOnClickListener(v -> {
      mediaPlayer.release();
      startActivity(new Intent(HomePageActivity.this,YrmxActivity.class));
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    Log.d("HomePageActivity", "onStart");
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d("HomePageActivity", "onResume");
    // Runs on the first show and on each return, so the track starts again from the beginning
    // every time this screen comes back.
    playMusic(true, "bgmusic.ogg");
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    Log.d("HomePageActivity", "onRestart");

  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.d("HomePageActivity", "onPause");
    // Stops the music as soon as another screen covers this one; onStop and onDestroy release
    // again.
    mediaPlayer.release();
  }

  @Override
  protected void onStop() {
    super.onStop();
    Log.d("HomePageActivity", "onStop");
    mediaPlayer.release();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mediaPlayer.release();
    Log.d("HomePageActivity", "onDestroy");
  }

}
