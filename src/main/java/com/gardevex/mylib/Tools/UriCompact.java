/*
 * Returns the distinct decoded parameter names of a URI's query in first-seen order, or an empty
 * set when there is no query.
 */
package com.gardevex.mylib.Tools;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UriCompact {
    public static Set<String> getQueryParameterNames(Uri uri) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int parameters = query.indexOf('&', start);
            int next = parameters == -1 ? query.length() : parameters;

            int separator = query.indexOf('=', start);
            // A name ends at the next '&' when it has no '=' there. For example, in "a&b=1" the
            // first name is "a".
            if (separator > next || separator == -1) {
                separator = next;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // This steps past the '&'. With no '&' left, next equals the length and the loop ends.
            start = next + 1;
        } while (start < query.length());

        // Repeated names were already merged by the LinkedHashSet.
        return Collections.unmodifiableSet(names);
    }
}
