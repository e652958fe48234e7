/*
 * Plays a seven-page picture story from the app's assets. A looping background track runs until
 * the play button is pressed; then each page shows an image and plays its numbered narration clips
 * one after another. playWordSound and advanceWordSequence form a loop through the completion
 * listener, with playCount counting clips on the page and currentPage counting pages. When a
 * page's clips end, the next button appears, and after page 7 the end image is shown instead. All
 * sound goes through the single mediaPlayer field, which each play call releases and replaces.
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

public class HldjActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener{
	/**
	 * Page number from 1 to 7; only the next button raises it.
	 */
	int currentPage=1;
	/**
	 * Index of the clip playing on the current page and the file suffix; it is reset to 0 when a
	 * page's clips are done, so the next page starts at clip 0.
	 */
	int playCount=0;
	// The story's assets folder; the other seven-page stories subclass this screen and set their own.
	String story="hldj";

	String currentImagePath="hldj/hldj_1.jpg";
	MediaPlayer mediaPlayer=new MediaPlayer();
	ImageView backgroundImage;
	ImageView endImage;
	Button playButton;
	Button nextButton;

	/**
	 * Returns null when the asset cannot be opened, and setImageBitmap then shows no image.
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
	 * Used for the background track. openFd is needed because assets are stored inside the
	 * package, so the player gets the descriptor plus its start offset and length.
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
	 * Opens soundPath+playCount+".ogg": "hldj/wordc/hldj_3_" with playCount 1 gives
	 * "hldj/wordc/hldj_3_1.ogg". Each call releases and replaces the mediaPlayer field.
	 */
	private void playWordSound(boolean looping,String soundPath,int soundMax){
		try{
			mediaPlayer.release();
			//创建新的MediaPlayer
			mediaPlayer=new MediaPlayer();
			//获取assets目录下指定音乐文件的AssetFileDescriptor
			AssetFileDescriptor afd=getAssets().openFd(soundPath+playCount+".ogg");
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

		// Set on the new player after the try. If the clip failed to open, the player never
		// starts, no completion fires, and the page stalls with the next button hidden.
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
	 * Trace for a page with wordMax 2: clip 0 ends, playCount becomes 1, which is below 2, so clip
	 * 1 plays; when it ends, playCount is 2 and fails the test, so the count resets and the next
	 * button shows. On page 7 the count is not reset and the next button stays hidden.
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
		setContentView(R.layout.activity_hldj);
		backgroundImage=findViewById(R.id.hldj_bg_iv);
		endImage=findViewById(R.id.hldj_end_iv);
		View home=findViewById(R.id.home_page_btn);
		home.setOnClickListener(this);
		playButton=findViewById(R.id.hldj_play_btn);
		playButton.setOnClickListener(this);
		nextButton=findViewById(R.id.hldj_next_btn);
		nextButton.setOnClickListener(this);
		playLoopingSound(true,story+"/sound/sound/"+story+"-beijingyin.ogg");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.home_page_btn:
				mediaPlayer.release();
				finish();
				break;
			case R.id.hldj_play_btn:
				backgroundImage.setImageBitmap(loadBitmap(story+"/"+story+"_1.jpg"));
				playButton.setVisibility(View.GONE);
				// The looping background player is released here, before the narration starts.
				mediaPlayer.release();
				// playCount is 0 here, so the first clip is hldj/wordc/hldj_1_0.ogg, followed by
				// hldj_1_1.ogg.
				playWordSound(false,story+"/wordc/"+story+"_1_",2);
				break;
			case R.id.hldj_next_btn:
				// Hidden first so that a second tap cannot skip a page while its clips are still
				// playing.
				nextButton.setVisibility(View.GONE);
				currentPage++;
				currentImagePath=story+"/"+story+"_"+currentPage+".jpg";
				backgroundImage.setImageBitmap(loadBitmap(currentImagePath));
				// Pages 3 and 4 have three clips, page 7 has one, and the rest have two. Clip
				// files are numbered from 0 to the count minus 1.
				if(3==currentPage||4==currentPage){
					playWordSound(false,story+"/wordc/"+story+"_"+currentPage+"_",3);
				}else if(7==currentPage){
					playWordSound(false,story+"/wordc/"+story+"_"+currentPage+"_",1);
				}else{
					playWordSound(false,story+"/wordc/"+story+"_"+currentPage+"_",2);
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
