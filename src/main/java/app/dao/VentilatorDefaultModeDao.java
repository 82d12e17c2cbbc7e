/*
 * Stores each ventilator's default settings for each operation mode, keyed by VENTILATOR_ID plus
 * MODE, using the same update-or-insert and fallback scheme as DefaultModeDao but holding only
 * mode and fan speed. Status reports go through saveFromDeviceStatus into saveDefaultMode, which
 * updates the row with the same ventilator and mode or inserts one. getDefaultMode returns the
 * unit's stored row for a mode or, if there is none, a built-in row. SQL errors are printed and
 * give false, null or an empty list.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.datebase.dbentity.VentilatorDefaultModeEntity;

import database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VentilatorDefaultModeDao {

    private Dao dao;

    public VentilatorDefaultModeDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(VentilatorDefaultModeEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private VentilatorDefaultModeEntity findNextDefaultEntity(int mode) {
        VentilatorDefaultModeEntity entity = null;
        // A mode of 3 or more gives null; otherwise some row must already have this MODE before
        // the row with primary key mode + 1 is returned, so mode 0 reads id 1 and mode 2 reads id
        // 3.
        if (mode < 3) {
            try {
                if (dao.queryForEq("MODE", mode).size() > 0) {
                    List list = dao.queryForEq("id", mode + 1);
                    if (list.size() > 0) {
                        entity = (VentilatorDefaultModeEntity) list.get(0);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    private List queryByVentilatorId(String VENTILATOR_ID) {
        List list = new ArrayList();
        try {
            list = dao.queryForEq("VENTILATOR_ID", VENTILATOR_ID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean saveDefaultMode(VentilatorDefaultModeEntity entity) {
        boolean isSave = false;
        // A null entity or null MODE saves nothing and returns false.
        if (entity != null && entity.getMODE() != null) {
            try {
                List<VentilatorDefaultModeEntity> list = dao.queryForEq("VENTILATOR_ID", entity.getVENTILATOR_ID());
                for (VentilatorDefaultModeEntity dme : list) {
                    // A stored row for this ventilator with an equal MODE lends its id, so update
                    // overwrites that row instead of adding another.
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

    public boolean saveFromDeviceStatus(String VENTILATOR_ID, VentilatorDeviceStatusEntity deviceStatus) {
        VentilatorDefaultModeEntity entity = new VentilatorDefaultModeEntity();
        entity.setVENTILATOR_ID(VENTILATOR_ID);
        if (deviceStatus != null && deviceStatus.getParameters() != null) {
            int mode = deviceStatus.getParameters().getOperationMode();
            int fanSpeed = deviceStatus.getParameters().getFanSpeed();
            // -255 marks an unreported field; unlike the air-conditioner path, there is no range
            // check before saving.
            if (-255 != mode) {
                entity.setMODE(mode);
            }
            if (-255 != fanSpeed) {
                entity.setFAN_SPEED(fanSpeed);
            }
        }
        // With a null status or null parameters, the entity carries only VENTILATOR_ID when it is
        // passed on.
        return saveDefaultMode(entity);
    }

    public VentilatorDefaultModeEntity getDefaultMode(String VENTILATOR_ID, int mode) {
        VentilatorDefaultModeEntity defaultMode = null;
        List list = queryByVentilatorId(VENTILATOR_ID);
        if (list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                VentilatorDefaultModeEntity entity = (VentilatorDefaultModeEntity) it.next();
                if (entity.getMODE() == mode) {
                    defaultMode = entity;
                    break;
                }
            }
        }
        if (defaultMode == null) {
            defaultMode = findNextDefaultEntity(mode);
            if (defaultMode != null) {
                // The ventilator id is set on the returned built-in row in memory only and is not
                // saved here.
                defaultMode.setVENTILATOR_ID(VENTILATOR_ID);
            }
        }
        return defaultMode;
    }
}
