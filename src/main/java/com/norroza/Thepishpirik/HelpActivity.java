/*
 * Shows a help screen that pages through nine drawable images with next and previous buttons,
 * wrapping at both ends, and restarts the main background music when the user finishes.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

public class HelpActivity extends Activity{

	/**
	 * Position in the help image list; starts at 0 and is kept in range by getHelp.
	 */
	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		viewTutorial();

	}


	public void viewTutorial(){
		/*get image view*/
		final ImageView imgView= (ImageView) findViewById(R.id.imageViewHelp);
		// Grows the image view to 1.5 times its layout height, once, when the screen is created.
		Double heightAdd=imgView.getLayoutParams().height*1.5;
		imgView.getLayoutParams().height=(int) Math.floor(heightAdd);

	

		/*buttons for image view*/			
		ImageButton nextButton=(ImageButton)findViewById(R.id.buttonNext);
		ImageButton prevButton=(ImageButton)findViewById(R.id.buttonPrev);
		View.OnClickListener nextOnClick=new View.OnClickListener() {
			public void onClick(View v) {
				index++;
				getHelp(imgView);
			}
		};
		nextButton.setOnClickListener(nextOnClick);

		View.OnClickListener prevOnClick=new View.OnClickListener() {
			public void onClick(View v) {
				index--;
				getHelp(imgView);
			}
		};
		prevButton.setOnClickListener(prevOnClick);

		Button dialogButton = (Button) findViewById(R.id.buttonOk);	
		dialogButton.setText("Finish");
		dialogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts a new looping track in MainActivity's shared player before returning to
				// the previous screen.
				MainActivity.backgroundPlayer=MediaPlayer.create(HelpActivity.this, R.raw.banjo);
				MainActivity.backgroundPlayer.setLooping(true);
				MainActivity.backgroundPlayer.setVolume(100,100);//hardcoded value
				MainActivity.backgroundPlayer.start();


				onBackPressed();
			} 

		}); 

	}

	/**
	 * Wraps index before loading an image: stepping past the last image (index 9) shows "h1", and
	 * stepping back from index 0 (to -1) shows "h9".
	 */
	public void getHelp(ImageView imgView){
		String imgArr[]={"h1","h2","h3","h4","h5","h6","h7","h8","h9"};
		if (index==imgArr.length){
			index=0;
		}
		else if (index<0){
			index=imgArr.length-1;
		}
		int im = getResources().getIdentifier(imgArr[index], "drawable", getPackageName());
		imgView.setImageResource(im);
	}
}
