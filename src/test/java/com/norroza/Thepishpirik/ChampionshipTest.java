package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;

public class ChampionshipTest extends AppTest {

	static StartChampionshipActivity startAs(String name) {
		ChampionshipActivity setup = tap(menu(), R.id.buttonChampionship, ChampionshipActivity.class);
		((EditText) setup.findViewById(R.id.editText1)).setText(name);
		return tap(setup, R.id.buttonPlay, StartChampionshipActivity.class);
	}

	/** Plays the level's match to its end with the player's total set, as the app stores it. */
	static ChampionshipMatchActivity playMatch(StartChampionshipActivity start, String playerTotal, String compTotal) {
		ChampionshipMatchActivity match = tap(start, R.id.buttonStart, ChampionshipMatchActivity.class);
		prefs().edit().putString(match.playerName + "CurrChampion", playerTotal)
				.putString(match.playerName + "CompCurrChampion", compTotal).commit();
		playGame(match);
		return match;
	}

	static Object shownImage(android.app.Activity screen, int id) {
		return ((ImageView) screen.findViewById(id)).getTag();
	}

	@Test
	public void eachWonLevelLeadsToTheNextAndTheThirdToTheFinishScreen() {
		StartChampionshipActivity start = startAs("Bo");
		String[] opponents = prefs().getString("compImgArr", null).split(",");
		for (int level = 1; level < 3; level++) {
			assertEquals(opponents[level - 1], shownImage(start, R.id.imageViewComp));
			ChampionshipMatchActivity match = playMatch(start, "101", "0");
			assertEquals(String.valueOf(level), prefs().getString("levelChampion", null));
			WinLoseActivity win = open(match, WinLoseActivity.class);
			start = tap(win, R.id.buttonNextLevel, StartChampionshipActivity.class);
			assertEquals(level + 1, start.getIntent().getIntExtra("level", 0));
			assertEquals("0", prefs().getString("BoCurrChampion", null));
		}
		assertEquals(opponents[2], shownImage(start, R.id.imageViewComp));
		ChampionshipMatchActivity match = playMatch(start, "101", "0");
		assertEquals(3, match.level);
		FinishChampionshipActivity finish = open(match, FinishChampionshipActivity.class);
		assertEquals("n1", shownImage(finish, R.id.imageViewCharacter));
	}
}
