/*
 * Lets the tween engine animate sprites: getValues copies the current values of one tween type
 * into the engine's array and returns how many it wrote, and setValues writes the interpolated
 * values back in the same order. MainGame registers it for every Sprite.
 */
package vn.ralvelio.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/*
 * Interpolate sprite. Support position, scale, rotation, opacity.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {

    /**
     * Tween type ids the screens use on sprites.
     */
    public static final int Position = 1;
    /**
     * No id 2 is defined; an id not in the switch reads no values and is ignored when set.
     */
    public static final int Scale = 3;
    public static final int Rotation = 4;
    public static final int OPACITY = 5;

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case Position:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // Two values, x then y, so a position tween's targets must be given in that order.
                return 2;
            case Scale:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case Rotation:
                returnValues[0] = target.getRotation();
                return 1;
            case OPACITY:
                // Only alpha is tweened, from 0 transparent to 1 opaque; the colour's red, green
                // and blue stay as they are.
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case Position:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case Scale:
                target.setScale(newValues[0], newValues[1]);
                break;
            case Rotation:
                target.setRotation(newValues[0]);
                break;
            case OPACITY:
                // A sprite keeps its colour in its vertices, so the whole colour is set again.
                Color color = target.getColor();
                target.setColor(color.r, color.g, color.b, newValues[0]);
                break;
        }
    }

}
