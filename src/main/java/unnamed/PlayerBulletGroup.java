/*
 * Base for the player's attack group; create picks a warrior, mage or archer subclass by profile
 * type and throws IllegalArgumentException for any other type. The constructor copies power
 * (raised to at least 1) and piercing from the profile, creates the player's unit and loads the
 * hit animation for that type. setPowerGauge maps the gauge to a level: 8192 or more gives 3, 4096
 * or more gives 2, and anything else gives 1. respawn places the unit at (90000, 55000) fixed
 * point and refills the gauge to 8192, level 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class PlayerBulletGroup extends GroupBase
{
    protected PlayerBulletGroup(UnitData profile)
    {
        super(34);
        paused = false;
        range = 20000;
        power = profile.tier;
        if(power < 1)
            power = 1;
        piercing = profile.unlocked;
        unit = new Unit();
        if(profile.type == 2)
        	hitEffect = new AnimationList("/img/269.png", 4, 42, 22);
        else
        	hitEffect = new AnimationList("/img/268.png", 4, 32, 34);
        visible = true;
        fired = false;
    }

    public static PlayerBulletGroup create(UnitData profile)
    {
        switch(profile.type)
        {
        case 0: // warrior
            return new WarriorGroup(profile);

        case 1: // mage
            return new MageGroup(profile);

        case 2: // archer
            return new ArcherUnit(profile);
        }
        System.out.println("[GroupPlayerBullets.createPBGroup()] : Illeagal player type");
        throw new IllegalArgumentException();
    }

    public final void setPowerGauge(int i)
    {
        // Stored as a short, while the level is decided from the int argument.
        powerGauge = (short)i;
        if(i >= 8192)
        {
            level = 3;
            return;
        }
        if(i >= 4096)
        {
            level = 2;
            return;
        } else
        {
            level = 1;
            return;
        }
    }

    public abstract boolean tryHit(int i, AnimationList sprite);

    public abstract void update(int i);

    public abstract void paint(Graphics g);

    public final void respawn()
    {
        unit.x = 90000;
        unit.y = 55000;
        fired = true;
        setPowerGauge(8192);
    }

    public final int getPowerGauge()
    {
        return powerGauge;
    }

    protected byte power;
    protected final boolean piercing;
    public Unit unit;
    private short powerGauge;
    protected byte level;
    public final AnimationList hitEffect;
    public boolean paused;
    public boolean fired;
    public boolean visible;
    public int range;
}
