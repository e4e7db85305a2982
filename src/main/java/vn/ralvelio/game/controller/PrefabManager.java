/*
 * Parses the internal "data/prefabs.game" XML when load() runs and sorts each prefab element by
 * its type attribute into one of four id-keyed attribute maps. The getters later build libGDX
 * objects from those attributes using the atlases, skins and fonts held by ResourceManager. So
 * load must run first, and ResourceManager must already hold every atlas, skin or font a prefab
 * names. Types other than the four handled ones are skipped.
 */
package vn.ralvelio.game.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vn.ralvelio.utils.MyAnimation;
import vn.ralvelio.utils.MyRegion;

public class PrefabManager {
    private static final String TAG = "PrefabManager";
    private static PrefabManager _shared;
    /**
     * Each of the four maps links a prefab id to all of that element's attributes, including
     * "type" and "id"; a repeated id replaces the earlier entry.
     */
    private Map<String, Map<String, String>> animationMap = new HashMap<String, Map<String, String>>();
    private Map<String, Map<String, String>> regionMap = new HashMap<String, Map<String, String>>();
    private Map<String, Map<String, String>> buttonMap = new HashMap<String, Map<String, String>>();
    private Map<String, Map<String, String>> fontMap = new HashMap<String, Map<String, String>>();

    public static PrefabManager shared() {
        if (_shared == null) {
            _shared = new PrefabManager();
        }
        return _shared;
    }

    public void load() throws IOException {
        XmlReader xmlReader = new XmlReader();
        XmlReader.Element prefabs = xmlReader.parse(Gdx.files
                .internal(("data/prefabs.game")));

        Gdx.app.log(TAG, "Loaded prefabs XML");

        Array<XmlReader.Element> listPrefab = prefabs.getChildrenByName("prefab");
        for (int i = 0; i < listPrefab.size; i++) {
            XmlReader.Element element = listPrefab.get(i);
            String type = element.getAttribute("type");

            switch (type) {
                case "Animation":
                    addElementAnim(element);
                    break;
                case "AtlasRegion":
                    addElementRegion(element);
                    break;
                case "Button":
                    addElementButton(element);
                    break;
                // Falls through into default, which only breaks, so the result is the same as with
                // a break.
                case "BitmapFont":
                    addElementFont(element);
                default:
                    break;

            }
        }
    }

    private void addElementFont(XmlReader.Element element) {
        String id = element.getAttribute("id");
        Map<String, String> options = getOptionsFromXmlAttributes(element
                .getAttributes());
        fontMap.put(id, options);
    }

    private void addElementButton(XmlReader.Element element) {
        String id = element.getAttribute("id");
        Map<String, String> options = getOptionsFromXmlAttributes(element
                .getAttributes());
        buttonMap.put(id, options);
    }

    private void addElementRegion(XmlReader.Element element) {
        String id = element.getAttribute("id");
        Map<String, String> options = getOptionsFromXmlAttributes(element
                .getAttributes());
        regionMap.put(id, options);
    }

    private void addElementAnim(XmlReader.Element element) {
        String id = element.getAttribute("id");
        Map<String, String> options = getOptionsFromXmlAttributes(element
                .getAttributes());
        animationMap.put(id, options);
    }

    /**
     * Pairs the key and value iterators in step, relying on ObjectMap visiting both in the same
     * order; it stops when either is exhausted.
     */
    private static HashMap<String, String> getOptionsFromXmlAttributes(
            ObjectMap<String, String> attributes) {
        HashMap<String, String> options = new HashMap<String, String>();
        ObjectMap.Keys<String> listKeys = attributes.keys();
        ObjectMap.Values<String> listValues = attributes.values();
        Iterator<String> keyIter = listKeys.iterator();
        Iterator<String> valueIter = listValues.iterator();
        while (keyIter.hasNext() && valueIter.hasNext()) {
            String key = keyIter.next();
            String value = valueIter.next();
            options.put(key, value);
        }
        return options;
    }

    /**
     * Needs duration, atlas, region, offsetX, offsetY and playmode attributes on a loaded id;
     * otherwise the lookups or parses fail. findRegions gathers every atlas region with that name
     * as frames, e.g. duration "0.1" over 4 regions gives a 0.4 cycle. A playmode other than
     * NORMAL or LOOP keeps MyAnimation's default mode.
     */
    public MyAnimation getAnimation(String id) {
        Map<String, String> map = animationMap.get(id);
        float frameDuration = Float.parseFloat(map.get("duration"));
        Array<TextureAtlas.AtlasRegion> keyFrames = ResourceManager.shared().getAtlas(map.get("atlas"))
                .findRegions(map.get("region"));

        MyAnimation anim = new MyAnimation(frameDuration, keyFrames);
        anim.setOffsetX(Float.parseFloat(map.get("offsetX")));
        anim.setOffsetY(Float.parseFloat(map.get("offsetY")));
        switch (map.get("playmode")) {
            case "NORMAL":
                anim.setPlayMode(Animation.NORMAL);
                break;
            case "LOOP":
                anim.setPlayMode(Animation.LOOP);
                break;
            default:
                break;
        }
        return anim;
    }

    /**
     * Builds a new MyRegion on each call from the first atlas region with the given name, shifted
     * by the offsetX and offsetY attributes.
     */
    public MyRegion getRegion(String id) {
        Map<String, String> map = regionMap.get(id);
        MyRegion region = new MyRegion();
        region.setRegion(ResourceManager.shared().getAtlas(map.get("atlas")).findRegion(map.get("region")));
        region.setOffsetX(Float.parseFloat(map.get("offsetX")));
        region.setOffsetY(Float.parseFloat(map.get("offsetY")));
        return region;
    }

    /**
     * Creates a new Button on each call, using the style named by the "name" attribute in the skin
     * named by "skin".
     */
    public Button getButton(String id) {
        Map<String, String> map = buttonMap.get(id);
        Skin skin = ResourceManager.shared().getSkin(map.get("skin"));
        return new Button(skin, map.get("name"));
    }

    /**
     * Only the "font" attribute is used; whatever ResourceManager returns for that name is passed
     * straight back.
     */
    public BitmapFont getFont(String id) {
        Map<String, String> map = fontMap.get(id);
        return ResourceManager.shared().getFont(map.get("font"));
    }

}
