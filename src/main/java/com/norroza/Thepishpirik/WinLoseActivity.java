/*
 * Shows the result of a championship match from the two scores and images passed as extras, with
 * the winner's score and image in the top slots. A tie counts as a player win. On a loss the level
 * is reset to 1, the saved scores for the saved player name are cleared and the saved name is set
 * to "0", and the button leads to ChampionshipActivity. On a win the button reads the level from
 * preferences and, while it is below 3, starts StartChampionshipActivity for the next level.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WinLoseActivity extends Activity {

	/**
	 * Set to 1 by youLose, or to the stored level plus one when the win button is pressed.
	 */
	int level = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_lose);

		int compScore = getIntent().getIntExtra("compScore", 0);
		int playerScore = getIntent().getIntExtra("playerScore", 0);
		String playerImg = getIntent().getStringExtra("playerImg");
		String compImg = getIntent().getStringExtra("compImg");
		int winnerScore;
		int loserScore;
		String winnerImg;
		String loserImg;

		// Example: playerScore 120 and compScore 90 put the player in the winner slots; equal
		// scores take the final branch, which does the same and also calls youWin.
		if (playerScore > compScore) {
			winnerScore = playerScore;
			loserScore = compScore;
			winnerImg = playerImg;
			loserImg = compImg;
			youWin();
		} else if (playerScore < compScore) {
			winnerScore = compScore;
			loserScore = playerScore;
			winnerImg = compImg;
			loserImg = playerImg;
			youLose();
		} else {
			winnerScore = playerScore;
			loserScore = compScore;
			winnerImg = playerImg;
			loserImg = compImg;
			youWin();
		}

		TextView winnerText = (TextView) findViewById(R.id.TextViewWinnerScore);
		TextView loserText = (TextView) findViewById(R.id.TextViewLoserScore);

		winnerText.setText("Score: " + winnerScore);
		loserText.setText("Score: " + loserScore);

		ImageView winImageView = (ImageView) findViewById(R.id.imageViewWinner);
		ImageView loseImageView = (ImageView) findViewById(R.id.imageViewLoser);

		setCardImage(winnerImg, winImageView);
		setCardImage(loserImg, loseImageView);
	}

	/**
	 * Posted to the UI thread's queue, so the image appears after onCreate has finished.
	 */
	public void setCardImage(final String name, final ImageView imgView) {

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
	 * This reads the "com.norroza.pishpirik" preferences file, where ChampionshipMatchActivity
	 * saves the level of the match just played.
	 */
	public String getPlayerLevelFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("levelChampion", "1");

	}

	/**
	 * Writes the current value of the level field as a string under "levelChampion".
	 */
	public void savePlayerLevelSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirikp", Context.MODE_PRIVATE);
		prefs.edit().putString("levelChampion", String.valueOf(level)).commit();

	}

	/**
	 * Swaps the background, relabels the button and resets the stored championship progress, all
	 * before the button is pressed.
	 */
	public void youLose() {

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.containerLayout);
		mainLayout.setBackgroundResource(R.drawable.lose_win);

		Button nextLevelButton = (Button) findViewById(R.id.buttonNextLevel);
		nextLevelButton.setText("New Game");
		level = 1;

		SharedPref sharedpref = new SharedPref(this);

		sharedpref.savePlayerLevelSharedPref(String.valueOf(level));
		// The name is read before the next line stores "0", so the score keys cleared belong to
		// the player who just lost.
		sharedpref.removeTotalScoreFromSharedPref(sharedpref.getPlayerNameFromSharedPref());
		sharedpref.savePlayerNameToSharedPref("0");

		nextLevelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent myIntent = new Intent(WinLoseActivity.this, ChampionshipActivity.class);
				startActivity(myIntent);
			}
		});

	}

	public void youWin() {

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.containerLayout);
		mainLayout.setBackgroundResource(R.drawable.win_lose);

		Button nextLevelButton = (Button) findViewById(R.id.buttonNextLevel);
		nextLevelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The stored level defaults to "1" when absent; at level 3 or above nothing
				// happens on click, so the championship ends there.
				level = Integer.valueOf(getPlayerLevelFromSharedPref());
				if (level < 3) {
					level++;
					SharedPref sharedpref = new SharedPref(WinLoseActivity.this);

					Intent myIntent = new Intent(WinLoseActivity.this, StartChampionshipActivity.class);
					myIntent.putExtra("score", Integer.valueOf(sharedpref.getMaxScoreFromSharedPref()));
					myIntent.putExtra("level", level);
					myIntent.putExtra("name", sharedpref.getPlayerNameFromSharedPref());
					myIntent.putExtra("img", sharedpref.getPlayerImageFromSharedPref());

					myIntent.putExtra("compImg", sharedpref.getCompImageFromSharedPref());

					// Current scores are cleared after the extras are filled, so the next level
					// starts from zero while the max score is still passed as "score".
					sharedpref.removeTotalScoreFromSharedPref(sharedpref.getPlayerNameFromSharedPref());

					startActivity(myIntent);

				}

			}
		});

	}
}
