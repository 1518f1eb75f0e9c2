/*
 * Checks the card rules by calling the match's Game directly and loading chosen cards into its
 * Cards lists, without tapping the screen. Each test opens a championship match for Bo first, then
 * deal overwrites the ground and both hands, so the random deal does not matter. deal does not
 * clear the collected or basra lists, so those carry over within a test.
 */
package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules, through the Game and Cards of a championship match screen. */
public class GameRulesTest extends AppTest {

	Game game;
	Cards cards;
	/**
	 * Counts MediaPlayer instances created after the match opened; the menu's background music was
	 * made before the listener was set and is not counted.
	 */
	int soundsPlayed;

	@Before
	public void openMatch() {
		game = tap(ChampionshipTest.startAs("Bo"), R.id.buttonStart, ChampionshipMatchActivity.class).game;
		cards = game.cards;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> soundsPlayed++);
	}

	static ArrayList<String> list(String... names) {
		return new ArrayList<String>(Arrays.asList(names));
	}

	void deal(ArrayList<String> ground, ArrayList<String> player, ArrayList<String> comp) {
		cards.setGroundList(ground);
		cards.setPlayerOneList(player);
		cards.setCompList(comp);
	}

	@Test
	public void aMatchingCardTakesTheGroundAndASingleCardTakenIsABasra() {
		deal(list("rh3", "bf7"), list("br7", "rt4", "bf9"), list("rh4", "br2"));
		// The played card leads the collected list, followed by the whole ground in its order, and
		// the turn then passes to the computer.
		game.play("br7", game.getPlayerOneCollectedList());
		assertEquals(list("br7", "rh3", "bf7"), game.getPlayerOneCollectedList());
		assertTrue(cards.getGroundList().isEmpty());
		assertFalse(game.isPlayerOneFlag());

		// A card with nothing to take stays on the ground, and taking a two-card ground earlier
		// gave no basra.
		game.play("rh4", game.getCompCollectedList());
		assertEquals(list("rh4"), cards.getGroundList());
		game.play("bf9", game.getPlayerOneCollectedList());
		assertEquals(list("rh4", "bf9"), cards.getGroundList());
		game.play("br2", game.getCompCollectedList());
		assertEquals(list("rh4", "bf9", "br2"), cards.getGroundList());
		assertEquals(list(), game.getPlayerOneBasraList());

		deal(list("rh4"), list("rt4"), list());
		// With the sound box unchecked a basra still shows a toast but creates no MediaPlayer, so
		// soundsPlayed stays 0.
		MainActivity.isCheckedFlag = false;
		int toasts = ShadowToast.shownToastCount();
		game.play("rt4", game.getPlayerOneCollectedList());
		assertEquals(list("rh4"), game.getPlayerOneBasraList());
		// 10 is the score of the whole collected list, which still holds the first capture's three
		// cards as well as rt4 and rh4.
		assertEquals(10, game.score(game.getPlayerOneCollectedList()));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(0, soundsPlayed);
	}

	@Test
	public void aJackTakesAnyGroundIsLaidOnAnEmptyOneAndOnASingleJackScores20() {
		// brb shares no number with the ground yet takes all of it, and a two-card take is again
		// no basra.
		deal(list("rh3", "bf7"), list("brb", "bfb"), list("rtb"));
		game.play("brb", game.getPlayerOneCollectedList());
		assertEquals(list("brb", "rh3", "bf7"), game.getPlayerOneCollectedList());
		assertEquals(list(), game.getPlayerOneBasraList());

		// The computer's rtb on an empty ground is only laid, so its collected list stays empty.
		game.play("rtb", game.getCompCollectedList());
		assertEquals(list("rtb"), cards.getGroundList());
		assertEquals(list(), game.getCompCollectedList());

		game.play("bfb", game.getPlayerOneCollectedList());
		assertEquals(list("rtb"), game.getPlayerOneBasraList());
		// The single-jack basra is expected to add 20 to the 3 the collected cards score, and with
		// the sound on exactly one MediaPlayer is created.
		assertEquals(3 + 20, game.score(game.getPlayerOneCollectedList()));
		assertEquals(1, soundsPlayed);
	}

	@Test
	public void theGroundLeftAtTheEndGoesToTheLastSideThatTookCards() {
		deal(list("rh3"), list("bf3", "rt8"), list("rh5", "br9"));
		game.play("bf3", game.getPlayerOneCollectedList());
		game.play("rh5", game.getCompCollectedList());
		game.play("rt8", game.getPlayerOneCollectedList());
		// The computer laid the last card, but the player took cards last, so gameFinish hands rh5
		// and rt8 to the player.
		game.gameFinish();
		assertEquals(list("rh3", "bf3", "rh5", "rt8"), game.getPlayerOneCollectedList());

		deal(list("rh4"), list("rt2", "bf6"), list("br2"));
		game.play("rt2", game.getPlayerOneCollectedList());
		// Here br2 takes rh4 and rt2, making the computer the last taker, so bf6 joins its list at
		// the end; that list started empty because the first part only added to the player's.
		game.play("br2", game.getCompCollectedList());
		game.play("bf6", game.getPlayerOneCollectedList());
		game.gameFinish();
		assertEquals(list("br2", "rh4", "rt2", "bf6"), game.getCompCollectedList());
	}

	@Test
	public void scoringCountsHonoursTensAndGivesTheBonusToTheSideWithMoreCards() {
		ArrayList<String> player = game.getPlayerOneCollectedList(), comp = game.getCompCollectedList();
		player.addAll(list("bfb", "rh1", "bro", "rtg", "rt10", "bf2", "bf10", "br10", "rh7"));
		comp.addAll(list("rh10", "br9", "rh2", "bf5"));
		// The test expects 8 points from the player's cards and none from the computer's.
		assertEquals(4 + 2 + 1 + 1, game.score(player));
		assertEquals(0, game.score(comp));
		// gameResult adds 3 for more cards: the player's 9 against 4 gives 8 + 3 = 11; after five
		// more computer cards, 9 against 9 is a tie and neither gets the 3; one more makes it 10
		// against 9, so the computer gets 3.
		game.gameResult();
		assertEquals("11", game.getPlayerScore());
		assertEquals("0", game.getCompScore());

		comp.addAll(list("rh3", "rh4", "rh5", "rh6", "rh8"));
		game.gameResult();
		assertEquals("8", game.getPlayerScore());
		assertEquals("0", game.getCompScore());

		comp.add("rh9");
		game.gameResult();
		assertEquals("8", game.getPlayerScore());
		assertEquals("3", game.getCompScore());
	}

	@Test
	public void eachLevelPlaysItsCard() {
		deal(list(), list(), list("bfb", "rh3"));
		// Repeated 20 times so that a level 1 choice varying between calls would almost surely
		// show; on an empty ground level 1 is expected to hold bfb back and play rh3.
		for (int i = 0; i < 20; i++)
			assertEquals("rh3", game.getCompPlayedCard(1));

		deal(list("bf2", "rt9"), list(), list("rh3", "br9", "bf9", "rtb"));
		// With rt9 on the ground both levels 2 and 3 pick br9, which comes before bf9 in the hand,
		// over the jack rtb.
		assertEquals("br9", game.getCompPlayedCard(2));
		assertEquals("br9", game.getCompPlayedCard(3));

		deal(list("rhb"), list(), list("rh3", "brb", "bf9"));
		// On a ground holding only rhb, level 3 plays the hand's other b card.
		assertEquals("brb", game.getCompPlayedCard(3));
	}

	@Test
	public void aGameDealsFourSortedGroundCardsWithoutAJackThenSixRoundsOfFourEach() {
		cards.setGroundList(list("rh3", "bf10", "br7", "rhg"));
		cards.sortGroundList();
		// The expected sorted order is fixed here as rhg, br7, rh3, bf10.
		assertEquals(list("rhg", "br7", "rh3", "bf10"), cards.getGroundList());

		int firstCardLastToComputer = 0;
		for (int n = 0; n < 10; n++) {
			game.startGame();
			// Each deal puts four cards on the ground, none ending in b, and four in each hand.
			assertEquals(4, cards.getGroundList().size());
			for (String card : cards.getGroundList())
				assertFalse(card, card.endsWith("b"));
			int rounds = 1;
			while (cards.getCardList().size() > 0) {
				assertEquals(4, cards.getPlayerOneList().size());
				assertEquals(4, cards.getCompList().size());
				game.startNewRound();
				rounds++;
			}
			// 4 ground cards plus 6 rounds of 8 use 52 cards, so the deck runs out after the sixth
			// round.
			assertEquals(6, rounds);
			// Counts games in which bf1 ends in the computer's last hand; if all 10 did, the deck
			// would be dealt in the same order every time.
			if (cards.getCompList().contains("bf1"))
				firstCardLastToComputer++;
		}
		assertNotEquals(10, firstCardLastToComputer);
	}
}
