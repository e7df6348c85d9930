/*
 * Spawns and moves regular enemy units, choosing behavior by each unit's kind. The add methods
 * take a unit from the shared pool with the current Progress stats, set its kind, and attach a
 * behavior object (SlotTriple, TimerBlock or DualTimer). That object's slots hold the unit's
 * velocity, timers or state, and act reads them back on every frame. Units are visited from count
 * - 1 down to 0, and units may be removed during the loop. Shots go to the shared shot manager,
 * and aimed shots target the unit passed to the constructor.
 */
package unnamed;

import game.GameConstants;
import game.Progress;
import game.Skins;
import game.StgEngine;

public final class EnemySimpleGroup extends GroupBase {
	/**
	 * Read at each aimed shot, so shots follow the target's current position.
	 */
	private final Unit target;

	public EnemySimpleGroup(Unit target_) {
		super(20);
		enabled = false;
		target = target_;
	}

	/**
	 * Kinds 0 and 1 fly toward a point at x = -2000 and fire aimed shots. Kind 2 runs left and
	 * then follows an arc. Kinds 5 and 8 run left to stopLineX and then fire, and kind 8 has eight
	 * times the hp. Any other kind gets no behavior. The unit is returned even when the group is
	 * full and it was not added.
	 */
	public final Unit addByPoint(byte type, SpriteEntry sprite,	int speed, int posX, int posY) {
		Unit unit;
		unit = StgEngine.unitPool.spawn(sprite, posX, posY,
				Progress.enemyHp, Progress.enemyAttack, Progress.defense,
				Progress.score);
		unit.kind = type;

		switch (type) {
		case 0:
		case 1:
			// aimed fire type A/B
			SlotTriple modeDBehavior = new SlotTriple(this, null);
			unit.behavior = modeDBehavior;

			int limitX = 0;
			if (type == 0) {
				// limitX holds a target y here. Type 0 redraws a random y until it lies within
				// 30000 of posY, which limits the tilt of its path; type 1 flies level.
				limitX = -5000 + MathUtil.random(341896);
				while (Math.abs(limitX - posY) > 30000) {
					limitX = -5000 + MathUtil.random(341896);
				}
			}else {
				limitX = posY;
			}

			// The velocity is speed times dstPosX / dirLength and dstPosY / dirLength, multiplied
			// before dividing to keep integer precision. A zero dirLength throws
			// ArithmeticException, which is caught below after slotA is already set, so the
			// velocity slots are skipped.
			int dstPosX = -2000 - posX;
			int dstPosY = limitX - posY;
			int dirLength = MathUtil.distance(dstPosX, dstPosY);
			try {
				// frame of the next shot
				SlotTriple.setSlotA(modeDBehavior, GameConstants.frame + 20 + MathUtil.random(20));
				SlotTriple.setSlotB(modeDBehavior, speed * dstPosX / dirLength);
				SlotTriple.setSlotC(modeDBehavior, speed * dstPosY / dirLength);
			} catch (ArithmeticException e) {
				System.out.println("[GroupEnemySimple.addByPoint()]: chord cannot be 0.");
			}
			break;
		case 2:
			// cycloid type
			TimerBlock modeEBehavior = new TimerBlock(this, null);
			unit.behavior = modeEBehavior;

			// Units below y 88000 start at angle 270 with a negative step and -90 degrees left to
			// turn; the others start at 90 with a positive step. Angles and the step are degrees
			// << 10.
			if (posY > 88000) {
				TimerBlock.setTimerB(modeEBehavior, 270 << 10);
				TimerBlock.setTimerC(modeEBehavior, (-speed * 220 / 321700) << 10);
				TimerBlock.setTimerA(modeEBehavior, -90 << 10);
			} else {
				TimerBlock.setTimerB(modeEBehavior, 90 << 10);
				TimerBlock.setTimerC(modeEBehavior, (speed * 220 / 321700) << 10);
				TimerBlock.setTimerA(modeEBehavior, 90 << 10);
			}
			// timerD first holds the x velocity (-speed); when the unit reaches stopLineX, act
			// overwrites it with the arc centre x.
			TimerBlock.setTimerD(modeEBehavior, -speed);
			break;
		case 5:
		case 8:
			if (type == 8) {
				unit.hp <<= 3;
			}
			// move & shot type
			SlotTriple modeJBehavior = new SlotTriple(this, null);
			unit.behavior = modeJBehavior;
			
			SlotTriple.setSlotA(modeJBehavior, 0);
			SlotTriple.setSlotB(modeJBehavior, -speed);
			break;
		}

		try {
			super.add(unit);
		} catch (IllegalAccessException illegalaccessexception) {
			System.out.println("[GroupEnemySimple.addByPoint]: UnitGroup Full.");
			illegalaccessexception.printStackTrace();
		}
		return unit;
	}

	/**
	 * moves in a straight line towards a target point
	 * @param sprite sprite of the unit
	 * @param speed moving speed
	 * @param posX initial screen position X, fixed point
	 * @param posY initial screen position Y, fixed point
	 * @param limitX target screen position X, fixed point
	 * @param limitY target screen position Y, fixed point
	 * @return an Unit instance being added
	 */	
	public final Unit addSilenceMove(SpriteEntry sprite, int speed,
			int posX, int posY, int limitX, int limitY) {
		Unit unit;
		unit = StgEngine.unitPool.spawn(sprite, posX, posY,
				Progress.enemyHp, Progress.enemyAttack, Progress.defense,
				Progress.score);
		unit.kind = 7;

		SlotTriple modeHBehavior = new SlotTriple(this, null);
		unit.behavior = modeHBehavior;

		int dstPosX = limitX - posX;
		int dstPosY = limitY - posY;
		int dirLength = MathUtil.distance(dstPosX, dstPosY);

		if (dirLength == 0) {
			SlotTriple.setSlotB(modeHBehavior, 0);
			SlotTriple.setSlotC(modeHBehavior, 0);
		} else {
			SlotTriple.setSlotB(modeHBehavior, speed * dstPosX / dirLength);
			SlotTriple.setSlotC(modeHBehavior, speed * dstPosY / dirLength);
		}

		try {
			super.add(unit);
		} catch (IllegalAccessException illegalaccessexception) {
			System.out.println("[GroupEnemySimple.addSilenceMove]: UnitGroup Full.");
			illegalaccessexception.printStackTrace();
		}
		return unit;
	}

	/**
	 * enters vertically, stops at the target Y, then leaves along X
	 * @param sprite sprite of the unit
	 * @param posX initial horizontal screen position, fixed point
	 * @param posY target vertical screen position, fixed point
	 * @return an Unit instance being added
	 */	
	public final Unit addCrowdThrow(SpriteEntry sprite,
			int posX, int posY) {
		Unit u;
		int initialY, speedY;
		// A target below y 88000 makes the unit enter from below (330 px) moving up; otherwise it
		// enters from above (-10 px) moving down. The DualTimer gets the y speed and the frame
		// count to arrive. Example: posY 50000 gives initialY -10240, speedY 3000 and (50000 +
		// 10240) / 3000 = 20 frames; the division truncates, so the unit can stop up to one step
		// short.
		if (posY > 88000) {
			initialY = 330 << 10;
			speedY = -3000;
		} else {
			initialY = -10 << 10;
			speedY = 3000;
		}

		u = StgEngine.unitPool.spawn(sprite, posX, initialY, Progress.heavyEnemyHp,
				Progress.enemyAttack, Progress.defense,	Progress.score);
		u.hp <<= 2;
		u.kind = 3;
		u.addFlags(1);
		u.behavior = new DualTimer(this, speedY, (posY - initialY) / speedY);

		try {
			super.add(u);
		} catch (IllegalAccessException illegalaccessexception) {
			System.out.println("[GroupEnemySimple.addCrowdThrow]: UnitGroup Full.");
			illegalaccessexception.printStackTrace();
		}
		return u;
	}

	/**
	 * adds a power item unit
	 * @param sprite sprite of the unit
	 * @param speed moving speed, fixed point
	 * @return an Unit instance being added
	 */	
	public final Unit addGivePower(SpriteEntry sprite, int speed) {
		Unit u;
		// Starts at (250, 60) px with double score. slotB = -speed moves it left, slotC = speed /
		// 2 moves it down, and slotA is the state that act's case 4 steps through.
		int posX = 250 << 10;
		int posY = 60 << 10;
		u = StgEngine.unitPool.spawn(sprite, posX, posY, Progress.heavyEnemyHp,
				Progress.enemyAttack, Progress.defense,	Progress.score << 1);

		SlotTriple powerBehavior = new SlotTriple(this, null);
		SlotTriple.setSlotB(powerBehavior, -speed);
		SlotTriple.setSlotC(powerBehavior, speed >> 1);
		SlotTriple.setSlotA(powerBehavior, 0); // state
		u.kind = 4;
		u.addFlags(2);
		u.behavior = powerBehavior;

		try {
			super.add(u);
		} catch (IllegalAccessException illegalaccessexception) {
			System.out.println("[GroupEnemySimple.addGivePower]: UnitGroup Full.");
			illegalaccessexception.printStackTrace();
		}
		return u;
	}

	@Override
	public final void act() {
		int currentPosX = -10000;
		int speedX = 0, speedY = 0;
		int i = count;
		Unit u = null;
		while (i > 0) {
			--i;
			u = units[i];
			SlotTriple slot;
			switch (u.kind) {
				case 0: // aimed fire A
					slot = (SlotTriple) u.behavior;
					
					// CheckRemoval drops units past the left, top or bottom bounds or flagged with
					// state 4. Kinds 0 and 1 move identically here and differ only in the path
					// addByPoint gave them.
					if (EnemySimpleGroup.CheckRemoval(u)) {
						removeUnit(i);
					} else {
						speedX = SlotTriple.getSlotB(slot);
						speedY = SlotTriple.getSlotC(slot);
						u.x += speedX;
						u.y += speedY;
						currentPosX = SlotTriple.getSlotA(slot);
						// fire shots
						if (currentPosX < GameConstants.frame) {
							SlotTriple.setSlotA(slot, GameConstants.frame + 20 + MathUtil.random(20));
							try {
								StgEngine.shotManager.addAimed((byte) 0, 5000,
										target.x, target.y, u.x, u.y);
							} catch (RuntimeException e) {
								e.printStackTrace();
								System.out.println("22222222");
							}
						}
					}
					break;

				case 1: // aimed fire type B
					slot = (SlotTriple) u.behavior;
					if (EnemySimpleGroup.CheckRemoval(u)) {
						removeUnit(i);
					} else {
						speedX = SlotTriple.getSlotB(slot);
						speedY = SlotTriple.getSlotC(slot);
						u.x += speedX;
						u.y += speedY;
						currentPosX = SlotTriple.getSlotA(slot);

						// fire shots
						if (currentPosX < GameConstants.frame) { // when previous shot is
												// over
							SlotTriple.setSlotA(slot, GameConstants.frame + 20 + MathUtil.random(20));
							try {
								StgEngine.shotManager.addAimed((byte) 0, 5000,
										target.x, target.y, u.x, u.y);
							} catch (RuntimeException e) {
								e.printStackTrace();
								System.out.println("22222222");
							}
						}
					}
					break;

				case 2: // 轨迹型
					TimerBlock timer = (TimerBlock) u.behavior;
					if (EnemySimpleGroup.CheckRemoval(u)) {
						removeUnit(i);
					} else {
						// The unit runs left by timerD until it crosses stopLineX. Then timerD
						// becomes the arc centre x, and timerE the centre y, offset by 100 << 10
						// on the side given by the sign of timerC.
						if (u.x > GameConstants.stopLineX) {
							u.x += TimerBlock.getTimerD(timer);
							if (u.x <= GameConstants.stopLineX) {
								TimerBlock.setTimerD(timer, u.x);
								if (TimerBlock.getTimerC(timer) > 0)
									TimerBlock.setTimerE(timer, u.y + (100 << 10));
								else
									TimerBlock.setTimerE(timer, u.y - (100 << 10));
							}
						} else {
							currentPosX = TimerBlock.getTimerA(timer);
							// timerA is the angle left to turn and timerB the current angle; each
							// frame timerB moves by the step timerC. When the remaining angle is
							// no larger than one step, the arc ends.
							if (currentPosX != 0) { // when angle not equals to 0
								if (Math.abs(currentPosX) > Math.abs(TimerBlock.getTimerC(timer))) {
									TimerBlock.reduceTimerA(timer, TimerBlock.getTimerC(timer));
									TimerBlock.advanceTimerB(timer, TimerBlock.getTimerC(timer));
								} else {
									TimerBlock.setTimerA(timer, 0);
									TimerBlock.advanceTimerB(timer, TimerBlock.getTimerC(timer));
									// Converts the angular step into a y velocity, which the else
									// branch below uses for the straight exit after the arc.
									TimerBlock.setTimerC(timer, TimerBlock.getTimerC(timer) * 321700 / 180 >> 10);
								}
								u.x = TimerBlock.getTimerD(timer) + 100 * MathUtil.cos(TimerBlock.getTimerB(timer) >> 10);
								u.y = TimerBlock.getTimerE(timer) - 100 * MathUtil.sin(TimerBlock.getTimerB(timer) >> 10);
							} else {
								u.y += TimerBlock.getTimerC(timer); // same speed Y
							}
						}
					}
					break;

				// The DualTimer's vertical count runs down by one each frame. While it is above 0
				// the unit moves along y. At 1 the speed becomes 500 for the later x movement.
				// Between 0 and -10 the unit waits, and below -10 it moves along x.
				case 3: // vertical strait-down type
					DualTimer timerE1 = (DualTimer)u.behavior;
					if (u.x > 256000 || u.state == 4)
						removeUnit(i);
					else {
						if (DualTimer.getVertical(timerE1) > 0) {
							speedY = DualTimer.getHorizontal(timerE1);
							u.y += speedY;
							if (DualTimer.getVertical(timerE1) == 1) { // reach the destination Y
								speedY = 500; // speed for the later move along X
								DualTimer.setHorizontal(timerE1, speedY);
							}
						} else if (DualTimer.getVertical(timerE1) < -10) {
							speedX = DualTimer.getHorizontal(timerE1);
							u.x += speedX;
						}
					}
					DualTimer.postDecrementVertical(timerE1);
					// Fires on every fourth frame once the count is below -10 (for example -12,
					// -16, -20), sending 3 + difficulty sprites at random speeds and at angles
					// from 90 upward.
					if (DualTimer.getVertical(timerE1) < -10 && -DualTimer.getVertical(timerE1) % 4 == 0) {
						int k = 3 + Progress.difficulty;
						while (k > 0) {
							k--;
							StgEngine.shotManager.addSprite(Skins.loadSkin((byte) (4 + k)),
									2500 + MathUtil.random(4000), 90 + MathUtil.random(180),
									u.x, u.y);
						}
					}
					break;

				case 4: // give power
					speedX = 0;
					speedY = 0;
					slot = (SlotTriple) u.behavior;
					if (u.state == 4) {
						removeUnit(i);
					} else {
						// moves along X until stopLineX, then along Y,
						// then back along X until it is removed.
						switch (SlotTriple.getSlotA(slot)) {
							case 0:
								u.x += SlotTriple.getSlotB(slot);
								if (u.x < GameConstants.stopLineX) {
									SlotTriple.setSlotA(slot, 1);
								}
								break;
	
							case 1:
								u.y += SlotTriple.getSlotC(slot);
								if (u.y > 260000) {
									SlotTriple.setSlotA(slot, 2);
								}
								break;
	
							case 2:
								u.x -= SlotTriple.getSlotB(slot);
								if (u.x > 250000) {
									removeUnit(i);
								}
								break;
						}
					}
					break;

				case 5: // silence rush type
					slot = (SlotTriple) u.behavior;
					if (u.state == 4) {
						removeUnit(i);
					} else {
						speedX = SlotTriple.getSlotB(slot);

						// While moving, slotA is held at 0. Once the unit is stopped it cycles 0
						// to 59, so a BulletEvent is added on the fifth frame after stopping and
						// then every 60 frames.
						if (u.x > GameConstants.stopLineX) {
							u.x += speedX;
							SlotTriple.setSlotA(slot, 0);
						} else {
							if (SlotTriple.getSlotA(slot) == 4) {
								StgEngine.addEnemyBulletGroup
									(new BulletEvent(u));
							}
							// fire every 60 frames
							SlotTriple.setSlotA(slot, (SlotTriple.getSlotA(slot) + 1) % 60);
						}
					}
					break;

				case 7: // silence move type
					slot = (SlotTriple) u.behavior;
					// Also removed past the right edge at 256000, because it can move right toward
					// its target.
					if (EnemySimpleGroup.CheckRemoval(u) || u.x > 256000) {
						removeUnit(i);
					} else {
						speedX = SlotTriple.getSlotB(slot);
						speedY = SlotTriple.getSlotC(slot);
						u.x += speedX;
						u.y += speedY;
					}
					break;

				case 8: // immovability
					slot = (SlotTriple) u.behavior;
					if (u.state == 4) {
						removeUnit(i);
					} else {
						speedX = SlotTriple.getSlotB(slot);
						if (u.x > GameConstants.stopLineX) {
							u.x += speedX;
							SlotTriple.setSlotA(slot, 0);
						} else {
							// Two random shots per frame; the base angle slotA * 20 turns the
							// spray 20 degrees each frame.
							StgEngine.shotManager.addSprite (Skins.loadSkin((byte) (4 + MathUtil.random(5))),
											2000 + MathUtil.random(5000),
											SlotTriple.getSlotA(slot) * 20 + MathUtil.random(20),
											u.x, u.y);
							StgEngine.shotManager.addSprite (Skins.loadSkin((byte) (4 + MathUtil.random(5))),
											2000 + MathUtil.random(5000),
											SlotTriple.getSlotA(slot) * 20 + MathUtil.random(20),
											u.x, u.y);
							SlotTriple.postIncrementSlotA(slot);
						}
					}
					break;
			}
		}
	}

	/**
	 * The bottom bound is 329 << 10. No right edge is checked, so units entering from the right
	 * are not removed as they come in.
	 */
	private static boolean CheckRemoval(Unit unit) {
		if (unit.x < -5000 || unit.y < -5000 || unit.y > 336896 || unit.state == 4)
			return true;
		else
			return false;
	}
}
