package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zennolor.ACCsmart.datebase.dbentity.DefaultModeEntity;
import com.zennolor.ACCsmart.datebase.dbentity.UserEntity;
import com.zennolor.ACCsmart.datebase.dbentity.VentilatorDefaultModeEntity;

import java.sql.SQLException;

/**
 * The app's local database (ORMLite): the per-account settings (T_USER_DEFAULT), the per-RAC
 * default settings (T_RAC_DEFAULT) and the per-ventilator default settings
 * (T_VENTILATOR_DEFAULT). One instance per process, reached through getInstance.
 *
 * On creation the built-in default rows the DAOs fall back to are written first, so they take
 * the ids the DAOs look them up by: in T_RAC_DEFAULT, modes 0 to 4 of default type 1 at ids 1 to
 * 5 and of default type 0 at ids 6 to 10; in T_VENTILATOR_DEFAULT, modes 0 to 2 at ids 1 to 3.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "app_settings.db";
    private static final int DATABASE_VERSION = 1;

    /** Set temperature of modes 0 to 4 for default type 1; mode 4 uses 24.0 as CommonUtils does. */
    private static final float[] TYPE_ONE_TEMPS = {25.0f, 25.0f, 26.0f, 20.0f, 24.0f};
    /** Set temperature of modes 0 to 4 for default type 0; mode 4 uses 27.0 as CommonUtils does. */
    private static final float[] TYPE_ZERO_TEMPS = {25.0f, 25.0f, 26.0f, 20.0f, 27.0f};
    private static final int VENTILATOR_MODES = 3;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserEntity.class);
            TableUtils.createTable(connectionSource, DefaultModeEntity.class);
            TableUtils.createTable(connectionSource, VentilatorDefaultModeEntity.class);

            Dao<DefaultModeEntity, ?> defaultModeDao = getDao(DefaultModeEntity.class);
            for (int mode = 0; mode < TYPE_ONE_TEMPS.length; mode++) {
                defaultModeDao.create(new DefaultModeEntity(mode, TYPE_ONE_TEMPS[mode], 30.0f, 16.0f, 0, 1));
            }
            for (int mode = 0; mode < TYPE_ZERO_TEMPS.length; mode++) {
                defaultModeDao.create(new DefaultModeEntity(mode, TYPE_ZERO_TEMPS[mode], 30.0f, 16.0f, 0, 0));
            }
            Dao<VentilatorDefaultModeEntity, ?> ventilatorDao = getDao(VentilatorDefaultModeEntity.class);
            for (int mode = 0; mode < VENTILATOR_MODES; mode++) {
                ventilatorDao.create(new VentilatorDefaultModeEntity(mode, 0));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("creating the local database failed", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }
}
