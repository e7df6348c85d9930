package unnamed;

final class MoveParams
{
    byte kind;
    int dx;
    int dy;

    public MoveParams(Context context, byte b, int i, int j)
    {
        kind = b;
        dx = i;
        dy = j;
    }
}
