/*
 * Runs the seven-page hstz picture story from assets. A looping background track plays until the
 * play button is pressed; then each page shows its image and plays its numbered narration clips in
 * turn. The completion listener set in playWordSound calls advanceWordSequence, which plays the
 * next clip, reveals the next button, or on page 7 shows the end image. currentPage, playCount and
 * the single mediaPlayer field are the shared state, and every play call releases the previous
 * player before it makes a new one.
 */
package com.velroro.ztgs.play;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velroro.ztgs.R;

import java.io.IOException;
import java.io.InputStream;

public class HstzActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener{
	/**
	 * Current page, from 1 to 7; only the next button advances it, and the button appears only
	 * after the page's clips finish.
	 */
	int currentPage=1;
	/**
	 * Clip index on the current page, used as the file suffix; advanceWordSequence resets it to 0
	 * between pages.
	 */
	int playCount=0;
	
	String currentImagePath="hstz/hstz_1.jpg";
	MediaPlayer mediaPlayer=new MediaPlayer();
	ImageView backgroundImage;
	ImageView endImage;
	Button playButton;
	Button nextButton;

	/**
	 * Decodes an asset image. On IOException the trace is printed and null is returned, which
	 * leaves the view empty.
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
	 * Plays the background track from onCreate. The asset descriptor supplies an offset and length
	 * because assets sit inside the package file. prepare() is synchronous, so start() can follow
	 * at once.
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
	 * Loads soundPath+playCount+".ogg": "hstz/wordc/hstz_4_" with playCount 2 gives
	 * "hstz/wordc/hstz_4_2.ogg". The mediaPlayer field is released and replaced on each call.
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
		
		// Attached after the try. If opening the clip failed, the player never plays, the listener
		// never fires, and the story waits with no next button.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
            public void onCompletion(MediaPlayer mp) {
				//播放音频完成进行的操作
				playCount++;
				advanceWordSequence(soundPath,soundMax);
            }
        });
	}
	
	/**
	 * Example with wordMax 3 on page 4: clips 0, 1 and 2 play; after clip 2, playCount is 3, which
	 * is not below 3, so it resets to 0 and the next button appears. Page 7 instead shows the end
	 * image and keeps the next button hidden, which ends the story.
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
		setContentView(R.layout.activity_hstz);
		backgroundImage=findViewById(R.id.hstz_bg_iv);
		endImage=findViewById(R.id.hstz_end_iv);
		View home=findViewById(R.id.home_page_btn);
		home.setOnClickListener(this);
		playButton=findViewById(R.id.hstz_play_btn);
		playButton.setOnClickListener(this);
		nextButton=findViewById(R.id.hstz_next_btn);
		nextButton.setOnClickListener(this);
		playLoopingSound(true,"hstz/sound/sound/hstz-beijingyin.ogg");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.home_page_btn:
				mediaPlayer.release();
				finish();
				break;
			case R.id.hstz_play_btn:
				backgroundImage.setImageBitmap(loadBitmap("hstz/hstz_1.jpg"));
				playButton.setVisibility(View.GONE);
				// Release the background loop first, before the narration starts.
				mediaPlayer.release();
				// playCount is 0 here, so hstz/wordc/hstz_1_0.ogg plays first, then hstz_1_1.ogg.
				playWordSound(false,"hstz/wordc/hstz_1_",2);
				break;
			case R.id.hstz_next_btn:
				// Hidden before paging so that it cannot be tapped again until this page's clips
				// finish.
				nextButton.setVisibility(View.GONE);
				currentPage++;
				currentImagePath="hstz/hstz_"+currentPage+".jpg";
				backgroundImage.setImageBitmap(loadBitmap(currentImagePath));
				// Clip counts per page: three on pages 4 and 6, one on page 7, and two elsewhere.
				// Files are numbered from 0 to the count minus 1.
				if(4==currentPage||6==currentPage){
					playWordSound(false,"hstz/wordc/hstz_"+currentPage+"_",3);
				}else if(7==currentPage){
					playWordSound(false,"hstz/wordc/hstz_"+currentPage+"_",1);
				}else{
					playWordSound(false,"hstz/wordc/hstz_"+currentPage+"_",2);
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
