/*
 * Reads the current track's starting grid, lap count and police/ambulance placement from
 * trackinfo.xml. The file sits in the folder named by GameMain.trackFoldername, which must be set
 * before construction. On any failure the exception is printed and unread fields keep their
 * defaults.
 */
package com.zaltazo.ubberTaxiRally.XmlReadInfo;

import com.zaltazo.ubberTaxiRally.GameMain;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

public class XmlTrackInfo extends XmlReadInfo{
	
	public int [] LineUpPositionIndex = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	public int [] LineUpPositionLane = {1, 3, 2, 4, 1, 3, 2, 4, 1, 3, 2, 4};
	public int numberOfLaps = 5;
	public int policeAmbulancePositionIndex = 12;
	public int policeAmbulanceIndexLane = 4;
	
	public XmlTrackInfo(){
		XmlReader xmlReader = new XmlReader();
		try{
			root = xmlReader.parse(Gdx.files.internal(GameMain.trackFoldername + "trackinfo.xml"));
			LineUpPositionIndex = xmlIntLoad("LineUpPositionIndex", 12);
			// The XML keys differ from the field names: this field comes from
			// LineUpPositionIndexLane, and the lap count from NumberofLaps.
			LineUpPositionLane = xmlIntLoad("LineUpPositionIndexLane", 12);
			numberOfLaps = root.getInt("NumberofLaps");
			policeAmbulancePositionIndex = root.getInt("PoliceAmbulancePositionIndex");
			policeAmbulanceIndexLane = root.getInt("PoliceAmbulanceIndexLane");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
