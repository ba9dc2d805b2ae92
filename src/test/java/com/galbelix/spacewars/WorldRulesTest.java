/*
 * Builds levels with Play.world, trims them to a few bases and ships, and advances them with
 * world.update or Play.run to check what World decides: ship building, sending and capture,
 * unions, upgrades, the enemy's choices, the powers, sudden death and x2, and the end of the game.
 * The assertions read state straight off World, Base and Ship fields, and several steps set such
 * fields directly to stage a case. SpaceWars.settings is shared by every world, so each test that
 * changes it sets the value it needs before building the world that value affects.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The rules of a level as World applies them, driven in small time steps.
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest {
    private Phone phone;

    @Before
    public void startTheGame() {
        // Phone.start launches MainActivity under Robolectric and draws frames until the splash
        // screen has gone, so the game is running before any World is built.
        phone = new Phone().start();
    }

    // an enemy ship of level 6 about to land on the own base, which holds the given ships
    private static World enemyLandingOnOwnBase(int ownShips) {
        World world = Play.world(6);
        Base own = world.BaseArray.get(0);
        Base enemy = world.BaseArray.get(3);
        // Base 0 is the player's and base 3 the enemy's. Base 11 is kept as well, so that losing
        // base 0 still leaves a base, which the sudden death test relies on.
        keepOnly(world, own, enemy, world.BaseArray.get(11));
        // Leaves exactly ownShips ships: with ownShips 2 and the 10 ships base 0 starts with, 8
        // are removed.
        own.remove(own.getCapacity() - ownShips);
        Ship ship = enemy.ShipArray.get(0);
        ship.startMoving(own);
        // Moves the ship late into its flight so that it lands within the 0.3 s run below.
        ship.time = 0.95f;
        Play.run(world, 0.3f);
        return world;
    }

    // leaves only the given bases and their ships on the map
    private static void keepOnly(World world, Base... bases) {
        List<Base> kept = Arrays.asList(bases);
        // Only these bases stay, and the next line drops every ship, in flight or not, whose base
        // is gone.
        world.BaseArray.retainAll(kept);
        // A ship whose base is null is removed too, because the kept list holds no null.
        world.ShipArray.removeIf(ship -> !kept.contains(ship.base));
    }

    // level 6: an own small base with 10 ships, a neutral one with 10 above it
    private static World ownAndNeutral() {
        World world = Play.world(6);
        keepOnly(world, world.BaseArray.get(0), world.BaseArray.get(1));
        return world;
    }

    @Test
    public void shipGenerationFollowsTheBaseTheUpgradeAndTheConstructionPower() {
        World world = ownAndNeutral();
        Base own = world.BaseArray.get(0);
        // 2.1 s passes the 2 s interval once, so the own base goes from 10 to 11 ships.
        Play.run(world, 2.1f);
        assertEquals("a small base builds a ship every 2 s", 11, own.getCapacity());
        assertEquals("neutral bases build nothing", 10, world.BaseArray.get(1).getCapacity());

        // With bonus level 20, 3 s must yield two ships, so the interval is at most 1.5 s.
        SpaceWars.settings.shipGenerationSpeedBonusLevel = 20;
        world = ownAndNeutral();
        Play.run(world, 3f);
        assertEquals(12, world.BaseArray.get(0).getCapacity());

        // Reset before the next world, since the setting applies to every world built after it.
        SpaceWars.settings.shipGenerationSpeedBonusLevel = 0;
        world = ownAndNeutral();
        // Construction speed halves 2 s to 1 s, so 2.5 s yields two ships and the base goes from
        // 10 to 12.
        world.populationDelta = 10;
        Play.run(world, 2.5f);
        assertEquals("twice as fast with construction speed", 12, world.BaseArray.get(0).getCapacity());
    }

    @Test
    public void sentShipsLeaveInTurnFightOneByOneAndCaptureAnEmptiedBase() {
        World world = ownAndNeutral();
        Base own = world.BaseArray.get(0);
        Base neutral = world.BaseArray.get(1);
        // Leaves the neutral base 2 ships to fight.
        neutral.remove(8);
        world.chosenBaseArray.add(own);
        world.sendShipsToBase = neutral;
        // One short update is enough to mark the ships as sent, but none has left yet, so the own
        // base still counts 10.
        world.update(0.01f);
        // 75% of 10 is 7.5, and 7 ships go.
        assertEquals("75% of 10 ships", 7, Play.destinedTo(world, neutral));
        assertEquals(10, own.getCapacity());
        Play.run(world, 0.2f);
        assertEquals("the first leaves after 0.14 s", 9, own.getCapacity());

        Play.run(world, 2.2f);
        assertEquals(Base.ALLY, neutral.relationType);
        assertEquals("two ships fell taking the base's two", 6, neutral.getCapacity());
    }

    @Test
    public void unionsDecideWhomShipsAttackAndWhoWins() {
        World world = Play.world(200);
        // Level 200 pairs the player with ENEMY_FIRST, and ENEMY_SECOND with ENEMY_THIRD.
        assertTrue(world.checkIfFriends(Base.ALLY, Base.ENEMY_FIRST));
        assertTrue(world.checkIfFriends(Base.ENEMY_SECOND, Base.ENEMY_THIRD));
        assertFalse(world.checkIfFriends(Base.ALLY, Base.ENEMY_SECOND));

        Base own = world.BaseArray.get(0);
        Base friend = world.BaseArray.get(1);
        Ship sent = own.ShipArray.get(0);
        int friendShips = friend.getCapacity();
        sent.startMoving(friend);
        // A single update turns the ship back: it is in own.ShipArray again, and the friend has
        // lost nothing.
        world.update(0.01f);
        assertTrue("a ship sent at a friend turns back home", own.ShipArray.contains(sent));
        assertEquals(friendShips, friend.getCapacity());
        // The added ship has no base and stands on the friend's corner; the next assertion treats
        // it as the zeppelin.
        world.ShipArray.add(new Ship(null, new Vector2(friend.rectangle.x, friend.rectangle.y), true));
        world.update(0.01f);
        assertEquals("the zeppelin spares a friend's base", friendShips, friend.getCapacity());

        // Turning every other side into ENEMY_FIRST and removing their ships leaves only the
        // player and its ally, which checkGameFinished counts as a win.
        for (Base base : world.BaseArray) {
            if (base.relationType > Base.ENEMY_FIRST) {
                base.relationType = Base.ENEMY_FIRST;
            }
        }
        world.ShipArray.removeIf(ship -> ship.relationType > Base.ENEMY_FIRST);
        world.checkGameFinished();
        assertTrue("only the player and its ally are left", world.gameWon);
    }

    @Test
    public void anUpgradeCostsHalfTheBaseAndTakesFourSeconds() {
        World world = ownAndNeutral();
        Base own = world.BaseArray.get(0);
        world.baseChosenToUpgrade = own;
        world.upgradeBase = true;
        // One update starts the upgrade and takes its price, so the base's 10 ships are gone at
        // once.
        world.update(0.01f);
        assertTrue(own.isUpgrading);
        assertEquals(0, own.getCapacity());
        // 0.01 s plus 3.9 s is still under 4 s, so the base stays small. The 0.2 s after that
        // passes 4 s and finishes the upgrade.
        Play.run(world, 3.9f);
        assertEquals(Base.SMALL_SIZE, own.size);
        Play.run(world, 0.2f);
        assertFalse(own.isUpgrading);
        assertEquals(Base.NORMAL_SIZE, own.size);
        assertEquals(Base.GENERATE_NORMAL_maxCapacity, own.maxCapacity);

        World level0 = Play.world(0);
        Base full = level0.BaseArray.get(0);
        // Each base is filled to maxCapacity first, so only the rule named in the message can
        // refuse the upgrade.
        full.add(full.maxCapacity);
        assertFalse("level 0 has no upgrades", level0.upgradeIfPossible(full));
        World level6 = Play.world(6);
        Base enemy = level6.BaseArray.get(3);
        // Base 3 starts under 55% of its maximum.
        assertFalse("not with under 55% of the ships", level6.upgradeIfPossible(enemy));
        enemy.add(enemy.maxCapacity);
        assertTrue(level6.upgradeIfPossible(enemy));
        Base normal = level6.BaseArray.get(10);
        normal.add(normal.maxCapacity);
        assertFalse("level 6 has no third level", level6.upgradeIfPossible(normal));
        // Base 0 of level 6 stands within 3 units of a base that is not its friend.
        assertFalse("not within 3 units of a base that is not a friend", level6.checkIfFarEnoughForUpgrade(level6.BaseArray.get(0)));
    }

    @Test
    public void theAiUpgradesABaseOver55PercentAndAttacksFromOneOver60Percent() {
        World world = Play.world(6);
        Base own = world.BaseArray.get(0);
        Base neutral = world.BaseArray.get(1);
        Base enemy = world.BaseArray.get(3);
        // Base 4 is kept with the three others. The AI's choices show as ships sent at the own or
        // neutral base.
        keepOnly(world, own, neutral, enemy, world.BaseArray.get(4));
        // With 2 more, the enemy base holds 12 ships, 60% of a maximum of 20. That is over the 55%
        // needed for an upgrade but not over the 60% needed for an attack.
        enemy.add(2);
        // 0.9 s comes before the first once-a-second check.
        Play.run(world, 0.9f);
        assertFalse("it looks at upgrades once a second", enemy.isUpgrading);
        assertEquals("at 60% it does not attack", 0, Play.destinedTo(world, own) + Play.destinedTo(world, neutral));

        // At 1.3 s the check has run and the upgrade has taken half of 20, so 12 - 10 = 2 ships
        // remain.
        Play.run(world, 0.4f);
        assertTrue(enemy.isUpgrading);
        assertEquals(12 - enemy.maxCapacity / 2, enemy.getCapacity());

        // A full base is over 60%, so within 0.4 s it sends ships at the own or neutral base.
        enemy.add(enemy.maxCapacity);
        Play.run(world, 0.4f);
        assertTrue(Play.destinedTo(world, own) + Play.destinedTo(world, neutral) > 0);
    }

    @Test
    public void thePowersActAsWorldAppliesThem() {
        World world = ownAndNeutral();
        world.strengthDelta = 10;
        // Strength takes effect on the first update and sets the allies' bonus to the settings'
        // magic power bonus.
        world.update(0.01f);
        assertEquals(SpaceWars.settings.getMagicPowerBonus(), world.powerBonusCoefAlies, 0f);
        // 0.01 s plus 10.1 s passes the 10 s the strength lasts.
        Play.run(world, 10.1f);
        assertEquals("the strength lasts 10 s", 0f, world.powerBonusCoefAlies, 0f);

        Base neutral = world.BaseArray.get(1);
        int before = neutral.getCapacity();
        // Puts the storm cloud 1 unit below and left of the base's corner, where the meteor
        // reaches the base.
        world.stormCloud.x = neutral.rectangle.x - 1f;
        world.stormCloud.y = neutral.rectangle.y - 1f;
        // With meteorDelta at 0.6, 1 s over the base takes 2 of its ships.
        world.meteorDelta = 0.6f;
        Play.run(world, 1f);
        assertEquals("the meteor burns four times its damage a second in a base", before - 2, neutral.getCapacity());

        Ship zeppelin = new Ship(null, new Vector2(neutral.rectangle.x, neutral.rectangle.y), true);
        world.ShipArray.add(zeppelin);
        // Sums the defenders' power before the zeppelin lands. The zeppelin keeps the super ship
        // damage less this sum.
        float defence = 0;
        for (Ship ship : neutral.ShipArray) {
            defence += ship.power;
        }
        world.update(0.01f);
        assertEquals("the zeppelin takes out a base's ships", 0, neutral.getCapacity());
        assertEquals(SpaceWars.settings.getSuperShipDamage() - defence, zeppelin.power, 0.1f);
    }

    @Test
    public void suddenDeathLosesWithOneBaseAndX2DoublesTheEnemy() {
        // The own base holds 2 ships. The one landing enemy ship takes one, so base 0 stays the
        // player's.
        World world = enemyLandingOnOwnBase(2);
        Base own = world.BaseArray.get(0);
        assertEquals("one enemy ship takes one ship", 1, own.getCapacity());
        assertEquals(Base.ALLY, own.relationType);

        // With one ship the enemy captures base 0, but the game goes on.
        world = enemyLandingOnOwnBase(1);
        assertEquals(Base.ENEMY_SECOND, world.BaseArray.get(0).relationType);
        assertFalse("another base is left", world.gameLost);

        // Sudden death is set before this world is built, and turned off again before the x2 case.
        SpaceWars.settings.suddenDeathIsOn = true;
        world = enemyLandingOnOwnBase(1);
        assertTrue("losing one base loses the game", world.gameLost);

        SpaceWars.settings.suddenDeathIsOn = false;
        // With x2 the enemy ship is twice as strong and takes both of the 2 ships.
        SpaceWars.settings.x2IsOn = true;
        world = enemyLandingOnOwnBase(2);
        assertEquals("twice as strong it takes both", Base.ENEMY_SECOND, world.BaseArray.get(0).relationType);
    }

    @Test
    public void theGameEndsWhenASideHasNoBaseAndNoShip() {
        World world = Play.world(6);
        // A fresh level 6 has bases on both sides, so neither flag is set.
        world.checkGameFinished();
        assertFalse(world.gameWon);
        assertFalse(world.gameLost);

        List<Base> enemies = new ArrayList<Base>();
        for (Base base : world.BaseArray) {
            if (base.relationType == Base.ENEMY_SECOND) {
                enemies.add(base);
            }
        }
        // Removing the ENEMY_SECOND bases alone does not win while their ships still fly; removing
        // the ships too does.
        world.BaseArray.removeAll(enemies);
        world.checkGameFinished();
        assertFalse("enemy ships still fly", world.gameWon);
        world.ShipArray.removeIf(ship -> ship.relationType == Base.ENEMY_SECOND);
        world.checkGameFinished();
        assertTrue(world.gameWon);

        // Removing every base and ship of the player then loses the game.
        world.BaseArray.removeIf(base -> base.relationType == Base.ALLY);
        world.ShipArray.removeIf(ship -> ship.relationType == Base.ALLY);
        world.checkGameFinished();
        assertTrue(world.gameLost);
    }
}
