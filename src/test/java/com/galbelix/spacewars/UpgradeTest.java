/*
 * Checks the upgrade screen and how World uses upgrade levels. Star counts are set directly in
 * SpaceWars.settings before the screen opens, and purchases are made as a player does: a tap on an
 * upgrade's icon, then on upgradeButton. The tests cover the two-star price and reset, the unlock
 * chain and the top level, the factors World applies to the player's ships, mana and meteor, and
 * the one-time tell-friends dialog. Persistence is checked through the phone's "restart".
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The upgrade screen spends stars on upgrades, in the chain the game has, and the tell-friends
// dialog gives stars; the upgrades change what World gives the player.
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * stars is the spendable balance and starsOverall the lifetime total; both are set before
     * switching screens, and the upgrade screen is reached through the mission screen's
     * upgradeMenu button.
     */
    private static UpgradeScreen openUpgrades(Phone phone, int stars, int starsOverall) {
        SpaceWars.settings.starsCollected = stars;
        SpaceWars.settings.starsCollectedOverall = starsOverall;
        phone.game().setScreen(phone.game().missionScreen);
        Play.tap(phone, phone.game().missionScreen.upgradeMenu);
        assertTrue(phone.screen() instanceof UpgradeScreen);
        return phone.game().upgradeScreen;
    }

    /**
     * A purchase takes both taps: the icon selects the upgrade and upgradeButton buys it; a locked
     * or unaffordable upgrade leaves levels and stars unchanged.
     */
    private static void buy(Phone phone, UpgradeScreen screen, Rectangle icon) {
        Play.tap(phone, icon);
        Play.tap(phone, screen.upgradeButton);
    }

    @Test
    public void eachUpgradeCostsTwoStarsAndResetReturnsThemAll() {
        Phone phone = new Phone().start();
        // Six stars buy three upgrades at two each: damage 6→4, the locked meteor costs nothing,
        // mana 4→2, magic power 2→0, then speed is refused.
        UpgradeScreen screen = openUpgrades(phone, 6, 6);

        buy(phone, screen, screen.shipPowerIcon);
        assertEquals(1, SpaceWars.settings.shipDamageLevel);
        assertEquals(4, SpaceWars.settings.starsCollected);
        buy(phone, screen, screen.meteorIcon);
        assertEquals("the meteor needs construction speed 5", 0, SpaceWars.settings.meteorLevel);
        buy(phone, screen, screen.manaPoolIcon);
        buy(phone, screen, screen.magicPowerIncreasingIcon);
        assertEquals(0, SpaceWars.settings.starsCollected);
        buy(phone, screen, screen.shipSpeedIcon);
        assertEquals("no stars, no upgrade", 0, SpaceWars.settings.shipSpeedLevel);

        // Reset zeroes the bought levels and returns all six stars; the construction-speed buy
        // after it (6→4) is then checked to survive a restart.
        Play.tap(phone, screen.resetUpgradesButton);
        assertEquals(0, SpaceWars.settings.shipDamageLevel + SpaceWars.settings.manaPoolLevel + SpaceWars.settings.magicPowerBonusLevel);
        assertEquals(6, SpaceWars.settings.starsCollected);
        buy(phone, screen, screen.shipConstructionSpeedIcon);
        Play.tap(phone, screen.backButton);
        assertTrue(phone.screen() instanceof MissionScreen);
        phone.run("restart");
        assertEquals(1, SpaceWars.settings.shipGenerationSpeedBonusLevel);
        assertEquals(4, SpaceWars.settings.starsCollected);
    }

    @Test
    public void theChainOpensEachMagicUpgradeAtLevelFiveOfTheOneBeforeAndTwentyIsTheTop() {
        Phone phone = new Phone().start();
        // Marks the tell-friends dialog as already shown so it does not open over the screen; the
        // later test shows it opening when this flag is unset.
        SpaceWars.settings.showedTellFriendsDialog = true;
        UpgradeScreen screen = openUpgrades(phone, 40, 40);
        // Levels are set directly to sit on either side of the unlock threshold: level 4 of magic
        // power refuses the next upgrade, level 5 allows it.
        SpaceWars.settings.magicPowerBonusLevel = 4;
        buy(phone, screen, screen.magicConstructionSpeedIcon);
        assertEquals(0, SpaceWars.settings.magicConstructionSpeedBonusLevel);
        SpaceWars.settings.magicPowerBonusLevel = 5;
        buy(phone, screen, screen.magicConstructionSpeedIcon);
        assertEquals(1, SpaceWars.settings.magicConstructionSpeedBonusLevel);

        SpaceWars.settings.magicConstructionSpeedBonusLevel = 5;
        buy(phone, screen, screen.meteorIcon);
        assertEquals(1, SpaceWars.settings.meteorLevel);
        buy(phone, screen, screen.superShipIcon);
        assertEquals("the zeppelin needs meteor 5", 0, SpaceWars.settings.superShipLevel);
        SpaceWars.settings.meteorLevel = 5;
        buy(phone, screen, screen.superShipIcon);
        assertEquals(1, SpaceWars.settings.superShipLevel);

        // At the top level a purchase changes neither the level nor the balance.
        SpaceWars.settings.shipSpeedLevel = Settings.maxShipSpeedLevel;
        int stars = SpaceWars.settings.starsCollected;
        buy(phone, screen, screen.shipSpeedIcon);
        assertEquals(Settings.maxShipSpeedLevel, SpaceWars.settings.shipSpeedLevel);
        assertEquals(stars, SpaceWars.settings.starsCollected);
    }

    @Test
    public void upgradesChangeWhatWorldGivesThePlayer() {
        new Phone().start();
        // The same level's world is built twice, first with every upgrade at zero on a fresh
        // phone, then with five upgrades at level 10.
        World before = Play.world(6);
        Ship shipBefore = before.BaseArray.get(0).ShipArray.get(0);
        SpaceWars.settings.shipDamageLevel = 10;
        SpaceWars.settings.shipSpeedLevel = 10;
        SpaceWars.settings.shipGenerationSpeedBonusLevel = 10;
        SpaceWars.settings.manaPoolLevel = 10;
        SpaceWars.settings.meteorLevel = 10;
        World after = Play.world(6);
        Ship shipAfter = after.BaseArray.get(0).ShipArray.get(0);

        // At level 10 the expected effects are damage ×1.2, speed ×1.4, generation +0.2, mana ×1.5
        // and meteor damage ×1.5.
        assertEquals(shipBefore.powerMax * 1.2f, shipAfter.powerMax, 0.001f);
        assertEquals(shipBefore.speed * 1.4f, shipAfter.speed, 0.001f);
        assertEquals(before.generationShipCoeffAlies + 0.2f, after.generationShipCoeffAlies, 0.001f);
        assertEquals(before.manaMax * 1.5f, after.manaMax, 0.001f);
        assertEquals(before.meteorDamage * 1.5f, after.meteorDamage, 0.001f);
        // The ship on base 3 is expected to keep power 5 despite the player's upgrades.
        Ship enemy = after.BaseArray.get(3).ShipArray.get(0);
        assertEquals("enemies do not get the player's upgrades", 5f, enemy.powerMax, 0f);
    }

    @Test
    public void tellingFriendsOnceGivesTwoStars() {
        Phone phone = new Phone().start();
        // No spendable stars but ten overall, and the dialog is open on arrival.
        UpgradeScreen screen = openUpgrades(phone, 0, 10);
        assertTrue(screen.showTellFriendsDialog);
        // Telling friends adds two to both counts: 0→2 and 10→12.
        Play.tap(phone, screen.tellFriendsButton);
        assertEquals(2, SpaceWars.settings.starsCollected);
        assertEquals(12, SpaceWars.settings.starsCollectedOverall);
        // The last printed line is the share intent: a chooser whose text contains the game's
        // title.
        String shared = phone.printed.get(phone.printed.size() - 1);
        assertTrue(shared, shared.startsWith("intent: android.intent.action.CHOOSER null ") && shared.contains("Plane Wars"));
        assertTrue(screen.showthankGetYourStarsDialog);
        // This tap is raw screen pixels, not world units as in Play.tap.
        phone.run("tap 640 360");
        assertFalse(screen.showthankGetYourStarsDialog);

        Play.tap(phone, screen.backButton);
        // The returned screen is the same object as before, so the old reference still shows the
        // flag; the counts passed match those after the gift.
        openUpgrades(phone, 2, 12);
        assertFalse("the dialog shows once", screen.showTellFriendsDialog);
    }

    @Test
    public void cancelClosesTheTellFriendsDialogWithoutStars() {
        Phone phone = new Phone().start();
        UpgradeScreen screen = openUpgrades(phone, 0, 10);
        // Cancelling closes both dialogs, gives no stars, and the last printed line is not an
        // intent.
        Play.tap(phone, screen.notTellFriendsButton);
        assertFalse(screen.showTellFriendsDialog);
        assertFalse(screen.showthankGetYourStarsDialog);
        assertEquals(0, SpaceWars.settings.starsCollected);
        assertFalse(phone.printed.get(phone.printed.size() - 1).startsWith("intent:"));
    }
}
