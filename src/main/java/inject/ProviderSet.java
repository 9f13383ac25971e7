package inject;

// The seven parts a component graph is built from, in order.
public class ProviderSet {
    public final Object first, second, third, fourth, fifth, sixth, seventh;

    /**
     * Arguments map to first through seventh in order; none is checked for null.
     */
    public ProviderSet(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth,
            Object seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
