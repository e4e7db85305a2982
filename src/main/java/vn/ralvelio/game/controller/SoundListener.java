package vn.ralvelio.game.controller;

/**
 * Sounds the world asks for; GameScreen plays them.
 */
public interface SoundListener {

	void playJumpTree();

	void playJumpTree2();

	void playJumpClound();

	void playJumpCircle();

	void playGameOver();

	void playDrop();
}
