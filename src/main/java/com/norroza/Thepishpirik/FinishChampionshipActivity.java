/*
 * Shows the championship finish screen with the player's character image, named by the "playerImg"
 * extra. setCardImage posts the drawable lookup to a Handler on the calling thread's looper, so
 * the image is set after onCreate returns. The ImageView's tag keeps that name.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class FinishChampionshipActivity extends Activity {
	
	
	
	
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_championship);
		
		ImageView imageView = (ImageView) findViewById(R.id.imageViewCharacter);
		final String name = getIntent().getStringExtra("playerImg");
		setCardImage(name, imageView);
	}

public void setCardImage( final String name, final ImageView imgView){
    Handler uiHandler = new Handler();

    uiHandler.post(new Runnable()
    {
           public void run()
           {
           // getIdentifier returns 0 when no drawable has this name, for example when the extra is
           // missing.
           int im = getResources().getIdentifier(name, "drawable", getPackageName());
           imgView.setImageResource(im);
           imgView.setTag(name);
        }
     });
 }



}
