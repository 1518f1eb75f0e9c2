/*
 * Reads and writes the game's settings and scores as strings in one private preferences file. The
 * current player's name is stored under one fixed key, and the score methods build their keys by
 * putting that name before a suffix, so scores are kept per player name. Each write uses commit,
 * which saves before returning. Getters return "0" when nothing is stored, except the level, which
 * defaults to "1".
 */
package com.norroza.Thepishpirik;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharedPref {

	 Context context;
	 
	public SharedPref(Context ctx) {
		this.context=ctx;
	}


	public String getMaxScoreFromSharedPref() {
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		// If no name has been saved, the prefix is the default "0", so the key read is
		// "0MaxChampion".
		return shared.getString(getPlayerNameFromSharedPref()+"MaxChampion", "0");
	}

	public String getPlayerNameFromSharedPref() {
		return context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE).getString("playerNameChampion", "0");
	}
	
	public String getCurrPlayerScoreFromSharedPref(){
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		return shared.getString(getPlayerNameFromSharedPref()+"CurrChampion", "0");
	}	
	
	public String getCurrCompScoreFromSharedPref(){
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		return shared.getString(getPlayerNameFromSharedPref()+"CompCurrChampion", "0");
	}	
	
	public String getPlayerLevelFromSharedPref(){
		return context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE).getString("levelChampion", "1");
	}

	public String getPlayerImageFromSharedPref(){
		return context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE).getString("playerImgChampion", "0");
	}

	public String getCompImageFromSharedPref(){
		return context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE).getString("compImgChampion", "0");
	}
	
	/**
	 * Resets both current scores of the named player to "0"; each key is written and committed in
	 * its own edit.
	 */
	public void removeTotalScoreFromSharedPref(String playerName){
	
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		shared.edit().putString(playerName+"CurrChampion", "0").commit();
		shared.edit().putString(playerName+"CompCurrChampion", "0").commit();		
	}

	/**
	 * Stores the score as text, so callers of the getter must parse it back to a number.
	 */
	public void saveMaxScoreToSharedPref(String playerName,int score){
		
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		shared.edit().putString(playerName+"MaxChampion", Integer.toString(score)).commit();
	}
	
	public void savePlayerLevelSharedPref(String level) {
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		shared.edit().putString("levelChampion",level).commit();	
	}
	
	public void savePlayerImageToSharedPref(String playerImg) {
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		shared.edit().putString("playerImgChampion",playerImg).commit();	
	}
	
	public void saveCompImageToSharedPref(String compImg) {
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		shared.edit().putString("compImgChampion",compImg).commit();	
	}
	public void savePlayerNameToSharedPref(String playerName) {
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		shared.edit().putString("playerNameChampion",playerName).commit();
	}
	
	/**
	 * Adds a comma after each entry, so ["a","b"] is stored as "a,b,".
	 */
	public void saveCompImageArrToSharedPref(ArrayList<String>compImgArr) {
		SharedPreferences shared = context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE);
		/**convert stringArraylist to string*/
		String str="";
		for (int i=0;i<compImgArr.size();i++){
			str = str + compImgArr.get(i) + ",";
		}
		System.out.println("comp imag arr string********"+str);
		shared.edit().putString("compImgArr",str).commit();
	}
	
	/**
	 * Returns "0" when no list has ever been saved.
	 */
	public String getCompImageArrFromSharedPref() {
		return context.getSharedPreferences("com.norroza.pishpirik",Context.MODE_PRIVATE).getString("compImgArr","0");
	}

}
