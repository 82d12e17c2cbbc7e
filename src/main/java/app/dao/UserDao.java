/*
 * Keeps a small local table of user records keyed by USER_ACCOUNT and answers questions about
 * whether an account exists and whether weekly pairing is on. saveUser first trims the table, then
 * merges the incoming entity into the first stored row for the account or inserts it. The read
 * methods use private query helpers that return an empty list on SQL errors. So an empty account,
 * a missing row and a failed query all give the same answer: the user is missing, or pairing is on
 * (true).
 */
package app.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zennolor.ACCsmart.datebase.dbentity.UserEntity;

import database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserDao {

    private Dao dao;

    public UserDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(UserEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteFirstUser() {
        try {
            List<UserEntity> list = dao.queryForAll();
            // Called only when more than 20 rows exist, so the list is never empty here.
            dao.delete(list.get(0));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private int countUsers() {
        int count = 0;
        try {
            List<UserEntity> list = dao.queryForAll();
            count = list.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    private List queryIaqPairedUsers(String USER_ACCOUNT) {
        List list = new ArrayList();
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("USER_ACCOUNT", USER_ACCOUNT).and().isNotNull("IAQ_WEEKLY_PAIR_ON");
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    private List queryUsersByAccount(String USER_ACCOUNT) {
        List list = new ArrayList();
        try {
            list = dao.queryForEq("USER_ACCOUNT", USER_ACCOUNT);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    private List queryRacPairedUsers(String USER_ACCOUNT) {
        List list = new ArrayList();
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            Where where = queryBuilder.where();
            where.eq("USER_ACCOUNT", USER_ACCOUNT).and().isNotNull("RAC_WEEKLY_PAIR_ON");
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveUser(UserEntity entity) {
        // Keep the table small by dropping the oldest row
        if (countUsers() > 20) {
            deleteFirstUser();
        }
        if (entity != null && !TextUtils.isEmpty(entity.getUSER_ACCOUNT())) {
            try {
                boolean notFound = true;
                List<UserEntity> list = dao.queryForEq("USER_ACCOUNT", entity.getUSER_ACCOUNT());
                for (UserEntity userEntity : list) {
                    if (entity.getUSER_ACCOUNT().equals(userEntity.getUSER_ACCOUNT())) {
                        notFound = false;
                        // Reuses the stored id so update overwrites that row, and null camera or
                        // pairing fields in the incoming entity keep their stored values instead
                        // of clearing them.
                        entity.setId(userEntity.getId());
                        if (entity.getVISIBLE_CAMS() == null && userEntity.getVISIBLE_CAMS() != null) {
                            entity.setVISIBLE_CAMS(userEntity.getVISIBLE_CAMS());
                        }
                        if (entity.getRAC_WEEKLY_PAIR_ON() == null && userEntity.getRAC_WEEKLY_PAIR_ON() != null) {
                            entity.setRAC_WEEKLY_PAIR_ON(userEntity.getRAC_WEEKLY_PAIR_ON());
                        }
                        if (entity.getIAQ_WEEKLY_PAIR_ON() == null && userEntity.getIAQ_WEEKLY_PAIR_ON() != null) {
                            entity.setIAQ_WEEKLY_PAIR_ON(userEntity.getIAQ_WEEKLY_PAIR_ON());
                        }
                        dao.update(entity);
                        // Only the first matching row is updated.
                        break;
                    }
                }
                if (notFound) {
                    dao.create(entity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isUserMissing(String USER_ACCOUNT) {
        if (TextUtils.isEmpty(USER_ACCOUNT)) {
            return true;
        }
        List list = queryUsersByAccount(USER_ACCOUNT);
        if (list != null && list.size() > 0) {
            return false;
        }
        return true;
    }

    public boolean isIaqWeeklyPairOn(String USER_ACCOUNT) {
        if (TextUtils.isEmpty(USER_ACCOUNT)) {
            return true;
        }
        List<UserEntity> list = queryIaqPairedUsers(USER_ACCOUNT);
        if (list != null && list.size() > 0) {
            // The first row with a stored IAQ flag decides the result; an account without such a
            // row defaults to true.
            UserEntity user = list.get(0);
            return user.getIAQ_WEEKLY_PAIR_ON();
        } else {
            return true;
        }
    }

    public boolean isRacWeeklyPairOn(String USER_ACCOUNT) {
        if (TextUtils.isEmpty(USER_ACCOUNT)) {
            return true;
        }
        List<UserEntity> list = queryRacPairedUsers(USER_ACCOUNT);
        if (list != null && list.size() > 0) {
            // Same rule as the IAQ check, applied to the RAC pairing flag.
            return list.get(0).getRAC_WEEKLY_PAIR_ON();
        } else {
            return true;
        }
    }
}
