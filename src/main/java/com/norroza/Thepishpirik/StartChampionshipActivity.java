/*
 * Shows the player's and the computer's characters before a championship match, then starts
 * ChampionshipMatchActivity. It forwards the score, level, name and image extras it received,
 * filling in 50 and 1 when score and level are absent. The computer's image is taken from a
 * comma-separated list held by SharedPref, indexed by the level. Ad calls follow the back, resume
 * and pause events.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartChampionshipActivity extends Activity {

	private StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ad SDK is initialised before super.onCreate and before the StartAppAd object is
		// built in this method.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_championship);

		startAppAd = new StartAppAd(this);
		Button startButton = (Button) findViewById(R.id.buttonStart);
		startButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(StartChampionshipActivity.this, ChampionshipMatchActivity.class);
				myIntent.putExtra("score", getIntent().getIntExtra("score", 50));
				myIntent.putExtra("level", getIntent().getIntExtra("level", 1));
				myIntent.putExtra("name", getIntent().getStringExtra("name"));
				myIntent.putExtra("img", getIntent().getStringExtra("img"));

				myIntent.putExtra("compImg", getComImgForCurrrLevel());

				startActivity(myIntent);
			}
		});

		ImageView playerImageView = (ImageView) findViewById(R.id.imageViewPLayer);
		setCardImage(getIntent().getStringExtra("img"), playerImageView);

		ImageView compImageView = (ImageView) findViewById(R.id.imageViewComp);
		setCardImage(getComImgForCurrrLevel(), compImageView);

		TextView playerTextView = (TextView) findViewById(R.id.textViewPlayer);
		playerTextView.setText(getIntent().getStringExtra("name"));

	}

	public void setCardImage(final String name, final ImageView imgView) {

		// The Handler is built on the UI thread in onCreate, so the image is set in a later
		// message after onCreate returns; the tag keeps the drawable name on the view.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				int id = getResources().getIdentifier(name, "drawable", getPackageName());
				imgView.setImageResource(id);
				imgView.setTag(name);
			}
		});

	}

	/**
	 * Level 1 selects the first entry of the comma-separated list and level 3 the third; the list
	 * must hold at least as many entries as the level number.
	 */
	public String getComImgForCurrrLevel() {
		SharedPref sharedpref = new SharedPref(this);
		String arr[] = sharedpref.getCompImageArrFromSharedPref().split(",");
		int lev = getIntent().getIntExtra("level", 1) - 1;
		return arr[lev];
	}

	@Override
	public void onBackPressed() {
		// The ad object handles back first, then the default back behaviour finishes the screen.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
}
