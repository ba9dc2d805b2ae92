/*
 * Models one ship that belongs to a Base and moves it each frame in one of two ways. Its
 * constructors take power and speed from the loaded settings or from the Settings defaults.
 * startMoving builds a quadratic Bezier curve from the home base centre, through a bent control
 * point, to the target base centre, and move then advances along that curve by elapsed time. The
 * steering methods moveOnLine and moveUsualShipOnLine instead turn angle toward P2, using
 * calculateAngleDiff and addToAngle, before stepping. Every one of these reads the shared
 * rectangle, angle and P2 fields, so a start method, or the super-ship constructor, must have set
 * them first.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.Random;

public class Ship implements Serializable{
	/**
	 * Values held in state: both start methods set MOVE_STATE, and only the super-ship constructor
	 * sets WAIT_STATE.
	 */
	public static final int BASE_STATE = 0;
	public static final int MOVE_STATE = 1;
	public static final int WAIT_STATE = 2;
	
	/**
	 * Shared id counter that the first two constructors pre-increment, so ids start at 1; as a
	 * short it wraps to negative values after 32767.
	 */
	public static short idCount = 0;
	/**
	 * Width and height given to the ship rectangle; startMoving picks the pair matching
	 * relationType and uses the ally pair for any other value.
	 */
	public static float SUPER_SHIP_WIDTH = 0.76875f;
	public static float SUPER_SHIP_HEIGHT = 1.01875f;
	public static float SHIP_ALLY_WIDTH = 0.4f;
	public static float SHIP_ALLY_HEIGHT = 0.40625f;
	public static float SHIP_ENEMY_FIRST_WIDTH = 0.3875f;
	public static float SHIP_ENEMY_FIRST_HEIGHT = 0.38125f;
	public static float SHIP_ENEMY_SECOND_WIDTH = 0.40625f;
	public static float SHIP_ENEMY_SECOND_HEIGHT = 0.3625f;
	public static float SHIP_ENEMY_THIRD_WIDTH = 0.4f;
	public static float SHIP_ENEMY_THIRD_HEIGHT = 0.40625f;
	
    public short id;
    public float speed;
    public byte relationType;
    public Base base;
    public Base destinationBase;
    public float powerMax;
    public float power;
    public int state;
    /**
     * Bezier parameter from 0 to 1 used by move; coeffTime is the trip length in deltaTime units.
     */
    public float time;
    public float coeffTime;
    public float delay;
    /**
     * P0 is the curve start, P1 its control point and P2 its end; P2 alone is also the target of
     * the steering methods.
     */
    public Vector2 P0, P1, P2;
    public boolean checked;
    public float distance;
    public Rectangle rectangle;
    public Vector2 prevPosition;
    public boolean returnToBase;
    public float angle;
    public long time_created;
    public long time_killed;
    public long time_commandToMove;
    public boolean isSuperShip;
    /**
     * Read from SpaceWars.settings when the object is built, so settings must be loaded before any
     * Ship exists.
     */
    public float super_ship_speed = SpaceWars.settings.getShipSpeed() * 0.6f;
    public float scale = 1.0f;
    public boolean waitingDelayTillStart;
    
    Random rand;
    

    /**
     * Ally ships take the upgradable damage and speed from the loaded settings, and every other
     * relation takes the fixed Settings base values.
     */
    public Ship(Base base) {
    	id = ++idCount;
    	this.base = base;
        this.relationType = base.relationType;
        if(relationType == Base.ALLY) {
	        powerMax = SpaceWars.settings.getShipDamage();
	        speed = SpaceWars.settings.getShipSpeed();
        } else {
        	powerMax = Settings.baseShipDamage;
            speed = Settings.baseShipSpeed;
        }
        power = powerMax;
        rand = new Random();
        state = BASE_STATE;
        this.time_created = System.currentTimeMillis();
    }
    
    /**
     * A super ship starts in WAIT_STATE with its rectangle already placed and is always ALLY
     * whatever the base. Its speed stays 0 because moveOnLine uses super_ship_speed instead.
     */
    public Ship(Base base, Vector2 position, boolean isSuperShip) {
    	id = ++idCount;
    	if(isSuperShip){
    		this.base = base;
            state = WAIT_STATE;
            this.isSuperShip = true ;
            powerMax = SpaceWars.settings.getSuperShipDamage();
            power = powerMax ;
            rectangle = new Rectangle(position.x, position.y, SUPER_SHIP_WIDTH, SUPER_SHIP_HEIGHT);
            relationType = Base.ALLY;
    	} else {
	    	this.base = base;
	        this.relationType = base.relationType;
	        if(relationType == Base.ALLY) {
		        powerMax = SpaceWars.settings.getShipDamage();
		        speed = SpaceWars.settings.getShipSpeed();
	        } else {
	        	powerMax = Settings.baseShipDamage;
	            speed = Settings.baseShipSpeed;
	        }
	        power = powerMax ;
	        state = BASE_STATE;
    	}
        rand = new Random();
        this.time_created = System.currentTimeMillis();
    }
    
    /**
     * Takes the id as given, leaving idCount unchanged, and always uses base damage and speed;
     * power is that percentage of powerMax, so 50 gives half.
     */
    public Ship(Base base, short id, byte powerPercentage) {
    	this.id = id;
    	this.base = base;
        this.relationType = base.relationType;
        powerMax = Settings.baseShipDamage;
        speed = Settings.baseShipSpeed;

        power = powerMax * powerPercentage / 100.0f;
        rand = new Random();
        state = BASE_STATE;
        this.time_created = System.currentTimeMillis();
    }
    
    /**
     * Only sets the target and the state; rectangle must already exist, because moveOnLine reads
     * it.
     */
    public void startMovingOnLine(Vector2 destinationPosition) {
        prevPosition = new Vector2();
    	P2 = new Vector2(destinationPosition.x, destinationPosition.y);
        state = MOVE_STATE;
    }
    
    public void moveOnLine(float deltaTime) {
        float angleDiff = calculateAngleDiff();
    	// Within 2.5 degrees the heading snaps onto the target. Otherwise it turns at 50 degrees
    	// per second, or 75 when more than 60 off, in the direction that shrinks angleDiff.
    	if(Math.abs(angleDiff) <= 2.5f) {
    		angle = calculateAngle(new Vector2(rectangle.x, rectangle.y), new Vector2(P2.x, P2.y));
    	} else {
            float angle_speed = 50.0f;
    		if(Math.abs(angleDiff) > 60.0f)
        		angle_speed = angle_speed * 1.5f;
            if(angleDiff > 0)
                addToAngle(-angle_speed * deltaTime);
            else
                addToAngle(angle_speed * deltaTime);
    	}
    	
    	// The ship advances only while it roughly faces the target, and at two thirds of its speed
    	// between 30 and 60 degrees off.
    	if(Math.abs(angleDiff) <= 60.0f) {
	    	float current_speed = super_ship_speed;
	    	if(Math.abs(angleDiff) > 30.0f) {
	    		current_speed = current_speed / 1.5f;
	    	}
	    	
	        prevPosition.x = rectangle.x;
	        prevPosition.y = rectangle.y;
	    	double yShift = 0;
			// Steps straight toward P2 whatever the heading, with a step length of
			// current_speed*deltaTime. For example, from (0,0) toward (3,4) at speed 1 over one
			// time unit, cos is 0.6, xShift is 0.6 and yShift is 0.6*4/3 = 0.8. When the x values
			// are equal, the slope would divide by zero, so y is moved directly.
			double cos = (P2.x - rectangle.x) / Math.sqrt(Math.pow(P2.x - rectangle.x, 2) + Math.pow(P2.y - rectangle.y, 2));
			double xShift = current_speed * cos * deltaTime; 
			if(P2.x != rectangle.x) {
				yShift = xShift * (P2.y - rectangle.y)/(P2.x - rectangle.x); 
			} else {
				if(P2.y > rectangle.y) {
					yShift = current_speed * deltaTime;
				} else if(P2.y < rectangle.y){
					yShift = -current_speed * deltaTime;
				}
			}
	
	        rectangle.x += xShift;
	        rectangle.y += yShift;
    	}
    }

    /**
     * Turns at a fixed 100 degrees per second and always moves along the current heading, so the
     * path curves into P2.
     */
    public void moveUsualShipOnLine(float deltaTime) {
        float angleDiff = calculateAngleDiff();
    	float current_speed = speed;
    	
    	if(Math.abs(angleDiff) <= 2.5f) {
    		angle = calculateAngle(new Vector2(rectangle.x, rectangle.y), new Vector2(P2.x, P2.y));
    	} else {
            float angle_speed = 100.0f;
            if(angleDiff > 0)
                addToAngle(-angle_speed * deltaTime);
            else
                addToAngle(angle_speed * deltaTime);
    	}
    	
    	// Slows the ship by up to 30 percent while it points away from the target; an angleDiff of
    	// 90 gives 1 - 0.3*0.5 = 0.85 of speed.
    	current_speed = current_speed * (1.0f - 0.3f * (Math.abs(angleDiff) % 180.0f / 180.0f));
    	
		// Heading 270 gives cos(360) = 1 and sin(360) = 0, so the ship moves along +x, matching
		// calculateAngle.
		double xShift = Math.cos((angle + 90) * Math.PI * 2 / 360) * current_speed * deltaTime;
		double yShift = Math.sin((angle + 90) * Math.PI * 2 / 360) * current_speed * deltaTime;

		rectangle.x += xShift;
        rectangle.y += yShift;
    }

    /**
     * Wraps only once, so from an angle in 0..360 any step under 360 lands back in 0..360; 360
     * itself is kept.
     */
    public void addToAngle(float angleToAdd) {
    	angle += angleToAdd;
    	if(angle < 0f)
    		angle += 360f;
    	else if(angle > 360f)
    		angle -= 360f;
	}
    
    /**
     * Returns the signed turn of smaller size, where a positive value means decreasing angle. For
     * angle 10 and target 350, the counter-clockwise difference is -340 and the other is 370 - 350
     * = 20, so the method returns 20 and the ship turns down through 0.
     */
    public float calculateAngleDiff() {
    	float currentAngle = angle;
        float angleToTarget = calculateAngle(new Vector2(rectangle.x, rectangle.y), new Vector2(P2.x, P2.y));
    	
        float angleDiffCounterClockwise = currentAngle - angleToTarget;
    	
    	if(currentAngle < angleToTarget) 
    		currentAngle += 360.0f;
    	else if(angleToTarget < currentAngle)
    		angleToTarget += 360.0f;
        float angleDiffClockwise = currentAngle - angleToTarget;
    	
    	float angleDiff = angleDiffClockwise;
    	
    	if(Math.abs(angleDiffCounterClockwise) < Math.abs(angleDiffClockwise)) {
    		angleDiff = angleDiffCounterClockwise;
    	} else if(Math.abs(angleDiffCounterClockwise) > Math.abs(angleDiffClockwise)) {
    	}
    	return angleDiff;
    }

    public void startMoving(Base destinationBase) {
        this.destinationBase = destinationBase;
        base.totalShipsSend++;
        // P0 is the home base centre, and the rectangle corner is placed there as well.
        P0 = new Vector2(base.rectangle.x + base.rectangle.width / 2, base.rectangle.y + base.rectangle.height / 2);
        float shipWidth = SHIP_ALLY_WIDTH;
        float shipHeight = SHIP_ALLY_HEIGHT;
        if(relationType == Base.ENEMY_FIRST) {
        	shipWidth = SHIP_ENEMY_FIRST_WIDTH;
        	shipHeight = SHIP_ENEMY_FIRST_HEIGHT;
        } else if(relationType == Base.ENEMY_SECOND) {
        	shipWidth = SHIP_ENEMY_SECOND_WIDTH;
        	shipHeight = SHIP_ENEMY_SECOND_HEIGHT;
        } else if(relationType == Base.ENEMY_THIRD) {
        	shipWidth = SHIP_ENEMY_THIRD_WIDTH;
        	shipHeight = SHIP_ENEMY_THIRD_HEIGHT;
        }
        rectangle = new Rectangle(P0.x , P0.y , shipWidth, shipHeight);
        scale = 0.7f;
        P2 = new Vector2(destinationBase.rectangle.x + destinationBase.rectangle.width / 2, destinationBase.rectangle.y + destinationBase.rectangle.height / 2);
        prevPosition = new Vector2();
		boolean higher = false;
		if(id % 2 == 1) higher = true;
		// Odd ids bow the curve to one side and even ids to the other, by 0.012 to 0.212 of the
		// span. For P0 (0,0), P2 (4,2) and id 3, the factor is 0.072 and P1 is (1.856, 1.288).
		float randFloat = ((float)(id % 11) * 0.1f + 0.06f) / 5.0f;
		// The two branches choose signs so that the offset from the midpoint is perpendicular to
		// the P0-P2 line, whether that line rises or falls.
		if((P2.x > P0.x && P2.y > P0.y) || (P0.x > P2.x && P0.y > P2.y)){
			if(higher) 
				P1 = new Vector2((P0.x + P2.x)/2 - Math.abs(P0.y - P2.y) * randFloat, (P0.y + P2.y)/2 + Math.abs(P0.x - P2.x) * randFloat);
			else 
				P1 = new Vector2((P0.x + P2.x)/2 + Math.abs(P0.y - P2.y) * randFloat, (P0.y + P2.y)/2 - Math.abs(P0.x - P2.x) * randFloat);
		} else {
			if(higher) 
				P1 = new Vector2((P0.x + P2.x)/2 + Math.abs(P0.y - P2.y) * randFloat, (P0.y + P2.y)/2 + Math.abs(P0.x - P2.x) * randFloat);
			if(!higher) 
				P1 = new Vector2((P0.x + P2.x)/2 - Math.abs(P0.y - P2.y) * randFloat, (P0.y + P2.y)/2 - Math.abs(P0.x - P2.x) * randFloat);
		}

		
		// coeffTime is based on the straight distance even though the curve is longer; 4.472 units
		// at speed 2 take about 2.24 units of time.
		distance = (float)Math.pow((Math.pow((P0.x - P2.x), 2) + Math.pow((P0.y - P2.y), 2)), 0.5);
		coeffTime = distance / speed;
        state = MOVE_STATE;
        time = 0.0f;
        angle = calculateAngle(new Vector2(base.rectangle.x, base.rectangle.y), new Vector2(destinationBase.rectangle.x, destinationBase.rectangle.y));
        // The launched ship leaves its home base's list.
        base.ShipArray.remove(this);
    }
    
    /**
     * Only the target changes; state, P0, P1 and time stay as they were.
     */
    public void startMovingReturningToBase() {
    	returnToBase = true;
        destinationBase = base;
        P2 = new Vector2(base.rectangle.x + base.rectangle.width / 2, base.rectangle.y + base.rectangle.height / 2);
    }
    
    public void move(float deltaTime) {
		// Clamping keeps the ship at P2 once it has arrived.
		time += deltaTime/coeffTime;		
		if(time > 1) time = 1;
        prevPosition.x = rectangle.x;
        prevPosition.y = rectangle.y;
		// Uses (1-t)^2 P0 + 2(1-t)t P1 + t^2 P2; on the example curve, t = 0.5 gives x = 0.928 + 1
		// = 1.928.
		rectangle.x = (float)(Math.pow((1 - time), 2) * P0.x  + (1 - time) * 2 * time * P1.x  + time * time * P2.x);
		rectangle.y = (float)(Math.pow((1 - time), 2) * P0.y  + (1 - time) * 2 * time * P1.y  + time * time * P2.y);
        // The heading follows the direction of the last step.
        angle = calculateAngle(new Vector2(prevPosition.x, prevPosition.y), new Vector2(rectangle.x, rectangle.y));
    }
  
    /**
     * Gives the direction from v1 to v2 in degrees as the atan of the slope minus 90, plus 180
     * when v2 lies left of v1 and 360 otherwise. Straight left gives 90, straight right 270, and
     * (1,1) from the origin 315.
     */
    public float calculateAngle(Vector2 v1, Vector2 v2) {
    	float diffX = v1.x - v2.x;
    	float diffY = v1.y - v2.y;
    	float angle = (float)(Math.atan(diffY / diffX) * 180 / Math.PI) - 90;
        if(v2.x < v1.x){
        	angle += 180;
        }
        else {
        	angle += 360;
        }      
        return angle;
    }
}
