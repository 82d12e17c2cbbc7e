/*
 * Maps one row of table T_RAC_DEFAULT through ORMLite. Each row is a stored set of default
 * settings tied to a RAC_ID: mode, temperature and its bounds, wind values, a DEFAULT_VALUE_TYPE
 * and a pop-tip flag. Every column is a nullable wrapper, so an unset value is stored and read
 * back as null rather than zero or false.
 */
package com.zennolor.ACCsmart.datebase.dbentity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "T_RAC_DEFAULT")
public class DefaultModeEntity {
    /**
     * Assigned by the database on insert; leave it null on new objects so ORMLite generates it.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    /**
     * Not set by the six-argument constructor, so it stays null unless setRAC_ID is called before
     * the row is saved.
     */
    @DatabaseField
    private String RAC_ID;

    @DatabaseField
    private Integer MODE;

    @DatabaseField
    private Float TEMP;

    @DatabaseField
    private Float TEMP_MIN;

    @DatabaseField
    private Float TEMP_MAX;

    @DatabaseField
    private Integer WIND;

    @DatabaseField
    private Integer WIND_UD;

    @DatabaseField
    private Integer WIND_LR;

    @DatabaseField
    private Integer DEFAULT_VALUE_TYPE;

    @DatabaseField
    private Boolean BOOLEAN_POP_TIP;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public DefaultModeEntity() {
    }

    /**
     * Takes TEMP_MAX before TEMP_MIN, the reverse of the field order, so swapped arguments would
     * store the bounds reversed without any error. WIND_UD, WIND_LR and RAC_ID are left null, and
     * BOOLEAN_POP_TIP starts true.
     */
    public DefaultModeEntity(Integer MODE, Float TEMP, Float TEMP_MAX, Float TEMP_MIN, Integer WIND, Integer DEFAULT_VALUE_TYPE) {
        this.MODE = MODE;
        this.TEMP = TEMP;
        this.TEMP_MAX = TEMP_MAX;
        this.TEMP_MIN = TEMP_MIN;
        this.WIND = WIND;
        this.DEFAULT_VALUE_TYPE = DEFAULT_VALUE_TYPE;
        this.BOOLEAN_POP_TIP = true;
    }

    public Boolean getBOOLEAN_POP_TIP() {
        return BOOLEAN_POP_TIP;
    }

    public Integer getDEFAULT_VALUE_TYPE() {
        return DEFAULT_VALUE_TYPE;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMODE() {
        return MODE;
    }

    public String getRAC_ID() {
        return RAC_ID;
    }

    public Float getTEMP() {
        return TEMP;
    }

    public Float getTEMP_MAX() {
        return TEMP_MAX;
    }

    public Float getTEMP_MIN() {
        return TEMP_MIN;
    }

    public Integer getWIND() {
        return WIND;
    }

    public Integer getWIND_LR() {
        return WIND_LR;
    }

    public Integer getWIND_UD() {
        return WIND_UD;
    }

    public void setBOOLEAN_POP_TIP(Boolean BOOLEAN_POP_TIP) {
        this.BOOLEAN_POP_TIP = BOOLEAN_POP_TIP;
    }

    public void setDEFAULT_VALUE_TYPE(Integer DEFAULT_VALUE_TYPE) {
        this.DEFAULT_VALUE_TYPE = DEFAULT_VALUE_TYPE;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMODE(Integer MODE) {
        this.MODE = MODE;
    }

    public void setRAC_ID(String RAC_ID) {
        this.RAC_ID = RAC_ID;
    }

    public void setTEMP(Float TEMP) {
        this.TEMP = TEMP;
    }

    public void setTEMP_MAX(Float TEMP_MAX) {
        this.TEMP_MAX = TEMP_MAX;
    }

    public void setTEMP_MIN(Float TEMP_MIN) {
        this.TEMP_MIN = TEMP_MIN;
    }

    public void setWIND(Integer WIND) {
        this.WIND = WIND;
    }

    public void setWIND_LR(Integer WIND_LR) {
        this.WIND_LR = WIND_LR;
    }

    public void setWIND_UD(Integer WIND_UD) {
        this.WIND_UD = WIND_UD;
    }
}
