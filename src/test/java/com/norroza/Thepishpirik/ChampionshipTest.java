/*
 * Drives the championship through the real screens, from the menu's Championship button through
 * the setup, start, match and win-or-lose screens to the finish screen, checking levels, totals,
 * images and saved keys on the way. A match is settled by writing one side's total straight into
 * the shared preferences and then playing one full game, so the end-of-game dialog finds the
 * target already reached.
 */
package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChampionshipTest extends AppTest {

	/**
	 * Leaves the character at the setup's first one, which the first test expects to see as n1 on
	 * the start and finish screens.
	 */
	static StartChampionshipActivity startAs(String name) {
		ChampionshipActivity setup = tap(menu(), R.id.buttonChampionship, ChampionshipActivity.class);
		((EditText) setup.findViewById(R.id.editText1)).setText(name);
		return tap(setup, R.id.buttonPlay, StartChampionshipActivity.class);
	}

	/** Plays the level's match to its end with the player's total at the target, as the app stores it. */
	static ChampionshipMatchActivity winMatch(StartChampionshipActivity start) {
		ChampionshipMatchActivity match = tap(start, R.id.buttonStart, ChampionshipMatchActivity.class);
		// The key is the player's name plus "CurrChampion", so for Bo this writes BoCurrChampion;
		// 101 is the max score the other test stores for a championship.
		prefs().edit().putString(match.playerName + "CurrChampion", "101").commit();
		playGame(match);
		return match;
	}

	static Object shownImage(Activity screen, int id) {
		// The image views carry the character's name as their tag, so comparing tags checks which
		// character is shown without resolving drawables.
		return ((ImageView) screen.findViewById(id)).getTag();
	}

	@Test
	public void eachWonLevelLeadsToTheNextAndTheThirdToTheFinishScreen() {
		StartChampionshipActivity start = startAs("Bo");
		// The setup stores the three opponents as one comma-joined string, and level i is expected
		// to face entry i - 1.
		String[] opponents = prefs().getString("compImgArr", null).split(",");
		assertEquals("n1", shownImage(start, R.id.imageViewPLayer));
		assertEquals("Bo", text(start, R.id.textViewPlayer));
		for (int level = 1; level < 3; level++) {
			assertEquals(opponents[level - 1], shownImage(start, R.id.imageViewComp));
			ChampionshipMatchActivity match = winMatch(start);
			// Only levels 1 and 2 go through the win screen's Next Level button; the third win
			// opens the finish screen instead.
			assertEquals(String.valueOf(level), prefs().getString("levelChampion", null));
			WinLoseActivity win = open(match, WinLoseActivity.class);
			start = tap(win, R.id.buttonNextLevel, StartChampionshipActivity.class);
			assertEquals(level + 1, start.getIntent().getIntExtra("level", 0));
			// Starting the next level sets the saved total back to "0", so the 101 written for
			// this level does not carry over.
			assertEquals("0", prefs().getString("BoCurrChampion", null));
		}
		assertEquals(opponents[2], shownImage(start, R.id.imageViewComp));
		ChampionshipMatchActivity match = winMatch(start);
		assertEquals(3, match.level);
		FinishChampionshipActivity finish = open(match, FinishChampionshipActivity.class);
		assertEquals("n1", shownImage(finish, R.id.imageViewCharacter));
	}

	@Test
	public void aLostLastLevelShowsTheComputerFirstResetsTheChampionshipAndNewGameOpensItsSetup() {
		// Seeds a saved championship at level 3 so the setup screen offers Continue, which skips
		// the start screen and opens the match directly.
		prefs().edit().putString("playerNameChampion", "Bo").putString("BoMaxChampion", "101").putString("levelChampion", "3")
				.putString("playerImgChampion", "n4").putString("compImgChampion", "n7").commit();
		ChampionshipActivity setup = tap(menu(), R.id.buttonChampionship, ChampionshipActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
		ChampionshipMatchActivity match = open(setup, ChampionshipMatchActivity.class);
		assertEquals(3, match.level);
		prefs().edit().putString("BoCompCurrChampion", "101").commit();
		playGame(match);

		WinLoseActivity lose = open(match, WinLoseActivity.class);
		// The winner's slot shows the computer's image and the loser's slot the player's, each
		// score read from the intent's extras.
		assertEquals("n7", shownImage(lose, R.id.imageViewWinner));
		assertEquals("n4", shownImage(lose, R.id.imageViewLoser));
		assertEquals("Score: " + lose.getIntent().getIntExtra("compScore", 0), text(lose, R.id.TextViewWinnerScore));
		assertEquals("Score: " + lose.getIntent().getIntExtra("playerScore", 0), text(lose, R.id.TextViewLoserScore));
		assertEquals("New Game", text(lose, R.id.buttonNextLevel));
		// A loss resets the level to 1, the computer's total to "0" and the saved name to "0", so
		// the setup screen has no saved game left to offer.
		assertEquals("1", prefs().getString("levelChampion", null));
		assertEquals("0", prefs().getString("BoCompCurrChampion", null));
		assertEquals("0", prefs().getString("playerNameChampion", null));
		tap(lose, R.id.buttonNextLevel, ChampionshipActivity.class);
	}
}
