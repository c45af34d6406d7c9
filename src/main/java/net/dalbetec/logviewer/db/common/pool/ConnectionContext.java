/*
 * Contract for a pooled JDBC connection: get it, commit or roll back, then release it.
 */
package net.dalbetec.logviewer.db.common.pool;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionContext {
    public Connection getConnection();

    public void rollback();

    public void commit() throws SQLException;

    public void release();
}
