/*
 * Runs one game of a two-sided card-capture match between the human player and the computer,
 * keeping each side's captured and basra cards and turning them into scores. startGame clears
 * state, deals through Cards and calls startNewRound. On each turn the caller passes a card and
 * the mover's collected list to play, which takes the card out of that hand and either lays it on
 * the ground or captures through isPlayedCardInTheGround and playBoy. The side is told apart by
 * comparing the passed list by reference with the two collected-list fields, so callers must pass
 * the very objects the getters return. At the end, gameFinish hands the leftover ground to the
 * last taker and gameResult fills the score strings.
 */
package com.norroza.Thepishpirik;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Game {
	/**
	 * Cards each side has captured; everywhere in this class a card's rank is read from the last
	 * character of its string.
	 */
	private ArrayList<String> playerOneCollectedList=new ArrayList<String>(),compCollectedList=new ArrayList<String>();
	/**
	 * True when it is the human player's turn; moves set it false after the player plays and true
	 * after the computer plays.
	 */
	private boolean playerOneFlag=true;	
	/**
	 * Cards taken as a basra by each side; score adds 20 for each entry ending in 'b' and 10 for
	 * any other entry.
	 */
	private ArrayList<String>playerOneBasraList=new ArrayList<String>(),compBasraList=new ArrayList<String>();
	private String playerScore,compScore;
	Cards cards;
	/**
	 * Must be an Activity, because it is cast to one to find views.
	 */
	private Context ctx;

	/**
	 * Counts rounds from 1; setRoundImage picks the drawable named "r" plus this number.
	 */
	private int roundNumber;
	/**
	 * True if the human was the last side to capture, false if the computer; gameFinish gives the
	 * leftover ground to that side.
	 */
	private boolean playerTakeCardFlag;

	public Game(Cards card,Context ctx) {
		this.cards=card;
		this.ctx=ctx;
	}

	public ArrayList<String> getPlayerOneCollectedList() {
		return playerOneCollectedList;
	}

	public void setPlayerOneCollectedList(ArrayList<String> playerOneCollectedList) {
		this.playerOneCollectedList = playerOneCollectedList;
	}

	public ArrayList<String> getCompCollectedList() {
		return compCollectedList;
	}

	public void setCompCollectedList(ArrayList<String> compCollectedList) {
		this.compCollectedList = compCollectedList;
	}

	public boolean isPlayerOneFlag() {
		return playerOneFlag;
	}

	public void setPlayerOneFlag(boolean playerOneFlag) {
		this.playerOneFlag = playerOneFlag;
	}

	public ArrayList<String> getPlayerOneBasraList() {
		return playerOneBasraList;
	}

	public void setPlayerOneBasraList(ArrayList<String> playerOneBasraList) {
		this.playerOneBasraList = playerOneBasraList;
	}

	public ArrayList<String> getCompBasraList() {
		return compBasraList;
	}

	public void setCompBasraList(ArrayList<String> compBasraList) {
		this.compBasraList = compBasraList;
	}

	public String getPlayerScore() {
		return playerScore;
	}

	public void setPlayerScore(String playerScore) {
		this.playerScore = playerScore;
	}

	public String getCompScore() {
		return compScore;
	}

	public void setCompScore(String compScore) {
		this.compScore = compScore;
	}

	public void startGame(){

		/*clear list for a new game*/
		playerOneBasraList.clear();
		playerOneCollectedList.clear();
		compCollectedList.clear();
		compBasraList.clear();

		// Resource 0 blanks whatever basra image a previous game left in both views.
		Activity activity = (Activity) ctx;
		ImageView basraPlayerImageView = (ImageView) activity.findViewById(R.id.ImageViewPlayerBasra);
		basraPlayerImageView.setImageResource(0);
		ImageView basraCompImageView = (ImageView) activity.findViewById(R.id.ImageViewCompBasra);
		basraCompImageView.setImageResource(0);
		// The deck is filled before the ground is dealt and sorted, and roundNumber is reset to 0
		// so that startNewRound shows round 1.
		cards.fillCardList();
		cards.fillGroundList();
		cards.sortGroundList();
		roundNumber=0;
		startNewRound();

	}

	/**
	 * Advances the round counter, shows its image and deals fresh hands to both sides from Cards.
	 */
	public void startNewRound() {
		roundNumber++;
		setRoundImage();
		cards.fillPlayerOneList();
		cards.fillCompList();
	}

	/**
	 * The side is chosen by reference-comparing collectedList with the two collected-list fields,
	 * and the turn flag passes to the other side. A card ending in 'b' is simply laid on an empty
	 * ground, but on a non-empty ground it is kept and sweeps the whole ground. Any other card
	 * captures only when its last character equals that of the top ground card; otherwise it is
	 * laid on the ground.
	 */
	public void play(String playedCard, ArrayList<String>collectedList) {
		/*remove the card from player list*/

		if (collectedList==playerOneCollectedList){
			playerOneFlag=false;
			ArrayList<String>playerList=cards.getPlayerOneList();
			playerList.remove(playedCard);
			cards.setPlayerOneList(playerList);
		}
		else if (collectedList==compCollectedList){
			playerOneFlag=true;
			ArrayList<String>compList=cards.getCompList();
			compList.remove(playedCard);
			cards.setCompList(compList);
		}

		ArrayList<String> groundList=cards.getGroundList();

		if (playedCard.charAt(playedCard.length()-1)=='b'){
			if (cards.getGroundList().size()==0){
				groundList.add(playedCard);
				cards.setGroundList(groundList);
			}
			else{//take all the ground cards if playedcard is Boy
				// The last taker is recorded before sweeping so that gameFinish knows who gets the
				// final ground cards.
				if (collectedList==playerOneCollectedList)
					playerTakeCardFlag=true;
				else if (collectedList==compCollectedList)
					playerTakeCardFlag=false;
				collectedList.add(playedCard);		
				playBoy(collectedList);
			}
		}

		else {//card not boy

			// On a basra this call has already moved the lone matching ground card into the
			// collected and basra lists, so the following playBoy has nothing left to sweep.
			boolean equalFlag=isPlayedCardInTheGround(playedCard,collectedList);
			if (equalFlag){
				if (collectedList==playerOneCollectedList){
					playerOneFlag=false;
					playerOneCollectedList.add(playedCard);
					playerTakeCardFlag=true;
					playBoy(playerOneCollectedList);
				}
				else if (collectedList==compCollectedList){
					playerOneFlag=true;
					playerTakeCardFlag=false;
					compCollectedList.add(playedCard);
					playBoy(compCollectedList);
				}
			}
			else{//playedCard is not equal to grounCard Number
				groundList.add(playedCard);
				cards.setGroundList(groundList);
			}
		}
	}


	/**
	 * Compares the played card's last character with that of the top (last) ground card and
	 * returns true on a match, false on no match or an empty ground. On a match with exactly one
	 * ground card it also records a basra: it shows the played card in that side's basra view,
	 * adds the ground card to both the basra and collected lists, removes it from the ground and
	 * plays the basra effect. The played card itself is added by play, not here.
	 */
	public boolean isPlayedCardInTheGround(String playedCard,ArrayList<String> collectedList) {
		char playedNum=playedCard.charAt(playedCard.length()-1);	
		boolean flag=false;
		final ArrayList<String> groundList=cards.getGroundList();
		if (cards.getGroundList().size()>0){

			int indexLast=cards.getGroundList().size()-1;
			char groundNum=groundList.get(indexLast).charAt(groundList.get(indexLast).length()-1);	
			System.out.println("playedNum="+playedNum+"grounNum"+groundNum);
			if (playedNum==groundNum){//play one card against one card in the ground

				/*basra if the ground size=1*/
				if (collectedList==playerOneCollectedList){
					if (groundList.size()==1){
						/*set image and sound for basra*/
						setBasraImage(1,playedCard);

						playerOneBasraList.add(groundList.get(indexLast));
						playerOneCollectedList.add(groundList.get(indexLast));
						groundList.remove(indexLast);
						setBasraSound();			
					}
					playerOneFlag=false;
				}//player1
				else if (collectedList==compCollectedList){
					playerOneFlag=true;

					if (groundList.size()==1){
						/*set image and sound for basra*/
						setBasraImage(2,playedCard);

						compBasraList.add(groundList.get(indexLast));
						compCollectedList.add(groundList.get(indexLast));
						groundList.remove(indexLast);
						setBasraSound();
					}
				}//player2
				cards.setGroundList(groundList);
				flag=true;
			}//grounNum
		}//groundSize
		return flag;
	}

	/**
	 * Moves every ground card into collectedList, then empties the ground. When the ground held
	 * exactly one card ending in 'b', that card also counts as a basra for the capturing side. For
	 * example, a lone 'b' card on the ground taken with the player's 'b' card gives one basra
	 * entry, which score values at 20.
	 */
	public void playBoy(ArrayList<String> collectedList) {
		final ArrayList<String> groundList=cards.getGroundList();	
		int size=groundList.size();
		for(int i=0;i<size;i++){
			if (collectedList==playerOneCollectedList){
				playerOneFlag=false;
				playerOneCollectedList.add(groundList.get(i));

				if (size==1){//check basra

					char groundNum=groundList.get(0).charAt(groundList.get(0).length()-1);	
					if (groundNum=='b'){													
						playerOneBasraList.add(groundList.get(0));
						setBasraImage(1,groundList.get(0));
						setBasraSound();
					}								
				}
			}
			else if (collectedList==compCollectedList){
				playerOneFlag=true;
				compCollectedList.add(groundList.get(i));

				if (size==1){//check basra

					char groundNum=groundList.get(0).charAt(groundList.get(0).length()-1);	
					if (groundNum=='b'){
						compBasraList.add(groundList.get(0));
						setBasraImage(2,groundList.get(0));
						setBasraSound();
					}									
				}
			}
		}
		// Removing the list's own contents empties it; this runs after the loop so that size stays
		// valid while the loop reads the list.
		groundList.removeAll(groundList);
		cards.setGroundList(groundList);
	}


	/**
	 * Picks a random card from the computer's hand; a single remaining card is returned at once.
	 * nextInt() % (n+1) gives values from -n to n, and the loop keeps drawing until one falls in
	 * 0..n-1; with n=4 the draws range from -4 to 4 and only 0 to 3 are kept. On an empty ground
	 * it also redraws whenever the card ends in 'b', until four draws have landed on such cards,
	 * at which point it breaks and plays that 'b' card.
	 */
	public String getCompPlayeCardEasy() {

		String cardPlayed=null;

		Random random = new Random();
		ArrayList<String>compList=cards.getCompList();
		int numberOfCards=compList.size();

		int index,counter=0;/*counter for how many 'b'we find while we choose a random card*/

		if(numberOfCards==1)//if this is the last remaining card in the compList
			cardPlayed=compList.get(0);
		else{
			if (cards.getGroundList().size()==0){//play any card but not a 'b' until you finish all cards or until 4'b'
				do {
					index=random.nextInt() % (numberOfCards+1);
					if (index>0&&index<numberOfCards){
						char c=compList.get(index).charAt(compList.get(index).length()-1);	
						if (c=='b')
							counter++;
						if (counter==4){
							break;
						}
					}
				} while (index<0||index>=numberOfCards||compList.get(index).charAt(compList.get(index).length()-1)=='b');
				cardPlayed=compList.get(index);	
			}
			else{
				do{
					index=random.nextInt() % (numberOfCards+1);

				}while(index<0||index>=numberOfCards);
				cardPlayed=compList.get(index);	
			}

		}
		return cardPlayed;
	}

	/**
	 * Plays the first hand card whose last character matches the top ground card, so it captures
	 * whenever it can; with an empty ground or no match it falls back to the random choice.
	 */
	public String getCompPlayedCardMedium() {
		String cardPlayed=null;
		final ArrayList<String>compList=cards.getCompList();	
		for (int j=0;j<compList.size();j++){
			String playedCard=compList.get(j);	
			char playedNum=playedCard.charAt(playedCard.length()-1);	
			final ArrayList<String> groundList=cards.getGroundList();
			if (cards.getGroundList().size()>0){
				int indexLast=cards.getGroundList().size()-1;
				char groundNum=groundList.get(indexLast).charAt(groundList.get(indexLast).length()-1);
				if (playedNum==groundNum){
					cardPlayed=compList.get(j);
					// Setting j to the size ends the loop, so the null reset in the else branch
					// cannot undo a match already found.
					j=compList.size();//to finish loop
				}
				else{
					cardPlayed=null;
				}
			}
		}
		if (cardPlayed==null)
			cardPlayed=getCompPlayeCardEasy();
		return cardPlayed;
	}
	/**
	 * When the ground holds just one card ending in 'b', plays the first 'b' card in hand to take
	 * it as a basra worth 20; otherwise it defers to the medium choice.
	 */
	public String getCompPlayedCardHard() {
		String cardPlayed=null;	
		//if there is only one card in the ground and it is a 'b' then play 'b'.
		if (cards.getGroundList().size()==1){
			String card=cards.getGroundList().get(0);	
			if (card .charAt(card.length()-1)=='b'){
				final ArrayList<String>compList=cards.getCompList();	
				for (int j=0;j<compList.size();j++){
					String playedCard=compList.get(j);	
					char playedNum=playedCard.charAt(playedCard.length()-1);	
					if (playedNum=='b'){
						cardPlayed=compList.get(j);
						j=compList.size();//to finish loop
					}
					else{
						cardPlayed=null;
					}
				}
			}
		}
		if (cardPlayed==null)
			cardPlayed=getCompPlayedCardMedium();
		return cardPlayed;
	}

	/**
	 * Level 1, 2 or 3 selects the easy, medium or hard choice; any other level returns null.
	 */
	public String getCompPlayedCard(int level) {
		String cardPlayed=null;	

		if (level==1)
			cardPlayed=getCompPlayeCardEasy();
		else if (level==2)
			cardPlayed=getCompPlayedCardMedium();
		else if (level==3)
			cardPlayed=getCompPlayedCardHard();
		return cardPlayed;
	}

	public void gameFinish() {
		/*end of game: the remaining ground cards go to the last one who took cards*/
		if (playerTakeCardFlag)
			playBoy(playerOneCollectedList);
		else
			playBoy(compCollectedList);
	}

	/**
	 * The side with more captured cards gets 3 extra points; on equal counts neither does. The
	 * results are stored as strings for getPlayerScore and getCompScore.
	 */
	public void gameResult() {
		int playerOneNumOfCards=playerOneCollectedList.size();
		int compNumOfCards=compCollectedList.size();
		if (playerOneNumOfCards>compNumOfCards){
			System.out.println("you win");
			playerScore=String.valueOf(score(playerOneCollectedList)+3);
			compScore=String.valueOf(score(compCollectedList));	
		}
		else if (playerOneNumOfCards<compNumOfCards){
			System.out.println("you lose");
			playerScore=String.valueOf(score(playerOneCollectedList));
			compScore=String.valueOf(score(compCollectedList)+3);	
		}
		else{
			System.out.println("you draw");
			playerScore=String.valueOf(score(playerOneCollectedList));
			compScore=String.valueOf(score(compCollectedList));
		}				
	}

	/**
	 * Adds 1 for every card ending in 'b', '1', 'o' or 'g', 2 for "rt10", 1 for "bf2", and 1 once
	 * for three or more cards ending in '0'. It then adds 10 or 20 for each basra entry of the
	 * side matched by reference; any other list gets no basra points. Example: two 'b' cards, one
	 * '1', "rt10", two more cards ending in '0' and one non-'b' basra give 3+2+1+10=16.
	 */
	public int score(ArrayList<String> collectedList) {

		if (collectedList==playerOneCollectedList)
			System.out.println("*********player one*********");
		else if (collectedList==compCollectedList)
			System.out.println("*******comp********");

		int score=0;
		int numOfJack=0,numOfAce=0,numOfKing=0,numOfQueen=0,numOfTen=0;

		int i;
		/* count card kinds and check rt10 and bf2 */
		for (i=0;i<collectedList.size();i++) {
			String card=collectedList.get(i);
			char cardNumChar=card.charAt(card.length()-1);

			if (cardNumChar=='b') numOfJack++;
			if (cardNumChar=='1') numOfAce++;
			if (cardNumChar=='o') numOfKing++;
			if (cardNumChar=='g') numOfQueen++;
			if (cardNumChar=='0') numOfTen++;

			if (card.equals("rt10")){//check if the player has rt10
				System.out.println("rt10");
				score+=2;/*rt10 worth 2 points*/		
			}	
			if (card.equals("bf2")){//check if the player has bf2
				System.out.println("bf2");
				score+=1;/*bf2 worth 1 point*/		
			}	
		}
		if (numOfTen>=3){
			score+=1;/*3 or more tens worth 1 point*/
		}
		score+=numOfJack*1+numOfAce*1+numOfKing*1+numOfQueen*1;

		/*check if any basra and the size of that basra */
		ArrayList<String> basraArrayList=new ArrayList<String>();

		if (collectedList==playerOneCollectedList)
			basraArrayList=playerOneBasraList;
		else if (collectedList==compCollectedList)
			basraArrayList=compBasraList;

		for (i=0;i<basraArrayList.size();i++) {
			String card=basraArrayList.get(i);
			char cardNumChar=card.charAt(card.length()-1);
			//check if the basra is Jack
			if (cardNumChar=='b') {
				System.out.println("basra jack");//if the basra is 'b'
				score+=20;
			}
			else{
				System.out.println("basra");
				score+=10;
			}
		}	
		System.out.println("numOfAce="+numOfAce);
		System.out.println("numOfJack="+numOfJack);
		System.out.println("numOfKing="+numOfKing);
		System.out.println("numOfQueen="+numOfQueen);
		System.out.println("numOfTen="+numOfTen);
		return score;
	}

	/**
	 * i selects the view, 1 for the player's basra image and 2 for the computer's; the card string
	 * is used as the drawable name that finds the image.
	 */
	public void setBasraImage(int i,String playedCard) {
		Activity activity = (Activity) ctx;
		ImageView basraImageView=null;
		if (i==1){
			basraImageView = (ImageView) activity.findViewById(R.id.ImageViewPlayerBasra);
		}
		else if (i==2){
			basraImageView = (ImageView) activity.findViewById(R.id.ImageViewCompBasra);
		}
		int im = activity.getResources().getIdentifier(playedCard, "drawable", activity.getPackageName());
		basraImageView.setImageResource(im);
	}

	/**
	 * Plays the sound only when MainActivity.isCheckedFlag is set and releases the player once it
	 * finishes; the basra toast image is shown either way.
	 */
	public void setBasraSound() {
		if (MainActivity.isCheckedFlag){	
			MediaPlayer player2=MediaPlayer.create(ctx, R.raw.boom2);
			player2.setVolume(100,100);//hardcoded value
			player2.setOnCompletionListener(MediaPlayer::release);
			player2.start();
		}
		Toast t = Toast.makeText(ctx, "",Toast.LENGTH_SHORT);
		t.getView().setBackgroundResource(R.drawable.basra);
		t.show();

	}


	/**
	 * Shows a short toast whose background is the drawable for the current round; round 2, for
	 * example, uses "r2".
	 */
	public void setRoundImage() {
		String img="r"+String.valueOf(roundNumber);
		Toast t = Toast.makeText(ctx, "",Toast.LENGTH_SHORT);
		View v=t.getView();
		int im = ctx.getResources().getIdentifier(img, "drawable", ctx.getPackageName());
		v.setBackgroundResource(im);
		t.show();


	}	

}
