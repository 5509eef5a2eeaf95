// Stand-in for the platform: matrix.db.QueryIterator, the answers of a business object query.
package matrix.db;

import java.util.Iterator;

public class QueryIterator implements Iterable<BusinessObjectWithSelect> {
    private final BusinessObjectWithSelectList list;
    private final Iterator<BusinessObjectWithSelect> it;

    QueryIterator(BusinessObjectWithSelectList list) {
        this.list = list;
        this.it = list.iterator();
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public BusinessObjectWithSelect next() {
        return it.next();
    }

    @Override
    public Iterator<BusinessObjectWithSelect> iterator() {
        return list.iterator();
    }

    /**
     * Does nothing here, while the platform's close frees the query's server-side results.
     */
    public void close() {
    }
}
