package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 가변 길이 유닛 리스트(그룹)
 */
public abstract class GroupBase extends UnitGroup
{
    /**
     * 지정한 유닛을 삭제한다
     *
     * @param    tgtUnit 삭제할 유닛
     */
    public final synchronized void remove2(Unit tgtUnit)
    {
        // Scans from the end, and only the first match found is recycled and removed.
        for (int i = units.length ; i > 0 ; /* nothing */ )
        {
            if (tgtUnit != units[--i])
            {
                continue;
            }
            
            game.StgEngine.unitPool.recycle(tgtUnit);
            count--;
            
            // 뒤의 유닛들을 앞으로 당긴다
            while (i < count)
            {
                // Shifts the later units down one slot, keeping their order.
                units[i] = units[++i];
            }
            // Clears the old last slot so that only the first count entries are filled.
            units[count] = null;

            return;
        }
    }
    
    /**
     * i 번째 유닛을 삭제한다
     *
     * @param    i 삭제할 유닛의 인덱스
     */
    public final synchronized void remove(int i)
    {
        try
        {
            // A null slot is reported and left as it is, and count does not change.
            if (units[i] != null)
            {
                game.StgEngine.unitPool.recycle(units[i]);
                count--;

                // 뒤의 유닛들을 앞으로 당긴다
                while (i < count)
                {
                    units[i] = units[++i];
                }
                
                units[count] = null;
            }
            else
                System.out.println("[remove(int i)] : units[" + i + "] is null");
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            System.out.println("[remove(int i)] : i=" + i + " ArrayLength = " + units.length);
            e.printStackTrace();
        }
    }
    
    /**
     * 모든 유닛을 렌더링한다
     *
     * @param g Graphics 대상
     */
    public void draw(Graphics g)
    {
        // Draws from last to first, so earlier units are painted on top.
        for (int i = this.count; i > 0;)
        {
            units[--i].paint(g);
        }
    }
    
    /**
     * GroupBase 생성자
     *
     * @param countMAX 최대 유닛 수
     */
    public GroupBase(int countMAX)
    {
        super(countMAX);
    }

    /**
     * 유닛을 끝에 추가한다
     *
     * @param    unit 추가할 유닛
     * @throws   IllegalAccessException 그룹이 가득 찬 경우
     */
    public final synchronized void add(Unit unit) throws IllegalAccessException
    {
        // Callers catch this and recycle or drop the unit, so the group never grows past its
        // capacity.
        if (count >= units.length)
        {
            throw new IllegalAccessException();
        }
        units[count++] = unit;
    }

    public final void removeUnit(int i)
    {
        remove(i);
    }

    /** 화면 밖으로 나갔거나 지울 표시가 된 유닛인가 */
    protected static boolean isGone(Unit unit)
    {
        // The limits are in fixed point: 256000 and 336896 are 250 and 329 pixels.
        return unit.x < -5000 || unit.x > 256000 || unit.y < -5000 || unit.y > 336896 || unit.state == 4;
    }

    /** 매 프레임 유닛들을 움직인다 */
    public void act()
    {
        update();
    }

    public void update()
    {
    }

    public void paint(Graphics g)
    {
        draw(g);
    }
}
