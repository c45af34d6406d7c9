package net.dalbetec.logviewer.db.common.pool;

import java.sql.DriverManager;
import java.sql.SQLException;

import net.dalbetec.logviewer.common.config.CommonConfig;
import net.dalbetec.logviewer.common.log.LogViews;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 * Builds a DBCP pool from "<poolName>."-prefixed keys in main.properties and registers it with
 * PoolingDriver under poolName.
 */
public class ConnectionInitialize {
    private static final Logger logger = LogViews
            .getLogger(ConnectionInitialize.class);

    public ConnectionInitialize() {
    }

    /**
     * Keys read are <poolName>.DriverName, .DataSource, .DataBaseName, .User, .Pass, .AutoCommit,
     * .DefaultReadOnly, .MaxActive, .MaxIdle and .MaxWait.
     */
    public void init(String poolName) throws Exception {
        // 공통config 가 있는 자리
        String driverClassName = CommonConfig
                .getWentProp(poolName + ".DriverName");
        String url = CommonConfig.getWentProp(poolName + ".DataSource");
        String databaseName = CommonConfig.getWentProp(poolName
                + ".DataBaseName");

        String username = CommonConfig.getWentProp(poolName + ".User");
        String password = CommonConfig.getWentProp(poolName + ".Pass");

        boolean defaultAutoCommit = CommonConfig.getWentPropBool(poolName
                + ".AutoCommit");
        boolean defaultReadOnly = CommonConfig.getWentPropBool(poolName
                + ".DefaultReadOnly");

        // A missing or non-numeric value throws here, before any pool is built.
        int maxActive = CommonConfig.getWentPropInt(poolName + ".MaxActive");
        int maxIdle = CommonConfig.getWentPropInt(poolName + ".MaxIdle");
        // MaxWait is read as an int and widened to long milliseconds.
        long maxWait = CommonConfig.getWentPropInt(poolName + ".MaxWait");

        try {
            setupDriver(poolName, driverClassName, url, databaseName, username,
                    password, defaultAutoCommit, defaultReadOnly, maxActive,
                    maxIdle, maxWait);
            logger.debug("Creation the Connection Pooling Object");
        } catch (Exception e) {
            logger.debug("Fail the Connection initialize!!!");
            e.printStackTrace();
            throw e;
        }

    }

    public void setupDriver(String poolName, String driverClassName,
            String url, String databaseName, String username, String password,
            boolean defaultAutoCommit, boolean defaultReadOnly, int maxActive,
            int maxIdle, long maxWait) throws ClassNotFoundException,
            SQLException {

        try {
            // Loading the driver class lets it register with DriverManager, which
            // DriverManagerConnectionFactory uses to open url.
            Class.forName(driverClassName);
        } catch (ClassNotFoundException cnfe) {
            logger.error(driverClassName + " is not found", cnfe);
            throw cnfe;
        }

        // Creating an instance of GenericObjectPool that holds our pool of
        // connections object.
        GenericObjectPool connectionPool = new GenericObjectPool(null);

        connectionPool.setMaxActive(maxActive);
        connectionPool.setMaxIdle(maxIdle);
        connectionPool.setMaxWait(maxWait);
        connectionPool.setTestWhileIdle(true);
        // With WHEN_EXHAUSTED_GROW the pool creates connections beyond maxActive instead of
        // waiting, so maxWait does not limit borrowing.
        connectionPool.setWhenExhaustedAction(GenericObjectPool.WHEN_EXHAUSTED_GROW);
        // The idle evictor runs every 10 minutes (10 * 60 * 1000 = 600000 ms) and tests idle
        // connections.
        connectionPool.setTimeBetweenEvictionRunsMillis(10 * 60 * 1000);

        // Creating a ConnectionFactory Object which will be use by the pool to
        // create the Connection object.
        // TODO User, Pass 대신에 Properties 객채를 생성해서 사용해야 한다.
        ConnectionFactory cf = new DriverManagerConnectionFactory(url,
                username, password);

        // Creating PoolableConnectionFactory which is allow connection to be
        // fetched from the ConnectionFactory Connection pool is initialized.
        PoolableConnectionFactory pcf = new PoolableConnectionFactory(cf,
                connectionPool, // ObjectPool
                null, // 실제로 쓰지 않음
                null, // 실제 쓰지 않음
                defaultReadOnly,
                defaultAutoCommit);

        // Loading a Driver that will serve as Gateway for connection
        try {
            // Loading PoolingDriver registers it with DriverManager for
            // "jdbc:apache:commons:dbcp:" URLs. getDriver below depends on this.
            Class.forName("org.apache.commons.dbcp.PoolingDriver");
        } catch (ClassNotFoundException cnfe) {
            logger
                    .error(
                            "org.apache.commons.dbcp.PoolingDriver is not found",
                            cnfe);
            throw cnfe;
        }

        // getting a instance of PoolingDriver class and adding the connection
        // pool to it.
        PoolingDriver driver;
        try {
            driver = (PoolingDriver) DriverManager
                    .getDriver("jdbc:apache:commons:dbcp:");
            // Registering a name already in use replaces the earlier pool.
            driver.registerPool(poolName, connectionPool);
        } catch (SQLException sqle) {
            logger.error(poolName + "를 Connection Pool을 등록하는 중에 에러가 발생했습니다.",
                    sqle);
            throw sqle;
        }
    }
}
