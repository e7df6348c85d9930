package unnamed;

final class Node
{
    int index;
    
    int value;
    
    int count;
    
    Node next;
    
    /** Creates a new instance of Node */
    public Node(TextScroller object, int newIndex, int newValue) 
    {
        index = newIndex;
        value = newValue;
        next = null;
        count = 0;
    }
}
