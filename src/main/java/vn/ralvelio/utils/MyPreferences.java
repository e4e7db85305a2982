/*
 * Reads and writes game settings in a libGDX Preferences store: music and sound switches, the
 * chosen character, selection and unlock flags, and a top-ten score list. Every setter flushes at
 * once so the value is persisted. Scores are stored as one slash-separated string and mirrored in
 * an int array. getHighScore fills that array; putHighScore edits it in place and writes it back,
 * so it should follow a getHighScore call or the stored list starts from zeros.
 */
package vn.ralvelio.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPreferences {
	final String NAME = "vn.samplestudio.game";
	private Preferences pref;
	private int[] highscores;

	public MyPreferences() {
		highscores = new int[10];
		pref = Gdx.app.getPreferences("NAME");
	}

	public boolean isMusic() {
		return pref.getBoolean("music", true);
	}

	public void putMusic(boolean isMusic) {
		pref.putBoolean("music", isMusic);
		pref.flush();
	}

	public boolean isSound() {
		return pref.getBoolean("sound", true);
	}

	public void putSound(boolean isSound) {
		pref.putBoolean("sound", isSound);
		pref.flush();
	}

	public int getCharacter() {
		return pref.getInteger("character", 0);
	}

	public void putCharacter(int idCharacter) {
		pref.putInteger("character", idCharacter);
		pref.flush();
	}

	public boolean isSelectDoremon() {
		return pref.getBoolean("selectDoremon", true);
	}

	public void putSelectDoremon(boolean isSelect) {
		pref.putBoolean("selectDoremon", isSelect);
		pref.flush();
	}
	
	public boolean isSelectMaruko() {
		return pref.getBoolean("unlockmaruko", false);
	}

	public void putSelectMaruko(boolean unlock) {
		pref.putBoolean("unlockmaruko", unlock);
		pref.flush();
	}
	
	public boolean isSelectMario() {
		return pref.getBoolean("unlockmario", false);
	}

	public void putSelectMario(boolean unlock) {
		pref.putBoolean("unlockmario", unlock);
		pref.flush();
	}
	
	public boolean isUnlockSongoku() {
		return pref.getBoolean("unlocksongoku", false);
	}

	public void putUnlockSongoku(boolean unlock) {
		pref.putBoolean("unlocksongoku", unlock);
		pref.flush();
	}
	
	public boolean isUnlockBatman() {
		return pref.getBoolean("unlockbatman", false);
	}

	public void putUnlockBatman(boolean unlock) {
		pref.putBoolean("unlockbatman", unlock);
		pref.flush();
	}

	public int[] getHighScore() {
		// The default holds ten zeros, and split drops the trailing empty token, leaving exactly
		// ten entries.
		final String[] str = pref.getString("highscores",
				"0/0/0/0/0/0/0/0/0/0/").split("/");
		for (int i = 0; i < 10; i++) {
			highscores[i] = Integer.parseInt(str[i]);
		}
		return highscores;
	}

	public void putHighScore(int score) {
		for (int i = 0; i < 10; i++) {
			// The comparison is strict, so a score equal to an entry goes after it, and a score
			// not above any of the ten is dropped. For example, with [50,30,20,...] and 40 the
			// loop stops at i=1, shifts 30 and 20 down and gives [50,40,30,20,...].
			if (highscores[i] < score) {
				for (int j = 9; j > i; j--) {
					highscores[j] = highscores[j - 1];
				}
				highscores[i] = score;
				break;
			}
		}
		String str = "";
		for (int i = 0; i < 10; i++) {
			str += String.valueOf(highscores[i]) + "/";
		}
		pref.putString("highscores", str);
		pref.flush();
	}
}
