package com.norroza.Thepishpirik;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * The single-player match. It plays the championship match's game, but keeps its totals under
 * the single-player keys that SinglePlayerActivity reads (no "Champion" suffix) and leads back to
 * the single-player setup. When a total reaches the max score the match is over and the saved
 * game is cleared.
 */
public class MatchActivity extends ChampionshipMatchActivity {

	{
		setupActivity = SinglePlayerActivity.class;
	}

	/**
	 * As at the last championship level, a tie goes to the player. The saved game is cleared the
	 * way the setup screen's New Game does, then Back leads to the setup screen.
	 */
	@Override
	public void setDialogViewWhenReachToMaxScore(){
		int compScore = Integer.valueOf(getCurrCompScoreFromSharedPref());
		int playerScore = Integer.valueOf(getCurrPlayerScoreFromSharedPref());
		String winner = (playerScore >= compScore) ? playerName : "Computer";
		Toast.makeText(this, winner + " wins! " + playerName + " " + playerScore + ", Computer " + compScore, Toast.LENGTH_LONG).show();

		removeTotalScoreFromSharedPref();
		playerName = "0";
		savePlayerNameToSharedPref();
		onBackPressed();
	}

	@Override
	public void removeTotalScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString(playerName+"Curr", "0").commit();
		prefs.edit().putString(playerName+"CompCurr", "0").commit();
	}

	@Override
	public void saveMaxScoreToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString(playerName+"Max", Integer.toString(score)).commit();
	}

	@Override
	public void savePlayerLevelSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("level", String.valueOf(level)).commit();
	}

	@Override
	public void savePlayerImageToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("playerImg", playerImg).commit();
	}

	@Override
	public void saveCompImageToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("compImg", compImg).commit();
	}

	@Override
	public void savePlayerNameToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		prefs.edit().putString("playerName", playerName).commit();
	}

	@Override
	public void saveCurrScoreToSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		int totalPlayerScore = Integer.valueOf(getCurrPlayerScoreFromSharedPref()) + Integer.valueOf(game.getPlayerScore());
		int totalCompScore = Integer.valueOf(getCurrCompScoreFromSharedPref()) + Integer.valueOf(game.getCompScore());
		prefs.edit().putString(playerName+"Curr", String.valueOf(totalPlayerScore)).commit();
		prefs.edit().putString(playerName+"CompCurr", String.valueOf(totalCompScore)).commit();
	}

	@Override
	public String getMaxScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(playerName+"Max", "0");
	}

	@Override
	public String getCurrPlayerScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(playerName+"Curr", "0");
	}

	@Override
	public String getCurrCompScoreFromSharedPref(){
		SharedPreferences prefs = getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
		return prefs.getString(playerName+"CompCurr", "0");
	}
}
