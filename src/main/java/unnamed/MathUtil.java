package unnamed;

import java.util.Random;

/**
 * 난수, 거리, 삼각함수(도 단위, 1024 배) 도우미
 */
public final class MathUtil
{
    private static final Random rand = new Random();

    /** 0 ~ n-1 사이의 난수 */
    public static int random(int n)
    {
        return rand.nextInt(n);
    }

    /** 부호 있는 난수 (% 와 함께 쓴다) */
    public static int random()
    {
        return rand.nextInt();
    }

    /** 두 점 사이의 거리 */
    public static int distance(int dx, int dy)
    {
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }

    /** sin(deg) * 1024 */
    public static int sin(int deg)
    {
        return (int) Math.floor(Math.sin(Math.toRadians(deg)) * 1024 + 0.5);
    }

    /** cos(deg) * 1024 */
    public static int cos(int deg)
    {
        return (int) Math.floor(Math.cos(Math.toRadians(deg)) * 1024 + 0.5);
    }

    /** 깜빡이는 강조 색 */
    public static int highlightColor()
    {
        return 16768991 - 2056 * Math.abs(game.GameConstants.frame % 40 - 20);
    }
}
