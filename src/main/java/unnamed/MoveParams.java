/*
 * Holds a kind byte and dx, dy values for a DropGroup; the context argument is not kept.
 */
package unnamed;

final class MoveParams
{
    byte kind;
    int dx;
    int dy;

    public MoveParams(DropGroup context, byte b, int i, int j)
    {
        kind = b;
        dx = i;
        dy = j;
    }
}
