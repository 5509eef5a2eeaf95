// Stand-in for the platform: matrix.util.StringList, the platform's list of strings
// (used for select lists and multi-valued select answers).
package matrix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StringList extends ArrayList<String> {
    public StringList() {
        super();
    }

    public StringList(int capacity) {
        super(capacity);
    }

    public StringList(Collection<String> values) {
        super(values);
    }

    public StringList(String[] values) {
        super(Arrays.asList(values));
    }

    public static StringList asList(List<String> values) {
        return new StringList(values);
    }

    public void addElement(String value) {
        add(value);
    }

    public List<String> toList() {
        return new ArrayList<>(this);
    }
}
