/*
 * Resolves path strings to target classes using a table copied from a RoutingTable at init,
 * falling back to that table's onClassNotFind for unknown paths.
 */
package com.library.view.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps path strings to target classes through a {@link RoutingTable}.
 */
public class Router {


    private static RoutingTable mRoutingTable;
    private static final Map<String, Class<?>> ROUTING_TABLE = new HashMap<>();

    public static final void init(RoutingTable routingTable) {
        mRoutingTable = routingTable;
        // Clearing first makes a second init replace the earlier entries rather than merge with
        // them.
        ROUTING_TABLE.clear();
        if (mRoutingTable.onInitTable() == null) {
            throw new ExceptionInInitializerError("onInitTable() is null");
        }
        // The map copied is the one returned by this second call of onInitTable, not the one
        // checked above.
        ROUTING_TABLE.putAll(mRoutingTable.onInitTable());
    }


    public static final Class<?> route(String path) {
        // Calling route before init throws here rather than returning a class.
        if (mRoutingTable == null) {
            throw new ExceptionInInitializerError("please init Router");
        }
        Class<?> targetClass = ROUTING_TABLE.get(path);
        if (targetClass != null) {
            return targetClass;
        } else {
            // A path missing from the table, or mapped to null, yields whatever onClassNotFind
            // returns.
            return mRoutingTable.onClassNotFind();
        }
    }

    public static RoutingTable getRoutingTable() {
        return mRoutingTable;
    }


    public interface RoutingTable {
        Map<String, Class<?>> onInitTable();

        Class<?> onClassNotFind();
    }
}
