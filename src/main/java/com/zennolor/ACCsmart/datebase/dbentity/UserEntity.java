/*
 * Maps one row of table T_USER_DEFAULT through ORMLite. Each row holds per-account Boolean
 * settings, VISIBLE_CAMS and the two weekly pair switches for RAC and IAQ, plus an id the database
 * generates.
 */
package com.zennolor.ACCsmart.datebase.dbentity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "T_USER_DEFAULT")
public class UserEntity {

    @DatabaseField(generatedId = true)
    private Integer id;

    /**
     * Declared without unique or index options, so the table itself does not stop two rows from
     * having the same account, and a lookup by account may return more than one row.
     */
    @DatabaseField
    private String USER_ACCOUNT;

    @DatabaseField
    private Boolean VISIBLE_CAMS;

    @DatabaseField
    private Boolean RAC_WEEKLY_PAIR_ON;

    @DatabaseField
    private Boolean IAQ_WEEKLY_PAIR_ON;

    /**
     * Required by ORMLite to create instances when reading rows.
     */
    public UserEntity() {
    }

    /**
     * The wrapper types accept null, which is stored as a null column instead of false.
     */
    public UserEntity(String USER_ACCOUNT, Boolean VISIBLE_CAMS, Boolean RAC_WEEKLY_PAIR_ON, Boolean IAQ_WEEKLY_PAIR_ON) {
        this.USER_ACCOUNT = USER_ACCOUNT;
        this.VISIBLE_CAMS = VISIBLE_CAMS;
        this.RAC_WEEKLY_PAIR_ON = RAC_WEEKLY_PAIR_ON;
        this.IAQ_WEEKLY_PAIR_ON = IAQ_WEEKLY_PAIR_ON;
    }

    public Boolean getIAQ_WEEKLY_PAIR_ON() {
        return IAQ_WEEKLY_PAIR_ON;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getRAC_WEEKLY_PAIR_ON() {
        return RAC_WEEKLY_PAIR_ON;
    }

    public String getUSER_ACCOUNT() {
        return USER_ACCOUNT;
    }

    public Boolean getVISIBLE_CAMS() {
        return VISIBLE_CAMS;
    }

    public void setIAQ_WEEKLY_PAIR_ON(Boolean IAQ_WEEKLY_PAIR_ON) {
        this.IAQ_WEEKLY_PAIR_ON = IAQ_WEEKLY_PAIR_ON;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRAC_WEEKLY_PAIR_ON(Boolean RAC_WEEKLY_PAIR_ON) {
        this.RAC_WEEKLY_PAIR_ON = RAC_WEEKLY_PAIR_ON;
    }

    public void setUSER_ACCOUNT(String USER_ACCOUNT) {
        this.USER_ACCOUNT = USER_ACCOUNT;
    }

    public void setVISIBLE_CAMS(Boolean VISIBLE_CAMS) {
        this.VISIBLE_CAMS = VISIBLE_CAMS;
    }
}
