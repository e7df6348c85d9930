package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 가변 길이 유닛 리스트(그룹)
 */
public abstract class UnitList extends UnitGroup
{
    /**
     * 지정한 유닛을 삭제한다
     *
     * @param    tgtUnit 삭제할 유닛
     */
    public final synchronized void remove2(Unit tgtUnit)
    {
        for (int i = units.length ; i > 0 ; /* nothing */ )
        {
            if (tgtUnit != units[--i])
            {
                continue;
            }
            
            game.StgEngine.musicPlayer.recycle(tgtUnit);
            count--;
            
            // 뒤의 유닛들을 앞으로 당긴다
            while (i < count)
            {
                units[i] = units[++i];
            }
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
            if (units[i] != null)
            {
                game.StgEngine.musicPlayer.recycle(units[i]);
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
    public final void draw(Graphics g)
    {
        for (int i = this.count; i > 0;)
        {
            units[--i].paint(g);
        }
    }
    
    /**
     * UnitList를 생성자
     *
     * @param countMAX 사용되지 않음 (항상 20)
     */
    public UnitList(int countMAX)
    {
        super(20);
    }
}
