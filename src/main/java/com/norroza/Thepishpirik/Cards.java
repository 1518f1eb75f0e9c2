/*
 * Holds a 52-card deck of name strings and deals it out into a ground pile, a player hand and a
 * computer hand. fillCardList must run first, because every fill method reads cardList and removes
 * each card it deals, so a dealt card leaves the deck. Each pick draws random.nextInt() %
 * (size+1), which can be negative or equal to size, and only results in 0..size-1 are accepted.
 * numberOfCards is shared scratch state that each method resets from the list it is working on.
 */
package com.norroza.Thepishpirik;

import java.util.ArrayList;
import java.util.Random;

public class Cards {
private	ArrayList<String> cardList;
private	ArrayList<String> playerOneList;
private	ArrayList<String> compList;
private	ArrayList<String> groundList;
/**
 * Recomputed from cardList or compList by each dealing method, so it reflects the size of
 * whichever list was used last.
 */
private int numberOfCards;

/**
 * The lists stay null until the matching fill method assigns them.
 */
public Cards()
{
	
}

/**
 * Deals four cards into a new groundList, skipping any card whose last character is 'b'. With 52
 * cards, nextInt() % 53 ranges from -52 to 52, and only 0..51 is accepted.
 */
public void fillGroundList()
{
	groundList = new ArrayList<String>();
	char playedNumChar = 'a';
	 Random random = new Random();
	 
	 numberOfCards =   cardList.size();
	for(int i = 0; i < 4;)
	{	
	   int index = random.nextInt() % (numberOfCards+1);
	   if(index >= 0 && index < numberOfCards)
	   {
		   // Only read inside the range check, so a card is never looked up with a rejected index.
		   playedNumChar = cardList.get(index).charAt(cardList.get(index).length()-1);
	   }
	    if(index >= 0 && index < numberOfCards && playedNumChar != 'b')
	    {
	    	groundList.add(cardList.get(index));
	        cardList.remove(index);
	        numberOfCards = cardList.size();
	        i++;
	    }
	}
	
}

/**
 * Selection sort, from highest to lowest, by Character.getNumericValue of each card's last
 * character. Letters count as 10 to 35, so 'b' is 11, 'g' is 16 and 'o' is 24, while "10" ends in
 * '0' and counts as 0. For example, [bf3, rh10, bfg, rt7] gives the values 3, 0, 16 and 7 and
 * sorts to [bfg, rt7, bf3, rh10].
 */
public void sortGroundList()
{
String playedCardName;
char groundNumChar = 0;
int groundNum = 0;
int index = 0;
int number = groundList.size();
int maxNum = 0;

 for(int i = 0; i < number; i++)
	{	
	  // Starting below zero lets a card whose value is 0 still be picked as the maximum.
	  maxNum = -1;
	  
	  for(int j = i; j < groundList.size(); j++)
	  {
	    groundNumChar = groundList.get(j).charAt(groundList.get(j).length()-1);
	    groundNum = Character.getNumericValue(groundNumChar);
	    // The comparison is strict, so on a tie the card found first stays ahead.
	    if(groundNum > maxNum)
	    {
	    maxNum = groundNum;
	    index = j;
	    }
	  }
		playedCardName = groundList.get(index);
	    groundList.remove(index);
		groundList.add(i,playedCardName);   
	}
}
/**
 * Same draw and reject loop as fillGroundList, with no restriction on the last character.
 */
public void fillPlayerOneList()
{
	playerOneList = new ArrayList<String>();
	 Random random = new Random();
	 numberOfCards =   cardList.size();
	for(int i = 0; i < 4;)
	{	
	   int index = random.nextInt() % (numberOfCards+1);
	    if(index >= 0 && index < numberOfCards)
	    {
	    
	    	playerOneList.add(cardList.get(index));
	        cardList.remove(index);
	        numberOfCards = cardList.size();
	        i++;
	    }
	}
	
}
/**
 * Deals four cards. If a draw leaves exactly one card in the deck, that card also goes to compList
 * and the loop ends. A deck of 5 therefore gives the computer all 5 cards and empties the deck.
 */
public void fillCompList()
{
	compList = new ArrayList<String>();
	 Random random = new Random();
	 numberOfCards =   cardList.size();
	for(int i = 0; i < 4;i++)
	{	
	   int index;
	   // Redraw until the index falls in 0..numberOfCards-1.
	   do
	   {
		   index = random.nextInt() % (numberOfCards+1);
	   } while(index < 0 || index >= numberOfCards);
	    
	    	compList.add(cardList.get(index));
	        cardList.remove(index);
	        numberOfCards = cardList.size();
	    if(numberOfCards == 1)
	    {
	    compList.add(cardList.get(0));
	    cardList.remove(0);
	    i=4;
	    }
	}
	
}

/**
 * Returns a card without removing it from compList. With one card it returns that card. Otherwise
 * the loop accepts only indexes 1..size-1, because index starts at 0 and the condition rejects 0.
 */
public String getCompPlayeCard()
{
	String playedCardName;
	 Random random = new Random();
	 numberOfCards =   compList.size();
	 if(numberOfCards == 1)
		   playedCardName = compList.get(0);
	 else{
	  int index = 0;
	 while(index <=0 || index >= numberOfCards )
	 {
		 index = random.nextInt() % (numberOfCards+1);
	 }
	    playedCardName = compList.get(index);
	 }
	return playedCardName;
	
}
/**
 * Replaces any existing deck with four groups of 13 names. Each group has one of the prefixes bf,
 * br, rh or rt and the suffixes 1 to 10, b, g and o. The rest of the class depends on the last
 * character of each name.
 */
public void fillCardList()
{
	 cardList = new ArrayList<String>();
	
        cardList.add("bf1");
        cardList.add("bf2");
        cardList.add("bf3");
        cardList.add("bf4");
        cardList.add("bf5");
        cardList.add("bf6");
        cardList.add("bf7");
        cardList.add("bf8");
        cardList.add("bf9");
        cardList.add("bf10");
        cardList.add("bfb");
        cardList.add("bfg");
        cardList.add("bfo");
	
        cardList.add("br1");
        cardList.add("br2");
        cardList.add("br3");
        cardList.add("br4");
        cardList.add("br5");
        cardList.add("br6");
        cardList.add("br7");
        cardList.add("br8");
        cardList.add("br9");
        cardList.add("br10");
        cardList.add("brb");
        cardList.add("brg");
        cardList.add("bro");
	
        cardList.add("rh1");
        cardList.add("rh2");
        cardList.add("rh3");
        cardList.add("rh4");
        cardList.add("rh5");
        cardList.add("rh6");
        cardList.add("rh7");
        cardList.add("rh8");
        cardList.add("rh9");
        cardList.add("rh10");
        cardList.add("rhb");
        cardList.add("rhg");
        cardList.add("rho");
	
        cardList.add("rt1");
        cardList.add("rt2");
        cardList.add("rt3");
        cardList.add("rt4");
        cardList.add("rt5");
        cardList.add("rt6");
        cardList.add("rt7");
        cardList.add("rt8");
        cardList.add("rt9");
        cardList.add("rt10");
        cardList.add("rtb");
        cardList.add("rtg");
        cardList.add("rto");

}

public ArrayList<String> getCardList() {
	return cardList;
}

public void setCardList(ArrayList<String> cardList) {
	this.cardList = cardList;
}

public ArrayList<String> getPlayerOneList() {
	return playerOneList;
}

public void setPlayerOneList(ArrayList<String> playerOneList) {
	this.playerOneList = playerOneList;
}

public ArrayList<String> getCompList() {
	return compList;
}

public void setCompList(ArrayList<String> compList) {
	this.compList = compList;
}

public ArrayList<String> getGroundList() {
	return groundList;
}

public void setGroundList(ArrayList<String> groundList) {
	this.groundList = groundList;
}

public int getNumberOfCards() {
	return numberOfCards;
}

public void setNumberOfCards(int numberOfCards) {
	this.numberOfCards = numberOfCards;
}


}
