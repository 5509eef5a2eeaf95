// Stand-in for the platform: matrix.db.RelationshipQueryIterator, the answers of a connection read.
package matrix.db;

import java.util.Iterator;

public class RelationshipQueryIterator implements Iterable<RelationshipWithSelect> {
    private final RelationshipWithSelectList list;

    RelationshipQueryIterator(RelationshipWithSelectList list) {
        this.list = list;
    }

    @Override
    public Iterator<RelationshipWithSelect> iterator() {
        return list.iterator();
    }

    public void close() {
    }
}
