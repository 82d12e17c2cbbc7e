package pairing;

import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;

import java.util.ArrayList;

/**
 * Flattens a group list into the rows of PairListActivity: one PairListEntity per pairing, group
 * by group in the order of the reply, each carrying its group's name and id (PairListItemDecoration
 * draws a group header above the first row of each group).
 */
public class PairListMapper {

    public ArrayList<PairListEntity> map(GroupListEntity entity) {
        ArrayList<PairListEntity> rows = new ArrayList<>();
        for (GroupEntity group : entity.getGroupList()) {
            if (group.getPairingList() == null) {
                continue;
            }
            for (PairingEntity pairing : group.getPairingList()) {
                PairListEntity row = new PairListEntity();
                row.setPairingEntity(pairing);
                row.setGroupName(group.getGroupName());
                row.setGroupId(group.getGroupId());
                rows.add(row);
            }
        }
        return rows;
    }
}
