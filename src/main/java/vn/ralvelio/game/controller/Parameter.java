/*
 * Reads the internal "data/parameter" XML when load() is called and keeps every attribute of each
 * parameter element, keyed by its id attribute. getParameter then hands back that attribute map,
 * or null before load has run or for an unknown id. shared() creates the single instance on first
 * use. write is separate from this data and replaces a local "data/test1.xml" with one nested XML
 * entry built from its arguments.
 */
package vn.ralvelio.game.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Parameter {
	public static final String TAG = "Parameter";
	private static Parameter _shared;
	/**
	 * Maps each parameter id to all of its element's attributes, including "id" itself, because
	 * every attribute is copied.
	 */
	private Map<String, Map<String, String>> parameters = new HashMap<String, Map<String, String>>();

	public static Parameter shared() {
		if (_shared == null) {
			_shared = new Parameter();
		}
		return _shared;
	}

	private Parameter() {
		
	}

	/**
	 * Each call parses the file again and puts entries by id, so a repeated or duplicate id
	 * replaces the earlier map while other ids are kept.
	 */
	public void load() throws IOException {
		XmlReader xmlReader = new XmlReader();
		XmlReader.Element parameterElements = xmlReader.parse(Gdx.files
				.internal(("data/parameter")));
		Gdx.app.log(TAG, "Loaded element XML");
		Array<XmlReader.Element> listParameter = parameterElements
				.getChildrenByName("parameter");
		for (int i = 0; i < listParameter.size; i++) {

			XmlReader.Element element = listParameter.get(i);

			String id = element.getAttribute("id");
			Map<String, String> options = getOptionsFromXmlAttributes(element
					.getAttributes());
			parameters.put(id, options);
		}
	}

	/**
	 * Walks the key and value iterators side by side, so pair n combines the nth key with the nth
	 * value; this relies on ObjectMap iterating keys and values in the same slot order, and it
	 * stops at the shorter sequence.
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

	public Map<String, String> getParameter(String id) {
		return parameters.get(id);
	}
	
	public void write(String attID,float probability,float high) throws IOException {
		// write(false) truncates any existing local file instead of appending to it.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(Gdx.files.local("data/test1.xml").write(false)));
		writer.write("test");				
		XmlWriter xmlWriter = new XmlWriter(writer);		
		// Each element() call nests under the one still open, so the three "child" elements sit
		// inside one another rather than side by side; the four pops close them innermost first
		// and then "parameter".
		xmlWriter.element("parameter")
					.element("child")
						.attribute("id", attID)
					.element("child")
						.attribute("probability", String.valueOf(probability))
					.element("child")
						.attribute("high", String.valueOf(high))
					.text("")
					.pop()
				.pop()
			.pop()
		.pop();
		xmlWriter.close();

		
		StreamUtils.closeQuietly(writer);
		Gdx.app.log(TAG, ""+writer);
	}


}
