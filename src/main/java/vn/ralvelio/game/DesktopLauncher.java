package vn.ralvelio.game;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import vn.ralvelio.game.controller.NoServicePayment;
import vn.ralvelio.utils.WindowsUI;

/**
 * Desktop start: the game in a 480x800 window, or with any argument the parameter editor.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 480;
		config.height = 800;
		if (args.length > 0) {
			config.title = "Parameter";
			new LwjglApplication(new WindowsUI(), config);
		} else {
			config.title = "Jumping Game";
			new LwjglApplication(new MainGame(new NoServicePayment()), config);
		}
	}
}
