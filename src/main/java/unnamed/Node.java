package unnamed;

/**
 * One position in a linked list; next stays null until the entry is linked.
 */
final class Node
{
    int x;
    
    int y;
    
    int frame;
    
    Node next;
    
    /** Creates a new instance of Node */
    public Node(AnimationList object, int newX, int newY) 
    {
        x = newX;
        y = newY;
        next = null;
        frame = 0;
    }
}
