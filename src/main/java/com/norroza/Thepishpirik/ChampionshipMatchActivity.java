/*
 * Runs one championship match screen. It reads the score limit, level, name and images from the
 * launching intent and stores them in preferences. It then deals through a Game built on a shared
 * Cards object and draws the player's hand, the computer's face-down hand and the newest four
 * ground cards from Cards' lists. A tap on one of four hand slots plays that card, and a task
 * delayed 3000 ms plays the computer's card and may deal a new round. Every ground redraw also
 * checks for game end, adds the round scores to running totals kept under playerName-based
 * preference keys, shows a result dialog and, once a total meets the limit, opens a win/lose or
 * finish screen.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class ChampionshipMatchActivity extends Activity {

	/**
	 * Also handed to game in onCreate; the hand, computer, ground and deck lists read throughout
	 * this screen come from this one object.
	 */
	private Cards cards = new Cards();
	Game game;
	/**
	 * Score limit from the intent, 50 when absent; saved as the max-score preference and compared
	 * with the running totals when a game ends.
	 */
	int score;
	/**
	 * Level from the intent, 1 when absent; passed to getCompPlayedCard on every computer turn and
	 * saved under levelChampion.
	 */
	int level;
	String playerName;
	String playerImg;
	String compImg;
	private ImageView playerCardsImageView;
	private ImageView compCardsImageView;
	/**
	 * Size of the player's collected list just before the player's play; animateCollectedCards
	 * compares the new size with it to tell whether that play captured cards.
	 */
	private int prevPlayerCollectedCards;
	/**
	 * Same snapshot for the computer, taken just before its delayed play.
	 */
	private int prevCompCollectedCards;
	private ImageView  playerChImageView;
	private ImageView  compChImageView;
	ImageView compPlayedImageView;
	StartAppAd startAppAd;
	// The setup screen that Back and the end-of-game dialog's New Game lead to.
	Class<?> setupActivity = ChampionshipActivity.class;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the ad SDK before the StartAppAd below is created and its first ad is loaded
		// for the end-of-game dialog.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.activity_match);
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd();
		// Plays the button sound once; the completion listener releases the MediaPlayer so each
		// start of this screen leaves no player holding resources.
		MediaPlayer player = MediaPlayer.create(this, R.raw.button);
		player.setVolume(100f, 100f);
		player.setOnCompletionListener(MediaPlayer::release);
		player.start();
		game = new Game(cards, this);
		// Missing extras fall back to score 50 and level 1; the string extras stay null when
		// absent.
		score = getIntent().getIntExtra("score", 50);
		level = getIntent().getIntExtra("level", 1);
		playerName = getIntent().getStringExtra("name");
		playerImg = getIntent().getStringExtra("img");
		compImg = getIntent().getStringExtra("compImg");
		playerChImageView = (ImageView) findViewById(R.id.imageView1);
		// playerName must already be read, because several preference keys are built from it.
		// Saving before that would write under the "null" prefix.
		saveMaxScoreToSharedPref();
		savePlayerNameToSharedPref();
		savePlayerLevelSharedPref();
		savePlayerImageToSharedPref();
		saveCompImageToSharedPref();

		// SET PLAYER IMAGE ON HEADER
		setCardImage(playerImg+"1" , playerChImageView);
		TextView playerNameTextView = (TextView)findViewById(R.id.TextViewPlayerName);
		playerNameTextView.setText(playerName); 
		playerCardsImageView = (ImageView)findViewById(R.id.ImageViewPlayerOne);
		compCardsImageView = (ImageView)findViewById(R.id.ImageViewComp);
		compChImageView = (ImageView) findViewById(R.id.ImageViewChComp);
		setCardImage(compImg, compChImageView);
		compPlayedImageView = (ImageView)findViewById(R.id.ImageViewCompPlayed);


		// startGame has to fill Cards before setCards, which reads indexes 0 to 3 of both the
		// player's hand and the ground list and throws IndexOutOfBoundsException if either holds
		// fewer than four.
		game.startGame();
		// onCreate runs on the main thread, so runOnUiThread runs this block at once; the card
		// images themselves are only queued by setCardImage and appear a moment later.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCards();
				setImageViewListeners();
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.match, menu);
		return true;
	}

	/**
	 * Posts the update to a Handler on the calling thread's looper, so the image and tag change
	 * only when the queue reaches it. The drawable is looked up by name; the tag keeps that name,
	 * and the click handlers read it to tell a "cb1" slot from a real card.
	 */
	public void setCardImage(final String name, final ImageView imgView){
		Handler uiHandler = new Handler();
		uiHandler.post(new Runnable() {
			public void run() {
				int im = getResources().getIdentifier(name, "drawable", getPackageName());
				imgView.setImageResource(im);
				imgView.setTag(name);
			}
		});
	}
	/**
	 * Wires the four hand slots. Each tap plays the card at the slot's index in the player's hand,
	 * then schedules the computer's reply, so the slot order in the layout must match hand order.
	 */
	public void setImageViewListeners() {
		ImageView imageViewPlayerOne1 = (ImageView)findViewById(R.id.imageViewPlayer1);
		ImageView imageViewPlayerOne2 = (ImageView)findViewById(R.id.imageViewPlayer2);
		ImageView imageViewPlayerOne3 = (ImageView)findViewById(R.id.imageViewPlayer3);
		ImageView imageViewPlayerOne4 = (ImageView)findViewById(R.id.imageViewPlayer4);

		imageViewPlayerOne1.setOnClickListener(new View.OnClickListener() {
						// test if player already played a card
						@Override
						public void onClick(View v) {
							boolean playerOneFlag = game.isPlayerOneFlag();
							// A tap counts only when the slot is not tagged "cb1" (empty slots get
							// that tag) and game's flag says it is the player's turn; otherwise
							// nothing happens.
							if(!(v.getTag().toString().equals("cb1")) & playerOneFlag){
								moveViewToScreenCenter(v);
								// Snapshot taken before play so animateCollectedCards can detect a
								// capture by comparing list sizes afterwards.
								prevPlayerCollectedCards = game.getPlayerOneCollectedList().size();
								// Slot one plays hand index 0, passing the player's collected list
								// as the destination list for game.play.
								game.play(cards.getPlayerOneList().get(0), game.getPlayerOneCollectedList());
								updatePlayerCardsOnScreeen();
								updateGroundCardsOnScreeen();
								final Handler handler = new Handler(); 
								// The 3000 ms pause lets the player's card animation and ground
								// redraw show before the computer moves.
								handler.postDelayed(new Runnable() { 
									@Override 
									public void run() { 
										prevCompCollectedCards = game.getCompCollectedList().size();
										String compPlayedCard = game.getCompPlayedCard(level);
										game.play(compPlayedCard, game.getCompCollectedList());
										setImgCompPlayedCard(compPlayedCard);
										updateCompCardsOnScreeen();
										updateGroundCardsOnScreeen();
										// A new deal happens only when both hands are empty and
										// the deck still has cards; with an empty deck the
										// game-over check in updateGroundCardsOnScreeen takes over
										// instead.
										boolean newRound =  cards.getCompList().size() == 0 &  cards.getPlayerOneList().size() == 0
												&  cards.getCardList().size() > 0;
										if(newRound){
											// Plays the click sound as the new round is dealt,
											// releasing the MediaPlayer on completion.
											MediaPlayer player = MediaPlayer.create(ChampionshipMatchActivity.this, R.raw.click);
											player.setVolume(100f, 100f);
											player.setOnCompletionListener(MediaPlayer::release);
											player.start();
											game.startNewRound();
											updatePlayerCardsOnScreeen();
											updateCompCardsOnScreeen();
										}
									} 
								},3000); 
							}
						}
		});

		// Same flow as the first slot, playing hand index 1.
		imageViewPlayerOne2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean playerOneFlag = game.isPlayerOneFlag();
				if((!(v.getTag().toString().equals("cb1"))) & playerOneFlag){
					moveViewToScreenCenter(v);
					prevPlayerCollectedCards = game.getPlayerOneCollectedList().size();
					game.play(cards.getPlayerOneList().get(1), game.getPlayerOneCollectedList());
					updatePlayerCardsOnScreeen();
					updateGroundCardsOnScreeen();
					final Handler handler = new Handler(); 
					handler.postDelayed(new Runnable() { 
						@Override 
						public void run() { 
							prevCompCollectedCards = game.getCompCollectedList().size();
							String compPlayedCard = game.getCompPlayedCard(level);
							game.play(compPlayedCard, game.getCompCollectedList());
							setImgCompPlayedCard(compPlayedCard);
							updateCompCardsOnScreeen();
							updateGroundCardsOnScreeen();
							boolean newRound =  cards.getCompList().size() == 0 &  cards.getPlayerOneList().size() == 0
									&  cards.getCardList().size() > 0;
							if(newRound){
								game.startNewRound();
								updatePlayerCardsOnScreeen();
								updateCompCardsOnScreeen();

							}

						} 
					},3000); 
				}
			}

		});

		// Same flow as the first slot, playing hand index 2.
		imageViewPlayerOne3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean playerOneFlag = game.isPlayerOneFlag();
				if(!(v.getTag().toString().equals("cb1")) & playerOneFlag){
					moveViewToScreenCenter(v);
					prevPlayerCollectedCards = game.getPlayerOneCollectedList().size();
					game.play(cards.getPlayerOneList().get(2), game.getPlayerOneCollectedList());
					updatePlayerCardsOnScreeen();
					updateGroundCardsOnScreeen();
					final Handler handler = new Handler(); 
					handler.postDelayed(new Runnable() { 
						@Override 
						public void run() {
							prevCompCollectedCards = game.getCompCollectedList().size();
							String compPlayedCard = game.getCompPlayedCard(level);
							game.play(compPlayedCard, game.getCompCollectedList());
							setImgCompPlayedCard(compPlayedCard);
							updateCompCardsOnScreeen();
							updateGroundCardsOnScreeen();
							boolean newRound =  cards.getCompList().size() == 0 &  cards.getPlayerOneList().size() == 0
									&  cards.getCardList().size() > 0;
							if(newRound){
								game.startNewRound();
								updatePlayerCardsOnScreeen();
								updateCompCardsOnScreeen();

							}
						} 
					}, 3000); 
				}
			}

		});

		// Same flow as the first slot, playing hand index 3.
		imageViewPlayerOne4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean playerOneFlag = game.isPlayerOneFlag();
				if(!(v.getTag().toString().equals("cb1")) & playerOneFlag){
					moveViewToScreenCenter(v);
					prevPlayerCollectedCards = game.getPlayerOneCollectedList().size();
					game.play(cards.getPlayerOneList().get(3), game.getPlayerOneCollectedList());
					updatePlayerCardsOnScreeen();
					updateGroundCardsOnScreeen();
					final Handler handler = new Handler(); 
					handler.postDelayed(new Runnable() { 
						@Override 
						public void run() { 
							prevCompCollectedCards = game.getCompCollectedList().size();
							String compPlayedCard = game.getCompPlayedCard(level);
							game.play(compPlayedCard, game.getCompCollectedList());
							setImgCompPlayedCard(compPlayedCard);
							updateCompCardsOnScreeen();
							updateGroundCardsOnScreeen();
							boolean newRound =  cards.getCompList().size() == 0 &  cards.getPlayerOneList().size() == 0
									&  cards.getCardList().size() > 0;
							if(newRound){
								game.startNewRound();
								updatePlayerCardsOnScreeen();
								updateCompCardsOnScreeen();

							}
						} 
					}, 3000); 
				}
			}

		});
	}

	/**
	 * Builds a one-second slide whose start offset puts the view at the screen centre and whose
	 * end is its own slot, so the card appears at the centre and travels back. Example: screen
	 * 1080x1920, root measured 1850 tall gives offset 70. A 200x300 view at (100,1500) gets xDest
	 * 440 and yDest 740, so it slides from (340,-760) to (0,0).
	 */
	private void moveViewToScreenCenter( View view ) 
	{
		RelativeLayout root = (RelativeLayout) findViewById( R.id.rootLayout );
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics( dm );
		// Height the window takes beyond the root layout, removed from the vertical target so the
		// centre is measured inside the content area.
		int statusBarOffset = dm.heightPixels - root.getMeasuredHeight();
		int originalPos[] = new int[2];
		view.getLocationOnScreen( originalPos );
		int xDest = dm.widthPixels/2;
		xDest -= (view.getMeasuredWidth()/2);
		int yDest = dm.heightPixels/2 - (view.getMeasuredHeight()/2) - statusBarOffset;
		// TranslateAnimation deltas run from the centre offset to zero, and the view's layout
		// position itself never changes.
		TranslateAnimation anim = new TranslateAnimation( xDest - originalPos[0], 0, yDest - originalPos[1], 0 );
		anim.setDuration(1000);
		view.startAnimation(anim);
	}

	/**
	 * First full draw after a deal: the player's four cards face up, four "cb1" backs for the
	 * computer, and the first four ground cards in list order.
	 */
	public void setCards() {

		ImageView imageViewPlayerOne1 = (ImageView)findViewById(R.id.imageViewPlayer1);
		ImageView imageViewPlayerOne2 = (ImageView)findViewById(R.id.imageViewPlayer2);
		ImageView imageViewPlayerOne3 = (ImageView)findViewById(R.id.imageViewPlayer3);
		ImageView imageViewPlayerOne4 = (ImageView)findViewById(R.id.imageViewPlayer4);
		ImageView imageViewComp1 = (ImageView)findViewById(R.id.imageViewComp1);
		ImageView imageViewComp2 = (ImageView)findViewById(R.id.imageViewComp2);
		ImageView imageViewComp3 = (ImageView)findViewById(R.id.imageViewComp3);
		ImageView imageViewComp4 = (ImageView)findViewById(R.id.imageViewComp4);
		ImageView imageViewGround1 = (ImageView)findViewById(R.id.imageView11);
		ImageView imageViewGround2 = (ImageView)findViewById(R.id.imageView12);
		ImageView imageViewGround3 = (ImageView)findViewById(R.id.imageView13);
		ImageView imageViewGround4 = (ImageView)findViewById(R.id.imageView14);

		setCardImage(cards.getPlayerOneList().get(0), imageViewPlayerOne1);
		setCardImage(cards.getPlayerOneList().get(1), imageViewPlayerOne2);
		setCardImage(cards.getPlayerOneList().get(2), imageViewPlayerOne3);
		setCardImage(cards.getPlayerOneList().get(3), imageViewPlayerOne4);
		setCardImage("cb1",imageViewComp1);
		setCardImage("cb1",imageViewComp2);
		setCardImage("cb1",imageViewComp3);
		setCardImage("cb1",imageViewComp4);
		setCardImage(cards.getGroundList().get(0), imageViewGround1);
		setCardImage(cards.getGroundList().get(1), imageViewGround2);
		setCardImage(cards.getGroundList().get(2), imageViewGround3);
		setCardImage(cards.getGroundList().get(3), imageViewGround4);
	}

	/**
	 * Walks the player row's children by position; child i shows hand card i while the hand has
	 * that many cards. Example: a hand of 2 fills children 0 and 1 and blanks the rest.
	 */
	public void updatePlayerCardsOnScreeen(){
		LinearLayout linearLayoutPlayer = (LinearLayout)findViewById(R.id.linearLayoutPlayer);
		ArrayList<String> playerList = cards.getPlayerOneList();

		for(int i = 0; i < linearLayoutPlayer.getChildCount(); i++){
			ImageView imgView = (ImageView) linearLayoutPlayer.getChildAt(i);
			if(playerList.size() > i){
				setCardImage(playerList.get(i), imgView);
			}else{
				// Blank slot: the "cb1" tag makes the click handlers ignore it, and resource 0
				// clears the image.
				imgView.setTag("cb1");
				imgView.setImageResource(0);
			}
		}
	}

	/**
	 * The computer's cards stay hidden: each slot below the hand size shows the "cb1" back and the
	 * others are blanked, so only the count of computer cards is visible.
	 */
	public void updateCompCardsOnScreeen(){
		LinearLayout linearLayoutComp = (LinearLayout)findViewById(R.id.linearLayoutComp);
		ArrayList<String> compList = cards.getCompList();

		for(int i = 0; i < linearLayoutComp.getChildCount(); i++){
			ImageView imgView = (ImageView) linearLayoutComp.getChildAt(i);
			if(compList.size() > i){
				setCardImage("cb1", imgView);
			}else{
				imgView.setTag("cb1");
				imgView.setImageResource(0);
			}
		}
	}

	/**
	 * Draws the newest four ground cards with the newest at child 3, then runs the game-over check
	 * and the capture highlight. It assumes relativeLayout1's first four children are the ground
	 * ImageViews.
	 */
	public void updateGroundCardsOnScreeen(){
		// Schedules the turn-marker swap, which reads game's flag one second later rather than
		// now.
		animatePlayer();
		RelativeLayout relativeLayoutGround = (RelativeLayout)findViewById(R.id.relativeLayout1);
		ArrayList<String> groundList = cards.getGroundList();

		for(int i = 0; i < 4; i++){
			// Child 3-i gets ground card indexLast-i. Example: 6 ground cards give indexLast 5, so
			// children 3,2,1,0 show cards 5,4,3,2; with 2 cards children 3 and 2 show cards 1 and
			// 0 and children 1 and 0 are blanked.
			ImageView imgView = (ImageView) relativeLayoutGround.getChildAt(3-i);
			if(groundList.size() > i){
				int indexLast = cards.getGroundList().size()-1;
				setCardImage(groundList.get(indexLast-i), imgView);
			}else{
				imgView.setTag("cb1");
				imgView.setImageResource(0);
			}
		}
		// test to see if the game is finished
		boolean gameOver =  cards.getCompList().size() == 0 &  cards.getCardList().size() == 0;
		// The game counts as finished once the computer's hand and the deck are both empty,
		// checked after every ground redraw.
		if(gameOver){
			game.gameFinish();

			// The ground is drawn again after gameFinish, so the screen matches whatever
			// gameFinish left in the ground list.
			for(int i = 0; i < 4; i++){
				ImageView imgView = (ImageView) relativeLayoutGround.getChildAt(3-i);
				if(groundList.size() > i){
					int indexLast = cards.getGroundList().size()-1;
					setCardImage(groundList.get(indexLast-i), imgView);
				}else{
					imgView.setTag("cb1");
					imgView.setImageResource(0);
				}
			}
			game.gameResult();
			// setDialogView adds this game's scores to the stored totals for display, so it must
			// run before saveCurrScoreToSharedPref writes the new totals; reversing them would
			// count the game twice on screen.
			setDialogView();
			saveCurrScoreToSharedPref();

			int compScore = Integer.valueOf(getCurrCompScoreFromSharedPref());
			int playerScore = Integer.valueOf(getCurrPlayerScoreFromSharedPref());
			int maxScore = Integer.valueOf(getMaxScoreFromSharedPref());
			// True when either stored total is at or above the limit. Example: limit 50, player
			// 52, computer 30 gives true; 49 and 30 give false. The result dialog has already been
			// shown in either case.
			boolean maxScoreReached = compScore>maxScore | playerScore>maxScore | playerScore==maxScore | compScore == maxScore ;
			if(maxScoreReached){
				setDialogViewWhenReachToMaxScore();
			}
		}
		// Runs on every ground redraw, including the game-over path.
		animateCollectedCards();
	}



	/**
	 * Highlights whichever side just captured: the collected pile image is set and faded with
	 * anim_alpha.
	 */
	public void animateCollectedCards(){
		ImageView playerCardsHightLightImageView = (ImageView)findViewById(R.id.ImageViewPlayerHighlight);
		ImageView compCardsHightLightImageView = (ImageView)findViewById(R.id.ImageViewCompHighlight);
		Animation alphaAnimate = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		// After the player's play game's flag is off, so a player capture shows as flag off plus
		// growth past the snapshot. Example: snapshot 8, now 11 gives true. The computer branch
		// uses flag on and its own snapshot.
		boolean playerCollected = !game.isPlayerOneFlag() & game.getPlayerOneCollectedList().size() > prevPlayerCollectedCards;
		if(playerCollected){

			setCardImage("cb2",playerCardsImageView);
			setCardImage("cb2h",playerCardsHightLightImageView);

			playerCardsImageView.startAnimation(alphaAnimate);
		}else  if(game.isPlayerOneFlag() & game.getCompCollectedList().size() > prevCompCollectedCards){

			setCardImage("cb2",compCardsImageView);
			setCardImage("cb2h",compCardsHightLightImageView);

			compCardsImageView.startAnimation(alphaAnimate);
		}
	}



	/**
	 * Fades the computer's played card out, in and out again: three 500 ms linear passes, as
	 * repeat count 2 with REVERSE alternates direction.
	 */
	public void animateCompPlayedCard(){
		Animation animation = new AlphaAnimation( 1.0f, 0.0f );
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(2);
		animation.setRepeatMode(Animation.REVERSE);

		compPlayedImageView = (ImageView)findViewById(R.id.ImageViewCompPlayed);
		setCardImage(game.getCompPlayedCard(level),compPlayedImageView);
		compPlayedImageView.startAnimation(animation);
	}


	/**
	 * One second after a ground redraw, swaps the header portraits: the side named by game's flag
	 * gets its image with a "1" suffix and the other side its plain image, so the suffixed
	 * drawable marks whose turn it is.
	 */
	public void animatePlayer(){
		final Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(game.isPlayerOneFlag()){

					int im = getResources().getIdentifier(compImg, "drawable", getPackageName());
					compChImageView.setImageResource(im);


					int im2 = getResources().getIdentifier(playerImg+"1", "drawable", getPackageName());
					playerChImageView.setImageResource(im2);

				}else {

					int im = getResources().getIdentifier(playerImg, "drawable", getPackageName());
					playerChImageView.setImageResource(im);

					int im2 = getResources().getIdentifier(compImg+"1", "drawable", getPackageName());
					compChImageView.setImageResource(im2);

				}
			}
		},1000);
	}

	/**
	 * Full-screen end-of-game dialog showing each side's basra and collected counts, the round
	 * scores and the running totals read from preferences plus this round.
	 */
	public void setDialogView(){

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // before

		dialog.setContentView(R.layout.custom);
		android.view.WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		//This makes the dialog take up the full width
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		TextView maxScoreText = (TextView)dialog.findViewById(R.id.textViewMax);
		TextView compBasraText = (TextView)dialog.findViewById(R.id.textViewCompBasra);
		TextView compCardsText = (TextView)dialog.findViewById(R.id.textViewCompCards);
		TextView PlayerBasraText = (TextView)dialog.findViewById(R.id.textViewPlayerBasra);
		TextView playerCardsText = (TextView)dialog.findViewById(R.id.textViewPlayerCards);
		TextView PlayerScoreText = (TextView)dialog.findViewById(R.id.textViewPlayerScore);
		TextView compScoreText = (TextView)dialog.findViewById(R.id.textViewCompScore);
		TextView compRoundScoreText = (TextView)dialog.findViewById(R.id.textViewCompRound);
		TextView playerOneRoundScoreText = (TextView)dialog.findViewById(R.id.textViewPlayerRound);
		maxScoreText.setText("Max Score"+ getMaxScoreFromSharedPref());
		compBasraText.setText(String.valueOf(game.getCompBasraList().size()));
		compCardsText.setText(String.valueOf(game.getCompCollectedList().size()));
		PlayerBasraText.setText(String.valueOf(game.getPlayerOneBasraList().size()));
		playerCardsText.setText(String.valueOf(game.getPlayerOneCollectedList().size()));
		playerOneRoundScoreText.setText(game.getPlayerScore());
		compRoundScoreText.setText(game.getCompScore());
		// Example: stored total "20" plus round score "11" shows 31. Both values are strings
		// parsed with Integer.valueOf, so both must be plain integers.
		int totalPlayerScore = Integer.valueOf(getCurrPlayerScoreFromSharedPref()) + Integer.valueOf(game.getPlayerScore()); 
		PlayerScoreText.setText(String.valueOf(totalPlayerScore));

		int totalCompScore = Integer.valueOf(getCurrCompScoreFromSharedPref()) + Integer.valueOf(game.getCompScore()); 
		compScoreText.setText(String.valueOf(totalCompScore));
		Button dialogButton = (Button) dialog.findViewById(R.id.buttonContinue);

		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd(); // load the next ad
				// Continue sets the turn back to the player and clears both piles and highlights,
				// then deals again; the running totals in preferences carry over to the next game.
				game.setPlayerOneFlag(true);
				ImageView playerCardsHightLightImageView = (ImageView)findViewById(R.id.ImageViewPlayerHighlight);
				ImageView compCardsHightLightImageView = (ImageView)findViewById(R.id.ImageViewCompHighlight);
				playerCardsHightLightImageView.setImageResource(0);
				compCardsHightLightImageView.setImageResource(0);
				compCardsImageView.setImageResource(0);
				playerCardsImageView.setImageResource(0);
				// startGame refills Cards before the three redraws read it; setCards is not
				// called, so the redraws alone fill the slots.
				game.startGame();
				updateCompCardsOnScreeen();
				updatePlayerCardsOnScreeen();
				updateGroundCardsOnScreeen();
			}
		});

		Button newGameButton = (Button) dialog.findViewById(R.id.buttonNewGame);

		// if button is clicked, close the custom dialog
		newGameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Totals are zeroed while playerName still holds the real name, because the keys
				// are built from it. Only after that is the saved name replaced with "0".
				removeTotalScoreFromSharedPref();
				playerName = "0";
				savePlayerNameToSharedPref();
				dialog.dismiss();
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd(); // load the next ad

				Intent intent = new Intent(ChampionshipMatchActivity.this, setupActivity);
				startActivity(intent);

			}
		});
		dialog.show();
	}


	/**
	 * Chooses the screen after the limit is reached. Below level 3 it always opens the win/lose
	 * screen with both totals; at level 3 the player wins the championship on a tie or lead,
	 * otherwise win/lose. Above level 3 nothing is opened.
	 */
	public void setDialogViewWhenReachToMaxScore(){
		SharedPref sharedPref = new SharedPref(ChampionshipMatchActivity.this);

		// Level comes from the SharedPref helper rather than the level field, and it must parse as
		// an integer.
		int currLevel = Integer.valueOf(sharedPref.getPlayerLevelFromSharedPref());
		int compScore = Integer.valueOf(getCurrCompScoreFromSharedPref());
		int playerScore = Integer.valueOf(getCurrPlayerScoreFromSharedPref());

		if(currLevel < 3){
			Intent intent = new Intent(ChampionshipMatchActivity.this, WinLoseActivity.class);

			intent.putExtra("playerScore", playerScore);
			intent.putExtra("playerImg", playerImg);
			intent.putExtra("compScore", compScore);
			intent.putExtra("compImg", compImg);
			startActivity(intent);
		}else if(currLevel==3){
			if (playerScore >= compScore){
				Intent intent = new Intent(ChampionshipMatchActivity.this, FinishChampionshipActivity.class);
				intent.putExtra("playerImg", playerImg);
				startActivity(intent);
			}else{
				Intent intent = new Intent(ChampionshipMatchActivity.this, WinLoseActivity.class);

				intent.putExtra("playerScore", playerScore);
				intent.putExtra("playerImg", playerImg);
				intent.putExtra("compScore", compScore);
				intent.putExtra("compImg", compImg);
				startActivity(intent);
			}
		}
	}
	/**
	 * Resets both running totals for the current name to "0", so the next game's totals start from
	 * zero.
	 */
	public void removeTotalScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString(playerName+"CurrChampion", "0").commit();
		prefs.edit().putString(playerName+"CompCurrChampion", "0").commit();

	}
	/**
	 * Stores the score limit per player name; getMaxScoreFromSharedPref falls back to "0" when
	 * nothing has been saved under the name.
	 */
	public void saveMaxScoreToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString(playerName+"MaxChampion", Integer.toString(score)).commit();
	}

	public void savePlayerLevelSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("levelChampion", String.valueOf(level)).commit();
	}
	public void savePlayerImageToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("playerImgChampion", playerImg).commit();
	}
	public void saveCompImageToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("compImgChampion", compImg).commit();
	}
	public void savePlayerNameToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("playerNameChampion", playerName).commit();
	}
	/**
	 * Adds this game's round scores to the stored totals and writes them back. Example: stored 20
	 * and 15 with rounds 11 and 6 become 31 and 21. Each put uses its own editor and commit, so
	 * the two writes are saved separately.
	 */
	public void saveCurrScoreToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		int totalPlayerScore = Integer.valueOf(getCurrPlayerScoreFromSharedPref()) + Integer.valueOf(game.getPlayerScore()); 
		int totalCompScore = Integer.valueOf(getCurrCompScoreFromSharedPref()) + Integer.valueOf(game.getCompScore()); 
		prefs.edit().putString(playerName+"CurrChampion", String.valueOf(totalPlayerScore)).commit();
		prefs.edit().putString(playerName+"CompCurrChampion", String.valueOf(totalCompScore)).commit();
	}

	/**
	 * Each getter defaults to "0", so Integer.valueOf succeeds in a first game before any total
	 * exists.
	 */
	public String getMaxScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(playerName+"MaxChampion", "0");
	}

	public String getPlayerNameFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString("playerNameChampion", "0");
	}


	public String getCurrPlayerScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(playerName+"CurrChampion", "0");
	}

	public String getCurrCompScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(playerName+"CompCurrChampion", "0");
	}

	/**
	 * Sets the computer portrait from the level; levels other than 1, 2 and 3 leave the image as
	 * it was.
	 */
	public void setCompImageView(){
		ImageView compImageView = (ImageView)findViewById(R.id.ImageViewChComp);
		if(level==1){
			compImageView.setImageResource(R.drawable.b21);
		}else if(level == 2){
			compImageView.setImageResource(R.drawable.g21);
		}else if (level ==3){
			compImageView.setImageResource(R.drawable.g11);

		}
	}

	@Override
	public void onBackPressed() {
		// Closes this match and returns to the setup screen; the running totals in preferences are
		// left as they are.
		finish();
		Intent intent = new Intent(ChampionshipMatchActivity.this, setupActivity);
		// CLEAR_TOP reuses an existing setup screen in the back stack and drops the screens
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the background music owned by MainActivity when it exists; onPause pauses it, so
		// the music only plays while this screen is in front.
		if(MainActivity.backgroundPlayer!= null){
			MainActivity.backgroundPlayer.start();
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(MainActivity.backgroundPlayer!= null){
			MainActivity.backgroundPlayer.pause();
		}
	}
	
	
	/**
	 * Shows the computer's card in the played-card slot, fades it with anim_alpha and clears it
	 * when the animation ends, so the slot is empty again before the next turn.
	 */
	public void setImgCompPlayedCard(String img){

		int im = getResources().getIdentifier(img, "drawable", getPackageName());
		final ImageView playedCard = (ImageView)findViewById(R.id.ImageViewCompPlayed);
		Animation alphaAnimate = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
		alphaAnimate.setAnimationListener( new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Resource 0 removes the image, leaving the slot blank until the next computer
				// play.
				playedCard.setImageResource(0);
			}

		});
		
		
		playedCard.setImageResource(im);
		playedCard.startAnimation(alphaAnimate);
		
		
	}


}
