package net.dalbetec.logviewer.db.common.pool;

import java.sql.Connection;

/**
 * A pooled connection. Callers commit or roll back, then release it.
 */
public interface ConnectionContext {
    public Connection getConnection();

    public void rollback();

    public void commit();

    public void release();
}
