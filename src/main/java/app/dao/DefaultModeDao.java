/*
 * Stores each air conditioner's default settings for each operation mode in a local ORMLite table,
 * keyed by RAC_ID plus MODE. Status reports flow through saveFromDeviceStatus into
 * saveDefaultMode, which updates the row with the same RAC_ID and MODE or inserts one.
 * getDefaultMode returns the unit's stored row for a mode or falls back to a built-in row picked
 * by the useTypeOneDefaults flag, which callers set beforehand. The BOOLEAN_POP_TIP flag lives on
 * every row of a unit and has its own read, set and reset methods.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.datebase.dbentity.DefaultModeEntity;

import database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultModeDao {

    private Dao dao;

    /**
     * Picks the built-in row set that findDefaultEntity reads; it stays false until
     * setUseTypeOneDefaults is called, so type 0 rows are the default.
     */
    private boolean useTypeOneDefaults;

    public DefaultModeDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(DefaultModeEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Built-in defaults: type 1 rows start at id 1, type 0 rows at id 6
    private DefaultModeEntity findDefaultEntity(int mode) {
        DefaultModeEntity entity = null;
        // A mode of 11 or more gives null without querying.
        if (mode < 11) {
            try {
                if (useTypeOneDefaults) {
                    // The type 1 set is used only if at least one row has DEFAULT_VALUE_TYPE 1;
                    // the row is then fetched by primary key, so mode 2 reads id 3.
                    if (dao.queryForEq("DEFAULT_VALUE_TYPE", 1).size() > 0) {
                        List list = dao.queryForEq("id", mode + 1);
                        if (list.size() > 0) {
                            entity = (DefaultModeEntity) list.get(0);
                        }
                    }
                } else {
                    if (dao.queryForEq("DEFAULT_VALUE_TYPE", 0).size() > 0) {
                        // In the type 0 set, mode 2 reads id 8; if there is no type 0 row, or no
                        // row at that id, the result is null.
                        List list = dao.queryForEq("id", mode + 6);
                        if (list.size() > 0) {
                            entity = (DefaultModeEntity) list.get(0);
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    private List queryByRacId(String RAC_ID) {
        List list = new ArrayList();
        try {
            list = dao.queryForEq("RAC_ID", RAC_ID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean saveDefaultMode(DefaultModeEntity entity) {
        boolean isSave = false;
        // A null entity or null MODE saves nothing and returns false, as does a failed database
        // call.
        if (entity != null && entity.getMODE() != null) {
            try {
                // A stored row for this unit with the same mode lends its id, so update overwrites
                // that row instead of adding a duplicate.
                List<DefaultModeEntity> list = dao.queryForEq("RAC_ID", entity.getRAC_ID());
                for (DefaultModeEntity dme : list) {
                    if (entity.getMODE().equals(dme.getMODE())) {
                        entity.setId(dme.getId());
                        dao.update(entity);
                        return true;
                    }
                }
                dao.create(entity);
                isSave = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return isSave;
    }

    public boolean saveFromDeviceStatus(String RAC_ID, DeviceStatusEntity deviceStatus, String deviceType) {
        DefaultModeEntity entity = new DefaultModeEntity();
        entity.setRAC_ID(RAC_ID);
        if (deviceStatus != null && deviceStatus.getParameters() != null) {
            int mode = deviceStatus.getParameters().getOperationMode();
            float temp = deviceStatus.getParameters().getTemperatureSet();
            int fanSpeed = deviceStatus.getParameters().getFanSpeed();
            int airSwingLR = deviceStatus.getParameters().getAirSwingLR();
            int airSwingUD = deviceStatus.getParameters().getAirSwingUD();
            // Device types 4, 5, 8 and 9 are tagged DEFAULT_VALUE_TYPE 1 and skip the temperature
            // check; all other types are tagged 0.
            if ("4".equals(deviceType) || "8".equals(deviceType) || "5".equals(deviceType) || "9".equals(deviceType)) {
                entity.setDEFAULT_VALUE_TYPE(1);
            } else {
                // For other types in mode 3, a set temperature outside 16 to 30 is rejected before
                // saving: 31.0 returns false, while 30.0 passes.
                if (mode == 3) {
                    if (temp > 30.0f || temp < 16) {
                        return false;
                    }
                }
                entity.setDEFAULT_VALUE_TYPE(0);
            }

            // -255 marks a field the status did not report, and such fields are left unset.
            if (-255 != temp) {
                entity.setTEMP(temp);
            }
            if (-255 != mode) {
                entity.setMODE(mode);
            }
            if (-255 != fanSpeed) {
                entity.setWIND(fanSpeed);
            }
            if (-255 != airSwingLR) {
                entity.setWIND_LR(airSwingLR);
            }
            if (-255 != airSwingUD) {
                entity.setWIND_UD(airSwingUD);
            }
            // Copies the unit's current pop-tip flag, so the update in saveDefaultMode keeps it.
            entity.setBOOLEAN_POP_TIP(getPopTip(RAC_ID));
        }
        return saveDefaultMode(entity);
    }

    public void setPopTipForRac(String RAC_ID, boolean notPopTip) {
        try {
            List list = dao.queryForEq("RAC_ID", RAC_ID);
            // Writes the flag onto every row of the unit; if the unit has no rows, a row holding
            // only RAC_ID and the flag is created, so getPopTip can find it.
            if (list.size() > 0) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    DefaultModeEntity entity = (DefaultModeEntity) it.next();
                    entity.setBOOLEAN_POP_TIP(notPopTip);
                    dao.update(entity);
                }
            } else {
                DefaultModeEntity entity = new DefaultModeEntity();
                entity.setRAC_ID(RAC_ID);
                entity.setBOOLEAN_POP_TIP(notPopTip);
                dao.create(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public DefaultModeEntity getDefaultMode(String RAC_ID, int mode) {
        DefaultModeEntity defaultMode = null;
        List list = queryByRacId(RAC_ID);
        if (list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DefaultModeEntity entity = (DefaultModeEntity) it.next();
                if (entity.getMODE() == mode) {
                    defaultMode = entity;
                    break;
                }
            }
        }
        if (defaultMode == null) {
            // Falls back to a built-in row; the RAC_ID is set on the returned object only and is
            // not written back here.
            defaultMode = findDefaultEntity(mode);
            if (defaultMode != null) {
                defaultMode.setRAC_ID(RAC_ID);
            }
        }
        return defaultMode;
    }

    public Boolean getPopTip(String RAC_ID) {
        try {
            // Defaults to true; if several rows carry a flag, the last non-null one in query order
            // wins, and a database error also gives true.
            Boolean notPopTip = true;
            List<DefaultModeEntity> list = dao.queryForEq("RAC_ID", RAC_ID);
            if (list.size() > 0) {
                for (DefaultModeEntity entity : list) {
                    if (entity.getBOOLEAN_POP_TIP() != null) {
                        notPopTip = entity.getBOOLEAN_POP_TIP();
                    }
                }
            }
            return notPopTip;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void resetPopTips() {
        try {
            List<DefaultModeEntity> list = dao.queryForAll();
            for (DefaultModeEntity default_mode : list) {
                default_mode.setBOOLEAN_POP_TIP(true);
                dao.update(default_mode);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Affects only later fallbacks in getDefaultMode.
     */
    public void setUseTypeOneDefaults(boolean typeOne) {
        this.useTypeOneDefaults = typeOne;
    }
}
