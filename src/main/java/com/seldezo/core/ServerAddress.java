/*
 * Represents a server endpoint as host, port, priority, secure flag and label, parsed from strings
 * such as "UDP srv:80 5" and formatted back without the prefix or scheme. Identity for equals,
 * isSameAs and the list helpers comes from the shared address comparator, which looks only at host
 * and port. matchesAny instead compares hosts ignoring case and ignores ports. Priority has its
 * own comparator and compareByPriority. Both comparators are built on first request and cached in
 * static fields, and parsing always starts with reset, so anything set before parseAddress is
 * cleared.
 */
package com.seldezo.core;

import com.seldezo.util.Compare;
import com.seldezo.util.IntComparators;
import com.seldezo.util.TextUtils2;

import java.util.List;

/**
 * Contains an address the client uses to connect to a server.
 * <p>
 * An address contains host name, port number and other information.
 */
public class ServerAddress {
    private static final String SCHEME_SEPARATOR = "://";
    /**
     * Both prefixes are four characters long, so parseAddress skips either one using
     * TCP_PREFIX.length().
     */
    private static final String TCP_PREFIX = "TCP ";
    private static final String UDP_PREFIX = "UDP ";
    /**
     * These two fields are filled by addressComparator and priorityComparator on their first call
     * and reused on every later call.
     */
    private static Compare cachedAddressComparator;
    private static Compare cachedPriorityComparator;
    /**
     * Kept non-null: the initializer, reset, setHost and parseAddress all store a string here,
     * which is empty when there is no host.
     */
    private String host = "";
    /**
     * A value of 0 means no port; setPort and parseAddress store 0 in place of out-of-range
     * values.
     */
    private int port;
    private int priority = 0;
    private boolean secure;
    private String label;

    /**
     * Membership is tested by host and port through the address comparator; a null list contains
     * nothing.
     */
    private static boolean listContains(ServerAddress address, List<ServerAddress> list) {
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); ++i) {
            if (addressComparator().compare(list.get(i), address) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on host alone, ignoring case and port. A null address or array gives false, and null
     * entries never match.
     */
    public static boolean matchesAny(ServerAddress address, ServerAddress[] list) {
        if ((address != null) && (list != null)) {
            for (ServerAddress sa : list) {
                if (address.hostEquals(sa)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean sameAddress(ServerAddress s1, ServerAddress s2) {
        return addressComparator().compare(s1, s2) == 0;
    }

    /**
     * Order-sensitive. Null and empty lists count as equal, and element i of one list must match
     * element i of the other by host and port.
     */
    public static boolean listsEqual(List<ServerAddress> list1, List<ServerAddress> list2) {
        int c1 = 0;
        int c2 = 0;
        if (list1 != null) {
            c1 = list1.size();
        }
        if (list2 != null) {
            c2 = list2.size();
        }
        if (c1 != c2) {
            return false;
        }
        if (c1 > 0) {
            for (int i = 0; i < list1.size(); ++i) {
                if (addressComparator().compare(list1.get(i), list2.get(i)) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Order-insensitive. With equal sizes it only requires each entry of list1 to be found in
     * list2 by host and port; a null list counts as empty.
     */
    public static boolean listsContainSame(List<ServerAddress> list1, List<ServerAddress> list2) {
        int c1 = 0;
        int c2 = 0;
        if (list1 != null) {
            c1 = list1.size();
        }
        if (list2 != null) {
            c2 = list2.size();
        }
        if (c1 != c2) {
            return false;
        }
        if (c1 > 0) {
            for (int i = 0; i < list1.size(); ++i) {
                if (!listContains(list1.get(i), list2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Orders by host through TextUtils2.compare, then by port; priority, secure and label play no
     * part. A null or non-ServerAddress side is read as host "" and port 0, so two nulls compare
     * equal.
     */
    public static Compare addressComparator() {
        if (cachedAddressComparator == null) {
            cachedAddressComparator = new Compare() {
                public int compare(Object lhs, Object rhs) {
                    String h1 = "";
                    int p1 = 0;
                    String h2 = "";
                    int p2 = 0;
                    if ((lhs != null) && (lhs instanceof ServerAddress)) {
                        h1 = ((ServerAddress) lhs).host;
                        p1 = ((ServerAddress) lhs).port;
                    }
                    if ((rhs != null) && (rhs instanceof ServerAddress)) {
                        h2 = ((ServerAddress) rhs).host;
                        p2 = ((ServerAddress) rhs).port;
                    }
                    int rv = TextUtils2.compare(h1, h2);
                    if (rv != 0) {
                        return rv;
                    }
                    return IntComparators.compare(p1, p2);
                }
            };
        }

        return cachedAddressComparator;
    }

    /**
     * Orders by priority only; a null or non-ServerAddress side is read as priority 0.
     */
    public static Compare priorityComparator() {
        if (cachedPriorityComparator == null) {
            cachedPriorityComparator = new Compare() {
                public int compare(Object lhs, Object rhs) {
                    int p1 = 0;
                    int p2 = 0;
                    if ((lhs != null) && (lhs instanceof ServerAddress)) {
                        p1 = ((ServerAddress) lhs).priority;
                    }
                    if ((rhs != null) && (rhs instanceof ServerAddress)) {
                        p2 = ((ServerAddress) rhs).priority;
                    }
                    return IntComparators.compare(p1, p2);
                }
            };
        }

        return cachedPriorityComparator;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Equal when host and port match. Priority, secure flag and label are ignored, which keeps
     * this consistent with the port-only hashCode.
     */
    public boolean equals(Object o) {
        return (o instanceof ServerAddress) && (isSameAs((ServerAddress) o));
    }

    public int hashCode() {
        // Uses the port only, which addresses that compare equal always share.
        return this.port;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isValid() {
        return (hasHost()) && (hasValidPort()) && (!"0.0.0.0".equals(this.host)) && (!"::".equals(this.host));
    }


    public boolean hasHost() {
        return this.host.length() > 0;
    }


    public boolean hasValidPort() {
        return (this.port > 0) && (this.port < 65536);
    }

    /**
     * Restores the field defaults so a parse never keeps earlier values; label becomes null, not
     * empty.
     */
    private void reset() {
        host = "";
        port = 0;
        priority = 0;
        secure = false;
        label = null;
    }

    public boolean isSameAs(ServerAddress x) {
        return addressComparator().compare(this, x) == 0;
    }

    public String toString() {
        return format(true);
    }

    /**
     * Appends the host, then ":port" when the port is positive, then " priority" unless
     * ignorePriority is set. For host srv, port 80 and priority 5 with false this gives "srv:80
     * 5"; with no host it returns "".
     */
    public String format(boolean ignorePriority) {
        String s = "";

        if (this.host.length() > 0) {
            s = s + this.host;
            if (this.port > 0) {
                s = s + ":";
                s = s + Integer.toString(this.port);
            }

            if (!ignorePriority) {
                s = s + " ";
                s = s + Integer.toString(this.priority);
            }
        }
        return s;
    }

    private boolean parse(String address) {
        return parseAddress(address, false);
    }

    /**
     * Returns true for any non-empty input even when no host or port is recovered, and the
     * constructors ignore the result.
     */
    private boolean parseAddress(String address, boolean ignorePriority) {
        reset();
        boolean result = address != null && address.length() > 0;
        if (result) {
            int start = 0;
            // Only skips the prefix; which of TCP or UDP it was is not stored.
            if (address.startsWith(TCP_PREFIX) || address.startsWith(UDP_PREFIX)) {
                start = TCP_PREFIX.length();
            }
            // The scheme is discarded, and the port colon is searched for only after it, so the
            // colon in "://" is never taken as the port separator.
            int pos = address.indexOf(SCHEME_SEPARATOR, start);
            if (pos >= 0) {
                start = pos + SCHEME_SEPARATOR.length();
            }
            int a = address.length(), b = a, c = address.indexOf(":", start);
            if (!ignorePriority) {
                // The priority follows the first space after the port colon, or after the host
                // start when there is no colon. Tracing "UDP srv:80 5": start 4, c 7, b 10,
                // priority 5, port from "80", host "srv".
                b = address.indexOf(" ", c >= 0 ? c : start);
                if (b >= 0) {
                    try {
                        String s1 = address.substring(b + 1);
                        // If parsing fails here, priority keeps the 0 set by reset.
                        priority = IntParser.parse(s1);
                    } catch (Exception e) {
                        // Ignore
                    }
                } else {
                    // With no space, the port or host text runs to the end of the string.
                    b = a;
                }
            }
            // When ignorePriority is set, the port text runs to the end, so "srv:80 5" yields "80
            // 5"; that fails parseInt and leaves port 0.
            if (c > 0) {
                String f = address.substring(c + 1, b);
                try {
                    port = Integer.parseInt(f);
                } catch (NumberFormatException e) {
                    port = 0;
                }
                if ((port < 0) || (port > 65535)) {
                    port = 0;
                }
            } else {
                // With no colon, the host ends at the space or at the end, so "srv 5" gives host
                // srv, port 0 and priority 5.
                c = b;
            }
            host = address.substring(start, c);
        }
        return result;
    }

    /**
     * Unlike isSameAs, this compares host text ignoring case and never looks at the port.
     */
    public boolean hostEquals(ServerAddress address) {
        return (address != null) && (this.host.equalsIgnoreCase(address.host));
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHost(String host) {
        if (host != null) {
            this.host = host;
        } else {
            this.host = "";
        }
    }

    /**
     * Returns -1, 0 or 1 from priority alone; any non-ServerAddress argument, null included,
     * compares as 0.
     */
    public int compareByPriority(Object o) {
        int rv = 0;
        if (o instanceof ServerAddress) {
            ServerAddress a = (ServerAddress) o;
            if (priority == a.priority) {
                rv = 0;
            } else {
                rv = priority < a.priority ? -1 : 1;
            }
        }
        return rv;
    }

    /**
     * Accepts 1 to 65535; any other value, 0 included, is stored as 0.
     */
    public void setPort(int port) {
        if ((port > 0) && (port < 65536)) {
            this.port = port;
        } else {
            this.port = 0;
        }
    }

    public ServerAddress(String address) {
        this(address, false);
    }

    /**
     * parse may take a port from the string, but setPort then replaces it, so new
     * ServerAddress("srv:80", 0) ends with port 0.
     */
    public ServerAddress(String address, int port) {
        parse(address);
        setPort(port);
    }

    public ServerAddress(String address, boolean ignorePriority) {
        parseAddress(address, ignorePriority);
    }

    /**
     * A null source leaves the field defaults: empty host, port 0, priority 0, not secure, no
     * label.
     */
    public ServerAddress(ServerAddress address) {
        if (address != null) {
            this.host = address.host;
            this.port = address.port;
            this.priority = address.priority;
            this.secure = address.secure;
            this.label = address.label;
        }
    }

    /**
     * secure and label are set after parsing because parseAddress begins with reset, which would
     * clear them.
     */
    public ServerAddress(String address, boolean secure, String label) {
        this(address);
        this.secure = secure;
        this.label = label;
    }

    /**
     * Copies host, port and priority, then replaces the copied secure flag and label.
     */
    public ServerAddress(ServerAddress address, boolean secure, String label) {
        this(address);
        this.secure = secure;
        this.label = label;
    }
}
