/*
 * Base for game screens. Each frame it clears the color buffer, then calls the subclass hooks
 * update, draw and nextScren in that order. Drawing therefore sees this frame's updated state, and
 * the screen-change check runs last.
 */
package vn.ralvelio.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import vn.ralvelio.game.MainGame;

/**
 * @Class screen mac dinh
 */
public abstract class DefaultScreen implements Screen {
    protected MainGame game;

    public DefaultScreen(MainGame game) {
        this.game = game;
    }

    @Override
    public void render(float delta) {
        // Only the color buffer is cleared.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        update(delta);
        draw(delta);
        nextScren(delta);
    }

    protected abstract void update(float delta);

    protected abstract void draw(float delta);

    protected abstract void nextScren(float delta);

}
