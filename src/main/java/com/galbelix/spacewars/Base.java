/*
 * Models one base on the map: its type and size pick its ship capacity, generation speed, hit box,
 * glow size and, for laser towers, damage and fire rate from the static tables. Ships docked here
 * are kept in this base's list, and ships created here also go into the world's ship list, so both
 * lists have to be changed together. upgrade and downgrade step the size by one and reload the
 * matching stats, and both constructors fill the base with ships before returning.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;

public class Base implements Serializable {
    /**
     * Relation codes stored in relationType: 0 is the ally side, 1 to 3 are the enemy sides and 4
     * is neutral.
     */
    public static final byte ALLY = 0;
    public static final byte ENEMY_FIRST = 1;
    public static final byte ENEMY_SECOND = 2;
    public static final byte ENEMY_THIRD = 3;
    public static final byte NEUTRAL = 4;

    /**
     * Type codes and size codes; sizes also act as upgrade levels, since upgrade and downgrade
     * move size by exactly one.
     */
    public static final int GENERATE_TYPE = 0;
    public static final int BONUS_ATTACK_TYPE = 1;
    public static final int LASER_TOWER_TYPE = 2;
    public static final int SMALL_SIZE = 0;
    public static final int NORMAL_SIZE = 1;
    public static final int LARGE_SIZE = 2;
    public static final float TIME_TO_UPGRADE = 4.0f;
    /**
     * Shared by every base and pre-incremented in the constructor, so the first base gets id 1.
     * Being static, it is not serialized with a base and is never reset by this class; past 127
     * the byte cast wraps to negative ids.
     */
    public static byte idCount = 0;

    /**
     * Laser tower levels follow size: SMALL uses FIRST, NORMAL uses SECOND and LARGE uses THIRD.
     */
    public static final float LASER_BASE_FIRST_LEVEL_DAMAGE = 2.4f;
    public static final float LASER_BASE_FIRST_LEVEL_FIRE_RATE = 2.3f;
    public static final int LASER_BASE_FIRST_LEVEL_MAX_CAPACITY = 25;
    public static final float LASER_BASE_SECOND_LEVEL_DAMAGE = 2.7f;
    public static final float LASER_BASE_SECOND_LEVEL_FIRE_RATE = 2.7f;
    public static final int LASER_BASE_SECOND_LEVEL_MAX_CAPACITY = 30;
    public static final float LASER_BASE_THIRD_LEVEL_DAMAGE = 3.0f;
    public static final float LASER_BASE_THIRD_LEVEL_FIRE_RATE = 3.1f;
    public static final int LASER_BASE_THIRD_LEVEL_MAX_CAPACITY = 35;

    public static final float RADAR_ATTACK_BONUS = 0.3f;
    /**
     * Generator tables in world units, with the glow always a little larger than the body. They
     * are not final, but their values are copied into each base's fields when it is built or
     * resized, so changing them later has no effect on bases already set.
     */
    public static int GENERATE_LARGE_maxCapacity = 45;
    public static float GENERATE_LARGE_generationSpeed = 1.0f;
    public static float GENERATE_LARGE_width = 1.46875f;
    public static float GENERATE_LARGE_height = 1.56875f;
    public static float GENERATE_LARGE_GLOW_width = 1.9f;
    public static float GENERATE_LARGE_GLOW_height = 2.0375f;
    public static int GENERATE_NORMAL_maxCapacity = 30;
    public static float GENERATE_NORMAL_generationSpeed = 1.5f;
    public static float GENERATE_NORMAL_width = 1.40625f;
    public static float GENERATE_NORMAL_height = 1.5125f;
    public static float GENERATE_NORMAL_GLOW_width = 1.83125f;
    public static float GENERATE_NORMAL_GLOW_height = 1.98125f;
    public static int GENERATE_SMALL_maxCapacity = 20;
    public static float GENERATE_SMALL_generationSpeed = 2.0f;
    public static float GENERATE_SMALL_width = 1.28125f;
    public static float GENERATE_SMALL_height = 1.30625f;
    public static float GENERATE_SMALL_GLOW_width = 1.73125f;
    public static float GENERATE_SMALL_GLOW_height = 1.76875f;
    public static float BONUS_width = 0.7875f;
    public static float BONUS_height = 0.8375f;
    public static float BONUS_GLOW_width = 1.26875f;
    public static float BONUS_GLOW_height = 1.275f;
    public static float LASER_width = 0.8875f;
    public static float LASER_height = 0.95625f;
    public static float LASER_GLOW_width = 1.3375f;
    public static float LASER_GLOW_height = 1.4f;

    public byte id;
    public int type;
    public int size;
    public byte relationType;
    public boolean isUpgrading = false;
    /**
     * Ships currently docked at this base; its size is the count that getCapacity returns and that
     * maxCapacity limits.
     */
    public ArrayList<Ship> ShipArray = new ArrayList<Ship>();
    public int totalShipsSend = 0;
    public Rectangle rectangle;
    public float delta;
    public float deltaForAnimation;
    public long time_upgraded;
    public long time_changedSide;
    public float deltaUpgrade;
    public int maxCapacity;
    public float generationSpeed;
    public World world;
    public float glowWidth;
    public float glowHeight;
    /**
     * Final, so each constructor branch assigns it exactly once: RADAR_ATTACK_BONUS for bonus
     * bases, 0 otherwise. upgrade and downgrade never change it.
     */
    public final float attackBonus;
    /**
     * laserDistance, damage and fireRate are only set for laser towers and stay 0 for the other
     * types.
     */
    public float laserDistance;
    public float damage;
    public float fireRate;
    public float deltaForShooting;
    public Ship target;
    public float canonAngle;

    public Base(int type, int size, byte relationType, Vector2 position, World world) {
        id = (byte) ++idCount;
        this.size = size;
        this.type = type;
        this.relationType = relationType;
        this.world = world;

        // Here position is the lower-left corner and the size starts at zero until the branches
        // below fill it; setPos instead treats its argument as the center.
        rectangle = new Rectangle(position.x, position.y, 0, 0);

        delta = 0;

        if (type == GENERATE_TYPE) {
            if (size == SMALL_SIZE) {
                maxCapacity = GENERATE_SMALL_maxCapacity;
                generationSpeed = GENERATE_SMALL_generationSpeed;
                rectangle.width = GENERATE_SMALL_width;
                rectangle.height = GENERATE_SMALL_height;
                glowWidth = GENERATE_SMALL_GLOW_width;
                glowHeight = GENERATE_SMALL_GLOW_height;
            } else if (size == NORMAL_SIZE) {
                maxCapacity = GENERATE_NORMAL_maxCapacity;
                generationSpeed = GENERATE_NORMAL_generationSpeed;
                rectangle.width = GENERATE_NORMAL_width;
                rectangle.height = GENERATE_NORMAL_height;
                glowWidth = GENERATE_NORMAL_GLOW_width;
                glowHeight = GENERATE_NORMAL_GLOW_height;
            } else {
                maxCapacity = GENERATE_LARGE_maxCapacity;
                generationSpeed = GENERATE_LARGE_generationSpeed;
                rectangle.width = GENERATE_LARGE_width;
                rectangle.height = GENERATE_LARGE_height;
                glowWidth = GENERATE_LARGE_GLOW_width;
                glowHeight = GENERATE_LARGE_GLOW_height;
            }
            attackBonus = 0;
        } else if (type == BONUS_ATTACK_TYPE) {
            // Bonus bases hold 30 ships, generate none and have the same stats at every size.
            maxCapacity = 30;
            generationSpeed = 0;
            attackBonus = RADAR_ATTACK_BONUS;

            rectangle.width = BONUS_width;
            rectangle.height = BONUS_height;
            glowWidth = BONUS_GLOW_width;
            glowHeight = BONUS_GLOW_height;
        } else {
            // Laser towers share one hit box at every size; only damage, fire rate and capacity
            // grow with size.
            generationSpeed = 0;
            rectangle.width = LASER_width;
            rectangle.height = LASER_height;
            glowWidth = LASER_GLOW_width;
            glowHeight = LASER_GLOW_height;
            attackBonus = 0;
            laserDistance = 2.2f;
            if (size == SMALL_SIZE) {
                damage = LASER_BASE_FIRST_LEVEL_DAMAGE;
                fireRate = LASER_BASE_FIRST_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_FIRST_LEVEL_MAX_CAPACITY;
            } else if (size == NORMAL_SIZE) {
                damage = LASER_BASE_SECOND_LEVEL_DAMAGE;
                fireRate = LASER_BASE_SECOND_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_SECOND_LEVEL_MAX_CAPACITY;
            } else {
                damage = LASER_BASE_THIRD_LEVEL_DAMAGE;
                fireRate = LASER_BASE_THIRD_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_THIRD_LEVEL_MAX_CAPACITY;
            }
        }

        // Both branches start the base half full, rounded down by integer division: a small
        // generator (20) gets 10 ships and a first-level laser tower (25) gets 12.
        if (relationType == Base.NEUTRAL) {
            add(maxCapacity / 2);
        } else {
            add(maxCapacity / 2);
        }
    }

    /**
     * Raises size by one and reloads the stats for the new size; a bonus base changes only its
     * size. The rectangle keeps its x and y, so its lower-left corner stays put while it grows,
     * and setPos must be called again to recenter it.
     */
    public void upgrade() {
        size++;

        if (size == NORMAL_SIZE) {
            if (type == GENERATE_TYPE) {
                maxCapacity = GENERATE_NORMAL_maxCapacity;
                generationSpeed = GENERATE_NORMAL_generationSpeed;
                rectangle.width = GENERATE_NORMAL_width;
                rectangle.height = GENERATE_NORMAL_height;
                glowWidth = GENERATE_NORMAL_GLOW_width;
                glowHeight = GENERATE_NORMAL_GLOW_height;
            } else if (type == LASER_TOWER_TYPE) {
                damage = LASER_BASE_SECOND_LEVEL_DAMAGE;
                fireRate = LASER_BASE_SECOND_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_SECOND_LEVEL_MAX_CAPACITY;
            }
        } else if (size == Base.LARGE_SIZE) {
            if (type == GENERATE_TYPE) {
                maxCapacity = GENERATE_LARGE_maxCapacity;
                generationSpeed = GENERATE_LARGE_generationSpeed;
                rectangle.width = GENERATE_LARGE_width;
                rectangle.height = GENERATE_LARGE_height;
                glowWidth = GENERATE_LARGE_GLOW_width;
                glowHeight = GENERATE_LARGE_GLOW_height;
            } else if (type == LASER_TOWER_TYPE) {
                damage = LASER_BASE_THIRD_LEVEL_DAMAGE;
                fireRate = LASER_BASE_THIRD_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_THIRD_LEVEL_MAX_CAPACITY;
            }
        }
        // Wall-clock milliseconds of the last upgrade; downgrade leaves it unchanged.
        time_upgraded = System.currentTimeMillis();
    }

    /**
     * Lowers size by one and reloads the NORMAL or SMALL stats. Docked ships above the new
     * maxCapacity stay in the list, but both add methods refuse new ships until the count falls
     * below the limit.
     */
    public void downgrade() {
        size--;

        if (size == NORMAL_SIZE) {
            if (type == GENERATE_TYPE) {
                maxCapacity = GENERATE_NORMAL_maxCapacity;
                generationSpeed = GENERATE_NORMAL_generationSpeed;
                rectangle.width = GENERATE_NORMAL_width;
                rectangle.height = GENERATE_NORMAL_height;
                glowWidth = GENERATE_NORMAL_GLOW_width;
                glowHeight = GENERATE_NORMAL_GLOW_height;
            } else if (type == LASER_TOWER_TYPE) {
                damage = LASER_BASE_SECOND_LEVEL_DAMAGE;
                fireRate = LASER_BASE_SECOND_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_SECOND_LEVEL_MAX_CAPACITY;
            }
        } else if (size == Base.SMALL_SIZE) {
            if (type == GENERATE_TYPE) {
                maxCapacity = GENERATE_SMALL_maxCapacity;
                generationSpeed = GENERATE_SMALL_generationSpeed;
                rectangle.width = GENERATE_SMALL_width;
                rectangle.height = GENERATE_SMALL_height;
                glowWidth = GENERATE_SMALL_GLOW_width;
                glowHeight = GENERATE_SMALL_GLOW_height;
            } else if (type == LASER_TOWER_TYPE) {
                damage = LASER_BASE_FIRST_LEVEL_DAMAGE;
                fireRate = LASER_BASE_FIRST_LEVEL_FIRE_RATE;
                maxCapacity = LASER_BASE_FIRST_LEVEL_MAX_CAPACITY;
            }
        }
    }

    /**
     * Centers the rectangle on the given point using its current width and height, so it must be
     * called after any resize. Example: a small generator (width 1.28125) centered at x 5 gets x =
     * 5 - 0.640625 = 4.359375.
     */
    public void setPos(Vector2 centerPos) {
        rectangle.x = centerPos.x - rectangle.width / 2;
        rectangle.y = centerPos.y - rectangle.height / 2;
    }

    /**
     * Builds a base with an exact starting count: it clears the half-full default, then adds
     * shipCount, capped by maxCapacity. Asking for 50 ships in a small generator leaves 20.
     */
    public Base(int type, int size, byte relationType, Vector2 position, int shipCount, World world) {
        this(type, size, relationType, position, world);

        // Each removed ship is passed to world.killShip as well as dropped from this base.
        remove(getCapacity());
        add(shipCount);
    }

    /**
     * Creates new ships one at a time until countToAdd is reached or the base is full, and stops
     * quietly at the first full check. Every new ship is added to both this base's list and the
     * world's list.
     */
    public void add(int countToAdd) {
        for (int i = 0; i < countToAdd; i++) {
            if (getCapacity() < maxCapacity) {
                Ship shipToAdd = new Ship(this);
                ShipArray.add(shipToAdd);
                world.ShipArray.add(shipToAdd);
            } else {
                return;
            }
        }
    }

    /**
     * Adopts an existing ship when there is room and points its base field here; it is not added
     * to the world's list by this method. When the base is full, the ship is only removed from the
     * world's list and is not attached to any base.
     */
    public void add(Ship shipToAdd) {
        if (getCapacity() < maxCapacity) {
            ShipArray.add(shipToAdd);
            shipToAdd.base = this;
        } else {
            world.ShipArray.remove(shipToAdd);
        }
    }

    /**
     * Removes ships from the front of the list, oldest added first. It stops quietly when the list
     * is empty, so asking for more ships than are docked removes them all.
     */
    public void remove(int countToRemove) {
        for (int i = 0; i < countToRemove; i++) {
            if (ShipArray.size() > 0) {
                Ship shipToRemove = ShipArray.get(0);
                world.killShip(shipToRemove);
                ShipArray.remove(shipToRemove);
            } else {
                return;
            }
        }
    }

    /**
     * Number of docked ships, not the limit; the limit is maxCapacity.
     */
    public int getCapacity() {
        return ShipArray.size();
    }
}
