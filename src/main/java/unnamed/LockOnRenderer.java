/*
 * A Unit that draws an ArcherUnit's aiming markers first, then its own sprite, in both paint
 * paths.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class LockOnRenderer extends Unit
{
    /** 조준선 그림 */
    private Image image;
    
    /** 제어하고 있는 활쏘기 */
    private final ArcherUnit owner;

    /** 생성자 */
    public LockOnRenderer(ArcherUnit owner)
    {
        this.owner = owner;
        
        image = SpriteSheet.loadImage("/img/916.png");
    }
    
    /** 조준선을 그린다 */
    private void drawMarker(Graphics g)
    {
        g.setClip(0, 0, 240, 320);
        
        // 고정
        if (owner.fired == true)
        {
            // Once the owner has fired, three markers stay at fixed points and the owner's unit is
            // pinned at 75000, 40000 on each draw.
            g.drawImage(image, 65, 60, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(image, 70, 70, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(image, 75, 80, Graphics.VCENTER | Graphics.HCENTER);
            owner.unit.x = 75000;
            owner.unit.y = 40000;
        }
        
        // 조준선
        else if (owner.piercing && owner.unit.active)
        {
            int index = ArcherUnit.getTrailIndex(owner);
            
            for (int i = 0 ; i < owner.level ; i++)
            {
                // Draws owner.level markers, taking every other entry of the 12-entry trail: from
                // index 5 at level 3, entries 7, 9 and 11.
                index = (index + 2) % 12;
                g.drawImage(image, ArcherUnit.getTrailX(owner)[index], ArcherUnit.getTrailY(owner)[index], Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }
    
    /** 자신을 그린다 */
    public final void paintFrame(Graphics g, int units)
    {
        drawMarker(g);
        super.paintFrame(g, units);
    }
    
    /** 자신을 그린다 */
    public final void paint(Graphics g)
    {
        drawMarker(g);
        super.paint(g);
    }
}
