/*
 * Championship setup screen: the player enters a name, cycles through nine character images and
 * presses play to start StartChampionshipActivity. On creation, a saved player name other than "0"
 * in the "com.norroza.pishpirik" preferences brings up a dialog offering to continue, which opens
 * ChampionshipMatchActivity with the saved values, or to start a new game, which writes the name
 * back to "0". Every saved value is stored as a string. Several keys are built from the stored
 * player name plus a suffix, so they follow whichever name is currently saved. Background music in
 * MainActivity.backgroundPlayer is resumed and paused with this activity's lifecycle.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class ChampionshipActivity extends Activity {
	
	EditText characterEditText;
	Button playButton;
	Button backButton;
	/**
	 * Sent as the "score" extra when starting a new championship.
	 */
	int score = 101;
	/**
	 * Loaded from preferences when a saved game exists, but the play button always sends level 1.
	 */
	int level = 1;// default
	Dialog dialog;
	/**
	 * Matches indexCharacter 0. getCharacter updates it, and chooseCompImgRandom excludes it.
	 */
	String characterImg = "n1";
	/**
	 * Kept in step with the text field by the watcher below, including when warning text is
	 * written into the field.
	 */
	String playerName = "Player One";
	ArrayList<String> compImg = new ArrayList<String>();
	int indexLevel = 0;
	/**
	 * Kept within 0..8 by getCharacter, which wraps it around.
	 */
	int indexCharacter = 0;
	int indexScore = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_single_player);
		
		 //button Sound
    	MediaPlayer player = MediaPlayer.create(this, R.raw.button);
    	player.setVolume(100, 100);
    	// Releases each click-sound player when it finishes, so opening the screen repeatedly does
    	// not keep players alive.
    	player.setOnCompletionListener(MediaPlayer::release);
    	   player.start();
		
		RelativeLayout relativeLayoutLevel = (RelativeLayout)findViewById(R.id.relativeLayoutLevel);
		relativeLayoutLevel.setVisibility(View.INVISIBLE);
		
		// Created before the saved-game check because onDestroy dismisses it whether or not it was
		// shown.
		dialog = new Dialog(ChampionshipActivity.this);
		
		// "0" means no saved game. It is both the read default and the value the new-game button
		// writes.
		if(!getPlayerNameFromSharedPref().equals("0"))
		{
				setDialogViewContinueOrNewGame();
				
				// Integer.valueOf throws if the stored level is not numeric. The default is "1".
				level = Integer.valueOf(getPlayerLevelFromSharedPref());
		}	
		
		characterEditText = (EditText) findViewById(R.id.editText1);
		// Clears the field on touch, which also wipes any warning text. Returning false lets
		// normal focus and keyboard handling continue.
		characterEditText.setOnTouchListener( new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
			        ((EditText) arg0).setText("");
			    return false;
			}
			});
		
		characterEditText.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((EditText) arg0).setText("");
			}
		});
		
		characterEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                
                // The event is null for IME action buttons, so only a real Enter key hides the
                // keyboard and counts as handled.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                	 
                	 InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                     in.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                     InputMethodManager.HIDE_NOT_ALWAYS);
                     v.clearFocus();
                     
                    handled = true;
                }
                
				return handled;
            }
        });
		
		characterEditText.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
		    	 playerName = s.toString();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		}); 
		
		setListeners();
		
	}
	
	public void hideKeyboard(){
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(characterEditText.getApplicationWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
        characterEditText.clearFocus();
	}
	
	public void setListeners(){
		playButton = (Button) findViewById(R.id.buttonPlay);
		playButton.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chooseCompImgRandom();
				removeTotalScoreFromSharedPref();
				
				// A name is valid if it is non-empty, at most 20 characters, and not one of the
				// two warning messages. A 25-character name is replaced by the length warning, and
				// an empty field by the name prompt. These run on every press, so the opponent
				// images are saved and the current scores are reset even when the name is
				// rejected.
				boolean hasName = characterEditText.getText().length() > 0; 
				boolean rightLength = ((characterEditText.length() <  21) & hasName) ;
				boolean valid = !characterEditText.getText().toString().equals("Enter player name!") & rightLength & !characterEditText.getText().toString().equals("Max length 20 character!");
				
					if(valid)
					{
					Intent intent = new Intent(ChampionshipActivity.this, StartChampionshipActivity.class);
					intent.putExtra("score", score);
					intent.putExtra("level", 1);
					intent.putExtra("name", playerName);
					intent.putExtra("img", characterImg);
					intent.putStringArrayListExtra("compImg", compImg);
					startActivity(intent);
					}else if(characterEditText.getText().length() >= 21)
						  characterEditText.setText("Max length 20 character!");
					else
						characterEditText.setText("Enter player name!");
			}
		});
		
		backButton = (Button) findViewById(R.id.buttonBack);
		backButton.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		ImageButton nextButtonCharacter = (ImageButton) findViewById(R.id.nextButtonCharacter);
		nextButtonCharacter.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexCharacter++;
				//set Character image
				getCharacter();
			}
		});
		
		ImageButton prevButtonCharacter = (ImageButton) findViewById(R.id.prevButtonCharacter);
		prevButtonCharacter.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				indexCharacter--;
				//set Character image
				getCharacter();
			}
		});
		
		
		
		
	}
	
	public void setDialogViewContinueOrNewGame(){
		//should set data and listener
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.new_continue_dialog);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// Copies the current window attributes first so that only width and height change,
		// stretching the dialog to full width.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		TextView maxText = (TextView) dialog.findViewById(R.id.textViewMax);
		TextView playerNameText = (TextView) dialog.findViewById(R.id.textViewPlayer);
		TextView compScoreText = (TextView) dialog.findViewById(R.id.textViewCompScore);
		TextView playerScoreText = (TextView) dialog.findViewById(R.id.textViewPlayerScore);
		
		// These lookups use keys built from the stored player name, such as name + "MaxChampion".
		// Any missing value shows as "0".
		maxText.setText("Max Score "+getMaxScoreFromSharedPref());
		playerNameText.setText(getPlayerNameFromSharedPref());
		compScoreText.setText(getCurrCompScoreFromSharedPref());
		playerScoreText.setText(getCurrPlayerScoreFromSharedPref());
		
		Button continueButton = (Button) dialog.findViewById(R.id.buttonContinue);
		Button newGameButton = (Button) dialog.findViewById(R.id.buttonNewGame);
		
		continueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(ChampionshipActivity.this, ChampionshipMatchActivity.class);
				// Integer.valueOf throws on a non-numeric max score. The saved opponent images go
				// as the single string stored under compImgChampion.
				intent.putExtra("score",Integer.valueOf(getMaxScoreFromSharedPref()));
				intent.putExtra("level",Integer.valueOf(getPlayerLevelFromSharedPref()));
				intent.putExtra("name",getPlayerNameFromSharedPref());
				intent.putExtra("img",getPlayerImageFromSharedPref());
				intent.putExtra("compImg",getCompImageFromSharedPref());
				
				dialog.dismiss();
				startActivity(intent);
			
			}
		});
		
		
		newGameButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
			    // commit writes synchronously, so the next onCreate sees "0" and skips this
			    // dialog.
			    prefs.edit().putString("playerNameChampion", "0" ).commit();
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	public String getNewGameFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	    return	prefs.getString("newGameFlagChampion", "0");	
	    
	}
	
	/**
	 * Calls getPlayerNameFromSharedPref to build the key, so scores belong to the last saved name.
	 */
	public String getMaxScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	    return	prefs.getString(getPlayerNameFromSharedPref()+"MaxChampion","0");	

	}
	
	public String getPlayerNameFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	    return	prefs.getString("playerNameChampion", "0");	
	    
	}
	
	public String getCurrPlayerScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	   return prefs.getString((getPlayerNameFromSharedPref()+"CurrChampion"),"0");
		 
	} 
	
	public String getCurrCompScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	   return prefs.getString(getPlayerNameFromSharedPref()+"CompCurrChampion","0");
	}
	
	public String getPlayerLevelFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	    return	prefs.getString("levelChampion", "1");	
	    
	}
	
	public String getPlayerImageFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	    return	prefs.getString("playerImgChampion", "0");	
	}
	
	public String getCompImageFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	    return	prefs.getString("compImgChampion", "0");	
	}
	
	/**
	 * Builds its keys from the typed playerName rather than the stored name, and writes them as
	 * two separate commits.
	 */
	public void removeTotalScoreFromSharedPref()
	{
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
			   prefs.edit().putString((playerName+"CurrChampion"),"0").commit();
			   prefs.edit().putString(playerName+"CompCurrChampion","0").commit();  
	}
	 
	/**
	 * Always stores level "1".
	 */
	public void savePlayerLevelSharedPref()
	{
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
				prefs.edit().putString("levelChampion", "1").commit();  
	}

	/**
	 * Fills compImg with three distinct images, never the player's own character image, and saves
	 * them.
	 */
	public void chooseCompImgRandom()
	{
		compImg.clear();
		// Removing characterImg leaves eight names, from which three distinct images are drawn.
		// nextInt() % 9 ranges from -8 to 8, and only 0..7 is accepted. Each accepted name is
		// removed, so no image repeats.
		String[] allImgArr = {"n1","n2","n3","n4","n5","n6","n7","n8","n9"};
		ArrayList<String> imgArr = new ArrayList<String>();
		for(int i= 0; i < allImgArr.length;i++)
		{
			if(!allImgArr[i].equals(characterImg))
			{
				imgArr.add(allImgArr[i]);	
			}
		}
		
		Random random = new Random();
		
		int numberOfImg =   imgArr.size();
		for(int i = 0; i < 3;)
		{	
		   int index = random.nextInt() % (numberOfImg+1);
		    if(index >= 0 && index < numberOfImg)
		    {
		    	compImg.add(imgArr.get(index));
		        imgArr.remove(index);
		        numberOfImg = imgArr.size();
		        i++;
		    }
		}
		//save to sharedpref
		SharedPref sharedPref = new SharedPref(ChampionshipActivity.this);
		// The images are saved before the name is validated in the play handler.
		sharedPref.saveCompImageArrToSharedPref(compImg);
	}
	
	
	
	/**
	 * Wraps the index: pressing next at 8 makes it 9, which resets to 0 (n1), and pressing
	 * previous at 0 gives 8 (n9). The drawable is looked up by that name, and characterImg is
	 * updated so it matches what is shown.
	 */
	public void getCharacter()
	{
		//Character image
				ImageView characterImageView = (ImageView) findViewById(R.id.imageViewCharacter);
				String[] imgArr = {"n1","n2","n3","n4","n5","n6","n7","n8","n9"};
				
				if(indexCharacter == 9)
					indexCharacter = 0;
				else if(indexCharacter < 0)
					indexCharacter = 8;
					
			   int im = getResources().getIdentifier(imgArr[indexCharacter], "drawable", getPackageName());
			   characterImageView.setImageResource(im);
			   characterImg = imgArr[indexCharacter];
	}
	
	
	 @Override
		public void onBackPressed(){
		 	// Clears a static flag on MainActivity before returning there.
		 	MainActivity.adFlag = false;
		    this.finish();
		    Intent intent = new Intent(ChampionshipActivity.this,MainActivity.class);
		    // CLEAR_TOP removes the activities above an existing MainActivity in the task instead
		    // of stacking a new copy on top.
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		} 
	 	@Override
		    protected void onResume() {
		        super.onResume();
		        // The shared player may be null, so it is checked before resuming or pausing it.
		        if(MainActivity.backgroundPlayer != null)
		        	MainActivity.backgroundPlayer.start();
		    }  
		 @Override
		    protected void onPause() {
		        super.onPause();
		        if(MainActivity.backgroundPlayer != null)
		        MainActivity.backgroundPlayer.pause();
		    }
		 
		 @Override
		    protected void onDestroy() {
		         super.onDestroy();
		         // Dismissing here avoids leaking the dialog's window when the activity is
		         // destroyed while the dialog is showing.
		         dialog.dismiss();
		    }
	
}
