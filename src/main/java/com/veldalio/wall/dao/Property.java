package com.veldalio.wall.dao;

/** A column of a DAO's table, for building query conditions. */
public class Property {
    public final String column;

    public Property(String column) {
        this.column = column;
    }

    public Condition eq(Object value) {
        return new Condition(column + "=?", String.valueOf(value));
    }

    /** The same as eq. */
    public Condition ʻ(Object value) {
        return eq(value);
    }

    public static class Condition {
        public final String sql;
        public final String arg;

        Condition(String sql, String arg) {
            this.sql = sql;
            this.arg = arg;
        }
    }
}
