/*
 * Platform callbacks the game core uses for what it cannot do by itself: toasts, ads, analytics,
 * sign-in, leaderboards and achievements, quick-match rooms and messaging, and language checks.
 * Screens reach an implementation through SpaceWars.myRequestHandler, as CreditsScreen does for
 * toasts and exception tracking.
 */
package com.galbelix.spacewars;

public interface IActivityRequestHandler
{
	void showLongToast(CharSequence txt);
	void showFullscreenAd();
	boolean isOnline();
	
	void shareText(String text);
	
	void trackEvent(String category, String action, String label, Long value);
	void trackException(Exception e);
	
	void Login();
	void LogOut();
	
	void getLeaderboards();
	void getAchievements();
	
	void submitScorePvPOverall(int score);
	void submitScorePvPDaily(int score);
	
	void unlockAchievementPvPBeginner();
	void unlockAchievementPvPPlayer();
	void unlockAchievementPvPExperienced();
	void unlockAchievementPvPMaster();
	void unlockAchievementPvPChampion();
	void unlockAchievement1VictoryPvP();
	void unlockAchievement10VictoryPvP();
	void unlockAchievement25VictoryPvP();
	void unlockAchievement100VictoryPvP();
	void unlockAchievement250VictoryPvP();
	
	void startQuickGame();
	void leaveRoom();
	
	boolean getSignedIn();
	boolean getMultiplayerGamePlaying();
	boolean getMultiplayerGameConnecting();
	boolean getGamesClientConnected();
	
	void sendReliableMessage(Object message);
	
	/**
	 * Overload choice is made at compile time by the argument's static type, so a byte array
	 * passed as an Object goes to the Object version.
	 */
	void sendReliableMessage(byte[] message);
	void sendUnreliableMessage(byte[] message);
	
	void showAdMob(boolean show);
	
	boolean checkIfisp();
	boolean checkIfRuOrUa();
}
