/*
 * Holds the whole state of one match (bases, ships, explosions, clouds, per-side attack and
 * generation coefficients) and advances it in update, which takes the elapsed seconds of one
 * frame. Each update rebuilds per-frame ship lists from ShipArray, runs base generation and laser
 * towers, applies the player and ENEMY_SIDE requests left in the public request fields (send,
 * upgrade, super-ship moves) and clears them, launches delayed ships, then calls moveShips for
 * movement, landings, base assaults and zone collisions. After that it runs super-ship raids, AI
 * turns through moveAI, meteor damage and the win or loss check. Friendship between relations
 * comes from unionSimpleArray, which setFriendArray builds from the unionArray that generateLevel
 * fills, so the constructor must call them in that order. In multiplayer only the server creates
 * ships and decides the result.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

/**
 * Game world state: checks which enemy groups still have ships or bases, moves ships,
 * resolves fights at bases and between ships, and adds explosions.
 */
public class World implements Serializable {
    /**
     * Relation index that checkIfFriends and checkGameFinished judge the outcome by: its bases and
     * non-super ships keep gameLost false, and any non-neutral base or ship not friendly with it
     * keeps gameWon false. update never runs moveAI for this relation. As an int field it is 0
     * until set.
     */
    public int FRIENDLY_SIDE;
    /**
     * Relation index for the second commanded side: sendEnemySideShipsToBase only launches from
     * bases of this relation, a server only accepts upgrade requests for its bases, and update
     * does not run moveAI for it. Like FRIENDLY_SIDE it starts at 0.
     */
    public int ENEMY_SIDE;

    /**
     * Every live ship, whether in a base or in space. killShip removes from here, and update
     * rebuilds ShipsMovingArray, SuperShipsArray and ShipsInBaseArray from it by state at the
     * start of each frame.
     */
    public ArrayList<Ship> ShipArray = new ArrayList<Ship>();
    /**
     * Filled only in multiplayer: killShip appends each dead ship with its kill time, and update
     * drops entries once more than Settings.RECENTLY milliseconds have passed.
     */
    public ArrayList<Ship> killedShipsArray = new ArrayList<Ship>();

    /**
     * All bases on the map; generateLevel replaces it with a fresh list. Generation, bonus sums,
     * laser targeting and every fight walk it in list order.
     */
    public List<Base> BaseArray = new ArrayList<Base>();
    public List<Base> tempBaseArray = null;
    /**
     * Ships in MOVE_STATE or WAIT_STATE, rebuilt at the start of each update. Ships launched later
     * in the same frame are appended so moveShips handles them at once, and kills remove from it
     * so later steps skip the dead ship.
     */
    public ArrayList<Ship> ShipsMovingArray = new ArrayList<Ship>();
    /**
     * Super ships among the moving ships, rebuilt each frame and read by the raid step that
     * follows moveShips.
     */
    public ArrayList<Ship> SuperShipsArray = new ArrayList<Ship>();
    /**
     * Ships in BASE_STATE, rebuilt each frame; only read to count down launch delays, with
     * launched ships taken out through its iterator.
     */
    public ArrayList<Ship> ShipsInBaseArray = new ArrayList<Ship>();
    public ArrayList<Ship> ShipToMoveArray = new ArrayList<Ship>();
    public ArrayList<Ship> ShipToAttackArray = new ArrayList<Ship>();
    /**
     * Active explosions. Each starts with delta -0.025 and is removed once its animation (air) or
     * its timeToLive (cannon) has run out.
     */
    public ArrayList<Explosion> ExplosionArray = new ArrayList<Explosion>();
    /**
     * Drifting clouds, spawned and moved only while SpaceWars.settings.CLOUDS_ON is set.
     */
    public ArrayList<Cloud> cloudArray = new ArrayList<Cloud>();

    // Unions
    public ArrayList<ArrayList<Integer>> unionArray = new ArrayList<ArrayList<Integer>>();
    /**
     * Friendship table indexed [relation][relation], read by checkIfFriends and filled by
     * setFriendArray. At 5 by 5, any relation value outside 0 to 4 passed to checkIfFriends throws
     * an index exception.
     */
    boolean[][] unionSimpleArray = new boolean[5][5];
    /**
     * Set by setFriendArray: true when unionArray held at least one union at that time.
     */
    boolean haveUnions = false;

    //generation
    public float generationShipCoeffAlies = 1.0f + SpaceWars.settings.getShipGenerationSpeedBonus();
    /**
     * Ally attack coefficient, recomputed every update as the magic bonus (while strengthDelta
     * runs) plus the attackBonus of each ally bonus-attack base. Ally power is multiplied by 1 +
     * this value in fights, and damage taken is divided by it.
     */
    public float powerBonusCoefAlies = 0.0f;

    /**
     * Divisor on generationSpeed for ENEMY_FIRST generate bases; 1.0 keeps the base rate and 2.0
     * halves the interval. The Second and Third pairs below follow the same rules for their
     * relations.
     */
    public float generationShipCoeffEnemiesFirst = 1.0f;
    /**
     * Reset by every update to 1 when x2IsOn is set and to 0 otherwise, which either doubles or
     * keeps ENEMY_FIRST power through the 1 + coefficient factor, then raised by ENEMY_FIRST
     * bonus-attack bases.
     */
    public float powerBonusCoefEnemiesFirst = 0.0f;

    public float generationShipCoeffEnemiesSecond = 1.0f;
    public float powerBonusCoefEnemiesSecond = 0.0f;

    public float generationShipCoeffEnemiesThird = 1.0f;
    public float powerBonusCoefEnemiesThird = 0.0f;

    /**
     * Share of a base's getCapacity() that the AI dispatches per base in sendShipsToBase and
     * sendShipsToBaseCount; with capacity 15 it gives (int) 8.25 = 8 ships.
     */
    public float procentOfShipsToAttackForEnemy = 0.55f;

    /**
     * Share of each ENEMY_SIDE source base sent on an ENEMY_SIDE request. update replaces any
     * value outside (0, 1], including the initial 0, with 0.75 before using it.
     */
    float procentToAttackEnemySide;
    /**
     * Target of a pending player send: the next update launches ships from chosenBaseArray toward
     * it, then nulls it together with touchedPos and the selection, so a request runs once.
     */
    public Base sendShipsToBase;
    /**
     * Point the selected super ships should fly to; the next update starts them and nulls it.
     */
    public Vector2 sendSuperShipsToLocation;
    /**
     * Target of a pending ENEMY_SIDE send, consumed together with chosenEnemySideBaseArray by the
     * next update.
     */
    public Base sendEnemySideShipsToBase;

    /**
     * Base to upgrade once upgradeBase is also true; update then removes maxCapacity / 2 of its
     * ships, starts the upgrade timer and clears both fields.
     */
    public Base baseChosenToUpgrade;

    public boolean upgradeBase;
    /**
     * Set by some levels in generateLevel; while true, upgradeIfPossible refuses to upgrade
     * SMALL_SIZE bases.
     */
    boolean secondLevelUpgradeIsDisabled;
    /**
     * Set by some levels in generateLevel; while true, upgradeIfPossible refuses to upgrade
     * NORMAL_SIZE bases.
     */
    boolean thirdLevelUpgradeIsDisabled;
    public boolean createModeOn;
    public Base chosenBaseInCreateMode;

    /**
     * Request flag paired with baseEnemySideChosenToUpgrade. A server checks the request before
     * applying it, a client applies it as is, and both fields are cleared either way.
     */
    public boolean upgradeEnemySideBase = false;
    public Base baseEnemySideChosenToUpgrade;

    /**
     * Source bases of a player send. As a set it lists each base once, and a selected base that is
     * also the target sends nothing.
     */
    public HashSet<Base> chosenBaseArray = new HashSet<Base>();
    public HashSet<Base> chosenEnemySideBaseArray = new HashSet<Base>();
    /**
     * Super ships that update starts toward sendSuperShipsToLocation; cleared after use.
     */
    public HashSet<Ship> chosenSuperShipArray = new HashSet<Ship>();

    /**
     * Seconds left of the meteor storm; while positive, update damages ships and garrisons under
     * stormCloud and counts it down.
     */
    public float meteorDelta;
    /**
     * Meteor damage per second against a moving ship; super ships take four times as much, and
     * base garrisons draw from a budget of four times this per second.
     */
    public float meteorDamage = SpaceWars.settings.getMeteorDamage();

    /**
     * Seconds left of the construction bonus; while positive, ally generation intervals are
     * divided by 1 + getMagicConstructionSpeedBonus().
     */
    public float populationDelta;

    /**
     * Total seconds since generateLevel reset it. Timestamps such as deltaUpgrade, deltaAIMoved,
     * deltaCreatedCloud and deltaLastTimeCheckedForUpgrade are points on this clock.
     */
    public float delta;

    /**
     * Seconds left of the magic attack bonus that update adds to powerBonusCoefAlies.
     */
    public float strengthDelta;

    /**
     * Clock stamp of the last checkEnemiesExist; the value 0 forces a check on the next AI pass.
     */
    public float deltaCheckEnemyExist;

    /**
     * These four flags are cleared by checkEnemiesExist once no base and no ship of the relation
     * remains; nothing here sets them back, and while a flag is false update no longer runs moveAI
     * for that relation.
     */
    public boolean exists_ENEMY_ALLY = true;
    public boolean exists_ENEMY_FIRST = true;
    public boolean exists_ENEMY_SECOND = true;
    public boolean exists_ENEMY_THIRD = true;


    public float deltaForBaseChosenToUpgrade;

    /**
     * Outcome flags set by checkGameFinished. gameLost is also set when an ally base is captured
     * with suddenDeathIsOn, and once it is true update stops running the end check.
     */
    public boolean gameWon;
    public boolean gameLost;

    public boolean meteorChosen;

    /**
     * Clock stamp of the last end check; the check runs when at least one second has passed.
     */
    public float deltaCheckedGameFinished;
    /**
     * Clock stamp of the last AI pass; the next pass comes once 0.4 seconds of game clock have
     * passed.
     */
    public  float deltaAIMoved;




    /**
     * Ability cooldowns in seconds. update only counts them down while positive, so each stops at
     * 0 or just below it after the last frame.
     */
    public float delayForStrength;

    public float delayForPopulation;

    public float delayForSuperShip;

    public float delayForMeteor;

    /**
     * Clock stamp of the last AI upgrade check. One stamp is shared by every relation that moveAI
     * runs for.
     */
    public float deltaLastTimeCheckedForUpgrade;
    /**
     * Clock stamp of the last cloud spawn.
     */
    public float deltaCreatedCloud;
    /**
     * Wait in seconds before the next cloud. It starts at 0, so the first cloud appears on the
     * first update with clouds on; later waits are drawn from 12 up to 19.
     */
    public float someWaitTimeToCreateCloud;


    /**
     * Touch point tied to the current player send; update nulls it when it carries out
     * sendShipsToBase.
     */
    public Vector2 touchedPos;

    SpriteBatch batch;

    //Icons for strength, population etc

    public Rectangle strengthIcon;
    /**
     * With strengthIcon above, fixed rectangles set by the constructor: each is 1.16875 square at
     * y 7.8, placed 1.5 apart starting at x 10.
     */
    public Rectangle populationIcon;
    public Rectangle meteorIcon;
    public Rectangle superShipIcon;
    /**
     * Area of the meteor storm; while meteorDelta is positive update tests ships and bases against
     * rectangles inset inside it.
     */
    public Rectangle stormCloud;

    /**
     * Mana pool from settings. update regenerates mana at manaRegeneration per second and clamps
     * it at manaMax; the constructor starts it at half.
     */
    public float manaMax;
    public float mana;
    public float manaRegeneration;


    /**
     * Resets the static id counters, sets the icon rectangles and mana, lays out the selected
     * level, then builds the friendship table. setFriendArray must come after generateLevel
     * because level cases add the unions it reads.
     */
    public World(SpriteBatch batch) {

        this.batch = batch;

        // Both static counters go back to 0 before generateLevel creates this world's bases.
        Base.idCount = 0;
        Ship.idCount = 0;

        strengthIcon = new Rectangle(10, 7.8f, 1.16875f, 1.16875f);
        populationIcon = new Rectangle(11.5f, 7.8f, 1.16875f, 1.16875f);
        meteorIcon = new Rectangle(13f, 7.8f, 1.16875f, 1.16875f);
        superShipIcon = new Rectangle(14.5f, 7.8f, 1.16875f, 1.16875f);
        stormCloud = new Rectangle(0, 0, 3.05f, 3.075f);


        manaMax = SpaceWars.settings.getManaPool();
        // Mana starts at half the pool; update fills it toward manaMax.
        mana = manaMax/2;
        manaRegeneration = SpaceWars.settings.getManaRegeneration();



        generateLevel(SpaceWars.settings.levelSelected);

        // Runs after generateLevel so the unions a level declares are in unionArray when the table
        // is built.
        setFriendArray();
    }



    /**
     * Removes the ship from ShipArray only. Callers also take it out of base.ShipArray,
     * ShipsMovingArray or SuperShipsArray as needed, as the fight code does. In multiplayer the
     * ship is also stamped with the wall-clock time and kept in killedShipsArray.
     */
    public void killShip(Ship ship) {
        ShipArray.remove(ship);
        if(Settings.isMultiplayer) {
            killedShipsArray.add(ship);
            ship.time_killed = System.currentTimeMillis();
        }
    }


	/**
	 * Advances the world by deltaTime seconds in a fixed order: bookkeeping and timers, the base
	 * pass, queued requests, launches, moveShips, super-ship raids, AI, meteors, end check. Later
	 * steps depend on the per-frame lists built near the start, and on moveShips having already
	 * run.
	 */
	public void update(float deltaTime) {

        // Every stamp comparison in this method is made against this running total.
        delta += deltaTime;

        ListIterator<Ship> itShip;
		if (Settings.isMultiplayer) {

            //remove ships from killedShipsArray that were killed more than RECENTLY ms ago
            itShip = killedShipsArray.listIterator();

            // Pruning goes through the iterator so entries can be removed while the list is
            // walked.
            while (itShip.hasNext()){
                Ship ship = itShip.next();

                // Kill times come from killShip in wall-clock milliseconds, so this window is real
                // time, not game clock.
                if (System.currentTimeMillis()-ship.time_killed > Settings.RECENTLY) {
                    itShip.remove();
                }
            }
        }

        // In multiplayer each garrison is sorted by id every frame, so the front-first picks made
        // by sends and fights depend only on ids.
        if (Settings.isMultiplayer) {
            for (Base base: BaseArray) {
                //to have all ships in base always sorted by id
                Collections.sort(base.ShipArray, new Comparator<Ship>() {
                    @Override
                    public int compare(Ship s1, Ship s2) {
                        // Subtracting ids orders the garrison by ascending id.
                        return s1.id - s2.id;
                    }
                });
            }
        }


        // The three frame lists are rebuilt from ShipArray, so nothing from the previous frame
        // carries over.
        ShipsMovingArray.clear();
        SuperShipsArray.clear();
        ShipsInBaseArray.clear();
		//populate moving ships array for collision check of ships and Bases
        for (Ship ship: ShipArray) {
            if (ship.state == Ship.MOVE_STATE || ship.state == Ship.WAIT_STATE) { //if ship in Space
                ShipsMovingArray.add(ship);
                //add all super ships
                if (ship.isSuperShip) SuperShipsArray.add(ship);
            } else if (ship.state == Ship.BASE_STATE) // if ship in base
                ShipsInBaseArray.add(ship);
        }
		
		//Create cloud objects if true
		if (SpaceWars.settings.CLOUDS_ON) {
			// Spawns when the wait since the last spawn has passed; with the initial wait of 0
			// this fires on the first frame.
			if (delta - deltaCreatedCloud >= someWaitTimeToCreateCloud) {
				cloudArray.add(new Cloud());
				// nextFloat lies in [0, 1), so the next wait is at least 12 and under 19 seconds.
				someWaitTimeToCreateCloud = 12+(new Random().nextFloat())*7;
				deltaCreatedCloud = delta;
			}
			//we need iterator to remove objects while looping
			ListIterator<Cloud> itCloud = cloudArray.listIterator();
			while (itCloud.hasNext()) {
				Cloud cloud = itCloud.next();
				// Clouds move by velocity times frame time; one is removed only after its right
				// edge reaches x 0, so only clouds leaving past the left edge are dropped.
				cloud.rect.x += cloud.xVelocity * deltaTime;
				cloud.rect.y += cloud.yVelocity * deltaTime;
				
				//if outside - remove this cloud from clouds array
				if (cloud.rect.x + cloud.rect.width <= 0) {
					itCloud.remove();
				}
			}
		}

        // Player upgrade: the cost is maxCapacity / 2 ships with integer division, so a base of 15
        // pays 7. The upgrade completes in the base pass once Base.TIME_TO_UPGRADE seconds have
        // passed since deltaUpgrade.
        if (baseChosenToUpgrade !=null && upgradeBase) {
            baseChosenToUpgrade.remove(baseChosenToUpgrade.maxCapacity / 2);
            baseChosenToUpgrade.isUpgrading = true;
            baseChosenToUpgrade.deltaUpgrade = delta;
            upgradeBase = false;
            baseChosenToUpgrade = null;
        }

        //animations
        ListIterator<Explosion> itExpl = ExplosionArray.listIterator();
        // Explosions are timed from a negative start, so each waits 0.025 seconds before its clock
        // passes 0.
        while (itExpl.hasNext()) {
            Explosion explosion = itExpl.next();
            explosion.delta += deltaTime;
            // An air explosion lasts the full aerial animation: frameDuration times the number of
            // key frames.
            if (explosion.type == Explosion.AIR_EXPLOSION && explosion.delta > Assets.aerialExplosionAnimation.frameDuration*Assets.aerialExplosionAnimation.keyFrames.length) {
                itExpl.remove();
            }
            // A cannon explosion uses its own timeToLive, which is 2 seconds for the laser hits
            // created below.
            if (explosion.type == Explosion.CANON_EXPLOSION && explosion.delta > explosion.timeToLive) {
                itExpl.remove();
            }
        }
		
		
		// Mana grows by rate times frame time and is clamped so it never exceeds manaMax.
		if (mana < manaMax) {
			//regenerate mana
			mana += manaRegeneration*deltaTime;
			if (mana > manaMax) mana = manaMax;
		}

		// Each cooldown only counts down while positive, so the last frame can leave it slightly
		// below 0.
		if (delayForMeteor>0) delayForMeteor -= deltaTime;
		if (delayForPopulation>0) delayForPopulation  -= deltaTime;
		if (delayForStrength>0) delayForStrength  -= deltaTime;
		if (delayForSuperShip>0) delayForSuperShip  -= deltaTime;

		float magickAttackBonus = 0;
		// While strengthDelta runs, the settings' magic power bonus is added to the ally
		// coefficient a few lines down.
		if (strengthDelta>0) {
			strengthDelta -= deltaTime;
			magickAttackBonus = SpaceWars.settings.getMagicPowerBonus();
		}

		float magickPopulationBonus = 0;
		// While populationDelta runs, ally generation time is divided by 1 + this bonus in the
		// base pass.
		if (populationDelta>0) {
			populationDelta -= deltaTime;
			magickPopulationBonus = SpaceWars.settings.getMagicConstructionSpeedBonus();
		}

		// All four coefficients are rebuilt from scratch each frame: allies from the magic bonus,
		// enemy relations from 1 or 0 depending on x2IsOn. The base pass then adds the attackBonus
		// of bonus-attack bases to their owners.
		powerBonusCoefAlies = 0 + magickAttackBonus;
		if (SpaceWars.settings.x2IsOn) {
			powerBonusCoefEnemiesFirst = 1;
			powerBonusCoefEnemiesSecond = 1;
			powerBonusCoefEnemiesThird = 1;
		} else {
			powerBonusCoefEnemiesFirst = 0;
			powerBonusCoefEnemiesSecond = 0;
			powerBonusCoefEnemiesThird = 0;
		}

		//iterate through bases to generate ships when needed
        ListIterator<Base> it = BaseArray.listIterator();

        // One pass over bases: generation, garrison power regeneration, bonus sums, laser towers
        // and upgrade completion, all in BaseArray order.
        while (it.hasNext()) {
            Base base = it.next();

			// Animation clock for the base; a laser tower resets it to 0 when it locks a new
			// target.
			base.deltaForAnimation += deltaTime;
            //generation
			if (base.type == Base.GENERATE_TYPE && base.relationType != Base.NEUTRAL) {
				// Owned generate bases run their timer on every peer, but only a server or a
				// single-player game adds the ship below; neutral bases never generate.
				base.delta += deltaTime;

				// Ship creation happens only on the server in multiplayer, or always in single
				// player.
				if ((Settings.isMultiplayer && Settings.isServer) || (!Settings.isMultiplayer)) {
					// The ally interval is generationSpeed / generationShipCoeffAlies / (1 + magic
					// bonus); speed 3, coefficient 1.5 and bonus 1 give 3 / 1.5 / 2 = 1 second.
					// Enemy relations divide only by their own coefficient.
					if (
							(base.delta >= base.generationSpeed/generationShipCoeffAlies/(1+magickPopulationBonus) && base.relationType == Base.ALLY) ||
									(base.delta >= base.generationSpeed/generationShipCoeffEnemiesFirst && base.relationType == Base.ENEMY_FIRST) ||
									(base.delta >= base.generationSpeed/generationShipCoeffEnemiesSecond && base.relationType == Base.ENEMY_SECOND) ||
									(base.delta >= base.generationSpeed/generationShipCoeffEnemiesThird && base.relationType == Base.ENEMY_THIRD)
							) {

						base.add(1);
						// The timer resets to 0 rather than subtracting the interval, so time past
						// the threshold is dropped.
						base.delta = 0;
					}
				}
            }
            //generate power in ships
			for (Ship ship : base.ShipArray) {
				// Every garrisoned ship regains 10% of powerMax per second, clamped at powerMax;
				// with powerMax 50 that is 5 per second.
				if (ship!=null) {
					if (ship.power < ship.powerMax) {
						ship.power += ship.powerMax * 0.10 * deltaTime;
						if (ship.power > ship.powerMax) ship.power = ship.powerMax;
					}
				}
            }
            //calculate attack bonus
			if (base.type == Base.BONUS_ATTACK_TYPE && base.relationType == Base.ALLY)
				powerBonusCoefAlies += base.attackBonus;
			// Each bonus-attack base adds its attackBonus to its owner's coefficient; two ally
			// bonus bases of 0.25 with no magic give powerBonusCoefAlies 0.5, so ally power fights
			// at 1.5 times.
			if (base.type == Base.BONUS_ATTACK_TYPE && base.relationType == Base.ENEMY_FIRST)
				powerBonusCoefEnemiesFirst += base.attackBonus;
			if (base.type == Base.BONUS_ATTACK_TYPE && base.relationType == Base.ENEMY_SECOND) 
				powerBonusCoefEnemiesSecond += base.attackBonus;
			if (base.type == Base.BONUS_ATTACK_TYPE && base.relationType == Base.ENEMY_THIRD) 
				powerBonusCoefEnemiesThird += base.attackBonus;

            // Laser tower: rotates its cannon, keeps or finds a target, and fires on a reload
            // timer, whatever its owner.
            if (base.type == Base.LASER_TOWER_TYPE) {
		
                //shooting angle becomes changing!
                base.deltaForShooting += deltaTime;

                // Without a target the cannon turns 45 degrees per second in the negative
                // direction (360 degrees every 8 seconds); with a target the angle is overwritten
                // just below.
                base.canonAngle -= deltaTime/8*360;

				if (base.target!=null) {
					//calculate angle
					float adjacent = (base.rectangle.x + base.rectangle.width/2) - (base.target.rectangle.x + base.target.rectangle.width/2);
					// adjacent and opposite are the base centre minus the target centre on x and
					// y.
					float opposite = (base.rectangle.y + base.rectangle.height/2) - (base.target.rectangle.y + base.target.rectangle.height/2);
	    			    			    			    
	    			// atan gives -90 to 90 degrees; adding 180 when the target is left of the base
	    			// and 360 otherwise puts the angle between 90 and 450. A target 2 units to the
	    			// right gives atan(0) + 360 = 360; 2 units to the left gives 180.
	    			float angle = (float)(Math.atan(opposite/adjacent)*180/Math.PI);
	    			if (base.target.rectangle.x + base.target.rectangle.width/2<base.rectangle.x + base.rectangle.width/2) {
	    				angle += 180;
	    			} else {
	    				angle += 360;
	    			}
	    			base.canonAngle = angle;
                }
				//find target for shooting and shoot
                float dis;
				//if have a target but it's not ShipInSpace anymore - end shooting
				if (base.target!=null) {
					// A target is kept only while it is still in MOVE_STATE and within
					// laserDistance; a target that switches to WAIT_STATE is dropped here even
					// though WAIT_STATE ships can be picked below.
					if (base.target.state == Ship.MOVE_STATE) {
						// Centre-to-centre Euclidean distance, with pow 0.5 as the square root.
						dis =  (float) Math.pow(
								Math.pow(( (base.rectangle.x + base.rectangle.width/2) - (base.target.rectangle.x + base.target.rectangle.width/2)), 2) +
										Math.pow(( (base.rectangle.y + base.rectangle.height/2) - (base.target.rectangle.y + base.target.rectangle.height/2)), 2)
								,0.5d);
						//check if it's still in distance
						if  (dis>base.laserDistance) {
							//target is outside of reach - no shooting
							base.target = null;
						}
					} else {
						//state is not ShipInSpace anymore
						base.target = null;
					}
				}
							
				// A new target is the first qualifying ship in ShipsMovingArray order, so list
				// order rather than nearness decides which ship is shot.
				if (base.target == null)
				for (Ship ship: ShipsMovingArray) {
					//if ship is in Space
					if (ship.state == Ship.MOVE_STATE || ship.state == Ship.WAIT_STATE) {
						//a base with relation type 4 shoots at everyone, others only at ships that are not allies
						if (base.relationType == Base.NEUTRAL || !checkIfFriends(base.relationType, ship.relationType)) {
							//if it's inside aerial base's distance
							dis =  (float) Math.pow(
									Math.pow(( (base.rectangle.x + base.rectangle.width/2) - (ship.rectangle.x + ship.rectangle.width/2)), 2) +
											Math.pow(( (base.rectangle.y + base.rectangle.height/2) - (ship.rectangle.y + ship.rectangle.height/2)), 2)
									,0.5d);

							// A ship exactly at laserDistance is still in range.
							if (dis<=base.laserDistance) {
								base.target = ship;
								base.deltaForAnimation = 0;
								break;
							}
						}
					}
			    }
				
				if (base.target != null) {
					    // deltaForShooting counts up from a negative reload value; a shot fires
					    // once it reaches 0, so a freshly locked target is shot at once if the
					    // tower has been idle.
					    if (base.deltaForShooting >= 0) {
								// The target side's coefficient softens the hit as base.damage /
								// (1 + coefficient); a relation matching none of the four branches
								// takes full damage.
								float powerBonusCoef = 0;
								if (base.target.relationType == Base.ENEMY_FIRST) {
									powerBonusCoef = this.powerBonusCoefEnemiesFirst;
					    		} else if (base.target.relationType == Base.ENEMY_SECOND) {
									powerBonusCoef = this.powerBonusCoefEnemiesSecond;
					    		} else if (base.target.relationType == Base.ENEMY_THIRD) {
									powerBonusCoef = this.powerBonusCoefEnemiesThird;
				    			} else if (base.target.relationType == Base.ALLY) {
									powerBonusCoef = this.powerBonusCoefAlies;
					    		}
					    		// The next shot comes after 1 / fireRate seconds: fireRate 2
					    		// restarts the counter at -0.5.
					    		base.deltaForShooting = -1f/base.fireRate; //time between shots
					    		
					    		float xCenter = base.target.rectangle.x + base.target.rectangle.width/2;
					    		float yCenter = base.target.rectangle.y + base.target.rectangle.height/2;

								// Flash and smoke rectangles are placed around the target centre
								// for the cannon effect; they take no part in the damage.
								Rectangle flashRectangle = new Rectangle(xCenter-0.25f, yCenter-0.225f, 0.5f, 0.5f);
								Rectangle smokeRectangle = new Rectangle(xCenter-0.146875f, yCenter-0.128125f, 0.29375f, 0.25625f);

								// The 2f argument is the cannon explosion's timeToLive, which the
								// explosion clean-up above compares against.
								ExplosionArray.add(new Explosion(flashRectangle, smokeRectangle, Explosion.CANON_EXPLOSION, 2f));

								//short delay before the explosion starts
								ExplosionArray.get(ExplosionArray.size()-1).delta = -0.025f;

					    		// Example: damage 30 against an ENEMY_FIRST ship while x2IsOn
					    		// makes its coefficient 1 lands 30 / 2 = 15.
					    		float damage = base.damage / (1 + powerBonusCoef);

								// The ship survives only with power strictly above the damage;
								// equal power dies.
								if (base.target.power>damage) {
                                    //if power is not yet 0
                                    base.target.power -= damage;
                                } else {
                                    // The dead ship leaves ShipArray through killShip and both
                                    // frame lists here, so moveShips and the raid step later this
                                    // frame skip it.
                                    killShip(base.target);
                                    ShipsMovingArray.remove(base.target);
                                    SuperShipsArray.remove(base.target);
                                    addExplosion(base.target);
					    			// Clearing the target lets the tower pick a new one on the
					    			// next frame.
					    			base.target = null;
					    		}
					    }
					}
            }
			
			//if upgrading and 4 seconds passed after started - finish upgrading
			if (base.isUpgrading && delta - base.deltaUpgrade >= Base.TIME_TO_UPGRADE) {
				// Finishing calls base.upgrade(); the ship cost was already paid when the upgrade
				// started.
				base.isUpgrading = false;
				base.upgrade();
			}
        }
        // Send ships
		if (sendShipsToBase != null) {

            // Player send: ships leave 0.14 seconds apart within each source base, and the counter
            // restarts at 1 for each base, so several bases launch side by side.
            float delay = 0.14f;
            // Every selected base except the target sends (int)(getCapacity() *
            // procentOfShipsToAttack) ships from the front of its list.
            for (Base base : chosenBaseArray) {
                int count = 1;
				if (base != sendShipsToBase) {
                    // Example: share 0.5 and capacity 9 send 4 ships with delays 0.14, 0.28, 0.42
                    // and 0.56 seconds.
                    int shipsToAttack = (int) (base.getCapacity()*SpaceWars.settings.procentOfShipsToAttack);
					for (int i=0; i<shipsToAttack; i++) {
                        // Ships are taken by index, so this expects getCapacity() to be no larger
                        // than base.ShipArray.size().
                        base.ShipArray.get(i).delay = count*delay;
						base.ShipArray.get(i).waitingDelayTillStart = true;

                        // The order time is kept in wall-clock milliseconds.
                        base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                        // Ordered ships stay in their base until the ShipsInBaseArray countdown
                        // below starts them toward destinationBase.
                        base.ShipArray.get(i).destinationBase = sendShipsToBase;

                        count++;
                    }
                }
            }
            // The request is consumed: touch point, selection and target are cleared so it runs
            // only once.
            touchedPos = null;
            chosenBaseArray.clear();
            sendShipsToBase = null;
        }
		// Send enemy side ships

        if (sendEnemySideShipsToBase != null) {

            // ENEMY_SIDE send: same 0.14-second stagger per base as the player send.
            float delay = 0.14f;
            for (Base base : chosenEnemySideBaseArray) {
                // Only bases owned by ENEMY_SIDE send, whatever else was selected.
                if (base.relationType == ENEMY_SIDE) {
                    int count = 1;

                    if (base != sendEnemySideShipsToBase) {
                        // Any share outside (0, 1], such as the field's initial 0, becomes 0.75;
                        // capacity 10 then sends (int) 7.5 = 7.
                        if (procentToAttackEnemySide<=0 || procentToAttackEnemySide>1) procentToAttackEnemySide = 0.75f;
                        int shipsToAttack = (int) (base.getCapacity() * procentToAttackEnemySide);
                        for (int i = 0; i < shipsToAttack; i++) {
                            base.ShipArray.get(i).delay = count * delay;
                            base.ShipArray.get(i).waitingDelayTillStart = true;

                            base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                            base.ShipArray.get(i).destinationBase = sendEnemySideShipsToBase;

                            count++;
                        }
                    }
                }
            }
            chosenEnemySideBaseArray.clear();
            sendEnemySideShipsToBase = null;
        }

        // ENEMY_SIDE upgrade request, cleared below whether or not it was accepted.
        if (baseEnemySideChosenToUpgrade !=null && upgradeEnemySideBase) {

            // Clients apply the request as is; a server first requires an ENEMY_SIDE base that is
            // not upgrading, not LARGE_SIZE, a generate base or laser tower, and holding at least
            // the maxCapacity / 2 ships the upgrade costs.
            if (!Settings.isServer || (baseEnemySideChosenToUpgrade.relationType == ENEMY_SIDE &&
                    !baseEnemySideChosenToUpgrade.isUpgrading &&
                    baseEnemySideChosenToUpgrade.size != Base.LARGE_SIZE &&
                    (baseEnemySideChosenToUpgrade.type == Base.GENERATE_TYPE || baseEnemySideChosenToUpgrade.type == Base.LASER_TOWER_TYPE) &&
                    baseEnemySideChosenToUpgrade.ShipArray.size() >= baseEnemySideChosenToUpgrade.maxCapacity / 2)) {
                baseEnemySideChosenToUpgrade.remove(baseEnemySideChosenToUpgrade.maxCapacity / 2);
                baseEnemySideChosenToUpgrade.isUpgrading = true;
                baseEnemySideChosenToUpgrade.deltaUpgrade = delta;
            }

            // Cleared even when the server rejected the request.
            upgradeEnemySideBase = false;
            baseEnemySideChosenToUpgrade = null;
        }
        //send super ships
        if (sendSuperShipsToLocation != null) {
            // Each selected super ship starts a straight flight to the point; moveShips puts it in
            // WAIT_STATE when it gets there.
            for (Ship ship : chosenSuperShipArray) {
               ship.startMovingOnLine(sendSuperShipsToLocation);
            }
            sendSuperShipsToLocation = null;
            chosenSuperShipArray.clear();
        }

		// Launch countdown for garrisoned ships that have an order; the delays set by the send
		// code run down here each frame.
		itShip = ShipsInBaseArray.listIterator();
		while (itShip.hasNext()) {
			Ship ship = itShip.next();
			// Ships without a pending order keep waiting in their base.
			if (ship.waitingDelayTillStart) {
				ship.delay -= deltaTime;
				//if it's time to start moving (leave base)
				if (ship.delay<=0) {
					ship.waitingDelayTillStart = false;
					ship.delay = 0;
					// The ship sets off toward the base chosen when the order was given.
					ship.startMoving(ship.destinationBase);
					
					//add ship to moving array as collision check will be applied
					ShipsMovingArray.add(ship);

                    // Only this frame list loses the ship; it was just added to ShipsMovingArray.
                    itShip.remove();
					
				}
			}
		}
        //move ships
        moveShips(deltaTime);


        // Super-ship raid, after moveShips: a super ship overlapping a hostile base fights the
        // garrison from the front, one ship at a time, until it runs out of power or the base is
        // empty. The super ship always fights with the ally coefficient; defenders use their own
        // relation's, and neutral or ally defenders fight at raw power.
        for (Ship ship : SuperShipsArray) {
            for (Base base : BaseArray)
                if (OverlapTester.overlapRectangles(base.rectangle, ship.rectangle)) {
                    if (!checkIfFriends(base.relationType, ship.relationType)) {

                        while (ship.power > 0 && base.ShipArray.size()>0) {
                            // Example: super ship power 100 with ally coefficient 0.5 fights at
                            // 150; a defender of 40 at coefficient 0 dies and the super ship loses
                            // 40 / 1.5, about 26.7, keeping about 73.3.
                            float shipPowerWithModifiers = ship.power * (1+powerBonusCoefAlies);
                            float enemyShipPowerWithModifiers = base.ShipArray.get(0).power;
                            if (base.relationType == Base.ENEMY_FIRST) enemyShipPowerWithModifiers = base.ShipArray.get(0).power * (1+powerBonusCoefEnemiesFirst);
                            if (base.relationType == Base.ENEMY_SECOND) enemyShipPowerWithModifiers = base.ShipArray.get(0).power * (1+powerBonusCoefEnemiesSecond);
                            if (base.relationType == Base.ENEMY_THIRD) enemyShipPowerWithModifiers = base.ShipArray.get(0).power * (1+powerBonusCoefEnemiesThird);

                            if (shipPowerWithModifiers >= enemyShipPowerWithModifiers) {
                                // The defender's effective power is turned back into the super
                                // ship's raw power by dividing by the ally factor.
                                ship.power -= enemyShipPowerWithModifiers / (1+powerBonusCoefAlies);
                                Ship shipToRemove = base.ShipArray.get(0);
                                killShip(shipToRemove);
                                base.ShipArray.remove(shipToRemove);
                            } else {
                                // Losing branch: the defender loses the super ship's effective
                                // power divided by its own factor, and the super ship drops to
                                // exactly 0, which ends the loop.
                                float powerBonusCoef = 0;
                                if (base.relationType == Base.ENEMY_FIRST) powerBonusCoef = powerBonusCoefEnemiesFirst;
                                if (base.relationType == Base.ENEMY_SECOND) powerBonusCoef = powerBonusCoefEnemiesSecond;
                                if (base.relationType == Base.ENEMY_THIRD) powerBonusCoef = powerBonusCoefEnemiesThird;

                                base.ShipArray.get(0).power -= shipPowerWithModifiers / (1+powerBonusCoef);
                                ship.power = 0;

                            }
                        }
                        // Only a super ship zeroed by the losing branch is killed here; the kill
                        // goes through killShip and gets an explosion.
                        if (ship.power == 0) {
                            killShip(ship);
                            addExplosion(ship);
                        }
                    }
                }
        }


        // AI runs at most once per 0.4 seconds of game clock, not every frame.
        if (delta - deltaAIMoved >=0.4f) {
            //check if some enemies exist every 5 secs
            if (deltaCheckEnemyExist == 0 || delta - deltaCheckEnemyExist >= 5) {
                checkEnemiesExist();
                deltaCheckEnemyExist = delta;
            }
            //Using AI to emulate enemy
            if (exists_ENEMY_ALLY && FRIENDLY_SIDE != 0 && ENEMY_SIDE != 0)
                moveAI(0);
            // Each relation index gets its turn only while its exists flag holds and when it is
            // neither FRIENDLY_SIDE nor ENEMY_SIDE; the indices follow the bucket order 0 ally to
            // 3 third enemy used in moveShips.
            if (exists_ENEMY_FIRST && FRIENDLY_SIDE != 1 && ENEMY_SIDE != 1)
                moveAI(1);
            if (exists_ENEMY_SECOND && FRIENDLY_SIDE != 2 && ENEMY_SIDE != 2)
                moveAI(2);
            if (exists_ENEMY_THIRD && FRIENDLY_SIDE != 3 && ENEMY_SIDE != 3)
                moveAI(3);
            // The stamp is taken after all relations have moved, so they share this pass.
            deltaAIMoved = delta;
        }
        //meteor storm
        if (meteorDelta>0) {
            // The storm lasts while meteorDelta is positive and counts down by frame time.
            meteorDelta -= deltaTime;

            //Ships
            for (Ship ship: ShipsMovingArray) {
                if (ship.state == Ship.MOVE_STATE || ship.state == Ship.WAIT_STATE) {
                    // Ships are hit inside a box inset into stormCloud: starting 13% of its width
                    // and 17% of its height in, and spanning 72% by 68% of it.
                    if (OverlapTester.overlapRectangles(ship.rectangle, new Rectangle(
                            stormCloud.x+stormCloud.width*0.13f, stormCloud.y+stormCloud.height*0.17f,
                            stormCloud.width*0.72f, stormCloud.height*0.68f))) {

                        // A ship loses meteorDamage * deltaTime / (1 + its side's coefficient) per
                        // frame; damage 10, a 0.1-second frame and coefficient 1 cost 0.5 power.
                        float powerBonusCoef = 0;
                        if (ship.relationType == Base.ENEMY_FIRST) powerBonusCoef = powerBonusCoefEnemiesFirst;
                        else if (ship.relationType == Base.ENEMY_SECOND) powerBonusCoef = powerBonusCoefEnemiesSecond;
                        else if (ship.relationType == Base.ENEMY_THIRD) powerBonusCoef = powerBonusCoefEnemiesThird;
                        else if (ship.relationType == Base.ALLY) powerBonusCoef = powerBonusCoefAlies;

                        // A regular ship takes the base rate, a super ship four times as much.
                        if (!ship.isSuperShip) {
                            ship.power -= meteorDamage*deltaTime/(1+powerBonusCoef);
                        } else {
                            //Super ship gets damage 4 times faster
                            ship.power -= meteorDamage*deltaTime * 4/(1+powerBonusCoef);
                        }

                        // killShip updates ShipArray only, so the ship stays in ShipsMovingArray
                        // until the next frame's rebuild.
                        if (ship.power<=0) {
                            //ship destroyed
                            killShip(ship);
                            addExplosion(ship);
                        }
                    }
                }
            }
            //Bases
            for (Base base: BaseArray) {

                // Bases use a slightly larger box: 10% and 14% in, spanning 78% by 74% of the
                // cloud.
                if (OverlapTester.overlapRectangles(base.rectangle, new Rectangle(
                        stormCloud.x+stormCloud.width*0.10f, stormCloud.y+stormCloud.height*0.14f,
                        stormCloud.width*0.78f, stormCloud.height*0.74f))) {

                    // This frame's damage budget for the garrison, spent on ships from the front
                    // of the list.
                    float damageOfMeteor = meteorDamage*deltaTime * 4; //damage four times

                    // Neutral or unmatched relations keep modifier 1.
                    float shipPowerModifier = 1;
                    if (base.relationType == Base.ENEMY_FIRST) shipPowerModifier = (1+powerBonusCoefEnemiesFirst);
                    if (base.relationType == Base.ENEMY_SECOND) shipPowerModifier = (1+powerBonusCoefEnemiesSecond);
                    if (base.relationType == Base.ENEMY_THIRD) shipPowerModifier = (1+powerBonusCoefEnemiesThird);
                    if (base.relationType == Base.ALLY) shipPowerModifier = (1+powerBonusCoefAlies);


                    // Example: budget 20, modifier 2, front ships of power 6 and 8. The first
                    // costs 12 and dies, leaving 8; the second would cost 16, so it loses 8 / 2 =
                    // 4 and keeps 4, and the loop ends.
                    while (damageOfMeteor>0 && base.ShipArray.size()>0) {

                        // A ship dies when the remaining budget at least matches its effective
                        // power; the rest of the budget moves on to the next ship.
                        if (damageOfMeteor>=base.ShipArray.get(0).power*shipPowerModifier) {
                            //FE if we have 50 power ships and 120 damage -> we kill two 50 power ships and 20 damage left
                            damageOfMeteor = damageOfMeteor - base.ShipArray.get(0).power*shipPowerModifier;
                            Ship shipToRemove = base.ShipArray.get(0);
                            killShip(shipToRemove);
                            base.ShipArray.remove(shipToRemove);
                        } else {
                            base.ShipArray.get(0).power -= damageOfMeteor/shipPowerModifier;
                            damageOfMeteor = 0;
                        }
                    }
                }
            }
        }

        // Once gameLost is set no further end checks run.
        if (!gameLost) {
        //check if Game finished
        if (delta - deltaCheckedGameFinished >= 1) {


            // In multiplayer only the server decides the outcome; the stamp still advances on
            // clients.
            if (!Settings.isMultiplayer || (Settings.isMultiplayer && Settings.isServer))
            checkGameFinished();
            deltaCheckedGameFinished = delta;

        }
    }
		
	}

    /**
     * For each relation whose flag is still true, looks for a base and then a ship of that
     * relation and clears the flag when neither is found. Flags only change from true to false
     * here.
     */
    public void checkEnemiesExist() {
        boolean exists;

        if (exists_ENEMY_ALLY) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == Base.ALLY) {
                    exists = true;
                    break;
                }
            }
            // Ships are only searched when no base of the relation was found.
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == Base.ALLY) {
                        exists = true;
                        break;
                    }
                }
            }
            // The same base-then-ship test repeats for the three enemy relations below.
            if (!exists)
                exists_ENEMY_ALLY = false;
        }

        if (exists_ENEMY_FIRST) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == Base.ENEMY_FIRST) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == Base.ENEMY_FIRST) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_FIRST = false;
        }

        if (exists_ENEMY_SECOND) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == Base.ENEMY_SECOND) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == Base.ENEMY_SECOND) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_SECOND = false;
        }
        if (exists_ENEMY_THIRD) {
            exists = false;
            for (Base base : BaseArray) {
                if (base.relationType == Base.ENEMY_THIRD) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                for (Ship ship : ShipArray) {
                    if (ship.relationType == Base.ENEMY_THIRD) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists)
                exists_ENEMY_THIRD = false;
        }
    }

    // how the ShipsMovingArray is divided into zones
    // 0 1 2
    // 3 4 5
    public void moveShips(float deltaTime) {
        // Moves every ship in ShipsMovingArray, settles arrivals at bases, then puts survivors
        // into zone and relation buckets so the collision pass only compares ships that share a
        // zone. Buckets and zones are rebuilt on each call.
        ArrayList<ArrayList<ArrayList<Ship>>> shipToMoveArray = new ArrayList<ArrayList<ArrayList<Ship>>>();
        ArrayList<Rectangle> zoneRectArray = new ArrayList<Rectangle>();
        int i, j, j2;
        for (i = 0; i < 6; i++) {
            // Zone i covers column i % 3 and row i / 3 of a 16 by 9 area, each 16/3 by 4.5; zone 4
            // starts at (5.33, 4.5) and zone 3 at (0, 4.5).
            zoneRectArray.add(new Rectangle(i % 3 * 16f / 3f, i / 3 * 9f / 2f, 16f / 3f, 9f / 2f));
            // 0 - ALLY index
            shipToMoveArray.add(new ArrayList<ArrayList<Ship>>());
            // Each zone holds four lists, indexed by relation 0 to 3 as labelled.
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
            // 1 - ENEMY_FIRST index
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
            // 2 - ENEMY_SECOND index
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
            // 3 - ENEMY_THIRD index
            shipToMoveArray.get(shipToMoveArray.size() - 1).add(new ArrayList<Ship>());
        }
        // The iterator lets landed, captured and dead ships leave ShipsMovingArray while it is
        // walked.
        ListIterator<Ship> it = ShipsMovingArray.listIterator();
        Ship ship;
        boolean removed;
        while (it.hasNext()) {
            ship = it.next();
            // a simple appearing animation: the ship's scale grows up to 1
            if (ship.scale < 1f) {
                // Scale grows by 0.3 every 0.8 seconds, so a ship starting at 0.7 reaches full
                // size in 0.8 seconds.
                ship.scale += 0.3 * deltaTime / 0.8f;
                if (ship.scale > 1f)
                    ship.scale = 1f;
            }
            // Regular ships follow one of three movements; super ships only fly their straight
            // line.
            if (!ship.isSuperShip) {
                // A regular ship whose destination now belongs to a different but friendly
                // relation turns back; a ship already returning follows its line, and any other
                // ship moves normally.
                if (ship.relationType != ship.destinationBase.relationType && checkIfFriends(ship.relationType, ship.destinationBase.relationType)) {
                    ship.startMovingReturningToBase();
                } else if (ship.returnToBase) {
                    ship.moveUsualShipOnLine(deltaTime);
                } else {
                    ship.move(deltaTime);
                }

            } else {
                // Super ships move only in MOVE_STATE; in WAIT_STATE they hold their position.
                if (ship.state == Ship.MOVE_STATE) {
                    ship.moveOnLine(deltaTime);
                }
            }
            // Arrival test: the super ship's rectangle meeting a 0.25 square whose corner is its
            // end point P2.
            if ((ship.isSuperShip && ship.state == Ship.MOVE_STATE) && OverlapTester.overlapRectangles(ship.rectangle, new Rectangle(ship.P2.x - 0f, ship.P2.y - 0f, 0.25f, 0.25f))) {
                ship.state = Ship.WAIT_STATE;
            }

            removed = false;
            // Only regular ships arrive at bases; super ships reach bases through the raid step in
            // update.
            if (ship != null && !ship.isSuperShip && OverlapTester.overlapRectangles(ship.destinationBase.rectangle, ship.rectangle)) {
                // if visited the base -> state --- in base
                ship.returnToBase = false;
                // Landing needs an exact relation match: the ship joins the garrison, leaves the
                // moving list and clears its destination.
                if (ship.destinationBase.relationType == ship.relationType) {
                    // add ship to the base
                    ship.destinationBase.add(ship);
                    ship.destinationBase = null;
                    ship.state = Ship.BASE_STATE;
                    it.remove();
                    removed = true;
                } else if (ship.destinationBase.relationType != ship.relationType) {
                    // fight the enemy base's ships one by one
                    while (ship.power > 0 && ship.destinationBase.ShipArray.size() > 0) {
                        // Assault loop: the ship fights the front defender again and again until
                        // it runs out of power or the garrison is empty. Each side fights at power
                        // times 1 + its own coefficient.
                        float myPower = ship.power * 1;
                        if (ship.relationType == Base.ENEMY_FIRST)
                            myPower = ship.power * (1 + powerBonusCoefEnemiesFirst);
                        else if (ship.relationType == Base.ENEMY_SECOND)
                            myPower = ship.power * (1 + powerBonusCoefEnemiesSecond);
                        else if (ship.relationType == Base.ENEMY_THIRD)
                            myPower = ship.power * (1 + powerBonusCoefEnemiesThird);
                        else if (ship.relationType == Base.ALLY)
                            myPower = ship.power * (1 + powerBonusCoefAlies);
                        // Defender power is scaled by the base owner's coefficient; a neutral
                        // base's ships fight at raw power.
                        float shipPower = ship.destinationBase.ShipArray.get(0).power;
                        if (ship.destinationBase.relationType == Base.ENEMY_FIRST)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefEnemiesFirst);
                        if (ship.destinationBase.relationType == Base.ENEMY_SECOND)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefEnemiesSecond);
                        if (ship.destinationBase.relationType == Base.ENEMY_THIRD)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefEnemiesThird);
                        if (ship.destinationBase.relationType == Base.ALLY)
                            shipPower = ship.destinationBase.ShipArray.get(0).power * (1 + powerBonusCoefAlies);

                        // Example: attacker 30 at coefficient 0.5 fights at 45 against a defender
                        // of 20 at 0: the defender dies and the attacker loses 20 / 1.5, keeping
                        // about 16.7. Against a next defender of 30 it fights at 25, so that
                        // defender keeps 5 and the attacker drops to 0.
                        if (myPower >= shipPower) {
                            float curBonCoef = 0;
                            if (ship.relationType == Base.ENEMY_FIRST)
                                curBonCoef = powerBonusCoefEnemiesFirst;
                            if (ship.relationType == Base.ENEMY_SECOND)
                                curBonCoef = powerBonusCoefEnemiesSecond;
                            if (ship.relationType == Base.ENEMY_THIRD)
                                curBonCoef = powerBonusCoefEnemiesThird;
                            if (ship.relationType == Base.ALLY)
                                curBonCoef = powerBonusCoefAlies;
                            // The defender's effective power is converted back into the attacker's
                            // raw power before subtracting.
                            ship.power -= shipPower / (1 + curBonCoef);

                            Ship tempShip = ship.destinationBase.ShipArray.get(0);
                            killShip(tempShip);
                            ship.destinationBase.ShipArray.remove(tempShip);
                        } else {
                            float curBonCoef = 0;
                            if (ship.destinationBase.relationType == Base.ENEMY_FIRST)
                                curBonCoef = powerBonusCoefEnemiesFirst;
                            else if (ship.destinationBase.relationType == Base.ENEMY_SECOND)
                                curBonCoef = powerBonusCoefEnemiesSecond;
                            else if (ship.destinationBase.relationType == Base.ENEMY_THIRD)
                                curBonCoef = powerBonusCoefEnemiesThird;
                            else if (ship.destinationBase.relationType == Base.ALLY)
                                curBonCoef = powerBonusCoefAlies;
                            // The defender loses the attacker's effective power divided by its own
                            // factor, and the attacker is spent.
                            ship.destinationBase.ShipArray.get(0).power = ship.destinationBase.ShipArray.get(0).power - myPower / (1 + curBonCoef);
                            ship.power = 0;
                        }
                    }

                    boolean baseCaptured = false;
                    // An empty garrison means capture, whichever branch emptied it; an unguarded
                    // base is taken on arrival.
                    if (ship.destinationBase.ShipArray.size() == 0) {
                        // took over the base

                        // if the ally base was taken in sudden death, the game is lost
                        if (ship.destinationBase.relationType == Base.ALLY) {
                            if (SpaceWars.settings.suddenDeathIsOn)
                                gameLost = true;
                        }

                        // The base changes owner before the ship is added, so the arriving ship
                        // becomes its garrison.
                        ship.destinationBase.relationType = ship.relationType;

                        // update changedSideTime
                        ship.destinationBase.add(ship);
                        ship.destinationBase.time_changedSide = System.currentTimeMillis();

                        // A captured laser tower forgets its old target so it picks one for the
                        // new owner.
                        if (ship.destinationBase.type == Base.LASER_TOWER_TYPE)
                            ship.destinationBase.target = null;
                        ship.destinationBase = null;
                        ship.state = Ship.BASE_STATE;

                        it.remove();
                        removed = true;
                        baseCaptured = true;

                    }

                    // A failed assault kills the ship without an explosion and removes it from
                    // ShipArray and the moving list.
                    if (!baseCaptured && ship.power == 0) {
                        killShip(ship);
                        it.remove();
                        removed = true;
                    }
                }
            }
            // Survivors are added to every zone they overlap, so a ship on a border sits in more
            // than one bucket; a ship overlapping no zone is not checked for collisions.
            // relationType indexes the bucket list, so it must be 0 to 3.
            if (!removed) {
                for (i = 0; i < 6; i++) {
                    // Zone overlap is tested per rectangle, so the same ship can be compared
                    // against enemies in several zones.
                    if (OverlapTester.overlapRectangles(ship.rectangle, zoneRectArray.get(i))) {
                        shipToMoveArray.get(i).get(ship.relationType).add(ship);
                    }
                }
            }
        }

        ArrayList<ArrayList<Ship>> tempShipToMoveArray;
        ArrayList<Ship> arrayRelShip1;
        ArrayList<Ship> arrayRelShip2;
        Ship ship1;
        Ship ship2;
        ListIterator<Ship> it2;
        // For each zone, each of the six pairs of relations j < j2 is compared, every ship of one
        // list against every ship of the other.
        for (int k = 0; k < 6; k++) {
            tempShipToMoveArray = shipToMoveArray.get(k);
            for (j = 0; j < 3; j++) {
                arrayRelShip1 = tempShipToMoveArray.get(j);
                // j2 runs above j, so a pair of relations is compared once per zone and never with
                // itself.
                for (j2 = j + 1; j2 < 4; j2++) {
                    arrayRelShip2 = tempShipToMoveArray.get(j2);

                    // Empty lists skip the pair without creating iterators.
                    if (arrayRelShip1.size() > 0 && arrayRelShip2.size() > 0) {
                        it = arrayRelShip1.listIterator();
                        while (it.hasNext()) {
                            ship1 = it.next();
                            it2 = arrayRelShip2.listIterator();
                            while (it2.hasNext()) {
                                ship2 = it2.next();
                                // Only hostile, overlapping pairs fight; union partners pass
                                // through each other.
                                if (!checkIfFriends(ship1.relationType, ship2.relationType) && OverlapTester.overlapRectangles(ship1.rectangle, ship2.rectangle)) {
                                    float curBonCoef1 = 0;
                                    // A relation matching none of the four branches keeps
                                    // coefficient 0 and fights at raw power.
                                    float ship1Power = ship1.power * (1 + curBonCoef1);
                                    if (ship1.relationType == Base.ENEMY_FIRST) {
                                        curBonCoef1 = powerBonusCoefEnemiesFirst;
                                        ship1Power = ship1.power * (1 + powerBonusCoefEnemiesFirst);
                                    } else if (ship1.relationType == Base.ENEMY_SECOND) {
                                        curBonCoef1 = powerBonusCoefEnemiesSecond;
                                        ship1Power = ship1.power * (1 + powerBonusCoefEnemiesSecond);
                                    } else if (ship1.relationType == Base.ENEMY_THIRD) {
                                        curBonCoef1 = powerBonusCoefEnemiesThird;
                                        ship1Power = ship1.power * (1 + powerBonusCoefEnemiesThird);
                                    } else if (ship1.relationType == Base.ALLY) {
                                        curBonCoef1 = powerBonusCoefAlies;
                                        ship1Power = ship1.power * (1 + powerBonusCoefAlies);
                                    }

                                    float curBonCoef2 = 0;
                                    float ship2Power = ship2.power * (1 + curBonCoef2);
                                    if (ship2.relationType == Base.ENEMY_FIRST) {
                                        curBonCoef2 = powerBonusCoefEnemiesFirst;
                                        ship2Power = ship2.power * (1 + powerBonusCoefEnemiesFirst);
                                    } else if (ship2.relationType == Base.ENEMY_SECOND) {
                                        curBonCoef2 = powerBonusCoefEnemiesSecond;
                                        ship2Power = ship2.power * (1 + powerBonusCoefEnemiesSecond);
                                    } else if (ship2.relationType == Base.ENEMY_THIRD) {
                                        curBonCoef2 = powerBonusCoefEnemiesThird;
                                        ship2Power = ship2.power * (1 + powerBonusCoefEnemiesThird);
                                    } else if (ship2.relationType == Base.ALLY) {
                                        curBonCoef2 = powerBonusCoefAlies;
                                        ship2Power = ship2.power * (1 + powerBonusCoefAlies);
                                    }
                                    // Example: ship1 power 30 at coefficient 0 against ship2 power
                                    // 20 at coefficient 1 (40 effective): ship2 wins, loses 30 / 2
                                    // = 15 and keeps 5, and ship1 dies. The winner always loses
                                    // the loser's effective power divided by its own factor.
                                    if (ship1Power > ship2Power) {
                                        ship1.power -= ship2Power / (1 + curBonCoef1);

                                        addExplosion(ship2);

                                        killShip(ship2);
                                        // The dead ship leaves ShipsMovingArray and its buckets in
                                        // the other zones, so no later zone fights it again; it2
                                        // then removes it from the current bucket.
                                        ShipsMovingArray.remove(ship2);
                                        for (i = 0; i < 6; i++)
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship2.relationType).remove(ship2);

                                        // ship1 survived and goes on against the rest of
                                        // arrayRelShip2.
                                        it2.remove();
                                    } else if (ship1Power < ship2Power) {
                                        // ship2 keeps its win, scaled back to raw power by its own
                                        // factor.
                                        ship2.power -= ship1Power / (1 + curBonCoef2);

                                        killShip(ship1);
                                        addExplosion(ship1);

                                        ShipsMovingArray.remove(ship1);
                                        for (i = 0; i < 6; i++)
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship1.relationType).remove(ship1);

                                        it.remove();
                                        // ship1 is gone, so the inner loop stops and the next
                                        // ship1 is taken.
                                        break;
                                    } else if (ship1Power == ship2Power) {
                                        // A tie destroys both; one explosion is placed halfway
                                        // between the corners of their rectangles.
                                        addExplosion(ship1.rectangle.x - (ship1.rectangle.x - ship2.rectangle.x) / 2, ship1.rectangle.y - (ship1.rectangle.y - ship2.rectangle.y) / 2);

                                        killShip(ship1);
                                        ShipsMovingArray.remove(ship1);
                                        for (i = 0; i < 6; i++) {
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship1.relationType).remove(ship1);
                                        }
                                        it.remove();

                                        killShip(ship2);
                                        ShipsMovingArray.remove(ship2);
                                        for (i = 0; i < 6; i++) {
                                            if (i != k)
                                                shipToMoveArray.get(i).get(ship2.relationType).remove(ship2);
                                        }
                                        it2.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Places an air explosion at the ship's centre.
     */
    public void addExplosion(Ship ship) {
        addExplosion(ship.rectangle.x + ship.rectangle.width / 2, ship.rectangle.y + ship.rectangle.height / 2);
    }

    /**
     * Air explosion 0.9375 units square centred on (x, y), held back 0.025 seconds by its negative
     * delta.
     */
    public void addExplosion(float x, float y) {
        ExplosionArray.add(new Explosion(x - 0.46875f, y - 0.46875f, 0.9375f, 0.9375f, Explosion.AIR_EXPLOSION));
        ExplosionArray.get(ExplosionArray.size() - 1).delta = -0.025f;
    }

    /**
     * Starts from both outcomes true and disproves them. Any base of FRIENDLY_SIDE or any of its
     * non-super ships clears gameLost; any non-neutral base or ship not friendly with
     * FRIENDLY_SIDE clears gameWon. A side left only with super ships and no base therefore counts
     * as lost.
     */
    public void checkGameFinished(){
        gameLost = true;
        gameWon = true;
        for (Base base : BaseArray){
            if (base.relationType == FRIENDLY_SIDE){  //if friendly base exists
                gameLost = false;
            }
            // Neutral bases neither block nor help a win; union partners of FRIENDLY_SIDE do not
            // block it either.
            if (base.relationType != Base.NEUTRAL){ //if there exists enemy base than we are not WON
                if (!checkIfFriends(FRIENDLY_SIDE,base.relationType)) gameWon = false;
            }
        }
        for (Ship ship : ShipArray) {
            // Super ships alone do not keep the game going.
            if (ship.relationType == FRIENDLY_SIDE && !ship.isSuperShip){  //if friendly ship exist
                gameLost = false;
                break;
            }
        }
        // Ships follow the same rule as bases: one hostile, non-neutral ship anywhere prevents the
        // win.
        for (Ship ship : ShipArray) {
            if (ship.relationType != Base.NEUTRAL ){  //if there exists enemy ship than we are not WON
                if (!checkIfFriends(FRIENDLY_SIDE,ship.relationType)) {
                    gameWon = false;
                    break;
                }
            }
        }
    }

    /**
     * One AI turn for relationType, trying in order: defend an own base under attack, refill short
     * non-generate bases, upgrade, then attack. Sending or upgrading clears
     * readyToAttackBaseArray, which stops the later defence, refill and attack steps that test its
     * size; the step for a side with no generate base refills it itself.
     */
    public void moveAI(final int relationType){
        ArrayList<Ship> flyingOurs = new ArrayList<Ship>();
        ArrayList<Ship> flyingNotOurs = new ArrayList<Ship>();
        // Any ship with a destinationBase counts as flying, including ships still waiting in a
        // base after an order, because orders set destinationBase before launch.
        for (Ship ship : ShipArray){
            if (ship.destinationBase != null){
                if (ship.relationType == relationType){
                    flyingOurs.add(ship);
                } else if (ship.relationType != relationType){
                    flyingNotOurs.add(ship);
                }
            }
        }
        //now take own bases which have enough ships to attack
        int shipCount;
        HashSet<Base> readyToAttackBaseArray = new HashSet<Base>();
        // Ready bases are own bases whose ships not yet ordered out exceed a share of maxCapacity.
        for (Base base : BaseArray){
            if (base.relationType == relationType) {
                shipCount = 0;
                for (Ship ship : base.ShipArray){
                    if (!ship.waitingDelayTillStart) {
                        shipCount++;
                    }
                }
                // Threshold is over 60% for generate bases and laser towers and over 35% for
                // bonus-attack bases; with maxCapacity 20 a generate base needs 13 free ships.
                if ((shipCount > base.maxCapacity * 0.6 && base.type == Base.GENERATE_TYPE) || (shipCount > base.maxCapacity * 0.6 && base.type == Base.LASER_TOWER_TYPE) || (shipCount > base.maxCapacity*0.35 && base.type == Base.BONUS_ATTACK_TYPE)) {
                    readyToAttackBaseArray.add(base);
                    int count = (int) (base.getCapacity() * procentOfShipsToAttackForEnemy);
                }
            }
        }
        //first priority is to check if we are being attacked and send ships
        if (readyToAttackBaseArray.size()>0) {
            // Defence is only tried while some base is ready to send.
            for (Base base : BaseArray) {
                // Candidate: an own base below 35% of maxCapacity that a ship of any other
                // relation, union partners included, is heading to.
                if (base.relationType == relationType && base.getCapacity() < base.maxCapacity * 0.35) {
                    boolean beingAttacked = false;
                    for (Ship ship : ShipArray) {
                        if (ship.destinationBase == base && ship.relationType != relationType) {
                            beingAttacked = true;
                            break;
                        }
                    }
                    if (beingAttacked) {
                        int flyingHereEnemies = 0;
                        for (Ship ship : flyingNotOurs) {
                            if (ship.destinationBase == base) flyingHereEnemies++;
                        }
                        int flyingHereFriendly = 0;
                        for (Ship ship : flyingOurs) {
                            if (ship.destinationBase == base) flyingHereFriendly++;
                        }
                        // Sends enough to refill to maxCapacity and cover the incoming ships:
                        // maxCapacity 20, capacity 5, 8 hostile and 3 own ships on the way give 20
                        // + 8 - 5 - 3 = 20.
                        int countToSend = base.maxCapacity + flyingHereEnemies - base.getCapacity() - flyingHereFriendly;
                        sendShipsToBaseCount(readyToAttackBaseArray, base, countToSend, false);
                        readyToAttackBaseArray.clear();
                        // Only the first base under attack is helped per turn.
                        break;
                    }
                }
            }
        }
        //second priority is to send ships to own non-generate bases that are short of ships
        if (readyToAttackBaseArray.size()>0) {
            // Refill only runs when the defence step sent nothing.
            for (Base base : BaseArray) {
                // Refill candidates: own laser towers below 60% and bonus-attack bases below 35%
                // of maxCapacity, counting own ships already on their way.
                if (base.relationType == relationType && base.type != Base.GENERATE_TYPE) {
                    int flyingHere = 0;
                    for (Ship ship : flyingOurs) {
                        if (ship.destinationBase == base) flyingHere++;
                    }
                    if ((base.getCapacity() + flyingHere < base.maxCapacity * 0.6 && base.type == Base.LASER_TOWER_TYPE) || (base.getCapacity() + flyingHere < base.maxCapacity * 0.35 && base.type == Base.BONUS_ATTACK_TYPE)) {
                        // Asks for a full base: a laser tower of maxCapacity 10 with 3 ships and 1
                        // incoming is under 6, so 10 - 3 - 1 = 6 are requested.
                        int shipToSend = base.maxCapacity - base.getCapacity() - flyingHere;
                        if (shipToSend > 0) {
                            sendShipsToBaseCount(readyToAttackBaseArray, base, shipToSend, false);
                            readyToAttackBaseArray.clear();
                            break;
                        }
                    }
                }
            }
        }
        //third priority is to upgrade if enough ships and not being attacked
        if (delta - deltaLastTimeCheckedForUpgrade > 1 || delta - deltaLastTimeCheckedForUpgrade == 0) {
            // The stamp is shared by all relations and update runs moveAI for each with the same
            // delta, so the == 0 test lets every relation after the first still check in that
            // pass.
            boolean oneOfBasesIsBeingUpgraded = false;
            for (Base base : BaseArray) {
                if (base.relationType == relationType && base.isUpgrading) {
                    oneOfBasesIsBeingUpgraded = true;
                    break;
                }
            }
            boolean beingAttacked = false;
            int baseCount = 0;
            // Being attacked means some ship of another relation is heading to one of this side's
            // bases.
            if (!oneOfBasesIsBeingUpgraded) {
                for (Ship ship : flyingNotOurs) {
                    // Safe to read: flyingNotOurs only holds ships with a destinationBase.
                    if (ship.destinationBase.relationType == relationType) {
                        beingAttacked = true;
                        break;
                    }
                }

            }
            if (!beingAttacked){
                for (Base base : BaseArray){
                    if (base.relationType == relationType){
                        baseCount++;
                    }
                }
            }
            // Upgrades need no own upgrade in progress, no incoming attack, and more than one own
            // base.
            if (!oneOfBasesIsBeingUpgraded && !beingAttacked && baseCount>1) {
                boolean generateStillToBeUpgraded= false;
                for (Base base : BaseArray){
                    // generateStillToBeUpgraded marks an own generate base below LARGE_SIZE that
                    // is far enough from hostile bases; while one exists laser towers are not
                    // upgraded.
                    if (base.relationType == relationType && checkIfFarEnoughForUpgrade(base) && base.type==Base.GENERATE_TYPE && base.size<Base.LARGE_SIZE){
                        generateStillToBeUpgraded=true;
                        break;
                    }
                }
                for (Base base : BaseArray){
                    if (base.relationType == relationType){
                        if (base.type == Base.GENERATE_TYPE){
                            // The first generate base that upgradeIfPossible accepts is upgraded
                            // and sending is cancelled for this turn.
                            if (upgradeIfPossible(base)==true) {
                                readyToAttackBaseArray.clear();
                                oneOfBasesIsBeingUpgraded=true;
                                break;
                            }
                        }
                    }
                }
                // Laser towers are tried only when no generate base was upgraded and none is still
                // waiting for an upgrade.
                if (!oneOfBasesIsBeingUpgraded && !generateStillToBeUpgraded) {
                    for (Base base : BaseArray) {
                        if (base.relationType == relationType) {
                            if (base.type == Base.LASER_TOWER_TYPE) {
                                if (upgradeIfPossible(base)==true) {
                                    readyToAttackBaseArray.clear();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // The stamp is updated whether or not anything was upgraded.
            deltaLastTimeCheckedForUpgrade = delta;
        }
        //fourth priority is to send all ships into action
        /// firstly check whether this side still owns a generate base
        boolean noGenerateBases = true;
        // A side with no generate base left goes all in at the end of the turn.
        for (Base base : BaseArray){
            if (base.relationType == relationType){
                if (base.type==Base.GENERATE_TYPE){
                    noGenerateBases = false;
                    break;
                }
            }
        }
        Map<Base, Float> attractionForAttack = new HashMap<Base, Float>();
        //---calculating distances------
        int flyingHereEnemies;
        // Scores every base not friendly with this side, neutral ones included unless a union says
        // otherwise: mean distance from the ready bases times (garrison + 3 + hostile ships
        // heading there - own ships heading there), cut to 60% for generate bases. Lower scores
        // are preferred.
        if (readyToAttackBaseArray.size()>0 || noGenerateBases==true) {
            for (Base base : BaseArray) {
                float distance = 0;
                if (!checkIfFriends(base.relationType,relationType)) {
                    for (Base baseToAttack : readyToAttackBaseArray) {
                        // Dividing inside the sum gives the mean distance from all ready bases.
                        distance += Math.pow(Math.pow(base.rectangle.x + base.rectangle.width / 2 - (baseToAttack.rectangle.x + baseToAttack.rectangle.width / 2), 2) + Math.pow(base.rectangle.y + base.rectangle.height / 2 - (baseToAttack.rectangle.y + baseToAttack.rectangle.height / 2), 2), 0.5) / readyToAttackBaseArray.size();
                    }
                    flyingHereEnemies = 0;
                    // Set when a union partner's ship is already heading to the base; such a base
                    // gets no score.
                    boolean flyingHereUnionShips = false;
                    for (Ship ship : flyingNotOurs) {
                        if (ship.destinationBase == base)
                            flyingHereEnemies++;
                        // flyingNotOurs also holds union partners' ships, so this check finds them
                        // among the hostile count.
                        if (ship.destinationBase == base && checkIfFriends(ship.relationType,relationType))
                            flyingHereUnionShips = true;
                    }
                    int flyingHereFriendly = 0;
                    for (Ship ship : flyingOurs) {
                        if (ship.destinationBase == base)
                            flyingHereFriendly++;
                    }
                    if (flyingHereUnionShips == false) {
                        // Example: mean distance 4, garrison 5, no hostile and 2 own ships on the
                        // way give 4 * (5 + 3 - 2) = 24; a generate base scores 24 * 0.6 = 14.4.
                        float attractiveKoef = distance * (base.getCapacity() + 3 + flyingHereEnemies - flyingHereFriendly);
                        if (base.type == Base.GENERATE_TYPE){  //generate base
                            attractiveKoef *= 0.6f;
                        }
                        attractionForAttack.put(base, attractiveKoef);
                    }
                }
            }
        }

        //-----------see map and select bases to attack------------------
        List<Map.Entry<Base, Float>> sortedAttractionList = entriesSortedByValues(attractionForAttack);
        // The list is in ascending order, so its first entry has the lowest score.
        if (readyToAttackBaseArray.size() != 0 ){
            // This ordinary attack only runs while the side still owns a generate base.
            if (sortedAttractionList.size()>0 && noGenerateBases==false) {
                Base baseToAttack = sortedAttractionList.get(0).getKey();
                flyingHereEnemies = 0;
                for (Ship ship : flyingNotOurs) {
                    if (ship.destinationBase == baseToAttack)
                        flyingHereEnemies++;
                }
                int flyingHereFriendly = 0;
                for (Ship ship : flyingOurs) {
                    if (ship.destinationBase == baseToAttack)
                        flyingHereFriendly++;
                }
                // Asks for maxCapacity plus garrison plus hostile incoming minus own incoming:
                // maxCapacity 10, garrison 6, 2 hostile and 1 own ship give 17.
                int countToSend = baseToAttack.maxCapacity + baseToAttack.getCapacity() + flyingHereEnemies - flyingHereFriendly;
                sendShipsToBaseCount(readyToAttackBaseArray, baseToAttack, countToSend,false);
                readyToAttackBaseArray.clear();
            }
        }
        //with no own generate bases left, send all ships to the most attractive enemy generate base
        if (noGenerateBases==true){
            // Every own base joins the ready set, and sends go out with vabank true, so laser
            // towers and bonus-attack bases give up their reserve as well.
            for (Base base : BaseArray) {
                if (base.relationType == relationType) {
                    readyToAttackBaseArray.add(base);
                    int count = (int) (base.getCapacity() * procentOfShipsToAttackForEnemy);
                }
            }
            if (sortedAttractionList.size()>0) {
                for (int i=0; i<sortedAttractionList.size(); i++){
                    // Takes the lowest-scoring generate base in the list.
                    if (sortedAttractionList.get(i).getKey().type == Base.GENERATE_TYPE ){
                        int flyingHereEnemies1 = 0;
                        for (Ship ship : flyingNotOurs) {
                            if (ship.destinationBase == sortedAttractionList.get(i).getKey())
                                flyingHereEnemies1++;
                        }
                        int flyingHereFriendly = 0;
                        for (Ship ship : flyingOurs) {
                            if (ship.destinationBase == sortedAttractionList.get(i).getKey())
                                flyingHereFriendly++;
                        }
                        int maxCapacity = sortedAttractionList.get(i).getKey().maxCapacity;
                        int countToSend = maxCapacity + sortedAttractionList.get(i).getKey().getCapacity() + flyingHereEnemies1 - flyingHereFriendly;
                        // Stops after the first generate base found.
                        sendShipsToBaseCount(readyToAttackBaseArray, sortedAttractionList.get(i).getKey(), countToSend, true);
                        break;
                    }
                }
            }
        }



    }

    /**
     * Upgrades a generate base or laser tower that is not LARGE_SIZE and holds at least 55% of
     * maxCapacity (11 of 20), unless the level disabled that size's upgrade or a hostile base is
     * within 3 units. On success it pays maxCapacity / 2 ships, starts the timer on the delta
     * clock and returns true; otherwise it returns false.
     */
    public boolean upgradeIfPossible(Base baseToUpgrade){
        boolean upgraded = false;
        // The ship test uses the actual list size, so ships already ordered out still count.
        if (baseToUpgrade.ShipArray.size() >= baseToUpgrade.maxCapacity*0.55f && baseToUpgrade.size != Base.LARGE_SIZE && (baseToUpgrade.type == Base.GENERATE_TYPE || baseToUpgrade.type == Base.LASER_TOWER_TYPE))
        {
            // A disabled level leaves the base untouched and falls through to return false.
            if ((baseToUpgrade.size==Base.SMALL_SIZE && secondLevelUpgradeIsDisabled == true) || (baseToUpgrade.size==Base.NORMAL_SIZE && thirdLevelUpgradeIsDisabled == true)){

            }
            else {
                boolean farEnough = checkIfFarEnoughForUpgrade(baseToUpgrade);
                if (farEnough) {
                    // Same cost as a player upgrade: integer half of maxCapacity, so 15 costs 7.
                    baseToUpgrade.remove(baseToUpgrade.maxCapacity / 2);
                    baseToUpgrade.isUpgrading = true;
                    baseToUpgrade.deltaUpgrade = delta;
                    upgraded = true;
                    return upgraded;
                }
            }
        }
        return upgraded;
    }

    /**
     * True when every base that checkIfFriends does not pair with this base's relation has its
     * centre at least 3 units away; centres (2, 2) and (4, 4) are about 2.83 apart and block the
     * upgrade.
     */
    public boolean checkIfFarEnoughForUpgrade(Base baseToUpgrade){
        boolean farEnough = true;
        for (Base otherBase : BaseArray) {
            if (!checkIfFriends(otherBase.relationType,baseToUpgrade.relationType)) {
                float distance = calculateDistance(new Vector2(baseToUpgrade.rectangle.x + baseToUpgrade.rectangle.width / 2, baseToUpgrade.rectangle.y + baseToUpgrade.rectangle.height / 2), new Vector2(otherBase.rectangle.x + otherBase.rectangle.width / 2, otherBase.rectangle.y + otherBase.rectangle.height / 2));
                // Exactly 3 units still counts as far enough.
                if (distance < 3){
                    farEnough = false;
                    break;
                }
            }
        }
        return farEnough;
    }

    /**
     * Orders (int)(getCapacity() * procentOfShipsToAttackForEnemy) front ships of each base toward
     * the target. Ships already ordered are skipped but still use a slot, and delays count only
     * new orders: 0.14, 0.28 and so on, restarting for each base.
     */
    public void sendShipsToBase(HashSet<Base> readyToAttackBaseArray, Base sendShipsToBase){
        int shipsToAttack;
        for (Base base : readyToAttackBaseArray){
            int count = 1;
            shipsToAttack = (int)(base.getCapacity()*procentOfShipsToAttackForEnemy);
            for (int i=0; i<shipsToAttack; i++){
                // Ships are taken by index, so getCapacity() is expected not to exceed
                // base.ShipArray.size().
                if (base.ShipArray.get(i).waitingDelayTillStart == false) {
                    base.ShipArray.get(i).delay = count*0.14f;
                    base.ShipArray.get(i).waitingDelayTillStart = true;
                    base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                    base.ShipArray.get(i).destinationBase = sendShipsToBase;
                    count++;
                }
            }
        }
    }

    /**
     * Euclidean distance between two points: (0, 0) to (3, 4) gives 5.
     */
    public float calculateDistance (Vector2 v1, Vector2 v2){
        float diffX = v1.x - v2.x;
        float diffY = v1.y - v2.y;
        float dist = (float) Math.pow(diffX * diffX + diffY * diffY, .5);
        return dist;
    }

    /**
     * Spreads countToSend ships over the ready bases in HashSet iteration order. Each base offers
     * (int)(getCapacity() * procentOfShipsToAttackForEnemy); without vabank a laser tower keeps
     * 60% of maxCapacity and a bonus-attack base 35%, offering only the excess. The offer is cut
     * to what is still needed, and the loop ends once nothing is needed.
     */
    public void sendShipsToBaseCount(HashSet<Base> readyToAttackBaseArray, Base sendShipsToBase, int countToSend, boolean vabank){
        int shipsToAttack;
        for (Base base : readyToAttackBaseArray){
            shipsToAttack = (int)(base.getCapacity()*procentOfShipsToAttackForEnemy);
            if (vabank == false){
                // Example: a laser tower with maxCapacity 20 and 15 ships offers (int)(15 - 12) =
                // 3.
                if (base.type==Base.LASER_TOWER_TYPE) shipsToAttack = (int)(base.getCapacity()-base.maxCapacity*0.6f);
                if (base.type==Base.BONUS_ATTACK_TYPE) shipsToAttack = (int)(base.getCapacity()-base.maxCapacity*0.35f);
            }
            // With 5 still needed and 3 offered, all 3 go and 2 remain for the next base.
            if(countToSend <= shipsToAttack){
                shipsToAttack = countToSend;
                countToSend = 0;
            }
            else countToSend -= shipsToAttack;
            for (int i=0; i<shipsToAttack; i++){
                if (base.ShipArray.get(i).waitingDelayTillStart == false) {
                    // Delay is i * 0.14, so the first ship leaves with no delay, and a skipped
                    // ship still uses its index.
                    base.ShipArray.get(i).delay = i*0.14f;
                    base.ShipArray.get(i).waitingDelayTillStart = true;
                    base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                    base.ShipArray.get(i).destinationBase = sendShipsToBase;
                }
            }
            // Once the need is met the remaining ready bases keep their ships.
            if (countToSend == 0) break;
        }
    }


    /**
     * Copies the map's entries into a list and sorts it ascending by value. Collections.sort is
     * stable, so equal values keep the order the entry set gave them.
     */
    static <K,V extends Comparable<? super V>> List<Map.Entry<K, V>> entriesSortedByValues(Map<K,V> map) {

        List<Map.Entry<K,V>> sortedEntries = new ArrayList<Map.Entry<K,V>>(map.entrySet());

        Collections.sort(sortedEntries,
                new Comparator<Map.Entry<K,V>>() {
                    @Override
                    public int compare(Map.Entry<K,V> e1, Map.Entry<K,V> e2) {
                        return e1.getValue().compareTo(e2.getValue());
                    }
                }
        );

        return sortedEntries;
    }

    /**
     * True when two relations are the same or share a union; each index must be 0 to 4.
     */
    public boolean checkIfFriends(int relationType1,int relationType2){
        return unionSimpleArray[relationType1][relationType2];
    }

    /**
     * Rebuilds unionSimpleArray: cleared, then the diagonal set, then every pair inside each
     * union. With unions {0, 1} and {2, 3}, relations 0 and 1 are friends and so are 2 and 3, but
     * 1 and 2 are not.
     */
    public void setFriendArray(){
        for (int i=0;i<unionSimpleArray.length;i++){
            for (int j=0;j<unionSimpleArray.length;j++){
                unionSimpleArray[i][j]=false;
            }
        }
        // With no unions only the diagonal is true, so each relation is friends with itself alone.
        if (unionArray.size()==0){
            haveUnions = false;
            for (int i=0;i<unionSimpleArray.length;i++){
                for (int j=0;j<unionSimpleArray.length;j++){
                    if (i==j) unionSimpleArray[i][j]=true;
                }
            }
        } else {
            haveUnions = true;
            for (ArrayList<Integer> union : unionArray){
                for (int i=0;i<unionSimpleArray.length;i++){
                    for (int j=0;j<unionSimpleArray.length;j++){
                        // Membership uses contains on the boxed index; a relation listed in two
                        // unions becomes friends with the members of both.
                        if (i==j || (union.contains(new Integer(i)) && union.contains(new Integer(j)))) unionSimpleArray[i][j]=true;
                    }
                }
            }
        }
    }

    // Resets the base and ship lists and places the bases of the selected level.
    public void generateLevel(int levelSelected){
        // The clock restarts and the base and ship lists are replaced; unionArray is only added to
        // here, and the two disable flags are only ever set to true.
        delta = 0f;
        BaseArray = new ArrayList<>();
        ShipArray = new ArrayList<>();

        // Each Base call passes type, size, relation, position and starting ship count, the order
        // case 2000 spells out with named locals, plus this World. A level number with no case
        // leaves BaseArray empty.
        switch (levelSelected){
            // Levels 0 to 5 disable both upgrade levels, so upgradeIfPossible upgrades neither
            // SMALL_SIZE nor NORMAL_SIZE bases there.
            case 0:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(2.484375f, 6.034376f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(3.534375f, 1.021875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.609375f, 5.371876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.671875f, 3.146875f), 10, this));
                // These two lines repeat in each of levels 0 to 5.
                secondLevelUpgradeIsDisabled = true;
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 1:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(1.284375f, 4.296875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.684375f, 4.884376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.621875f, 2.321875f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.246875f, 2.209375f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.359375f, 3.821875f), 10, this));
                secondLevelUpgradeIsDisabled = true;
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 2:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(2.346875f, 5.459376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(2.321875f, 1.159375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.346875f, 5.496876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.359375f, 0.909375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.65625f, 3.856251f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.046875f, 3.559376f), 5, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.64375f, 5.15625f), 5, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.53125f, 2.35625f), 5, this));
                // This base starts with a ship count of 0.
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(2.74375f, 3.81875f), 0, this));
                secondLevelUpgradeIsDisabled = true;
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 3:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(3.346875f, 5.146876f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.771875f, 5.596876f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(3.409375f, 2.246875f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(10.659375f, 3.696875f), 12, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.909375f, 1.621875f), 5, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(6.94375f, 5.196876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(7.00625f, 2.421875f), 10, this));
                secondLevelUpgradeIsDisabled = true;
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 4:
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.959375f, 5.946876f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.759375f, 0.996875f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(5.584375f, 4.146876f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(1.571875f, 4.059376f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(9.384375f, 4.146876f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(13.15625f, 4.256251f), 5, this));
                secondLevelUpgradeIsDisabled = true;
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 5:
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(7.334375f, 3.571875f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.171875f, 3.796875f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(1.534375f, 5.259376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.384375f, 0.634375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(1.421875f, 2.371875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(10.45625f, 2.56875f), 5, this));
                secondLevelUpgradeIsDisabled = true;
                thirdLevelUpgradeIsDisabled = true;
                break;
            // Levels 6 to 8 disable only the third level, so SMALL_SIZE bases can still be
            // upgraded there.
            case 6:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(7.371875f, 3.709375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.309375f, 6.146876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.384375f, 1.196875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(1.021875f, 6.146876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(1.109375f, 1.334375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.934375f, 1.246875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(10.631249f, 6.44375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(4.54375f, 1.60625f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(10.66875f, 1.484375f), 5, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(4.43125f, 6.371876f), 5, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(13.959375f, 6.118751f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(4.171875f, 3.618751f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(10.371875f, 3.69375f), 20, this));
                // The only disable flag set in this level.
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 7:
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(2.403125f, 1.840625f), 15, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(2.321875f, 5.956251f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 0, new Vector2(6.60625f, 6.106251f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(9.34375f, 6.056251f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(9.29375f, 3.109375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(6.39375f, 3.196875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.759375f, 4.321876f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.946875f, 4.1625f), 20, this));
                thirdLevelUpgradeIsDisabled = true;
                break;
            case 8:
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(7.265625f, 6.078125f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(7.484375f, 0.421875f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(13.109375f, 2.38125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.36875f, 5.831251f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.131249f, 5.806251f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(7.346875f, 2.29375f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(1.621875f, 2.19375f), 10, this));
                thirdLevelUpgradeIsDisabled = true;
                break;
            // From level 9 on no case sets either disable flag.
            case 9:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.659375f, 4.109375f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.621875f, 3.996876f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.65625f, 0.83125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(7.66875f, 6.79375f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(3.890625f, 3.903126f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(10.865625f, 3.840626f), 25, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(7.384375f, 3.931251f), 25, this));
                break;
            case 10:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(3.371875f, 2.221875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.809375f, 4.184376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.234375f, 5.359375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(8.434375f, 1.534375f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(5.265625f, 6.603126f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.840625f, 5.315625f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.61875f, 4.546875f), 10, this));
                break;
            case 11:
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(2.140625f, 5.915625f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.340625f, 5.840626f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.70625f, 4.321876f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.715625f, 5.765625f), 25, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(5.209375f, 0.84375f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(1.221875f, 0.81875f), 15, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(9.034375f, 0.85625f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(13.509375f, 0.89375f), 15, this));
                break;
            // Levels 100 to 110 declare no unions, so each relation is friends only with itself.
            case 100:
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(12.390625f, 1.390625f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(12.371875f, 4.318751f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.665625f, 5.540626f), 45, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(6.496875f, 2.484375f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(9.246875f, 4.38125f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.653125f, 1.565625f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(6.353125f, 6.228125f), 15, this));
                break;
            case 101:
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.378125f, 2.290625f), 25, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(12.421875f, 6.18125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(7.353125f, 5.653126f), 25, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(12.296875f, 2.06875f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(1.503125f, 5.790625f), 35, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.64375f, 4.368751f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(10.318749f, 4.384375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(4.66875f, 6.106251f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(4.68125f, 2.73125f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(1.465625f, 2.340625f), 35, this));
                break;
            case 102:
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.353125f, 5.965626f), 43, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(7.315625f, 3.228125f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(7.278125f, 6.003126f), 40, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(7.253125f, 0.478125f), 40, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.453125f, 3.315625f), 33, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.428125f, 0.678125f), 43, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(1.078125f, 6.153125f), 43, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(1.190625f, 0.340625f), 43, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(1.128125f, 3.215626f), 33, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(4.43125f, 5.093751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(4.40625f, 2.35625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(10.33125f, 5.131251f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(10.29375f, 2.61875f), 10, this));
                break;
            case 103:
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(0.928125f, 5.415626f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.790625f, 0.490625f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(12.828125f, 5.303125f), 40, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(8.828125f, 0.415625f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(5.878125f, 5.290626f), 25, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(6.01875f, 3.06875f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(9.24375f, 3.05625f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(8.96875f, 5.446876f), 15, this));
                BaseArray.add(new Base(2, 1, (byte) 3, new Vector2(6.01875f, 0.909375f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(0.790625f, 0.653125f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(12.921875f, 3.184375f), 10, this));
                break;
            case 104:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(3.171875f, 0.471875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.784375f, 3.621876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.046875f, 3.659375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.834375f, 6.209375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.009375f, 6.196876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(6.471875f, 0.446875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.321875f, 0.446875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.209375f, 3.584375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(6.171875f, 3.559376f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(10.943749f, 4.618751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(10.99375f, 1.94375f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.203125f, 0.365625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.328125f, 2.790625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.315625f, 5.153125f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(8.153125f, 6.153125f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(6.090625f, 6.190625f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(0.709375f, 0.39375f), 10, this));
                break;
            case 105:
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(6.090625f, 3.278126f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(8.053125f, 3.265625f), 45, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.040625f, 6.265625f), 30, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(6.965625f, 0.540625f), 30, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(10.896875f, 5.709376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.084375f, 4.721876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(10.959375f, 0.584375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(13.109375f, 2.121875f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(1.896875f, 5.793751f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(2.884375f, 1.39375f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.859375f, 3.371876f), 10, this));
                break;
            case 106:
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(12.640625f, 1.553125f), 30, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(12.646875f, 4.73125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(0.665625f, 5.540626f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(0.653125f, 1.565625f), 20, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(7.01875f, 4.646875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(8.518749f, 4.609375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(7.10625f, 2.909375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(8.54375f, 2.921875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.353125f, 6.303125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.365625f, 0.578125f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(4.06875f, 4.409375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(4.05625f, 3.146875f), 10, this));
                break;
            case 107:
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.665625f, 5.540626f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(0.640625f, 0.690625f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.74375f, 1.896875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.34375f, 1.909375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(8.78125f, 1.934375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.76875f, 3.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.29375f, 3.909375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(8.74375f, 3.984375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(8.693749f, 5.909376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.26875f, 5.946876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.78125f, 5.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.80625f, 0.209375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.26875f, 0.184375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(8.706249f, 0.184375f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(13.409375f, 0.48125f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(3.071875f, 5.606251f), 15, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(3.159375f, 0.79375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.693749f, 5.44375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.65625f, 3.49375f), 10, this));
                break;
            case 108:
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(6.259375f, 4.159376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.109375f, 4.184376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.49375f, 2.609375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(8.268749f, 2.609375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(9.818749f, 2.609375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(9.693749f, 4.421875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(9.60625f, 6.259375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(8.05625f, 6.284376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.50625f, 6.309376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(4.95625f, 6.334375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(4.83125f, 4.446875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(4.80625f, 2.671875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(10.85625f, 5.509375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(10.831249f, 3.834375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.54375f, 3.746875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.59375f, 5.609375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(0.409375f, 0.259375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(2.234375f, 0.146875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(11.634375f, 0.184375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(13.496875f, 0.221875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(14.421875f, 6.171876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(0.271875f, 6.121875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(4.33125f, 0.46875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(10.43125f, 0.51875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(0.49375f, 3.934375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(13.943749f, 3.784375f), 10, this));
                break;
            case 109:
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.834375f, 1.771875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.759375f, 5.771876f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.109375f, 5.821876f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.159375f, 1.796875f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(7.465625f, 3.740625f), 45, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.384375f, 0.609375f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.359375f, 2.809375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.68125f, 6.084376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.88125f, 4.009375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(9.331249f, 4.084375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.73125f, 1.984375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(0.684375f, 5.896876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(0.609375f, 3.721875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.571875f, 0.846875f), 10, this));
                break;
            case 110:
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(4.953125f, 4.903125f), 30, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.596875f, 0.509375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.75625f, 5.259375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.71875f, 6.971876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.74375f, 3.534375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.20625f, 3.509375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.64375f, 3.546875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.66875f, 5.209375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.68125f, 6.984375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.26875f, 6.971876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(10.518749f, 2.946875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(10.518749f, 1.359375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(12.09375f, 1.346875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(13.631249f, 1.234375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(13.568749f, 2.859375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(13.55625f, 4.621875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(11.98125f, 4.609375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(10.581249f, 4.559376f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(11.803125f, 2.628125f), 30, this));
                break;
            case 111:
                // Level 111 puts relations 2 and 3 in one union; setFriendArray then marks [2][3]
                // and [3][2] true.
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(9.371875f, 0.44375f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(12.646875f, 5.318751f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(12.665625f, 3.078125f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.496875f, 0.521875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.334375f, 4.796875f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(0.484375f, 2.93125f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(0.471875f, 5.731251f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(5.88125f, 5.081251f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(9.53125f, 5.00625f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 0, new Vector2(5.271875f, 0.48125f), 10, this));
                break;
            case 200:
                // Levels 200 to 210 each declare the unions {0, 1} and {2, 3}, splitting the four
                // relations into two teams.
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(0.528125f, 3.665625f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(13.015625f, 3.465626f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(5.853125f, 3.628125f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(8.578125f, 3.615626f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.265625f, 1.340625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.178125f, 5.765625f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 1, new Vector2(0.471875f, 5.956251f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 1, new Vector2(0.496875f, 1.34375f), 10, this));
                break;
            case 201:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(3.096875f, 0.40625f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(2.953125f, 6.253126f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(9.771875f, 1.21875f), 15, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(13.284375f, 1.26875f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(12.903125f, 5.028125f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(7.68125f, 5.271876f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(0.471875f, 2.56875f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(7.64375f, 1.58125f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(9.271875f, 3.581251f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(5.159375f, 2.60625f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.134375f, 2.634375f), 10, this));
                break;
            case 202:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.68125f, 5.271876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.384375f, 2.284375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.55625f, 3.421875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.59375f, 1.521875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.234375f, 4.484375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.221875f, 2.471875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.471875f, 4.446876f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(7.693749f, 6.968751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(7.53125f, 0.26875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(0.534375f, 4.796875f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.471875f, 2.371875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(8.98125f, 6.968751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(8.881249f, 0.25625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(13.540625f, 2.390625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.465625f, 4.965626f), 10, this));
                break;
            case 203:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(1.178125f, 5.628125f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(9.834375f, 0.921875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.140625f, 5.903126f), 20, this));
                BaseArray.add(new Base(1, 1, (byte) 4, new Vector2(9.443749f, 4.59375f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(10.99375f, 2.934375f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(13.884375f, 0.64375f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(11.565625f, 5.640625f), 20, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(13.018749f, 4.534375f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(7.140625f, 3.340626f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(13.903125f, 5.553125f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(11.509375f, 0.71875f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(7.896875f, 0.809375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.86875f, 6.021875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.35625f, 5.984375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.81875f, 4.284375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.24375f, 4.296875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(1.41875f, 4.246875f), 10, this));
                break;
            case 204:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(6.503125f, 3.640625f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(6.442668f, 6.018155f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(0.915625f, 6.028125f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(6.35625f, 1.59375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(6.29375f, 0.31875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(7.53125f, 0.31875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(8.73125f, 1.61875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(8.70625f, 0.31875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(5.09375f, 1.58125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(5.06875f, 0.30625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(0.653125f, 0.978125f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.328125f, 3.190625f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(10.271875f, 3.25625f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(10.328125f, 5.303125f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(12.303125f, 5.340626f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(14.365625f, 0.465625f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(3.14375f, 6.721876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(3.03125f, 4.509375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(1.06875f, 4.471875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(3.03125f, 2.696875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(2.98125f, 0.834375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(7.51875f, 1.60625f), 10, this));
                break;
            case 205:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(14.009375f, 0.63125f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(14.161905f, 6.595903f), 15, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(0.821875f, 6.006251f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.771875f, 0.871875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(6.359375f, 2.559375f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.159375f, 2.521875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.121875f, 4.496876f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(6.409375f, 4.459376f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(9.581249f, 3.809375f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(5.16875f, 3.821875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(12.006249f, 3.918751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(2.88125f, 3.90625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(12.04375f, 1.10625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(2.88125f, 6.418751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(13.83125f, 3.89375f), 10, this));
                break;
            case 206:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(13.390625f, 0.965625f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.946875f, 0.859375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.134375f, 0.584375f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.159375f, 2.521875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.121875f, 4.496876f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.209375f, 6.346876f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(6.75625f, 6.721876f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.95625f, 2.90625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.93125f, 4.643751f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(0.915625f, 6.137501f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.528125f, 5.528126f), 20, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.43125f, 6.696875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.41875f, 4.959376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.79375f, 4.971875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.21875f, 1.034375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.63125f, 1.096875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(6.66875f, 2.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.25625f, 2.959375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.009375f, 3.609375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(10.34375f, 4.656251f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(10.29375f, 2.89375f), 10, this));
                break;
            case 207:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 0, new Vector2(0.965625f, 2.028125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.690625f, 5.528126f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.384375f, 5.946876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.956249f, 6.434376f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(1.028125f, 5.665625f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.484375f, 4.134376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(13.534375f, 2.184375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(13.496875f, 0.184375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.506249f, 6.434376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.518749f, 4.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.956249f, 4.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.956249f, 3.421875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.99375f, 1.809375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(12.018749f, 0.209375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.53125f, 3.396875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.53125f, 1.734375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.54375f, 0.221875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.678125f, 2.115625f), 25, this));
                break;
            case 208:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(0.965625f, 2.028125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.690625f, 5.528126f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.421875f, 6.109376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.956249f, 6.434376f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(1.028125f, 5.665625f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.484375f, 4.134376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.534375f, 2.184375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.496875f, 0.184375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.506249f, 6.434376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.518749f, 4.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.956249f, 4.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.956249f, 3.421875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.99375f, 1.809375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(12.018749f, 0.209375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.53125f, 3.396875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.53125f, 1.734375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(10.54375f, 0.221875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.678125f, 2.115625f), 25, this));
                break;
            case 209:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(0.878125f, 0.765625f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.421875f, 5.321876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(7.84375f, 6.346876f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.665625f, 0.440625f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(11.571875f, 5.384376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.796875f, 5.871876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.934375f, 3.396875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(6.56875f, 6.334375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(7.85625f, 4.896875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(6.59375f, 4.921875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(7.88125f, 3.371875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(6.54375f, 1.884375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(7.91875f, 0.346875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(6.56875f, 3.396875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(7.85625f, 1.871875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 3, new Vector2(6.53125f, 0.359375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(9.28125f, 6.368751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(9.28125f, 5.018751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(9.29375f, 3.46875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(9.29375f, 1.91875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(9.28125f, 0.43125f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(11.434375f, 0.709375f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(3.396875f, 0.884375f), 20, this));
                break;
            case 210:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(0);
                unionArray.get(0).add(1);
                unionArray.add(new ArrayList<>());
                unionArray.get(1).add(2);
                unionArray.get(1).add(3);
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.565625f, 5.378126f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.209375f, 5.071876f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(13.203125f, 0.615625f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(9.171875f, 1.946875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(6.321875f, 4.571876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.234375f, 3.059375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.671875f, 1.859375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.734375f, 4.509376f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.84375f, 6.346876f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(6.56875f, 6.334375f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(9.23125f, 6.309376f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(6.53125f, 0.359375f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.91875f, 0.346875f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(9.23125f, 0.371875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(9.246875f, 4.421876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(6.159375f, 1.934375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.696875f, 3.021875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.809375f, 0.521875f), 10, this));
                break;
            case 211:
                // Levels 211 to 311 put relations 1, 2 and 3 in one union, leaving relation 0
                // alone against them.
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(0.921875f, 5.356251f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(12.978125f, 4.840625f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.953125f, 1.165625f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.246875f, 4.734375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.296875f, 2.546875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.271875f, 0.796875f), 10, this));
                break;
            case 300:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(0.871875f, 4.081251f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(6.953125f, 4.890625f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.371875f, 4.971876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.296875f, 2.546875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(9.371875f, 2.671875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.48125f, 5.893751f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(13.246875f, 4.831251f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.45625f, 4.331251f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.46875f, 2.81875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(11.581249f, 5.234375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.971875f, 2.046875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(11.65625f, 3.05625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(5.16875f, 5.381251f), 10, this));
                break;
            case 301:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(0.921875f, 5.356251f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(12.403125f, 5.040625f), 30, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.953125f, 1.165625f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.446875f, 5.009376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.484375f, 2.296875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.496875f, 0.396875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(11.66875f, 0.646875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(11.631249f, 2.621875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(13.756249f, 2.546875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(10.84375f, 5.44375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(14.34375f, 5.418751f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(1.20625f, 3.609375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(3.24375f, 3.596875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(6.084375f, 3.609375f), 10, this));
                break;
            case 302:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(0.634375f, 5.843751f), 30, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(2.846875f, 5.846875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(0.746875f, 3.746876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.496875f, 0.396875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(11.66875f, 0.646875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(11.631249f, 2.621875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(13.756249f, 2.546875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.334375f, 6.234376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(13.71875f, 4.509375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(11.506249f, 6.296875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(11.581249f, 4.559376f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.665625f, 0.715625f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(2.971875f, 3.846875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(0.96875f, 2.58125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(3.28125f, 2.56875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(3.25625f, 0.96875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(7.346875f, 5.796875f), 5, this));
                break;
            case 303:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(0.828125f, 3.190625f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.890625f, 1.053125f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.246875f, 4.734375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.296875f, 2.546875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(12.809375f, 4.584376f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(0.890625f, 5.328125f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.134375f, 4.746876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.096875f, 2.521875f), 10, this));
                break;
            case 304:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.271875f, 1.359375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.521875f, 1.321875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.271875f, 0.796875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(3.846875f, 5.434376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(0.984375f, 5.459376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(2.609375f, 3.496876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.059375f, 5.584376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.109375f, 3.684376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.121875f, 1.446875f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 3, new Vector2(6.85625f, 4.034375f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 1, new Vector2(7.01875f, 1.734375f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 2, new Vector2(6.91875f, 5.884376f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(1.05625f, 3.83125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(2.93125f, 1.85625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(4.50625f, 3.76875f), 10, this));
                break;
            case 305:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.734375f, 3.871875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.534375f, 0.796875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.634375f, 5.596876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(13.621875f, 3.296875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.659375f, 0.746875f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 1, new Vector2(6.84375f, 6.696875f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 2, new Vector2(8.10625f, 6.684376f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(6.78125f, 0.23125f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.384375f, 5.659376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.596875f, 0.796875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.446875f, 5.709376f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(8.11875f, 4.871876f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(6.80625f, 3.109375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(8.18125f, 1.696875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(6.83125f, 4.821875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(8.15625f, 3.159375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(11.01875f, 3.70625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(12.39375f, 3.71875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(9.631249f, 3.78125f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(6.70625f, 1.809375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(8.18125f, 0.209375f), 10, this));
                break;
            case 306:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(0.921875f, 5.356251f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(0.778125f, 2.778126f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.815625f, 0.503125f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.309375f, 3.409375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(13.271875f, 0.796875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.43125f, 5.818751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.71875f, 5.818751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.43125f, 4.168751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.70625f, 4.19375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.45625f, 2.56875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.71875f, 2.60625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.45625f, 1.03125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.74375f, 0.96875f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 2, new Vector2(6.09375f, 3.609375f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 3, new Vector2(6.03125f, 1.071875f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 1, new Vector2(6.01875f, 5.784375f), 10, this));
                break;
            case 307:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(7.628125f, 0.478125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.915625f, 1.190625f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.771875f, 2.984375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.271875f, 4.359375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(12.584375f, 4.584376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(6.634375f, 2.896875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.721875f, 4.446876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.934375f, 3.071875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.984375f, 4.359375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.246875f, 2.971875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(0.978125f, 5.690626f), 25, this));
                break;
            case 308:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(3.928125f, 5.965626f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(3.753125f, 1.303125f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.646875f, 6.059376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.646875f, 3.734375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(12.859375f, 4.009376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.534375f, 1.121875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(3.840625f, 3.703125f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 3, new Vector2(8.35625f, 4.256251f), 15, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(8.28125f, 6.456251f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(5.971875f, 5.984376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 3, new Vector2(5.959375f, 3.834375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(5.884375f, 1.409375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 2, new Vector2(8.39375f, 1.89375f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 0, new Vector2(11.30625f, 4.346875f), 10, this));
                break;
            case 309:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.484375f, 3.821875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(8.521875f, 2.096875f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(0.796875f, 3.559376f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(10.143749f, 2.421875f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(10.09375f, 4.096875f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(9.98125f, 5.796875f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(8.568749f, 5.796875f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(10.04375f, 0.921875f), 20, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(8.581249f, 0.884375f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.29375f, 5.418751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.28125f, 2.39375f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.14375f, 5.784375f), 25, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.16875f, 4.059375f), 25, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.19375f, 2.384375f), 25, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.21875f, 0.859375f), 25, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.68125f, 4.418751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.756249f, 2.13125f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(13.015625f, 2.890625f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(13.090625f, 0.565625f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(13.003125f, 5.140625f), 20, this));
                break;
            case 310:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(12.834375f, 3.559376f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 1, new Vector2(8.41875f, 3.93125f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 1, new Vector2(3.159375f, 3.456251f), 15, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(0.890625f, 5.328125f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(0.953125f, 1.165625f), 20, this));
                break;
            case 311:
                unionArray.add(new ArrayList<>());
                unionArray.get(0).add(1);
                unionArray.get(0).add(2);
                unionArray.get(0).add(3);
                BaseArray.add(new Base(0, 0, (byte) 0, new Vector2(2.084375f, 3.521875f), 5, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(1.19375f, 2.64375f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(1.28125f, 4.806251f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.18125f, 3.14375f), 30, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.15625f, 4.581251f), 30, this));
                BaseArray.add(new Base(0, 2, (byte) 1, new Vector2(11.778125f, 3.165625f), 25, this));
                BaseArray.add(new Base(0, 1, (byte) 2, new Vector2(13.284375f, 5.281251f), 20, this));
                BaseArray.add(new Base(0, 1, (byte) 3, new Vector2(13.534375f, 0.81875f), 20, this));
                BaseArray.add(new Base(0, 2, (byte) 3, new Vector2(9.903125f, 0.928125f), 25, this));
                BaseArray.add(new Base(0, 2, (byte) 2, new Vector2(9.965625f, 5.165626f), 25, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.73125f, 3.50625f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(12.08125f, 1.11875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(10.16875f, 3.56875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.90625f, 5.618751f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(6.39375f, 5.959376f), 35, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(6.36875f, 1.809375f), 35, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.84375f, 1.846875f), 35, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.79375f, 5.934375f), 35, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.31875f, 5.693751f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.35625f, 4.818751f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.45625f, 2.68125f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.45625f, 1.68125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.20625f, 1.69375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.25625f, 5.868751f), 10, this));
                break;

            // Levels 1000 to 1011 declare no unions.
            case 1000:
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(4.584375f, 3.884375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.74375f, 1.01875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.48125f, 0.95625f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(10.371875f, 3.946876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(12.121875f, 5.296876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(2.559375f, 5.609375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(1.58125f, 1.06875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.693749f, 6.44375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(2.584375f, 2.434375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(12.146875f, 2.246875f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.68125f, 4.021875f), 25, this));
                break;
            case 1001:
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(2.496875f, 3.234375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(12.006249f, 0.61875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.18125f, 0.63125f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(12.296875f, 3.184375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.371875f, 5.771876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.434375f, 5.734376f), 10, this));
                BaseArray.add(new Base(0, 1, (byte) 4, new Vector2(7.459375f, 4.56875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(1.99375f, 0.70625f), 5, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.44375f, 0.69375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.434375f, 5.721876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.084375f, 5.721876f), 10, this));
                BaseArray.add(new Base(2, 1, (byte) 4, new Vector2(7.80625f, 3.396875f), 20, this));
                break;
            case 1002:
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(1.173534f, 3.355725f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(2.952295f, 5.06369f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(2.996543f, 1.338026f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.155835f, 3.603513f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.589463f, 5.161035f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.686809f, 1.939796f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(14.41875f, 1.61875f), 7, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(14.455808f, 5.917534f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.659347f, 1.554702f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.730144f, 6.085676f), 7, this));
                BaseArray.add(new Base(2, 1, (byte) 4, new Vector2(7.901383f, 2.513026f), 10, this));
                BaseArray.add(new Base(2, 1, (byte) 4, new Vector2(7.910232f, 4.902407f), 10, this));
                break;
            case 1003:
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.721294f, 3.882135f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.41875f, 3.71875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(1.19375f, 3.76875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(5.820401f, 3.757724f), 7, this));
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(9.55625f, 3.696722f), 7, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(0.880847f, 6.02479f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.776553f, 3.472642f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.905387f, 0.846875f), 7, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.150786f, 3.472642f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.163055f, 0.613746f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.064896f, 5.853012f), 7, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.334835f, 0.466507f), 10, this));
                break;
            case 1004:
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(0.880847f, 6.02479f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.752013f, 1.374482f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.813364f, 5.853012f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.580234f, 2.380617f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.432995f, 4.932765f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(5.875268f, 3.856231f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(9.666679f, 3.782611f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.396185f, 1.288593f), 10, this));
                break;
            case 1005:
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.534375f, 3.284375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(0.946875f, 3.346875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.446875f, 0.421875f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.546875f, 5.709376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.721875f, 0.371875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.759375f, 5.759375f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.61875f, 5.871876f), 15, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.63125f, 1.059375f), 15, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.69375f, 3.471875f), 10, this));
                break;
            case 1006:
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(1.096875f, 6.071876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.621875f, 4.634376f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.734375f, 2.209375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.209375f, 4.771875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.284375f, 2.321875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.61875f, 3.734375f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.134375f, 0.721875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.64375f, 0.53125f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.631249f, 6.668751f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.184375f, 0.796875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.121875f, 5.959375f), 10, this));
                break;
            case 1007:
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(0.571875f, 3.884375f), 15, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.55625f, 6.459375f), 10, this));
                BaseArray.add(new Base(2, 2, (byte) 4, new Vector2(7.68125f, 1.071875f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.440625f, 3.653126f), 20, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(4.278816f, 6.324614f), 5, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(10.61875f, 6.293751f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(4.121875f, 0.959375f), 7, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(10.471875f, 0.834375f), 7, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(13.221875f, 3.759375f), 15, this));
                break;
            case 1008:
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.371875f, 3.721875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.396875f, 3.734375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.621875f, 3.721875f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.53125f, 6.234375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.54375f, 1.634375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(1.471875f, 3.684376f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(12.846875f, 3.771875f), 5, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(1.496875f, 0.809375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(12.796875f, 0.946875f), 10, this));
                break;
            case 1009:
                BaseArray.add(new Base(2, 0, (byte) 1, new Vector2(6.55625f, 4.471875f), 20, this));
                BaseArray.add(new Base(2, 0, (byte) 2, new Vector2(9.068749f, 4.409375f), 20, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(7.496875f, 0.709375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.996875f, 5.121876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.359375f, 5.096876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.471875f, 2.346875f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.671875f, 2.621875f), 15, this));
                break;
            case 1010:
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(0.659375f, 5.609375f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.584375f, 5.684376f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.071875f, 4.734375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.696875f, 0.684375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(11.159375f, 1.859375f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.48125f, 6.346876f), 25, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(7.46875f, 0.959375f), 25, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(0.659375f, 3.334375f), 10, this));
                BaseArray.add(new Base(0, 2, (byte) 4, new Vector2(7.178125f, 3.515625f), 15, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.759375f, 0.496875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(13.696875f, 3.296875f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.446875f, 4.896876f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(3.446875f, 2.284375f), 10, this));
                break;
            case 1011:
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.60625f, 1.01875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(11.818749f, 0.80625f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 1, new Vector2(13.571875f, 0.484375f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(7.693749f, 6.44375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(9.546875f, 3.584375f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 2, new Vector2(0.796875f, 5.796875f), 10, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(3.13125f, 6.168751f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(2.28125f, 4.709375f), 8, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(0.78125f, 3.668751f), 10, this));
                BaseArray.add(new Base(2, 0, (byte) 4, new Vector2(12.46875f, 2.309375f), 8, this));
                BaseArray.add(new Base(1, 0, (byte) 4, new Vector2(13.83125f, 3.00625f), 10, this));
                BaseArray.add(new Base(0, 0, (byte) 4, new Vector2(5.360772f, 3.582909f), 10, this));
                break;

            // Random layout; every base is tested against the ones already placed before it is
            // kept.
            case 2000:
                // Random level: one ally base, one enemy base, then neutral bases that don't overlap the placed ones.
                java.util.Random rand = new java.util.Random();
                boolean allyAdded = false;
                boolean enemyAdded = false;
                int count = 0;
                // Targets 8 to 17 bases, since nextInt(10) returns 0 to 9.
                int baseToAdd = rand.nextInt(10) + 8;
                int baseAdded = 0;
                // Every random base starts with 10 ships.
                int countOfShipsInBase = 10;
                // Gap kept around existing bases: 0.075 on each side once halved below.
                float marginBetweenBases = 0.15f;
                // At most 10000 placement tries; if they run out fewer bases are placed, and the
                // first two may be missing.
                while (count < 10000 && baseAdded < baseToAdd) {
                    // x lies in [0.1, 14.4) and y in [0.1, 7.0).
                    float x = (float) Math.random() * 14.3f + 0.1f;
                    float y = (float) Math.random() * 6.9f + 0.1f;
                    count++;
                    // The first accepted base takes relation 0, the next relation 1, and every
                    // later one relation 4 with random size and type.
                    if (!allyAdded) {
                        byte size = 0;
                        byte relType = 0;
                        Base base = new Base(0, size, relType, new Vector2(x, y), countOfShipsInBase, this);
                        boolean overlap = false;
                        for (Base existing : BaseArray) {
                            // Each existing rectangle is grown by marginBetweenBases before the
                            // test, so an accepted base keeps at least that gap; a rejected
                            // candidate is dropped and a new point is drawn.
                            if (OverlapTester.overlapRectangles(new Rectangle(existing.rectangle.x - marginBetweenBases / 2.0f, existing.rectangle.y - marginBetweenBases / 2.0f, existing.rectangle.width + marginBetweenBases, existing.rectangle.height + marginBetweenBases), base.rectangle)) {
                                overlap = true;
                                break;
                            }
                        }
                        if (!overlap) {
                            BaseArray.add(base);
                            allyAdded = true;
                            baseAdded++;
                        }
                    } else if (!enemyAdded) {
                        byte size = 0;
                        byte relType = 1;
                        Base base = new Base(0, size, relType, new Vector2(x, y), countOfShipsInBase, this);
                        boolean overlap = false;
                        for (Base existing : BaseArray) {
                            if (OverlapTester.overlapRectangles(new Rectangle(existing.rectangle.x - marginBetweenBases / 2.0f, existing.rectangle.y - marginBetweenBases / 2.0f, existing.rectangle.width + marginBetweenBases, existing.rectangle.height + marginBetweenBases), base.rectangle)) {
                                overlap = true;
                                break;
                            }
                        }
                        if (!overlap) {
                            BaseArray.add(base);
                            enemyAdded = true;
                            baseAdded++;
                        }
                    } else {
                        // Size and type are each drawn from 0 to 2.
                        byte size = (byte) (rand.nextInt(3));
                        byte relType = 4;
                        byte baseType = (byte) (rand.nextInt(3));
                        Base base = new Base(baseType, size, relType, new Vector2(x, y), countOfShipsInBase, this);
                        boolean overlap = false;
                        for (Base existing : BaseArray) {
                            if (OverlapTester.overlapRectangles(new Rectangle(existing.rectangle.x - marginBetweenBases / 2.0f, existing.rectangle.y - marginBetweenBases / 2.0f, existing.rectangle.width + marginBetweenBases, existing.rectangle.height + marginBetweenBases), base.rectangle)) {
                                overlap = true;
                                break;
                            }
                        }
                        if (!overlap) {
                            BaseArray.add(base);
                            baseAdded++;
                        }
                    }
                }
                break;
        }
    }
}
