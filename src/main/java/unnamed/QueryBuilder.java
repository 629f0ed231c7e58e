/*
 * Collects a WHERE clause, its arguments and an ORDER BY for one DAO, then runs them through
 * dao.query.
 */
package unnamed;

import com.veldalio.wall.dao.AbstractDao;
import com.veldalio.wall.dao.Property;

import java.util.ArrayList;
import java.util.List;

/** Builds a select on one DAO's table: conditions are ANDed, values passed as parameters. */
public class QueryBuilder<T> {
    private final AbstractDao<T> dao;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private final StringBuilder order = new StringBuilder();

    public QueryBuilder(AbstractDao<T> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(Property.Condition condition) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(condition.sql);
        // Each condition adds exactly one argument, so the arguments follow the order of the where
        // calls.
        args.add(condition.arg);
        return this;
    }

    /** Orders ascending by the given columns. */
    public QueryBuilder<T> orderAsc(Property... properties) {
        for (Property property : properties) {
            if (order.length() > 0) {
                order.append(',');
            }
            // Calls accumulate. orderAsc(a, b) followed by orderAsc(c) gives "a ASC,b ASC,c ASC",
            // using the properties' column names.
            order.append(property.column).append(" ASC");
        }
        return this;
    }

    public List<T> list() {
        // An empty clause is passed as null rather than an empty string. The argument array is
        // passed even when it is empty.
        return dao.query(where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]), order.length() > 0 ? order.toString() : null);
    }

    /** The same as list. */
    public List<T> ʼ() {
        return list();
    }
}
