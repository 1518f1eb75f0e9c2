package com.norroza.Thepishpirik;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The launcher menu. It opens the single-player setup, the championship setup and the help pages,
 * keeps the player's basra sound setting, and owns the looping background music that the other
 * screens resume and pause.
 */
public class MainActivity extends Activity {

	public static boolean adFlag;
	// Read by Game before it plays the basra sound; the check box starts checked.
	public static boolean isCheckedFlag = true;
	public static MediaPlayer backgroundPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		backgroundPlayer = MediaPlayer.create(this, R.raw.banjo);
		backgroundPlayer.setLooping(true);
		backgroundPlayer.setVolume(100, 100);//hardcoded value

		openOnClick(R.id.buttonSinglePlayer, SinglePlayerActivity.class);
		openOnClick(R.id.buttonChampionship, ChampionshipActivity.class);
		openOnClick(R.id.buttonHelp, HelpActivity.class);

		CheckBox soundCheckBox = (CheckBox) findViewById(R.id.checkBoxSound);
		soundCheckBox.setChecked(isCheckedFlag);
		soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckedFlag = isChecked;
			}
		});
	}

	public void openOnClick(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (backgroundPlayer != null)
			backgroundPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (backgroundPlayer != null)
			backgroundPlayer.pause();
	}
}
