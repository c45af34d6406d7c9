package net.dalbetec.logviewer.db.common.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.dalbetec.logviewer.common.log.LogViews;

import org.apache.log4j.Logger;

/**
 * Holds one connection borrowed from the pool named by setPoolName. The pool is created on the
 * first failed lookup.
 */
public class ConnectionResource implements ConnectionContext {

    private static final Logger logger = LogViews.getLogger(ConnectionResource.class);
    private String poolName = "";
    
    private Connection connection = null;
    
    private boolean isAutoCommit = false;

    /**
     * ConnectionPool Name을 지정한다.
     * 
     * @param name_
     */
    protected void setPoolName(String name_) {
        poolName = name_;
    }

    /**
     * 자동Commit Mode로 동작 시킬것인가
     * @param isAutoCommit_
     * @throws Exception
     */
    public void init(boolean isAutoCommit_) throws Exception {

        isAutoCommit = isAutoCommit_;
        
        try {
        	// Loading the Connection Pooling Object from DriverManager
            connection = DriverManager.getConnection("jdbc:apache:commons:dbcp:" + 
                    poolName);
            
        } catch (SQLException e) {
        	// Creation the Connection Pooling Object
            ConnectionInitialize conInit = new ConnectionInitialize();
            conInit.init(poolName);

            connection = DriverManager.getConnection("jdbc:apache:commons:dbcp:" + 
                    poolName);
        }
        
        if (isAutoCommit_) {
            connection.setAutoCommit(true);     
        }else {
            connection.setAutoCommit(false);
        }
        
        if (connection == null) {
            throw new Exception("Connection Pool 객체를 초기화 하는데 실패했습니다.");
        }
        
    }

    /**
     * 실제 사용 Connection 선언
     * @return Connection
     */
    public Connection getConnection() {
        return connection;
    }

    /**
     * AutoCommit Mode가 아닐시에만 rollback이 된다.
     */
    public void rollback() {
        // Does nothing in auto-commit mode, and any exception from rollback is swallowed.
        if (isAutoCommit == false) {
            if (connection != null) {
                try {
                    connection.rollback();
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * AutoCommit Mode가 아닐시에만 commit이 된다.
     */
    public void commit() throws SQLException {
        // Does nothing in auto-commit mode. A failed commit is thrown to the caller.
        if (isAutoCommit == false) {
            if (connection != null) {
                connection.commit();
            }
        }
    }
    
    /**
     * Connection을 종료한다.
     */
    public void release() {
        // Under JDBC, switching to auto-commit commits any open transaction, so work neither
        // committed nor rolled back is rolled back first. close returns the connection to the
        // pool in auto-commit mode.
        if (connection != null) {
            if(!isAutoCommit) {
                try {
                    connection.rollback();
                    connection.setAutoCommit(true);
                } catch (Exception e) {
                }
            }

            try {
                connection.close();
            } catch (Exception e) {
            }
        }
    }
    
    public void printDataSourceStats() throws SQLException {
    }
}
