/*
 * Runs one attacking unit: it walks down the screen to a stop line, attacks the shared door health
 * Ggame.doorBlood on a timer, and reacts to hits, spells, sleep and death through sprite frame
 * sequences. The caller invokes run(g) once per frame. run wakes a sleeping unit, dispatches on id
 * to one of five behaviour methods, then advances the unit's bullets. Each behaviour method
 * handles a pending hit, moves the unit while Ggame.GameFlow is 1, counts toward its next attack,
 * paints through disappear(g), and advances its animation every second call. fallingMoney(g) must
 * also be called after death, because isDie is only set by disappear once the money animation has
 * set isMoney.
 */
package com.fenvinix.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import kiwi.database.newsprite.NewSprite;

public class Soldiers {
    /**
     * y of the sprite during the tornado fling: copied from the sprite while dts is below 10, then
     * lowered by 5 per call.
     */
    public int ord = 0;
    public int id = 0;
    public int seatX;
    /**
     * Base y for the tornado fling offsets in disappear; this class only reads it.
     */
    public int effectSeatY;
    /**
     * Stop line: the unit walks down until seatY reaches it, then switches to sequence 1 to
     * attack; id 6 keeps choosing new values.
     */
    public int EndY;
    /**
     * While true, the animation keeps advancing even when the unit sleeps; when sequence 3 wraps
     * to frame 0, the sprite holds its last frame and the flag clears.
     */
    public boolean sleep;
    public boolean collide;
    /**
     * Set through setColide; when a hit is handled while this is true, collide is raised and
     * collideMove plays the knockback. isColide alone only triggers the hit sequence.
     */
    boolean isCollide;
    public boolean isTornado;
    public int seatY;
    /**
     * One [min, max] row per id 0 to 5, used to pick EndY at random; id 6 has no row and must take
     * the other branch in the constructor.
     */
    private int stopY[][] = {{470, 485}, {460, 480}, {220, 300}, {455, 475}, {40, 90}, {20, 40}};
    /**
     * Number of run calls per id before attack is raised again; for example id 0 attacks once
     * attackindex passes 40, on the 41st counted call.
     */
    private int[] attackspeed = {40, 20, 70, 70, 70, 140};
    /**
     * Hit points set by soldierData; zero or less sends the sprite to death sequence 3 at the next
     * animation check.
     */
    public int blood = 0;
    public int effect_id;
    /**
     * Compared with blood in disappear: the death overlay plays only when injure >= blood, and the
     * tornado fling only when injure > blood.
     */
    public int injure;
    /**
     * Time stamp from CommonFunction.getNewTime; run wakes the unit once more than 10 units have
     * passed since it.
     */
    public int sleeptime;
    private NewSprite FallFlag;
    public int att = 0;
    public boolean visibility;
    public boolean effect;
    public boolean isOver;
    public boolean isEffect;
    public boolean isDie;
    public boolean isDisappear;
    public boolean isMoney;
    public boolean isColide;
    public boolean isSleep;
    public boolean TouchCollide;
    public boolean isIce;
    /**
     * Step counter of the tornado fling; disappear raises it every fifth call, and collideMove or
     * Master park the unit and set isDie once it passes 15.
     */
    public int dts;
    boolean shoot;
    public int continuousTime = 0;
    /**
     * Counts animation ticks spent holding frame 2 of the attack sequence in Master; the bullet
     * fires on the seventh tick.
     */
    int gather;
    public int Lv;
    /**
     * Armed by run each call while effect_id is 3 and Lv is 2; the first death check that uses it
     * picks die overlay 3 and disarms it.
     */
    private boolean iceLv2;
    /**
     * Bullets fired by Master; run advances each one and removes those that set delete.
     */
    Vector bullets = new Vector();
    private NewSprite sprite, AttackEffect, dieEffect, money;

    /**
     * Builds its own NewSprite for the body, money, death overlay and, when given, the fallen
     * flag. dieSprite is always wrapped, so it must not be null. AttackEffect is kept only for ids
     * 0, 1, 2, 4 and 5.
     */
    public Soldiers(NewSprite sprite, int id, NewSprite AttackEffect, NewSprite money, NewSprite dieSprite, NewSprite flagEffect) {
        this.sprite = new NewSprite(sprite);
        this.money = new NewSprite(money);
        this.id = id;
        if (flagEffect != null) {
            this.FallFlag = new NewSprite(flagEffect);
        }

        // Must run after id is set, because blood and att are chosen by id.
        soldierData();

        // The spawn column is random between 60 and 115, and the unit starts just above the top
        // edge at -height.
        seatX = CommonFunction.getRandomValue(60, 115);
        seatY = -sprite.getHeight();
        // id 6 has no stopY row, so it takes a wide random stop line and stores its spawn time for
        // Special's retreat timer.
        if (id != 6) {
            EndY = CommonFunction.getRandomValue(stopY[id][0], stopY[id][1]);
        } else {
            nowTime = CommonFunction.getNewTime();
            EndY = CommonFunction.getRandomValue(50, 500);
        }
        // Ids 2, 4 and 5 start their attack effect at sequence 0. Ids 3 and 6 get no AttackEffect,
        // which is why Infantry tests id != 3 before painting it.
        if (id == 2 | id == 4 | id == 5) {
            if (AttackEffect != null) {
                this.AttackEffect = new NewSprite(AttackEffect);
                this.AttackEffect.setFrameSequenceData(0);
            }
        } else if (id == 1 | id == 0) {
            if (AttackEffect != null) {
                this.AttackEffect = new NewSprite(AttackEffect);
            }
        }
        this.dieEffect = new NewSprite(dieSprite);

    }

    /**
     * Fills blood and att from id. An id outside 0 to 6 keeps both at 0, so such a unit counts as
     * dead at its first death check.
     */
    private void soldierData() {
        switch (id) {
            case 0:
                blood = 150;
                att = 50;
                break;
            case 1:
                blood = 200;
                att = 100;
                break;
            case 2:
                blood = 100;
                att = 150;
                break;
            case 3:
                blood = 800;
                att = 300;
                break;
            case 4:
                blood = 400;
                att = 400;
                break;
            case 5:
                blood = 700;
                att = 500;
                break;
            case 6:
                // id 6 sets no attack value, so att stays 0; Special never damages the door.
                blood = 400;
                break;
        }
    }

    /**
     * Leaves the isDie field alone. Once blood is 0 or less it switches to sequence 3. effect_id 1
     * or 6 picks die overlay 4; effect_id 3 picks overlay 3 only while iceLv2 is armed, then
     * disarms it. Any other effect_id leaves isDisappear to case 3 of the caller.
     */
    private void checkDie() {
        if (blood <= 0) {
            sprite.setFrameSequenceData(3);
            if (effect_id == 1 | effect_id == 6) {
                dieEffect.setFrameSequenceData(4);
                isDisappear = true;
            } else if (effect_id == 3) {
                if (iceLv2) {
                    this.dieEffect.setFrameSequenceData(3);
                    iceLv2 = false;
                }
                isDisappear = true;
            }

        }
    }

    public void setTransform(int t) {
        sprite.setTransform(t);
    }

    ////////////////     步兵/盾兵     ////////////////////
    private int attackindex, moneyindex, flagindex, disappear;
    /**
     * delayindex halves the animation speed. collidetime is one tick counter shared by the attack
     * effect paint, the catapult shot and the overlays in disappear.
     */
    private int collidetime, delayindex, speedindex;

    ////////////////     步兵/盾兵     ////////////////////
    private void Infantry(Graphics g) {
        // A pending hit is handled once: the sprite enters sequence 2, the overlay that matches
        // the current spell is chosen, and isColide is cleared. If the sprite is already in
        // sequence 2, the flag stays set until that sequence ends.
        if (((isColide) & (!isDisappear))) {
            if (sprite.getFrameSequenceData() != 2) {
                if (isCollide) {
                    collide = true;
                }
                // Pre-death overlays: effect_id 1 uses sequence 0, 6 uses 1, and 3 uses 2 only at
                // level 2. disappear paints the overlay in place of the body while the body is in
                // sequence 2.
                switch (effect_id) {
                    case 1:
                        if (dieEffect.getFrameSequenceData() != 0) {
                            dieEffect.setFrameSequenceData(0);
                        }
                        break;
                    case 3:
                        if (Lv == 2) {
                            if (dieEffect.getFrameSequenceData() != 2) {
                                dieEffect.setFrameSequenceData(2);
                            }
                        }
                        break;
                    case 6:
                        if (dieEffect.getFrameSequenceData() != 1) {
                            dieEffect.setFrameSequenceData(1);
                        }
                        break;

                }
                if (!isSleep) {
                    sprite.setFrameSequenceData(2);
                }
                isColide = false;

            }
        }
        // Movement and the attack timer pause whenever GameFlow is not 1. Sleep, an active effect
        // or ice stop walking, but attackindex keeps counting.
        if (Ggame.GameFlow == 1) {
            if (blood > 0 && !isSleep && !isEffect && !isIce) {
                if (sprite.getFrameSequenceData() != 2) {
                    // Example: seatY starting at -40 with EndY 470 needs 128 calls of +4 to reach
                    // 472; at that point the sequence switches to 1.
                    if (seatY < EndY) {
                        seatY += 4;
                        if (seatY >= EndY) {
                            sprite.setFrameSequenceData(1);
                        }
                    }
                }
            }
            // The timer keeps counting past the threshold until the attack cycle resets it, so
            // attack is raised on the first call after the threshold that is not asleep.
            attackindex++;
            if (attackindex > attackspeed[id]) {
                if (!isSleep) {
                    if (!attack) {
                        attack = true;
                    }

                }

            }
        }
        // collideMove positions the sprite before any painting, so the attack effect and the body
        // are drawn at this call's position.
        collideMove();
        // Plays the strike effect at the sprite's middle until its animation wraps back to frame
        // 0. id 3 is excluded because it has no AttackEffect.
        if (effect & id != 3) {
            AttackEffect.setPosition(sprite.getX(), sprite.getY() + (sprite.getHeight() / 2));
            AttackEffect.paint(g);
            AttackEffect.nextFrame();
            if (AttackEffect.getFrame() == 0) {
                effect = false;
            }
        }
        // Paints the body or its overlays; this is also where a dead unit blinks out.
        disappear(g);
        // With delayindex reset after it exceeds 1, the animation below runs on every second call.
        delayindex++;
        if (delayindex > 1) {
            // Sequence 1 holds its frame until attack is raised, so the swing starts only when the
            // timer allows.
            if (sprite.getFrameSequenceData() == 1) {
                if (attack) {
                    sprite.nextFrame();
                }
            } else if (sleep) {
                sprite.nextFrame();
            } else if (!isSleep | !isEffect & (sprite.getFrame() != sprite.getFrameCount() - 1)) {
                sprite.nextFrame();
            }
            // Checked after the frame advance, so each case sees the frame that will be shown
            // next.
            switch (sprite.getFrameSequenceData()) {
                case 0:
                    checkDie();
                    break;
                case 1:
                    checkDie();
                    // Wrapping back to frame 0 ends one swing: the door loses att if it still has
                    // health, Glisten is set to 26, and the timer restarts. Example: id 0 removes
                    // 50 per swing.
                    if (sprite.getFrame() == 0) {
                        if (attack) {
                            attack = false;
                            attackindex = 0;
                            if (Ggame.doorBlood > 0) {
                                Ggame.doorBlood -= att;
                                Ggame.Glisten = 26;
                            }
                        }
                    }
                    // Reaching frame 2 of a swing starts the strike effect painted above.
                    if (sprite.getFrame() == 2) {
                        if (attack) {
                            effect = true;
                        }
                    }
                    break;
                case 2:
                    checkDie();
                    // When the hit animation wraps, a living unit resumes attacking or walking
                    // according to its position; a dead one enters sequence 3 with the death
                    // overlay for its spell.
                    if (sprite.getFrame() == 0) {
                        if (blood > 0) {
                            if (seatY >= EndY) {
                                sprite.setFrameSequenceData(1);
                            } else {
                                sprite.setFrameSequenceData(0);
                            }
                        } else {
                            sprite.setFrameSequenceData(3);
                            if (effect_id == 1 | effect_id == 6) {
                                dieEffect.setFrameSequenceData(4);
                                isDisappear = true;
                            } else if (effect_id == 3) {
                                if (iceLv2) {
                                    this.dieEffect.setFrameSequenceData(3);
                                    iceLv2 = false;
                                }
                                isDisappear = true;
                            }
                        }
                    } else {
                        // An ice level 2 kill does not wait for the hit animation to end; it
                        // switches to the shatter overlay and disappears at once.
                        if (effect_id == 3 & iceLv2) {
                            if (blood <= 0) {
                                this.dieEffect.setFrameSequenceData(3);
                                iceLv2 = false;
                                isDisappear = true;
                            }
                        }
                    }
                    break;
                case 3:
                    // When the death sequence wraps, the sprite holds its last frame and
                    // isDisappear hands it to the blink-out in disappear.
                    if (sprite.getFrame() == 0) {
                        if (sleep) {
                            sprite.setFrame(sprite.getFrameCount() - 1);
                            sleep = false;
                        } else {
                            if (blood <= 0) {
                                sprite.setFrame(sprite.getFrameCount() - 1);
                                isDisappear = true;
                            }
                        }
                    }
                    break;
            }
            delayindex = 0;
        }
    }

    ////////////////     騎兵02     ////////////////////
////////////////     騎兵02     ////////////////////
    private void Cavalry(Graphics g) {
        if (((isColide) & (!isDisappear))) {
            if (sprite.getFrameSequenceData() != 2) {
                if (isCollide) {
                    collide = true;
                }
                switch (effect_id) {
                    case 1:
                        if (dieEffect.getFrameSequenceData() != 0) {
                            dieEffect.setFrameSequenceData(0);
                        }
                        break;
                    case 3:
                        if (Lv == 2) {
                            if (dieEffect.getFrameSequenceData() != 2) {
                                dieEffect.setFrameSequenceData(2);
                            }
                        }
                        break;
                    case 6:
                        if (dieEffect.getFrameSequenceData() != 1) {
                            dieEffect.setFrameSequenceData(1);
                        }
                        break;

                }
                if (!isSleep) {
                    sprite.setFrameSequenceData(2);
                }
                isColide = false;
            }
        }
        if (Ggame.GameFlow == 1) {
            if (blood > 0 && !isSleep && !isEffect && !isIce) {
                // Movement also stops once the unit is disappearing, so a dead unit does not slide
                // down during its blink-out.
                if (sprite.getFrameSequenceData() != 2 && !isDisappear) {
                    if (seatY < EndY) {
                        seatY += 6;
                        if (seatY >= EndY) {
                            sprite.setFrameSequenceData(1);
                        }
                    }

                }
            }
            attackindex++;
            if (attackindex > attackspeed[id]) {
                if (!isSleep) {
                    // At the stop line, the swing sequence is reselected here because each
                    // finished swing leaves the sprite in sequence 0.
                    if (!attack & !isDisappear) {
                        if (seatY >= EndY) {
                            sprite.setFrameSequenceData(1);
                        }
                        attack = true;
                    }
                }
            }

        }
        collideMove();
        if (effect) {
            AttackEffect.setPosition(sprite.getX(), sprite.getY() + (sprite.getHeight() / 2));
            AttackEffect.paint(g);
            AttackEffect.nextFrame();
            if (AttackEffect.getFrame() == 0) {
                effect = false;
            }
        }
        disappear(g);
        delayindex++;
        if (delayindex > 1) {
            if (sprite.getFrameSequenceData() == 1) {
                if (attack) {
                    sprite.nextFrame();
                }
            } else {
                // Holds the last frame of the hit sequence while an effect is active, and freezes
                // the animation while asleep.
                if (!((sprite.getFrame() == sprite.getFrameCount() - 1) & (sprite.getFrameSequenceData() == 2) & isEffect)) {
                    if (!isSleep) {
                        sprite.nextFrame();
                    }
                }
            }
            switch (sprite.getFrameSequenceData()) {
                case 0:
                    checkDie();
                    break;
                case 1:
                    checkDie();
                    if (sprite.getFrame() == 0) {
                        if (attack) {
                            // After the swing damages the door, the sequence returns to 0; seatY
                            // is already at EndY, so the unit stays put until the next attack.
                            sprite.setFrameSequenceData(0);
                            attack = false;
                            attackindex = 0;
                            if (Ggame.doorBlood > 0) {
                                Ggame.doorBlood -= att;
                                Ggame.Glisten = 26;
                            }
                        }
                    }
                    if (sprite.getFrame() == 2) {
                        if (attack) {
                            effect = true;
                        }
                    }
                    break;
                case 2:
                    checkDie();
                    if (sprite.getFrame() == 0) {
                        if (blood > 0) {
                            if (seatY >= EndY) {
                                sprite.setFrameSequenceData(1);
                            } else {
                                sprite.setFrameSequenceData(0);
                            }
                        } else {
                            sprite.setFrameSequenceData(3);
                            if (effect_id == 1 | effect_id == 6) {
                                dieEffect.setFrameSequenceData(4);
                                isDisappear = true;
                            } else if (effect_id == 3) {
                                if (iceLv2) {
                                    this.dieEffect.setFrameSequenceData(3);
                                    iceLv2 = false;
                                }
                                isDisappear = true;
                            }
                        }
                    } else {
                        if (effect_id == 3 & iceLv2) {
                            if (blood <= 0) {
                                this.dieEffect.setFrameSequenceData(3);
                                iceLv2 = false;
                                isDisappear = true;
                            }
                        }
                    }
                    break;
                case 3:
                    if (sprite.getFrame() == 0) {
                        if (sleep) {
                            sprite.setFrame(sprite.getFrameCount() - 1);
                            sleep = false;
                        } else {
                            if (blood <= 0) {
                                sprite.setFrame(sprite.getFrameCount() - 1);
                                isDisappear = true;
                            }
                        }
                    }
                    break;
            }
            delayindex = 0;
        }
    }

    ////////////////     弓兵03     ////////////////////
    boolean order_b;
    int order;
    private boolean attack;

    ////////////////     弓兵03     ////////////////////
    private void Master(Graphics g) {
        if (((isColide) & (!isDisappear))) {
            if (sprite.getFrameSequenceData() != 2) {
                // A hit switches to sequence 2 before the overlay is chosen and hides the charge
                // effect, so an interrupted charge is not drawn.
                if (!isSleep) {
                    sprite.setFrameSequenceData(2);
                }
                switch (effect_id) {
                    case 1:
                        if (dieEffect.getFrameSequenceData() != 0) {
                            dieEffect.setFrameSequenceData(0);
                        }
                        break;
                    case 3:
                        if (Lv == 2) {
                            if (dieEffect.getFrameSequenceData() != 2) {
                                dieEffect.setFrameSequenceData(2);
                            }
                        }
                        break;
                    case 6:
                        if (dieEffect.getFrameSequenceData() != 1) {
                            dieEffect.setFrameSequenceData(1);
                        }
                        break;

                }
                visibility = false;
                effectMove = 0;
                isColide = false;
            }
        }
        if (Ggame.GameFlow == 1) {
            // Unlike the melee units, walking here does not check the sprite sequence, so the unit
            // keeps moving down during its hit animation.
            if (blood > 0 && !isSleep && !isIce && !isEffect) {
                if (seatY < EndY) {
                    seatY += 4;
                    if (seatY >= EndY) {
                        sprite.setFrameSequenceData(1);
                    }
                }
            }
            attackindex++;
            // Starting an attack also rewinds the charge effect to sequence 0.
            if (attackindex > attackspeed[id]) {
                if (!isSleep) {
                    if (!attack) {
                        attack = true;
                        AttackEffect.setFrameSequenceData(0);
                    }
                }
            }
        }
        // After a long tornado fling, a dead unit, or one thrown above the screen, is moved to
        // 240, 320 and flagged isDie for removal.
        if (dts > 15 & blood <= 0) {
            sprite.setPosition(240, 320);
            isDie = true;
        } else if (dts > 15 & sprite.getY() < 0) {
            sprite.setPosition(240, 320);
            isDie = true;
        } else if (dts > 10) {
            if (seatY < 0) {
                sprite.setPosition(seatX, seatY);
            } else {
                dts++;
            }
        } else {
            sprite.setPosition(seatX, seatY);
        }
        disappear(g);
        // The charge effect follows the body 10 pixels below its middle and advances every fourth
        // call, until the shot is fired.
        if (visibility & !shoot) {
            AttackEffect.setPosition(sprite.getX(), sprite.getY() + (sprite.getHeight() / 2) + 10 + effectMove);
            AttackEffect.paint(g);
            collidetime++;
            if (collidetime > 3) {
                AttackEffect.nextFrame();
                collidetime = 0;
            }
        }
        delayindex++;
        if (delayindex > 1) {
            if (sprite.getFrameSequenceData() == 1) {
                if ((attack) & (Ggame.GameFlow == 1)) {
                    // The archer waits on frame 2 while gather counts seven animation ticks (about
                    // 14 calls), then fires from the sprite's bottom edge and hides the charge
                    // effect.
                    if (sprite.getFrame() == 2) {
                        gather++;
                        if (gather > 6) {
                            sprite.nextFrame();
                            addBullet(new Bullet(AttackEffect, sprite.getX(), sprite.getY() + sprite.getHeight(), 5, att, 0));
                            shoot = true;
                            gather = 0;
                        }
                    } else {
                        sprite.nextFrame();
                    }
                }
            } else {
                if (!isSleep) {
                    sprite.nextFrame();
                }
            }
            switch (sprite.getFrameSequenceData()) {
                case 0:
                    checkDie();
                    break;
                case 1:
                    checkDie();
                    // Frame 0 ends the attack and restarts the timer; frame 2 shows the charge
                    // effect and clears shoot, so each attack fires once.
                    if (attack) {
                        if (sprite.getFrame() == 0) {
                            attack = false;
                            attackindex = 0;
                        } else if (sprite.getFrame() == 2) {

                            visibility = true;
                            shoot = false;
                            effectMove = 0;

                        }
                    }
                    break;
                case 2:
                    checkDie();
                    if (sprite.getFrame() == 0) {
                        if (blood > 0) {
                            if (seatY >= EndY) {
                                sprite.setFrameSequenceData(1);
                                gather = 0;
                                shoot = false;
                            } else {
                                sprite.setFrameSequenceData(0);
                            }
                        } else {
                            sprite.setFrameSequenceData(3);
                            if (effect_id == 1 | effect_id == 6) {
                                dieEffect.setFrameSequenceData(4);
                                isDisappear = true;
                            } else if (effect_id == 3) {
                                if (iceLv2) {
                                    this.dieEffect.setFrameSequenceData(3);
                                    iceLv2 = false;
                                }
                                isDisappear = true;
                            }
                            // A charge that was showing when the archer died is hidden.
                            if (visibility & !shoot) {
                                visibility = false;
                            }
                        }
                    } else {
                        if (effect_id == 3 & iceLv2) {
                            if (blood <= 0) {
                                this.dieEffect.setFrameSequenceData(3);
                                iceLv2 = false;
                                isDisappear = true;
                            }
                        }
                    }
                    break;
                case 3:
                    if (sprite.getFrame() == 0) {
                        if (sleep) {
                            sprite.setFrame(sprite.getFrameCount() - 1);
                            sleep = false;
                        } else {
                            if (blood <= 0) {
                                sprite.setFrame(sprite.getFrameCount() - 1);
                                isDisappear = true;
                            }
                        }
                    }
                    break;
            }
            delayindex = 0;
        }
    }
///////////////////////////////////////////////////////////////////////////////////////

    /**
     * @param accelXRate 橫向加速大小
     * @return 加速後的橫向速度
     */
    public float MoveDroppingBullet(float x, float y, float accelXRate,
                                    float speedX, float speedY) {
        // The caller receives only the new horizontal speed, speedX plus accelXRate; Catapult
        // updates startX and startY itself from the returned speed.
        speedX += accelXRate;
        x += speedX;
        y += speedY;
        return speedX;
    }

    private int effectMove;
    private float moveX, moveY;
    private float startX, startY;

    /**
     * 投石車：拋出石彈攻擊城門
     */
    private void Catapult(Graphics g) {
        // Behaviour for id 5: a hit only switches to sequence 2, without overlays or knockback.
        // The unit walks 3 pixels per call, and sleep blocks neither movement nor attacks; only
        // ice or an effect does.
        if (((isColide) & (!isDisappear))) {
            if (sprite.getFrameSequenceData() != 2) {
                sprite.setFrameSequenceData(2);
                isColide = false;
            }
        }
        if (Ggame.GameFlow == 1) {
            if (blood > 0) {
                if (!isEffect && !isIce) {
                    if (seatY < EndY) {
                        seatY += 3;
                        if (seatY >= EndY) {
                            sprite.setFrameSequenceData(1);
                        }
                    }
                }
            }
            attackindex++;
            if (attackindex > attackspeed[id]) {
                if (!attack) {
                    if (!isIce) {
                        attack = true;
                    }
                }
            }
        }
        sprite.setPosition(seatX, seatY);
        disappear(g);
        if (visibility) {


            // Flight step per call: moveX grows by 0.3, x moves by -moveX/7 and y by +5. Example:
            // from moveX -10, the first step gives moveX -9.7 and moves x right by about 1.39.
            if (AttackEffect.getFrameSequenceData() == 0) {
                moveX = MoveDroppingBullet(
                        startX, startY, 0.3f, moveX, moveY);
                startX -= moveX / 7;
                startY += moveY;
            }
            AttackEffect.setPosition((int) startX, (int) startY);

            AttackEffect.paint(g);
            collidetime++;
            if (collidetime > 2) {
                AttackEffect.nextFrame();
                switch (AttackEffect.getFrameSequenceData()) {
                    case 0:
                        // Checked every third call: once the stone is below y 480, it damages the
                        // door and switches the effect to its impact sequence 1.
                        if (AttackEffect.getY() > 480) {
                            if (Ggame.doorBlood > 0) {
                                Ggame.doorBlood -= att;
                                Ggame.Glisten = 26;
                            }
                            AttackEffect.setFrameSequenceData(1);
                        }
                        break;
                    // When the impact animation wraps, the stone is hidden and reset to its flight
                    // sequence for the next shot.
                    case 1:
                        if (AttackEffect.getFrame() == 0) {
                            visibility = false;
                            effectMove = 0;
                            AttackEffect.setFrameSequenceData(0);
                        }
                        break;
                }
                collidetime = 0;
            }
        }
        delayindex++;
        if (delayindex > 1) {
            if (sprite.getFrameSequenceData() == 1) {
                if ((attack) & (Ggame.GameFlow == 1)) {
                    sprite.nextFrame();
                }
            } else {
                if (!isIce) {
                    sprite.nextFrame();
                }
            }

            switch (sprite.getFrameSequenceData()) {
                case 0:
                    // The catapult goes straight to sequence 3 on death, without die overlays;
                    // disappear also excludes id 5, so it always blinks out.
                    if (blood <= 0) {
                        sprite.setFrameSequenceData(3);
                    }
                    break;
                case 1:
                    if (blood <= 0) {
                        sprite.setFrameSequenceData(3);
                    }
                    if (attack) {
                        if (sprite.getFrame() == 0) {
                            attack = false;
                            attackindex = 0;
                        } else if (sprite.getFrame() == 10) {

                            visibility = true;
                            // The stone is released on frame 10 of sequence 1, from the sprite's
                            // right edge a quarter of the way down, with speed -10 across and 5
                            // down.
                            startX = (sprite.getX() + sprite.getWidth());
                            startY = sprite.getY() + (sprite.getHeight() / 4);
                            moveX = -10.0f;
                            moveY = 5.0f;

                            AttackEffect.setFrame(0);
                        }

                    }
                    break;
                case 2:
                    if (sprite.getFrame() == 0) {
                        if (blood > 0) {
                            if (seatY >= EndY) {
                                sprite.setFrameSequenceData(1);
                            } else {
                                sprite.setFrameSequenceData(0);
                            }
                        } else {
                            sprite.setFrameSequenceData(3);
                        }
                    }
                    break;
                case 3:
                    if (sprite.getFrame() == 0) {
                        if (blood <= 0) {
                            sprite.setFrame(sprite.getFrameCount() - 1);
                            isDisappear = true;
                        }
                    }
                    break;
            }

            delayindex = 0;
        }
    }

    /**
     * Spawn time of an id 6 unit, set in the constructor; Special compares it against the current
     * time.
     */
    private int nowTime;

    /**
     * Behaviour for id 6: the unit wanders up and down, picking a new random stop line between 10
     * and 195 each time it comes within 4 pixels of the current one, and turns to face the way it
     * moves. It never attacks the door.
     */
    private void Special(Graphics g) {
        // Once more than 10 time units have passed since spawn, EndY is forced to -height on every
        // call, so the unit heads back toward the top edge.
        if (CommonFunction.getNewTime() - nowTime > 10) {
            EndY = -sprite.getHeight();
            sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
        }
        if (((isColide) & (!isDisappear))) {
            if (sprite.getFrameSequenceData() != 2) {
                if (isCollide) {
                    collide = true;
                }
                switch (effect_id) {
                    case 1:
                        if (dieEffect.getFrameSequenceData() != 0) {
                            dieEffect.setFrameSequenceData(0);
                        }
                        break;
                    case 3:
                        if (Lv == 2) {
                            if (dieEffect.getFrameSequenceData() != 2) {
                                dieEffect.setFrameSequenceData(2);
                            }
                        }
                        break;
                    case 6:
                        if (dieEffect.getFrameSequenceData() != 1) {
                            dieEffect.setFrameSequenceData(1);
                        }
                        break;

                }
                if (!isSleep) {
                    sprite.setFrameSequenceData(2);
                }

                isColide = false;
            }
        }
        if (Ggame.GameFlow == 1) {
            if (blood > 0) {
                if (!isEffect && !isSleep && !isIce) {
                    if (sprite.getFrameSequenceData() != 2) {
                        // The window is strict on both sides. For example, with EndY 100, seatY
                        // values from 97 to 103 trigger a new target.
                        if ((seatY < EndY + 4) & (seatY > EndY - 4)) {
                            EndY = CommonFunction.getRandomValue(10, 195);
                            if (EndY < seatY) {
                                sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                            } else {
                                sprite.setTransform(Sprite.TRANS_NONE);
                            }
                        }
                        if (seatY < EndY) {
                            seatY += 4;
                        } else {
                            seatY -= 4;
                        }
                        // Reaching -height, which is fully off the top edge, marks the unit for
                        // removal.
                        if (seatY <= -sprite.getHeight()) {
                            isDie = true;
                        }
                    }
                }
            }
        }
        collideMove();
        disappear(g);
        delayindex++;
        if (delayindex > 1) {
            if (!isSleep) {
                sprite.nextFrame();
            }
            switch (sprite.getFrameSequenceData()) {
                case 0:
                    checkDie();
                    break;
                case 2:
                    if (sprite.getFrame() == 0) {
                        if (blood > 0) {
                            sprite.setFrameSequenceData(0);
                        } else {
                            sprite.setFrameSequenceData(3);
                            if (effect_id == 1 | effect_id == 6) {
                                dieEffect.setFrameSequenceData(4);
                                isDisappear = true;
                            } else if (effect_id == 3) {
                                if (iceLv2) {
                                    this.dieEffect.setFrameSequenceData(3);
                                    iceLv2 = false;
                                }
                                isDisappear = true;
                            }
                        }
                    } else {
                        if (effect_id == 3 & iceLv2) {
                            if (blood <= 0) {
                                this.dieEffect.setFrameSequenceData(3);
                                iceLv2 = false;
                                isDisappear = true;
                            }
                        }
                    }
                    break;
                case 3:
                    if (sprite.getFrame() == 0) {
                        if (sleep) {
                            sprite.setFrame(sprite.getFrameCount() - 1);
                            sleep = false;
                        } else {
                            if (blood <= 0) {
                                sprite.setFrame(sprite.getFrameCount() - 1);
                                isDisappear = true;
                            }
                        }
                    }
                    break;
            }
            delayindex = 0;
        }
    }

    /**
     * Only swaps the frame sequence; the sleep flags and sleeptime are left to the caller.
     */
    public void setSleep(int sequence) {
        sprite.setFrameSequenceData(sequence);
    }

    /**
     * Arms knockback for the next hit; collideMove clears it once the knockback finishes.
     */
    public void setColide(boolean b) {
        isCollide = b;
    }

    /**
     * Draws the drop of a dead unit at its middle. The money animation plays once, then stays on
     * frame 0 with isMoney set, which lets disappear flag isDie. The optional flag advances every
     * second call and stops on its last frame.
     */
    public void fallingMoney(Graphics g) {
        if (isDisappear) {
            money.setPosition(sprite.getX(), sprite.getY() + (sprite.getHeight() / 2));
            money.paint(g);
            if (!isMoney) {
                money.nextFrame();
            }
            if (money.getFrame() == 0) {
                isMoney = true;
            }
            if (FallFlag != null) {
                FallFlag.setPosition(sprite.getX() + 10, sprite.getY() + (sprite.getHeight() / 2) + 10);
                FallFlag.paint(g);
                flagindex++;
                if (flagindex > 1) {
                    if (FallFlag.getFrame() != FallFlag.getFrameCount() - 1) {
                        FallFlag.nextFrame();
                    }
                    flagindex = 0;
                }
            }
        }
    }

    /////////////////////////////////////////////////////////
    private void collideMove() {
        // Knockback runs over eight calls: four steps of +10 x and -20 y while order climbs to 4,
        // then four steps of -10 x and -15 y back to 0. The net move is 140 pixels up with no
        // sideways shift; then collide and isCollide clear.
        if (collide) {
            TouchCollide = true;
            if (!order_b) {// in
                seatX += 10;
                seatY -= 20;
                order++;
                if (order > 3) {
                    order_b = !order_b;
                }
            } else {
                seatX -= 10;
                seatY -= 15;
                order--;
                if (order <= 0) {
                    order_b = !order_b;
                    collide = false;
                    isCollide = false;
                }
            }

            sprite.setPosition(seatX, seatY);
        } else {
            // Without knockback, a fling longer than 15 steps parks a tornado victim off to the
            // side and flags isDie. Between steps 11 and 15 the fling in disappear owns the
            // position while seatY is not negative.
            if (dts > 15 & isTornado) {
                sprite.setPosition(240, 320);
                isDie = true;
            } else if (dts > 10) {
                if (seatY < 0) {
                    sprite.setPosition(seatX, seatY);
                } else {
                    dts++;
                }
            } else {
                sprite.setPosition(seatX, seatY);
            }

        }
    }

    /**
     * Paints the unit according to its state. A dying unit shows its death overlay, or blinks, and
     * counts toward removal. A living unit in its hit sequence may show a spell overlay or be
     * flung by a tornado; otherwise it is painted normally.
     */
    private void disappear(Graphics g) {
        if (isDisappear) {
            disappear++;
            // The death overlay plays only when its sequence matches the spell (4 for effect_id 1
            // or 6, 3 for ice), injure >= blood, it has not finished, and the unit is not a
            // catapult. It advances every fourth call and sets isOver when it wraps.
            if (((((effect_id == 1) & (dieEffect.getFrameSequenceData() == 4))
                    | (effect_id == 6) & (dieEffect.getFrameSequenceData() == 4))
                    | (effect_id == 3) & (dieEffect.getFrameSequenceData() == 3)) & (injure >= blood) & !isOver
                    & id != 5) {
                dieEffect.setPosition(sprite.getX(), sprite.getY());
                dieEffect.paint(g);
                collidetime++;
                if (collidetime > 3) {
                    dieEffect.nextFrame();
                    if (dieEffect.getFrame() == 0) {
                        isOver = true;
                    }
                    collidetime = 0;
                }
            } else {
                // Blink-out: the body is drawn only when disappear % 4 is 2 or 3. For example,
                // counts 1 through 8 draw on 2, 3, 6 and 7. Drawing stops once isOver is set.
                if ((disappear % 4 > 1) & !isOver) {
                    sprite.paint(g);
                }
            }

            // Removal waits for both the money animation and more than 10 calls of disappearing.
            if (isMoney & disappear > 10) {
                isDie = true;
            }
        } else {
            // During a hit, the overlay chosen at the hit replaces the body if it matches the
            // spell (0 for 1, 1 for 6, 2 for ice at level 2). It advances every fifth call.
            if (((((effect_id == 1) & (dieEffect.getFrameSequenceData() == 0))
                    | (effect_id == 6) & (dieEffect.getFrameSequenceData() == 1))
                    | ((effect_id == 3) & (Lv == 2)) & ((dieEffect.getFrameSequenceData() == 2)))
                    & (sprite.getFrameSequenceData() == 2) & id != 5) {
                dieEffect.setPosition(sprite.getX(), sprite.getY());
                dieEffect.paint(g);
                collidetime++;
                if (collidetime > 4) {
                    dieEffect.nextFrame();
                    collidetime = 0;
                }
            } else {
                // A lethal tornado hit (effect_id 2, injure above blood, isTornado) flings the
                // body sideways instead of painting it in place.
                if (((effect_id == 2) & (sprite.getFrameSequenceData() == 2) & injure > blood) & id != 5 & isTornado) {
                    int temp[] = new int[4];

                    // The offsets are subtracted, so the y pattern over dts % 4 is +10, +25, +50,
                    // 0. Example: dts 2 gives seatX + 20 and effectSeatY + 50.
                    temp[0] = -10;
                    temp[1] = -25;
                    temp[2] = -50;
                    collidetime++;
                    if (collidetime > 4) {
                        dts++;
                        collidetime = 0;
                    }
                    if (dts < 10) {
                        // For the first 10 steps, the body moves 10 pixels right per step. After
                        // that it moves 15 per step while ord rises by 5 each call.
                        sprite.setPosition(seatX + dts * 10, effectSeatY - temp[dts % 4]);
                        ord = sprite.getY();
                    } else {
                        ord -= 5;
                        sprite.setPosition(seatX + dts * 15, ord);
                    }
                    // The body is skipped on steps 3 and 7, the only values up to 10 where dts % 4
                    // is 3.
                    if (dts > 10 | dts % 4 != 3) {
                        sprite.paint(g);
                    }
                } else {
                    // A unit frozen to death under ice is not drawn; its ice overlay stands in for
                    // it.
                    if (!((effect_id == 3) & ((dieEffect.getFrameSequenceData() == 2) | (dieEffect.getFrameSequenceData() == 3)) & (blood <= 0))) {
                        sprite.paint(g);
                    }
                }
            }
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////

    public void effectrun(boolean b, int Lv) {
        // Lv also decides the ice behaviour: level 2 arms iceLv2 in run and allows the ice hit
        // overlay.
        isEffect = b;
        this.Lv = Lv;
    }

    /**
     * Per-frame entry point: arms the ice flag, wakes the unit, dispatches on id (ids outside 0 to
     * 6 do nothing), then runs the bullets.
     */
    public void run(Graphics g) {
        if (effect_id == 3 & Lv == 2) {
            iceLv2 = true;
        }
        // After more than 10 time units of sleep, a living unit resumes attacking if it is at its
        // stop line, or walking otherwise. id 6 resumes walking and faces its current target.
        if (isSleep) {
            if (CommonFunction.getNewTime() - sleeptime > 10) {
                isSleep = false;
                if (blood > 0) {
                    if (id == 6) {
                        sprite.setFrameSequenceData(0);
                        if (EndY < seatY) {
                            sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                        } else {
                            sprite.setTransform(Sprite.TRANS_NONE);
                        }
                    } else {
                        if (seatY >= EndY) {
                            sprite.setFrameSequenceData(1);
                        } else {
                            sprite.setFrameSequenceData(0);
                        }
                    }
                }
            }
        }

        switch (id) {
            case 0:
            case 3:
                Infantry(g);
                break;
            case 1:
                Cavalry(g);
                break;
            case 2:
            case 4:
                Master(g);
                break;
            case 5:
                Catapult(g);
                break;
            case 6:
                Special(g);
                break;
        }
        // i is stepped back after a removal so that the element shifted into slot i is not
        // skipped.
        for (int i = 0; i < bullets.size(); i++) {
            Bullet temp = (Bullet) bullets.elementAt(i);
            temp.run(g);
            if (temp.delete) {
                bullets.removeElementAt(bullets.indexOf(temp));
                i--;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////

    private void addBullet(Bullet bt) {
        bullets.addElement(bt);
    }

    /**
     * Point-in-rectangle test, edges included. Example: a sprite at 60, 100 of size 30 by 40 is
     * hit by arrow points with x from 60 to 90 and y from 100 to 140.
     */
    public boolean colide(Arrows arrow) {
        return (arrow.getX() >= sprite.getX()) && (arrow.getX() <= sprite.getX() + sprite.getWidth()) && (arrow.getY() >= sprite.getY()) && (arrow.getY() <= sprite.getY() + sprite.getHeight());
    }

    public int getX() {
        return sprite.getX();
    }

    public int getY() {
        return sprite.getY();
    }

    public int getWidth() {
        return sprite.getWidth();
    }

    public int getHeight() {
        return sprite.getHeight();
    }
}
