package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class World implements Serializable {

	public ArrayList<Ship> ShipArray = new ArrayList<Ship>();
	public ArrayList<Ship> killedShipsArray = new ArrayList<Ship>();
	public List<Base> BaseArray = new ArrayList<Base>();

    public ArrayList<Ship> ShipsMovingArray = new ArrayList<Ship>();
    public ArrayList<Ship> SuperShipsArray = new ArrayList<Ship>();
    public ArrayList<Ship> ShipsInBaseArray = new ArrayList<Ship>();

	public ArrayList<Explosion> ExplosionArray = new ArrayList<Explosion>();
	public ArrayList<Cloud> cloudArray = new ArrayList<Cloud>();

    public boolean upgradeBase;
    public Base baseChosenToUpgrade;
    public boolean upgradeEnemySideBase;
    public Base baseEnemySideChosenToUpgrade;
	public float delta = 0;
	public float delayForMeteor = 0;
	public float delayForPopulation = 0;
	public float delayForStrength = 0;
	public float delayForSuperShip = 0;
	public float deltaCreatedCloud = 0;
	public float someWaitTimeToCreateCloud;
	public float deltaAIMoved;
	public float deltaCheckEnemyExist;
	public float deltaCheckedGameFinished;

	public float generationShipCoeffAlies;
	public float powerBonusCoefAlies = 0;
	public float generationShipCoeffEnemiesFirst;
	public float powerBonusCoefEnemiesFirst = 0;
	public float generationShipCoeffEnemiesSecond;
	public float powerBonusCoefEnemiesSecond = 0;
	public float generationShipCoeffEnemiesThird;
	public float powerBonusCoefEnemiesThird = 0;
	
	public float populationDelta = 0;
	public float strengthDelta = 0;
	public float meteorDelta;
	public float meteorDamage;
	public Rectangle stormCloud;

	public float manaMax;
	public float mana;
	public float manaRegeneration;

	public boolean exists_ENEMY_ALLY;
	public boolean exists_ENEMY_FIRST;
	public boolean exists_ENEMY_SECOND;
	public boolean exists_ENEMY_THIRD;
	
	float procentToAttackEnemySide;

    public Base sendEnemySideShipsToBase;
    public Base sendShipsToBase;
    public Vector2 sendSuperShipsToLocation;
    public Vector2 touchedPos;
    public HashSet<Base> chosenBaseArray;
    public HashSet<Base> chosenEnemySideBaseArray;
    public HashSet<Ship> chosenSuperShipArray;

    //used for AI
    public int FRIENDLY_SIDE;
    public int ENEMY_SIDE;

	//mp parameters
	public boolean gameLost;

	public void update(float deltaTime) {

        delta += deltaTime;

        ListIterator<Ship> itShip;
		if (Settings.isMultiplayer) {

            //remove ships from killedShipsArray that were killed more than RECENTLY ms ago
            itShip = killedShipsArray.listIterator();

            while (itShip.hasNext()){
                Ship ship = itShip.next();

                if (System.currentTimeMillis()-ship.time_killed > Settings.RECENTLY) {
                    itShip.remove();
                }
            }
        }

        if (Settings.isMultiplayer) {
            for (Base base: BaseArray) {
                //to have all ships in base always sorted by id
                Collections.sort(base.ShipArray, new Comparator<Ship>() {
                    @Override
                    public int compare(Ship s1, Ship s2) {
                        return s1.id - s2.id;
                    }
                });
            }
        }


        ShipsMovingArray.clear();
        SuperShipsArray.clear();
        ShipsInBaseArray.clear();
		//populate moving ships array for collision check of ships and Bases
        for (Ship ship: ShipArray) {
            if (ship.state == 1 || ship.state == 2) { //if ship in Space
                ShipsMovingArray.add(ship);
                //add all super ships
                if (ship.isSuperShip) SuperShipsArray.add(ship);
            } else if (ship.state == 0) // if ship in base
                ShipsInBaseArray.add(ship);
        }
		
		//Create cloud objects if true
		if (SpaceWars.settings.CLOUDS_ON) {
			if (delta - deltaCreatedCloud >= someWaitTimeToCreateCloud) {
				cloudArray.add(new Cloud());
				someWaitTimeToCreateCloud = 12+(new Random().nextFloat())*7;
				deltaCreatedCloud = delta;
			}
			//we need iterator to remove objects while looping
			ListIterator<Cloud> itCloud = cloudArray.listIterator();
			while (itCloud.hasNext()) {
				Cloud cloud = itCloud.next();
				cloud.rect.x += cloud.xVelocity * deltaTime;
				cloud.rect.y += cloud.yVelocity * deltaTime;
				
				//if outside - remove this cloud from clouds array
				if (cloud.rect.x + cloud.rect.width <= 0) {
					itCloud.remove();
				}
			}
		}

        if (baseChosenToUpgrade !=null && upgradeBase) {
            baseChosenToUpgrade.remove(baseChosenToUpgrade.maxCapacity / 2);
            baseChosenToUpgrade.isUpgrading = true;
            baseChosenToUpgrade.deltaUpgrade = delta;
            upgradeBase = false;
            baseChosenToUpgrade = null;
        }

        //animations
        ListIterator<Explosion> itExpl = ExplosionArray.listIterator();
        while (itExpl.hasNext()) {
            Explosion explosion = itExpl.next();
            explosion.delta += deltaTime;
            if (explosion.type == 0 && explosion.delta > Assets.aerialExplosionAnimation.frameDuration*Assets.aerialExplosionAnimation.keyFrames.length) {
                itExpl.remove();
            }
            if (explosion.type == 1 && explosion.delta > explosion.timeToLive) {
                itExpl.remove();
            }
        }
		
		
		if (mana < manaMax) {
			//regenerate mana
			mana += manaRegeneration*deltaTime;
			if (mana > manaMax) mana = manaMax;
		}

		if (delayForMeteor>0) delayForMeteor -= deltaTime;
		if (delayForPopulation>0) delayForPopulation  -= deltaTime;
		if (delayForStrength>0) delayForStrength  -= deltaTime;
		if (delayForSuperShip>0) delayForSuperShip  -= deltaTime;

		float magickAttackBonus = 0;
		if (strengthDelta>0) {
			strengthDelta -= deltaTime;
			magickAttackBonus = SpaceWars.settings.getMagicPowerBonus();
		}

		float magickPopulationBonus = 0;
		if (populationDelta>0) {
			populationDelta -= deltaTime;
			magickPopulationBonus = SpaceWars.settings.getMagicConstructionSpeedBonus();
		}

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

        while (it.hasNext()) {
            Base base = it.next();

			base.deltaForAnimation += deltaTime;
            //generation
			if (base.type == 0 && base.relationType != 4) {
				base.delta += deltaTime;

				if ((Settings.isMultiplayer && Settings.isServer) || (!Settings.isMultiplayer)) {
					if (
							(base.delta >= base.generationSpeed/generationShipCoeffAlies/(1+magickPopulationBonus) && base.relationType == 0) ||
									(base.delta >= base.generationSpeed/generationShipCoeffEnemiesFirst && base.relationType == 1) ||
									(base.delta >= base.generationSpeed/generationShipCoeffEnemiesSecond && base.relationType == 2) ||
									(base.delta >= base.generationSpeed/generationShipCoeffEnemiesThird && base.relationType == 3)
							) {

						base.add(1);
						base.delta = 0;
					}
				}
            }
            //generate power in ships
			for (Ship ship : base.ShipArray) {
				if (ship!=null) {
					if (ship.power < ship.powerMax) {
						ship.power += ship.powerMax * 0.10 * deltaTime;
						if (ship.power > ship.powerMax) ship.power = ship.powerMax;
					}
				}
            }
            //calculate attack bonus
			if (base.type == 1 && base.relationType == 0)
				powerBonusCoefAlies += base.attackBonus;
			if (base.type == 1 && base.relationType == 1)
				powerBonusCoefEnemiesFirst += base.attackBonus;
			if (base.type == 1 && base.relationType == 2) 
				powerBonusCoefEnemiesSecond += base.attackBonus;
			if (base.type == 1 && base.relationType == 3) 
				powerBonusCoefEnemiesThird += base.attackBonus;

            if (base.type == 2) {
		
                //shooting angle becomes changing!
                base.deltaForShooting += deltaTime;

                base.canonAngle -= deltaTime/8*360;

				if (base.target!=null) {
					//calculate angle
					float adjacent = (base.rectangle.x + base.rectangle.width/2) - (base.target.rectangle.x + base.target.rectangle.width/2);
					float opposite = (base.rectangle.y + base.rectangle.height/2) - (base.target.rectangle.y + base.target.rectangle.height/2);
	    			    			    			    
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
					if (base.target.state == 1) {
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
							
				if (base.target == null)
				for (Ship ship: ShipsMovingArray) {
					//if ship is in Space
					if (ship.state == 1 || ship.state == 2) {
						//a base with relation type 4 shoots at everyone, others only at ships that are not allies
						if (base.relationType == 4 || !checkIfFriends(base.relationType, ship.relationType)) {
							//if it's inside aerial base's distance
							dis =  (float) Math.pow(
									Math.pow(( (base.rectangle.x + base.rectangle.width/2) - (ship.rectangle.x + ship.rectangle.width/2)), 2) +
											Math.pow(( (base.rectangle.y + base.rectangle.height/2) - (ship.rectangle.y + ship.rectangle.height/2)), 2)
									,0.5d);

							if (dis<=base.laserDistance) {
								base.target = ship;
								base.deltaForAnimation = 0;
								break;
							}
						}
					}
			    }
				
				if (base.target != null) {
					    if (base.deltaForShooting >= 0) {
								if (base.target.relationType == 1) {
									float powerBonusCoefEnemiesFirst = this.powerBonusCoefEnemiesFirst;
					    		} else if (base.target.relationType == 2) {
									float powerBonusCoefEnemiesSecond = this.powerBonusCoefEnemiesSecond;
					    		} else if (base.target.relationType == 3) {
									float powerBonusCoefEnemiesThird = this.powerBonusCoefEnemiesThird;
				    			} else if (base.target.relationType == 0) {
									float powerBonusCoefAlies = this.powerBonusCoefAlies;
					    		}
					    		base.deltaForShooting = -1f/base.fireRate; //time between shots
					    		
					    		float xCenter = base.target.rectangle.x + base.target.rectangle.width/2;
					    		float yCenter = base.target.rectangle.y + base.target.rectangle.height/2;

								Rectangle flashRectangle = new Rectangle(xCenter-0.25f, yCenter-0.225f, 0.5f, 0.5f);
								Rectangle smokeRectangle = new Rectangle(xCenter-0.146875f, yCenter-0.128125f, 0.29375f, 0.25625f);

								ExplosionArray.add(new Explosion(flashRectangle, smokeRectangle, 1, 2f));

								//short delay before the explosion starts
								ExplosionArray.get(ExplosionArray.size()-1).delta = -0.025f;

					    		float damage = base.damage;

								if (base.target.power>damage) {
                                    //if power is not yet 0
                                    base.target.power -= damage;
                                } else {
                                    killShip(base.target);
                                    addExplosion(base.target);
					    			base.target = null;
					    		}
					    }
					}
            }
			
			//if upgrading and 4 seconds passed after started - finish upgrading
			if (base.isUpgrading && delta - base.deltaUpgrade >=4) {
				base.isUpgrading = false;
				base.upgrade();
			}
        }
        // Send ships
		if (sendShipsToBase != null) {

            float delay = 0.14f;
            for (Base base : chosenBaseArray) {
                int count = 1;
				if (base != sendShipsToBase) {
                    int shipsToAttack = (int) (base.getCapacity()*SpaceWars.settings.procentOfShipsToAttack);
					for (int i=0; i<shipsToAttack; i++) {
                        base.ShipArray.get(i).delay = count*delay;
						base.ShipArray.get(i).waitingDelayTillStart = true;

                        base.ShipArray.get(i).time_commandToMove = System.currentTimeMillis();
                        base.ShipArray.get(i).destinationBase = sendShipsToBase;

                        count++;
                    }
                }
            }
            touchedPos = null;
            chosenBaseArray.clear();
            sendShipsToBase = null;
        }
		// Send enemy side ships

        if (sendEnemySideShipsToBase != null) {

            float delay = 0.14f;
            for (Base base : chosenEnemySideBaseArray) {
                if (base.relationType == ENEMY_SIDE) {
                    int count = 1;

                    if (base != sendEnemySideShipsToBase) {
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

        if (baseEnemySideChosenToUpgrade !=null && upgradeEnemySideBase) {

            if (!Settings.isServer || (baseEnemySideChosenToUpgrade.relationType == ENEMY_SIDE &&
                    !baseEnemySideChosenToUpgrade.isUpgrading &&
                    baseEnemySideChosenToUpgrade.size != 2 &&
                    (baseEnemySideChosenToUpgrade.type == 0 || baseEnemySideChosenToUpgrade.type == 2) &&
                    baseEnemySideChosenToUpgrade.ShipArray.size() >= baseEnemySideChosenToUpgrade.maxCapacity / 2)) {
                baseEnemySideChosenToUpgrade.remove(baseEnemySideChosenToUpgrade.maxCapacity / 2);
                baseEnemySideChosenToUpgrade.isUpgrading = true;
                baseEnemySideChosenToUpgrade.deltaUpgrade = delta;
            }

            upgradeEnemySideBase = false;
            baseEnemySideChosenToUpgrade = null;
        }
        //send super ships
        if (sendSuperShipsToLocation != null) {
            for (Ship ship : chosenSuperShipArray) {
               ship.startMovingOnLine(sendSuperShipsToLocation);
            }
            sendSuperShipsToLocation = null;
            chosenSuperShipArray.clear();
        }

		itShip = ShipsInBaseArray.listIterator();
		while (itShip.hasNext()) {
			Ship ship = itShip.next();
			if (ship.waitingDelayTillStart) {
				ship.delay -= deltaTime;
				//if it's time to start moving (leave base)
				if (ship.delay<=0) {
					ship.waitingDelayTillStart = false;
					ship.delay = 0;
					ship.startMoving(ship.destinationBase);
					
					//add ship to moving array as collision check will be applied
					ShipsMovingArray.add(ship);

                    itShip.remove();
					
				}
			}
		}
        //move ships
        moveShips(deltaTime);


        for (Ship ship : SuperShipsArray) {
            for (Base base : BaseArray)
                if (OverlapTester.overlapRectangles(base.rectangle, ship.rectangle)) {
                    if (base.relationType != ship.relationType) {

                        while (ship.power > 0 && base.ShipArray.size()>0) {
                            float shipPowerWithModifiers = ship.power * (1+powerBonusCoefAlies);
                            float enemyShipPowerWithModifiers = base.ShipArray.get(0).power;
                            if (base.relationType == 1) enemyShipPowerWithModifiers = base.ShipArray.get(0).power * (1+powerBonusCoefEnemiesFirst);
                            if (base.relationType == 2) enemyShipPowerWithModifiers = base.ShipArray.get(0).power * (1+powerBonusCoefEnemiesSecond);
                            if (base.relationType == 3) enemyShipPowerWithModifiers = base.ShipArray.get(0).power * (1+powerBonusCoefEnemiesThird);

                            if (shipPowerWithModifiers >= enemyShipPowerWithModifiers) {
                                ship.power -= enemyShipPowerWithModifiers / (1+powerBonusCoefAlies);
                                Ship shipToRemove = base.ShipArray.get(0);
                                killShip(shipToRemove);
                                base.ShipArray.remove(shipToRemove);
                            } else {
                                float powerBonusCoef = 0;
                                if (base.relationType == 1) powerBonusCoef = powerBonusCoefEnemiesFirst;
                                if (base.relationType == 2) powerBonusCoef = powerBonusCoefEnemiesSecond;
                                if (base.relationType == 3) powerBonusCoef = powerBonusCoefEnemiesThird;

                                base.ShipArray.get(0).power -= shipPowerWithModifiers / (1+powerBonusCoef);
                                ship.power = 0;

                            }
                        }
                        if (ship.power == 0) {
                            killShip(ship);
                            addExplosion(ship);
                        }
                    }
                }
        }


        if (delta - deltaAIMoved >=0.4f) {
            //check if some enemies exist every 5 secs
            if (deltaCheckEnemyExist == 0 || delta - deltaCheckEnemyExist >= 5) {
                checkEnemiesExist();
                deltaCheckEnemyExist = delta;
            }
            //Using AI to emulate enemy
            if (exists_ENEMY_ALLY && FRIENDLY_SIDE != 0 && ENEMY_SIDE != 0)
                moveAI(0);
            if (exists_ENEMY_FIRST && FRIENDLY_SIDE != 1 && ENEMY_SIDE != 1)
                moveAI(1);
            if (exists_ENEMY_SECOND && FRIENDLY_SIDE != 2 && ENEMY_SIDE != 2)
                moveAI(2);
            if (exists_ENEMY_THIRD && FRIENDLY_SIDE != 3 && ENEMY_SIDE != 3)
                moveAI(3);
            deltaAIMoved = delta;
        }
        //meteor storm
        if (meteorDelta>0) {
            meteorDelta -= deltaTime;

            //Ships
            for (Ship ship: ShipsMovingArray) {
                if (ship.state == 1 || ship.state == 2) {
                    if (OverlapTester.overlapRectangles(ship.rectangle, new Rectangle(
                            stormCloud.x+stormCloud.width*0.13f, stormCloud.y+stormCloud.height*0.17f,
                            stormCloud.width*0.72f, stormCloud.height*0.68f))) {

                        float powerBonusCoef = 0;
                        if (ship.relationType == 1) powerBonusCoef = powerBonusCoefEnemiesFirst;
                        else if (ship.relationType == 2) powerBonusCoef = powerBonusCoefEnemiesSecond;
                        else if (ship.relationType == 3) powerBonusCoef = powerBonusCoefEnemiesThird;
                        else if (ship.relationType == 0) powerBonusCoef = powerBonusCoefAlies;

                        if (!ship.isSuperShip) {
                            ship.power -= meteorDamage*deltaTime/(1+powerBonusCoef);
                        } else {
                            //Super ship gets damage 4 times faster
                            ship.power -= meteorDamage*deltaTime * 4/(1+powerBonusCoef);
                        }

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

                if (OverlapTester.overlapRectangles(base.rectangle, new Rectangle(
                        stormCloud.x+stormCloud.width*0.10f, stormCloud.y+stormCloud.height*0.14f,
                        stormCloud.width*0.78f, stormCloud.height*0.74f))) {

                    float damageOfMeteor = meteorDamage*deltaTime * 4; //damage four times

                    float shipPowerModifier = 1;
                    if (base.relationType == 1) shipPowerModifier = (1+powerBonusCoefEnemiesFirst);
                    if (base.relationType == 2) shipPowerModifier = (1+powerBonusCoefEnemiesSecond);
                    if (base.relationType == 3) shipPowerModifier = (1+powerBonusCoefEnemiesThird);
                    if (base.relationType == 0) shipPowerModifier = (1+powerBonusCoefAlies);


                    while (damageOfMeteor>0 && base.ShipArray.size()>0) {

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

        if (!gameLost) {
        //check if Game finished
        if (delta - deltaCheckedGameFinished >= 1) {


            if (!Settings.isMultiplayer || (Settings.isMultiplayer && Settings.isServer))
            checkGameFinished();
            deltaCheckedGameFinished = delta;

        }
    }
		
	}
	
	
}
