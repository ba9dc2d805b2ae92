/*
 * Holds a player's upgrade levels, progress, hint flags and options in one serializable object,
 * alongside static constants and static multiplayer session state. Instance fields are written
 * with the object under Java serialization, but static fields are not, so session flags such as
 * isMultiplayer and the data-message counters live only in the running process. The getters turn
 * each upgrade level into a gameplay value by scaling a base constant linearly. Ship damage, ship
 * speed and generation speed bonus drop the upgrade whenever isMultiplayer is set.
 */
package com.galbelix.spacewars;

import com.me.spacewars.DM;
import com.me.spacewars.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class Settings implements Serializable {
	/**
	 * The fixed value must stay the same so that objects serialized earlier still deserialize;
	 * changing it makes the stored form incompatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each modifier is the fraction added per level on top of a multiplier of 1, so level 10 at
	 * 0.05 gives 1.5 times the base.
	 */
	public static final float magicPowerModifierPerLevel = 0.05f;
	public static final float magicConstructionModifierPerLevel = 0.05f;
	public static final float meteorDamageModifierPerLevel = 0.05f;
	public static final float manaPoolModifierPerLevel = 0.05f;
	public static final float manaRegenerationModifierPerLevel = 0.05f;
	public static final float shipSpeedModifierPerLevel = 0.04f;
	public static final float shipDamageModifierPerLevel = 0.02f;
	public static final float shipGenerationSpeedModifierPerLevel = 0.02f;
	
	/**
	 * Upper bounds for the level fields below; the getters themselves do not clamp, so a higher
	 * level still scales linearly.
	 */
	public static final int maxSuperShipLevel = 20;
	public static final int maxMeteorLevel = 20;
	public static final int maxManaPoolLevel = 20;
	public static final int maxMagicPowerBonusLevel = 20;
	public static final int maxMagicConstructionSpeedBonusLevel = 20;
	public static final int maxShipSpeedLevel = 20;
	public static final int maxShipGenerationSpeedBonusLevel = 20;
	public static final int maxShipDamageLevel = 20;
	
	public int superShipLevel;
	public int meteorLevel;
	public int manaPoolLevel;
	public int magicPowerBonusLevel;
	public int magicConstructionSpeedBonusLevel;
	public int shipSpeedLevel;
	public int shipGenerationSpeedBonusLevel;
	public int shipDamageLevel;
	
	public boolean x2IsOn;
	public boolean suddenDeathIsOn;
	public boolean blindModeIsOn;
	public boolean noMagicIsOn;
	
	public static final float baseShipSpeed = 1.4f;
	public static final float baseShipDamage = 5;
	public static final float baseManaPool = 200;
	public static final float baseManaRegeneration = 2;
	public static final float baseMeteorDamage = 5;
	
	public static final float zeppelinManaRequired = 150;
	public static final float shipDamageManaRequired = 100;
	public static final float constructionSpeedManaRequired = 100;
	public static final float meteorManaRequired = 120;
	
	public static int levelOfDamageRequiredForConstruction = 5;
	public static int levelOfConstructionRequiredForMeteor = 5;
	public static int levelOfMeteorRequiredForSuperShip = 5;
	
	/**
	 * SD is half the HD scale and 2K is double it.
	 */
	public static final float SCREEN_SIZE_SCALE_HD = 80;
	public static final float SCREEN_SIZE_SCALE_SD = 40;
	public static final float SCREEN_SIZE_SCALE_2K = 160;

	public int levelSelected;
	public final static int[] levelCount = {12,12,12,12};
	public ArrayList <Level> levelList = new ArrayList<Level>();
	
	/**
	 * Damage level 10 gives 5*(1+0.02*10) = 6; in multiplayer every player gets the plain base of
	 * 5.
	 */
	public float getShipDamage() {
		if (!isMultiplayer) return baseShipDamage*(1+(shipDamageModifierPerLevel*shipDamageLevel)); else //Multiplayer restriction
		return baseShipDamage;
		}
	
	public float getShipSpeed() {
		if (!isMultiplayer) return baseShipSpeed*(1+(shipSpeedModifierPerLevel*shipSpeedLevel)); else
		return baseShipSpeed;		
	}
	
	/**
	 * Unlike getShipSpeed, this ignores the multiplayer flag and returns only the added fraction,
	 * for example 0.04*20 = 0.8 at level 20.
	 */
	public float getShipSpeedBonus() {		
		return shipSpeedModifierPerLevel*shipSpeedLevel;		
	}
	
	/**
	 * Returns a bonus fraction rather than a multiplier, so a caller adds it to 1 itself; level 20
	 * gives 0.4, and multiplayer gives 0.
	 */
	public float getShipGenerationSpeedBonus() {
		if (!isMultiplayer) return shipGenerationSpeedBonusLevel*shipGenerationSpeedModifierPerLevel; else //Multiplayer restriction
		return 0;
	}
	
	
	public float getManaPool() {
		return baseManaPool*(1+(manaPoolModifierPerLevel*manaPoolLevel));
	}
	
	/**
	 * Scales with manaPoolLevel through manaPoolModifierPerLevel, so pool and regeneration rise
	 * together; level 20 gives 2*(1+1) = 4.
	 */
	public float getManaRegeneration() {
		return baseManaRegeneration*(1+(manaPoolModifierPerLevel*manaPoolLevel));
	}
	
	public float getMeteorDamage() {
		return baseMeteorDamage*(1+(meteorDamageModifierPerLevel*meteorLevel));
	}
	
	/**
	 * A multiplier starting at 1 with no upgrades, reaching 2.0 at level 20.
	 */
	public float getMagicConstructionSpeedBonus() {
		return 1 + (magicConstructionModifierPerLevel*magicConstructionSpeedBonusLevel);
	}
	
	/**
	 * Starts at 0.5 with no upgrades, so level 10 is needed to reach a multiplier of 1.0.
	 */
	public float getMagicPowerBonus() {
		return 0.5f + (magicPowerModifierPerLevel*magicPowerBonusLevel);
	}
	
	public float getSuperShipDamage() {
		return getSuperShipDamage(superShipLevel);
	}
	/**
	 * Twenty times the current ship damage plus 10% per level, so it inherits the multiplayer
	 * restriction; with damage level 0 and level 5 it is 5*20*1.5 = 150.
	 */
	public float getSuperShipDamage(int level) {
		return (getShipDamage()*20)*(1+(0.1f*level));
	}
	
	public int starsCollected = 0;
	public int starsCollectedOverall = 0;
	
	/**
	 * Logical screen units in a 16:9 ratio, independent of the pixel resolution.
	 */
	public static final float SCREEN_WIDTH = 16;
	public static final float SCREEN_HEIGHT = 9;
	
	public boolean showMissionScreenModeHint = true;
	public boolean showMissionScreenUpgradeHint = true;
	public boolean showLikeDialog = true;
	public boolean showedTellFriendsDialog;
	public boolean showedProVersionDialog;
	
	public boolean multipleSelectionEnabled = true;
	
	//SETTINGS
	public boolean musicOn = true;
	public boolean showIntro = true; 
	public boolean showRateDialog = true;
	public boolean showFPS;
		
	public static float clickSoundVolume = 0.55f;
	public static float victoryAndDefeatSoundsVolume = 0.8f;
	public static float touchWidening = 0.375f;
	
	
	public static boolean showFullScreen = false;
	
	public static float fullscreenAdCounter = 0; 
	
	public boolean CLOUDS_ON = true;
	public boolean SHADOWS_ON = true;
	
	public int LANGUAGE = LANGUAGE_ENGLISH;
	public final static int LANGUAGE_ENGLISH = 0;
	public final static int LANGUAGE_RUSSIAN = 1;
	
	public int DEFINITION_QUALITY = QUALITY_HD; 
	public final static int QUALITY_HD = 0;
	public final static int QUALITY_SD = 1;
	public final static int QUALITY_2K = 2;
	
	public int FILTERING = FILTERING_LINEAR;
	public final static int FILTERING_NEAREST = 0;
	public final static int FILTERING_LINEAR = 1;
	
	public float procentOfShipsToAttack = .75f;
	
	//MULTIPLAYER
		
	public static final int multiplayerVersion = 1; //DO NOT CHANGE
	
	/**
	 * Static, so it is never saved with a Settings object and must be set again for each session
	 * before the getters above are used.
	 */
	public static boolean isMultiplayer;
	public static boolean isServer;
	public static boolean waitingMultiplayerGameToStart;
	
	public int multiplayerVictories;
	public int multiplayerVictoriesOverall;	
	public Calendar multiplayerVictoryDate = Calendar.getInstance();
	
	public static boolean reconnectToMultiplayer;
	
	/**
	 * Being static, the surrender state is shared across the whole process and is not restored
	 * when a saved Settings object is read back.
	 */
	public static boolean multiplayerEnemySurrended; //Static!!!
	
	public static int multiplayerLevelNumber;
	public static final int multiplayerLevelTotal = 12;
	
	public static String ourMultiplayerName = new String();
	public static String enemyMultiplayerName = new String();
	
	
	public static final short EVENT_MESSAGE = 0;
	public static final short DATA_CHECK_MESSAGE = 1;	
	
	//DATA MESSAGE	
	public static final int dataMessageFullPartSize = 1162 + 6;
	public static final int dataMessagePartSize = 1162;
	public static DM dataMessage;	
	public static byte[] dataMessageByteArray;
	public static int dataMessageTotalSize;
	public static int dataMessageTotalPartsAmount;
	public static int dataMessagePartsReceived;
	public static int dataMessageId = -1;
	public static boolean processingDM;
	

	public static Message multiplayerMessage;
		
	public static boolean loadedAndReadyToBegin;
	
	public static int RECENTLY = 500; 
}
