// Stand-in for Play Billing (not served here): holds the product list of a query.
package collect;

import java.util.List;

public class ListHolder<T> {
    public final List<T> list;

    public ListHolder(List<T> list) {
        this.list = list;
    }
}
