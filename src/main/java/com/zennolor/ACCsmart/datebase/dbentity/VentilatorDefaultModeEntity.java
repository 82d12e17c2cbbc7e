/*
 * Maps one row of table T_VENTILATOR_DEFAULT through ORMLite: a default MODE and FAN_SPEED tied to
 * a VENTILATOR_ID, with an id the database generates on insert.
 */
package com.zennolor.ACCsmart.datebase.dbentity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "T_VENTILATOR_DEFAULT")
public class VentilatorDefaultModeEntity {
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField
    private String VENTILATOR_ID;

    @DatabaseField
    private Integer MODE;

    @DatabaseField
    private Integer FAN_SPEED;

    /**
     * Used by ORMLite when it reads rows.
     */
    public VentilatorDefaultModeEntity() {

    }

    /**
     * VENTILATOR_ID stays null here; set it with setVENTILATOR_ID before saving so the row carries
     * an id.
     */
    public VentilatorDefaultModeEntity(Integer MODE, Integer FAN_SPEED) {
        this.MODE = MODE;
        this.FAN_SPEED = FAN_SPEED;
    }

    public Integer getFAN_SPEED() {
        return FAN_SPEED;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMODE() {
        return MODE;
    }

    public String getVENTILATOR_ID() {
        return VENTILATOR_ID;
    }

    public void setFAN_SPEED(Integer FAN_SPEED) {
        this.FAN_SPEED = FAN_SPEED;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMODE(Integer MODE) {
        this.MODE = MODE;
    }

    public void setVENTILATOR_ID(String VENTILATOR_ID) {
        this.VENTILATOR_ID = VENTILATOR_ID;
    }
}
