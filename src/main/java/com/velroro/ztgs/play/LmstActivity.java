/*
 * Presents the seven-page lmst picture story from assets. A looping background track plays until
 * the play button is pressed, and after that each page loads its image and plays its narration
 * clips one after another. Each clip's completion listener increments playCount and calls
 * advanceWordSequence, which starts the next clip, shows the next button, or after page 7 shows
 * the end image. Every sound uses the one mediaPlayer field, which each play call releases before
 * it creates a replacement.
 */
package com.velroro.ztgs.play;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velroro.ztgs.R;

import java.io.IOException;
import java.io.InputStream;

public class LmstActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener{
	/**
	 * Page being shown, from 1 to 7; it changes only when the next button is tapped.
	 */
	int currentPage=1;
	/**
	 * Clip number within the page and the suffix of the clip file; it returns to 0 when a page
	 * other than page 7 finishes.
	 */
	int playCount=0;
	
	String currentImagePath="lmst/lmst_1.jpg";
	MediaPlayer mediaPlayer=new MediaPlayer();
	ImageView backgroundImage;
	ImageView endImage;
	Button playButton;
	Button nextButton;

	/**
	 * Gives null if the asset is missing or unreadable, so the background view is cleared rather
	 * than the app stopping.
	 */
	private Bitmap loadBitmap(String imagePath){
		//获取AssetManager管理器，可访问assets目录下的资源文件
		AssetManager am=getResources().getAssets();
		//定义将要读取的图片资源的输入流
		InputStream is=null;
		//定义将要读取的图片对应的Bitmap对象
		Bitmap bitmap=null;
		try{
			//打开图片文件对应的输入流
			is=am.open(imagePath);
			//将输入流解析为Bitmap对象
			bitmap=BitmapFactory.decodeStream(is);
			is.close();  //关闭输入流
		}catch(IOException e){
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * Starts the looping background from onCreate. The descriptor from openFd carries a start
	 * offset and length, which the player needs for a file packed inside the app. The descriptor
	 * is closed once setDataSource has it.
	 */
	private void playLoopingSound(boolean looping,String soundPath){
		try{
			mediaPlayer.release();
			//创建新的MediaPlayer
			mediaPlayer=new MediaPlayer();
			//获取assets目录下指定音乐文件的AssetFileDescriptor
			AssetFileDescriptor afd=getAssets().openFd(soundPath);
			//将音乐文件设置为数据源
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(),afd.getLength());
			afd.close();
			//设置播放多媒体的类型，让系统选择合适的OutputStream
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepare();  //准备声音
            mediaPlayer.setLooping(looping);
			mediaPlayer.start();  //开始播放音乐
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds the path as soundPath+playCount+".ogg": "lmst/wordc/lmst_5_" with playCount 0 gives
	 * "lmst/wordc/lmst_5_0.ogg". Releases and overwrites the mediaPlayer field each time.
	 */
	private void playWordSound(boolean looping,String soundPath,int soundMax){
    try {
      mediaPlayer.release();
      //创建新的MediaPlayer
      mediaPlayer = new MediaPlayer();
      //获取assets目录下指定音乐文件的AssetFileDescriptor
      AssetFileDescriptor afd = getAssets().openFd(soundPath+playCount+".ogg");
      //将音乐文件设置为数据源
      mediaPlayer.setDataSource(afd.getFileDescriptor(),
          afd.getStartOffset(), afd.getLength());
      afd.close();
      //设置播放多媒体的类型，让系统选择合适的OutputStream
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.prepare();  //准备声音
      mediaPlayer.setLooping(looping);
      mediaPlayer.start();  //开始播放音乐
    }catch(Exception e){
			e.printStackTrace();
		}
		
		// Set outside the try. When the clip cannot be opened, the exception is only printed,
		// nothing plays, and this listener never runs, so the story halts on that page.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
            public void onCompletion(MediaPlayer mp) {
				//播放音频完成进行的操作
				Log.d("tag","播放完毕");
				playCount++;
				advanceWordSequence(soundPath,soundMax);
            }
        });
	}
	
	/**
	 * Example on page 7 with wordMax 1: clip 0 ends, playCount becomes 1, which is not below 1, so
	 * the end image appears. On page 3 with wordMax 3, clips 0 to 2 play before playCount resets
	 * and the next button shows.
	 */
	public void advanceWordSequence(String wordSoundName,int wordMax){
		if(playCount<wordMax) {
		    playWordSound(false,wordSoundName,wordMax);
		}else if(7==currentPage){
			endImage.setVisibility(View.VISIBLE);
		}else{
		    playCount=0;
		    nextButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lmst);
		backgroundImage=findViewById(R.id.lmst_bg_iv);
		endImage=findViewById(R.id.lmst_end_iv);
		View home=findViewById(R.id.home_page_btn);
		home.setOnClickListener(this);
		playButton=findViewById(R.id.lmst_play_btn);
		playButton.setOnClickListener(this);
		nextButton=findViewById(R.id.lmst_next_btn);
		nextButton.setOnClickListener(this);
		playLoopingSound(true,"lmst/sound/sound/lmst-beijingyin.ogg");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.home_page_btn:
				// Releases whichever player is current, background or narration, before returning
				// to the home screen.
				mediaPlayer.release();
				finish();
				break;
			case R.id.lmst_play_btn:
				backgroundImage.setImageBitmap(loadBitmap("lmst/lmst_1.jpg"));
				playButton.setVisibility(View.GONE);
				// The looping background is released here, before the narration starts.
				mediaPlayer.release();
				// Begins at playCount 0 with lmst/wordc/lmst_1_0.ogg, followed by lmst_1_1.ogg.
				playWordSound(false,"lmst/wordc/lmst_1_",2);
				break;
			case R.id.lmst_next_btn:
				nextButton.setVisibility(View.GONE);
				currentPage++;
				currentImagePath="lmst/lmst_"+currentPage+".jpg";
				backgroundImage.setImageBitmap(loadBitmap(currentImagePath));
				// currentPage is at least 2 after the increment, so this branch serves page 2 with
				// two clips. Page 7 has one clip and pages 3 to 6 have three.
				if(1==currentPage||2==currentPage){
					playWordSound(false,"lmst/wordc/lmst_"+currentPage+"_",2);
				}else if(7==currentPage){
					playWordSound(false,"lmst/wordc/lmst_"+currentPage+"_",1);
				}else{
					playWordSound(false,"lmst/wordc/lmst_"+currentPage+"_",3);
				}
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();   //将系统资源进行释放

	}

}
