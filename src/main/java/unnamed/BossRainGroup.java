/*
 * Runs a boss attack in four phases stepped by act, which shares one timer across them. Phases 0
 * and 1 show five rings that grow at a fixed spot near the bottom of the screen, and paint draws
 * them. Phase 2 spawns units there that rise until they wrap to a random position above the
 * screen. In phase 3 the group is enabled and the units fall until they pass the bottom or are
 * flagged for removal.
 */
package unnamed;

import game.Progress;
import game.Skins;
import game.StgEngine;

import javax.microedition.lcdui.Graphics;

public final class BossRainGroup extends GroupBase {
	private int centerX;
	private byte phase;
	private int timer;
	private byte[] markers;

	public BossRainGroup(int X) {
		super(8);
		phase = 0;
		enabled = false;
		timer = 0;
		markers = new byte[5];
		// centerX is kept in pixels and shifted back to fixed point (<< 10) when units are
		// spawned.
		centerX = X >> 10;
	}

	public final void act()
	{
		int j = 0;
		Unit u = null;
		int i;
		switch(phase)
		{
		case 0:
			timer++;
			if(timer < 10)
			{
				// timer is incremented first, so timer 1 sets index 0, timers 2-3 set index 1, up
				// to 8-9 setting index 4; all five rings have started by timer 9.
				markers[timer >> 1] = 1;
				return;
			}
			phase = 1;
			timer = 0;
			return;

		case 1:
			timer++;
			if(timer > 15)
			{
				phase = 2;
				timer = 0;
				return;
			}
			break;

		case 2:
			if(timer < 8)
			{
				try
				{
				    // One unit per frame is spawned while timer is below 8, all at the ring spot.
				    super.add(StgEngine.unitPool.spawn(Skins.loadSkin((byte)8), centerX << 10, 320 << 10, 0,
						Progress.enemyAttack, 0,0));
				} catch (IllegalAccessException illegalaccessexception) {
					System.out.println("[GroupEBBoss311.act - case 2]: Units Full");
					illegalaccessexception.printStackTrace();
				}
			}
			i = count;
			while(i > 0)
			{
				i--;
				u = units[i];
				if(u.state == 4) // if removal flag is 1
				{
					removeUnit(i);
				} else if (u.y > 0) // slowly moving to final position
				{
					u.y -= 10000;
					if(u.y < 0)
					{
						// Once a rising unit passes the top it is moved to a random x and to a y
						// above the screen, ready for phase 3 to drop it.
						u.x = MathUtil.random(256000);
						u.y = -MathUtil.random(336896) - 5000;
					}
				}
			}
			// Post-increment: phase 3 starts on the frame where timer was already 61.
			if (timer++ > 60)
			{
				enabled = true;
				phase = 3;
				timer = 0;
				return;
			}
			break;

		case 3:
			j = count;
			while(j > 0)
			{
				j--; // = pos of last one
				u = units[j];
				u.y += 5000;
				if(u.y > 336896 || u.state == 4)
				{
					removeUnit(j);
				}
			}
			break;

		default:
			break;
		}
	}

	public final void paint(Graphics g) {
		if (phase == 0 || phase == 1) {
			g.setClip(0, 0, 240, 320);
			g.setColor(16776960);
			int i = 5;
			while (i > 0) {
				i--;
				// A marker of 0 has not started; from 1 it grows by one each paint and stops at
				// 11, so each ring reaches a 10 px radius. An arc equal to the box size draws a
				// circle.
				if (markers[i] > 0 && markers[i] < 11) {
					g.drawRoundRect(centerX - markers[i], 310 - markers[i],
							markers[i] << 1, markers[i] << 1, markers[i] << 1,
							markers[i] << 1);
					markers[i]++;
				}
			}
		} else {
			super.paint(g);
		}
	}
	
}
