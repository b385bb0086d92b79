/*
 * Loads game-wide settings from gameinfo.xml and localized names from the string bundle, replacing
 * the hardcoded defaults. Percent integers become factors by dividing by 100, and each child of
 * cars becomes a CarConfig in carConfigList. If parsing or any read throws, the exception is
 * printed and the fields not yet reached keep their defaults.
 */
package com.zaltazo.ubberTaxiRally.XmlReadInfo;

import com.zaltazo.ubberTaxiRally.Cars.CarConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

public class XmlGameInfo extends XmlReadInfo{
	
	public String [] trackFolderName = {"tracks/1/", "tracks/2/","tracks/3/",
										"tracks/4/","tracks/5/","tracks/6/",
										"tracks/7/","tracks/8/","tracks/9/","tracks/10/"};
	public String [] trackName = {"1","2","3","4","5","6","7","8","9","10"};
	public String [] driverName = {"1","2","3","4","5","6","7","8","9","10","11","12"};
	public String [] carName = {"0","1","2","3","4","5","6"};
	public float levelBaseSpeedMultiplier = 1f;
	public float firstPlaceSpeed = 1.3f;
	public float lastPlaceSpeed = 0.8f;
	public int [] specialCar = {1,1,1,1,1,1,1,1,1,1,1,1};
	public int [] pointsClassificationRace = {25, 18, 15, 12, 10, 8, 6, 4, 2, 1, 0, 0, 0, 0};
	
	public ArrayList<CarConfig> carConfigList = new ArrayList<CarConfig>();
	
	public XmlGameInfo(){
		XmlReader xmlReader = new XmlReader();
		try
		{
			// root must be set here first, since every loader below reads from it.
			root = xmlReader.parse(Gdx.files.internal("gameinfo.xml"));
			carName = languageStringLoad("carName", 7);
			trackFolderName = xmlStringLoad("trackFolderName", 11);
			trackName = languageStringLoad("trackName", 11);
			driverName = languageStringLoad("driverName", 12);
			// These values are stored as percentages: 130 becomes 1.3.
			levelBaseSpeedMultiplier = root.getInt("levelBaseSpeedMultiplier")/100f;
			firstPlaceSpeed = root.getInt("firstPlaceSpeed")/100f;
			lastPlaceSpeed = root.getInt("lastPlaceSpeed")/100f;
			carConfigLoad();
			specialCar = xmlIntLoad("specialCar", 11);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Each call appends one CarConfig per child of cars, in document order, so calling it again
	 * duplicates entries. Every setting is read by name from its child.
	 */
	public void carConfigLoad(){
		int carChildNum = root.getChildByName("cars").getChildCount();
		for(int i=0;i<carChildNum;i++){
			CarConfig carConf = new CarConfig();
			carConf.acceleration = root.getChildByName("cars").getChild(i).getInt("acceleration");
			carConf.carMaxSpeed = root.getChildByName("cars").getChild(i).getInt("carMaxSpeed");
			carConf.slipperyFactor = root.getChildByName("cars").getChild(i).getInt("slipperyFactor")/100f;
			carConf.collisionSpeedReduction = root.getChildByName("cars").getChild(i).getInt("collisionSpeedReduction")/100f;
			carConf.randomCollisionBouncingDecay = root.getChildByName("cars").getChild(i).getInt("randomCollisionBouncingDecay")/100f;
			carConf.maxCollisionBouncing = root.getChildByName("cars").getChild(i).getInt("maxCollisionBouncing");
			carConfigList.add(carConf);
		}
	}
}
