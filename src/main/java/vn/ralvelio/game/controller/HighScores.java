package vn.ralvelio.game.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class HighScores {
	
	public static int[] highscores = new int[10];
	
	public static void load(){
		// the scores write saved, or the bundled ones until a first write
		FileHandle file = Gdx.files.local("data/score");
		if (!file.exists())
			file = Gdx.files.internal("data/score");
				System.out.println(file.exists());
		// Expects at least ten "/"-separated integers. The trailing "/" that write leaves adds no
		// extra element, since split drops trailing empty strings.
		String[] scoreText= file.readString().split("/");
		for(int i=0;i<highscores.length;i++){
			highscores[i]= Integer.parseInt(scoreText[i]);
			System.out.println(file.readString());
		}
		System.out.println(file.readString());
	}
	
	public static void write(){
		FileHandle file = Gdx.files.local("data/score");
		for(int i=0;i<highscores.length;i++){
			// scores are stored separated by "/", the first one replaces the old file
			file.writeString( String.valueOf(highscores[i]) + "/", i > 0);
		}
	}
	
	/**
	 * Keeps the array sorted highest first. A new score goes before the first smaller entry, ties
	 * go after existing equal scores, and the lowest entry drops off.
	 */
	public static void addHighScore(int score){
		for(int i=0;i<highscores.length;i++){
			if(highscores[i]<score){
				// 9 is the last index of the ten-entry array.
				for (int j= 9 ;j> i; j--){
					highscores[j] = highscores[j-1];
				}
				highscores[i]= score;
				return;
			}
				
		}
	}
}
