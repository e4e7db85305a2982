/*
 * Lets the Universal Tween Engine animate scene2d Actors. getValues copies the current attribute
 * into the array and returns how many slots it filled, and setValues writes the interpolated
 * values back in the same order. The tween type constants select the attribute, and the colour
 * types modify the Color returned by getColor in place.
 */
package vn.ralvelio.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/*
 * Interpolate Scene2D actor. Support position, scale, rotation, color, opacity.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

    /**
     * Tween type ids and their slot counts: Position 2, Scale 2, Rotation 1, Color 4, OPACITY 1;
     * the array passed in must hold at least that many.
     */
    public static final int Position = 1;
    public static final int Scale = 2;
    public static final int Rotation = 3;
    public static final int Color = 4;
    public static final int OPACITY = 5;


    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType){
            case Position:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case Scale:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case Rotation:
                returnValues[0] = target.getRotation();
                return 1;
            case Color:
                com.badlogic.gdx.graphics.Color color = target.getColor();
                returnValues[0] = color.r;
                returnValues[1] = color.g;
                returnValues[2] = color.b;
                returnValues[3] = color.a;
                return 4;
            case OPACITY:
                returnValues[0] = target.getColor().a;
                return 1;
            // An unknown type reports 0 values, so nothing gets interpolated.
            default:
                return 0;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case Position:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case Scale:
                target.setScaleX(newValues[0]);
                target.setScaleY(newValues[1]);
                break;
            case Rotation:
                target.setRotation(newValues[0]);
                break;
            // Color writes all four channels, while OPACITY changes only alpha and leaves red,
            // green and blue as they are; unknown types fall through and change nothing.
            case Color:
                com.badlogic.gdx.graphics.Color color = target.getColor();
                color.r = newValues[0];
                color.g = newValues[1];
                color.b = newValues[2];
                color.a = newValues[3];
                break;
            case OPACITY:
                target.getColor().a = newValues[0];
                break;
        }
    }

}
