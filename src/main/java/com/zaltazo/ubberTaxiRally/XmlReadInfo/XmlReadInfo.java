/*
 * Serves as the base for XML-driven settings: subclasses assign root and then call the loaders.
 * The loaders read keys named as a prefix plus an index, such as carName0 to carName6 for quantity
 * 7. The shared language bundle is built once, for the default locale, when the class loads.
 */
package com.zaltazo.ubberTaxiRally.XmlReadInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.XmlReader;

import java.util.Locale;

public abstract class XmlReadInfo {
	public static I18NBundle languageStrings = I18NBundle.createBundle(Gdx.files.internal("strings/strings"), Locale.getDefault() );
	XmlReader.Element root;
	
	public String[] languageStringLoad(String prefixReadXml, int quantity){
		String[] array = new String[quantity];
		for(int i=0;i<quantity;i++){
			array[i] = languageStrings.get(prefixReadXml + String.valueOf(i));
		}
		return array;
	}
	public String[] languageStringFormatLoad(String prefixReadXml, int quantity){
		String[] array = new String[quantity];
		for(int i=0;i<quantity;i++){
			// Unlike languageStringLoad, this uses the same key every time and passes the index as
			// its format argument.
			array[i] = this.languageStrings.format(prefixReadXml, i);
		}
		return array;
	}
	
	public float[] xmlFloatLoad(String prefixReadXml, int quantity){
		float[] array = new float[quantity];
		for(int i=0;i<quantity;i++){
			// Values are integer hundredths: 75 becomes 0.75.
			array[i] = root.getInt(prefixReadXml + String.valueOf(i))/100f;
		}
		return array;
	}
	public int[] xmlIntLoad(String prefixReadXml, int quantity){
		int[] array = new int[quantity];
		for(int i=0;i<quantity;i++){
			array[i] = root.getInt(prefixReadXml + String.valueOf(i));
		}
		return array;
	}
	public String[] xmlStringLoad(String prefixReadXml, int quantity){
		String[] array = new String[quantity];
		for(int i=0;i<quantity;i++){
			array[i] = root.get(prefixReadXml + String.valueOf(i));
		}
		return array;
	}
}
