/*
 * Lets the player set up a single-player match and starts MatchActivity with the chosen options.
 * Arrow buttons step through three cyclic lists (level, character, starting score), and each step
 * updates the matching field and its view. A text box supplies the player name. When the shared
 * preferences hold a saved player name other than "0", a dialog first offers to continue that
 * saved game, reading its values from name-prefixed keys, or to start a new one by storing "0" as
 * the name. Play randomly picks a computer character different from the player's, validates the
 * name and passes all values to MatchActivity as intent extras.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;
import java.util.Random;

public class SinglePlayerActivity extends Activity {

	/**
	 * The defaults match index 0 of each selector list (score 50, level 1, image "n1"), so the
	 * match values are right even if no arrow button is ever pressed.
	 */
	int score = 50;
	int level = 1;
	String characterImg = "n1";
	String playerName = "Player One";
	String compImg = "n1";
	/**
	 * Positions in the selector arrays; the arrow handlers move them by one and the get methods
	 * wrap them back into range.
	 */
	int indexLevel = 0;
	int indexCharacter = 0;
	int indexScore = 0;
	EditText characterEditText;
	Dialog dialog;

	Button playButton;
	Button backButton;

	private Boolean _canShowAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_player);

		// Plays the button sound once on entry; the completion listener releases the player so it
		// isn't kept after the sound ends.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.button);
		mp.setVolume(100, 100);
		mp.setOnCompletionListener(MediaPlayer::release);
		mp.start();

		dialog = new Dialog(this);
		// A missing "playerName" key also yields "0", so the continue dialog appears only after a
		// name has been saved.
		if (!getPlayerNameFromSharedPref().equals("0")) {
			setDialogViewContinueOrNewGame();
		}

		characterEditText = (EditText) findViewById(R.id.editText1);

		// Touching the field wipes any text, including the two prompt messages that the Play
		// handler writes into it; returning false lets the field still take focus and open the
		// keyboard.
		characterEditText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				EditText t = (EditText) view;
				t.setText("");
				return false;
			}
		});

		characterEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EditText t = (EditText) arg0;
				t.setText("");

			}
		});

		characterEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				boolean handled = false;
				// IME actions such as Done arrive with a null event, so only a real Enter key
				// event hides the keyboard and counts as handled; in every other case the default
				// editor action runs.
				if (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					v.clearFocus();
					handled = true;
				}
				return handled;
			}
		});
		characterEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Every change, including the prompt texts set by the Play handler, is copied into
			// playerName; the Play check rejects those two prompt strings, so they never reach
			// MatchActivity.
			@Override
			public void afterTextChanged(Editable s) {
				playerName = s.toString();
			}
		});

		setListeners();
	}

	/**
	 * Each selector button calls this first, so changing an option closes the keyboard and drops
	 * focus from the name field.
	 */
	public void hideKeyboard() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(characterEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		characterEditText.clearFocus();
	}

	public void setListeners() {
		playButton = (Button) findViewById(R.id.buttonPlay);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// These two steps run before validation, so they happen even when the name is then
				// rejected; the score reset uses the current playerName text as the key prefix.
				chooseCompImgRandom();
				removeTotalScoreFromSharedPref();

				// A name is accepted when it has 1 to 20 characters and is not one of the two
				// prompt messages; the non-short-circuit & evaluates every test, which changes
				// nothing here.
				boolean hasName = characterEditText.getText().length() > 0;
				boolean shortEnough = characterEditText.length() < 21;
				boolean notPromptText = !(characterEditText.getText().toString().equals("Enter player name!"));
				boolean nameOk = (shortEnough & hasName & notPromptText);
				boolean notMaxLengthText = !(characterEditText.getText().toString().equals("Max length 20 character!"));
				boolean valid = nameOk & notMaxLengthText;

				if (valid) {
					Intent myIntent = new Intent(SinglePlayerActivity.this, MatchActivity.class);
					myIntent.putExtra("score", score);
					myIntent.putExtra("level", level);
					myIntent.putExtra("name", playerName);
					myIntent.putExtra("img", characterImg);
					myIntent.putExtra("compImg", compImg);
					startActivity(myIntent);
				} else {
					// Example: a 25-character name fails and becomes "Max length 20 character!",
					// while an empty field becomes "Enter player name!".
					if (characterEditText.getText().length() >= 21) {
						characterEditText.setText("Max length 20 character!");
					} else {
						characterEditText.setText("Enter player name!");
					}
				}
			}
		});

		backButton = (Button) findViewById(R.id.buttonBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		ImageButton nextButtonLevel = (ImageButton) findViewById(R.id.nextButtonLevel);
		nextButtonLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();
				// The index may briefly be 3 or -1 here; getLevel wraps it before using it.
				indexLevel++;
				getLevel();
			}
		});

		ImageButton prevButtonLevel = (ImageButton) findViewById(R.id.prevButtonLevel);
		prevButtonLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexLevel--;
				getLevel();

			}
		});

		ImageButton nextButtonCharacter = (ImageButton) findViewById(R.id.nextButtonCharacter);
		nextButtonCharacter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexCharacter++;
				getCharacter();
			}
		});

		ImageButton prevButtonCharacter = (ImageButton) findViewById(R.id.prevButtonCharacter);
		prevButtonCharacter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexCharacter--;
				getCharacter();

			}
		});

		ImageButton nextButtonScore = (ImageButton) findViewById(R.id.nextButtonScore);
		nextButtonScore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexScore++;
				getScore();

			}
		});

		ImageButton prevButtonScore = (ImageButton) findViewById(R.id.prevButtonScore);
		prevButtonScore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexScore--;
				getScore();

			}
		});

	}

	/**
	 * requestWindowFeature must run before setContentView, or Android throws, which is why the
	 * window setup comes first.
	 */
	public void setDialogViewContinueOrNewGame() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.new_continue_dialog);

		// Stretch the dialog to the full screen width

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// Copies the dialog's current attributes, so only width and height change before they are
		// written back.
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView maxText = (TextView) dialog.findViewById(R.id.textViewMax);
		TextView playerNameText = (TextView) dialog.findViewById(R.id.textViewPlayer);
		TextView compScoreText = (TextView) dialog.findViewById(R.id.textViewCompScore);
		TextView playerScoreText = (TextView) dialog.findViewById(R.id.textViewPlayerScore);

		maxText.setText("Max Score " + getMaxScoreFromSharedPref());
		playerNameText.setText(getPlayerNameFromSharedPref());
		// The saved scores are shown as raw preference strings, "0" when absent.
		compScoreText.setText(getCurrCompScoreFromSharedPref());
		playerScoreText.setText(getCurrPlayerScoreFromSharedPref());

		Button continueButton = (Button) dialog.findViewById(R.id.buttonContinue);
		Button newGameButton = (Button) dialog.findViewById(R.id.buttonNewGame);

		continueButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(SinglePlayerActivity.this, MatchActivity.class);
				// Continue passes the stored max score as the "score" extra and parses the stored
				// strings with Integer.valueOf; the level is read from the global "level" key, not
				// a name-prefixed one.
				myIntent.putExtra("score", Integer.valueOf(getMaxScoreFromSharedPref()));
				myIntent.putExtra("level", Integer.valueOf(getPlayerLevelFromSharedPref()));
				myIntent.putExtra("name", getPlayerNameFromSharedPref());
				myIntent.putExtra("img", getPlayerImageFromSharedPref());
				myIntent.putExtra("compImg", getCompImageFromSharedPref());
				dialog.dismiss();
				startActivity(myIntent);
			}
		});

		newGameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences("com.norroza.pishpirik",
						Context.MODE_PRIVATE);
				// Storing "0" as the name makes the next onCreate skip this dialog; commit writes
				// synchronously before the dialog closes.
				settings.edit().putString("playerName", "0").commit();
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	public String getNewGameFromSharedPref() {
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("newGameFlag", "0");
	}

	public String getMaxScoreFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		// Score keys are the saved name plus a suffix, so with the name "P1" this reads "P1Max";
		// with no saved name it reads "0Max".
		return prefs.getString(getPlayerNameFromSharedPref() + "Max", "0");

	}

	public String getPlayerNameFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("playerName", "0");

	}

	public String getCurrPlayerScoreFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(getPlayerNameFromSharedPref() + "Curr", "0");

	}

	public String getCurrCompScoreFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(getPlayerNameFromSharedPref() + "CompCurr", "0");

	}

	public String getPlayerLevelFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("level", "0");

	}

	public String getPlayerImageFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("playerImg", "0");

	}

	public String getCompImageFromSharedPref() {

		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("compImg", "0");

	}

	/**
	 * Sets both current scores for the typed name to "0", using two separate commits; with "P1"
	 * typed, the keys are "P1Curr" and "P1CompCurr".
	 */
	public void removeTotalScoreFromSharedPref() {
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString(playerName + "Curr", "0").commit();
		prefs.edit().putString(playerName + "CompCurr", "0").commit();
	}

	/**
	 * Picks the computer's image from the nine characters minus the player's, which leaves 8
	 * names. nextInt() may be negative and Java's % keeps the sign, so the loop retries until the
	 * remainder falls between 0 and numberOfImg - 1.
	 */
	public void chooseCompImgRandom() {

		String[] imgArray = { "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9" };
		ArrayList<String> filteredArray = new ArrayList<String>();
		for (int i = 0; i < imgArray.length; i++) {
			if (!imgArray[i].equals(characterImg))
				filteredArray.add(imgArray[i]);
		}

		Random generator = new Random();
		int rendomPlace = 0;

		int numberOfImg = filteredArray.size();
		while (true) {
			// With 8 candidates the remainder lies between -8 and 8, and only 0 to 7 is accepted,
			// so the value 8 and every negative value force another pass.
			rendomPlace = generator.nextInt() % (numberOfImg + 1);
			if (rendomPlace >= 0 && rendomPlace < numberOfImg) {
				compImg = filteredArray.get(rendomPlace);
				break;
			}
		}

	}

	/**
	 * Wraps the index into 0..2, shows the drawable named by that entry and sets level to index +
	 * 1, e.g. index -1 becomes 2, shows "level3" and sets level 3.
	 */
	public void getLevel() {
		ImageView imageViewLevel = (ImageView) findViewById(R.id.imageViewLevel);
		String[] vectorLevel = { "level1", "level2", "level3" };

		if (indexLevel == 3)
			indexLevel = 0;
		else if (indexLevel < 0)
			indexLevel = 2;

		// The drawable is looked up by name at runtime, so the names in vectorLevel must match
		// drawable resource names.
		int id = getResources().getIdentifier(vectorLevel[indexLevel], "drawable", getPackageName());

		imageViewLevel.setImageResource(id);

		switch (indexLevel) {
		case 0:
			level = 1;
			break;
		case 1:
			level = 2;
			break;
		case 2:
			level = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the index into 0..5 and shows and stores that entry, e.g. index 6 becomes 0, so the
	 * score returns to 50.
	 */
	public void getScore() {
		TextView textViewScore = (TextView) findViewById(R.id.textViewScore);
		String[] vectorScore = { "50", "100", "150", "200", "250", "300" };

		if (indexScore == 6)
			indexScore = 0;
		else if (indexScore < 0)
			indexScore = 5;

		textViewScore.setText(vectorScore[indexScore]);
		score = Integer.valueOf(vectorScore[indexScore]);
	}

	/**
	 * Wraps the index into 0..8, shows the drawable of that name and stores it as characterImg,
	 * which chooseCompImgRandom then excludes for the computer.
	 */
	public void getCharacter() {

		ImageView imageViewCharacter = (ImageView) findViewById(R.id.imageViewCharacter);
		String[] vectorCharacter = { "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9" };

		if (indexCharacter == 9)
			indexCharacter = 0;
		else if (indexCharacter < 0)
			indexCharacter = 8;

		int id = getResources().getIdentifier(vectorCharacter[indexCharacter], "drawable", getPackageName());

		imageViewCharacter.setImageResource(id);

		characterImg = vectorCharacter[indexCharacter];

	}

	/**
	 * Clears MainActivity.adFlag, finishes this screen and brings MainActivity forward;
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity instead of
	 * stacking a new one on top.
	 */
	@Override
	public void onBackPressed() {
		MainActivity.adFlag = false;
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is created in every onCreate, so it is never null here; dismissing it closes
		// its window together with the activity, even if it was never shown.
		dialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.single_player, menu);
		return true;
	}

}
