/*
 * Orders SortModel items by name with the default-locale Collator, and compares a null name as if
 * it were "#".
 */
package com.ch999.contacts.Util;

import com.ch999.contacts.Model.SortModel;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

public class NameComparator implements Comparator<SortModel> {

    private Collator collator = Collator.getInstance();

    public int compare(SortModel o1, SortModel o2) {
        CollationKey key1 = collator.getCollationKey(o1.getName());
        CollationKey key2 = collator.getCollationKey(o2.getName());
        // The collator gives a null key for a null name, so the key for "#" is used in its place.
        if (key1 == null) {
            key1 = collator.getCollationKey("#");
        }
        if (key2 == null) {
            key2 = collator.getCollationKey("#");
        }
        return key1.compareTo(key2);

    }


}
